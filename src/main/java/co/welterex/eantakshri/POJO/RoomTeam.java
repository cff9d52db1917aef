/*
 * Serializable bean of six fields: string teamid, teamname, roomid and teamimage, plus Integer
 * teamscore and teamnumber, each with a direct getter and setter. The Integer fields are boxed, so
 * an unset score or number reads as null, and unboxing it into an int throws NullPointerException.
 */
package co.welterex.eantakshri.POJO;

import java.io.Serializable;

public class RoomTeam implements Serializable {

    private String teamid;

    private String teamname;

    private Integer teamscore;

    private String roomid;

    private Integer teamnumber;

    private String teamimage;

    public String getTeamid() {
        return teamid;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public Integer getTeamscore() {
        return teamscore;
    }

    public void setTeamscore(Integer teamscore) {
        this.teamscore = teamscore;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public Integer getTeamnumber() {
        return teamnumber;
    }

    public void setTeamnumber(Integer teamnumber) {
        this.teamnumber = teamnumber;
    }

    public String getTeamimage() {
        return teamimage;
    }

    public void setTeamimage(String teamimage) {
        this.teamimage = teamimage;
    }
}
