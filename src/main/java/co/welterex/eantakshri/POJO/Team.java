/*
 * Serializable bean for a team record, with a getter and setter per field and no logic of its own.
 */
package co.welterex.eantakshri.POJO;

import java.io.Serializable;

/**
 * One team of the team collection. teamcode is its document id and the code players share.
 */
public class Team implements Serializable {

    private String teamcode;

    private String teamname;

    private String teamimage;

    /**
     * The id of the room the team is in. Nothing here checks that it is set.
     */
    private String roomid;

    /**
     * The id of the team owner's user.
     */
    private String teamownerid;

    public String getTeamcode() {
        return teamcode;
    }

    public void setTeamcode(String teamcode) {
        this.teamcode = teamcode;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public String getTeamimage() {
        return teamimage;
    }

    public void setTeamimage(String teamimage) {
        this.teamimage = teamimage;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getTeamownerid() {
        return teamownerid;
    }

    public void setTeamownerid(String teamownerid) {
        this.teamownerid = teamownerid;
    }
}
