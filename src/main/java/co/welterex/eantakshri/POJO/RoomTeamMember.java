/*
 * Serializable bean for a player of a team inside a room: a getter and setter per field and no
 * other logic. It mirrors Member's fields, minus memberid and plus isOnline.
 */
package co.welterex.eantakshri.POJO;

import java.io.Serializable;

/**
 * One player of a team in a room, stored under the team's roomteammebers. Role 1 marks the team creator.
 */
public class RoomTeamMember implements Serializable {

    private String fbid;

    private int role;

    private String name;

    private String email;

    private String phone;

    private String profileimage;

    /**
     * The code of the player's team, as in Team's teamcode.
     */
    private String teamcode;

    /**
     * An int flag, not a boolean. It defaults to 0 when the stored record has no value.
     */
    private int isOnline;

    public String getFbid() {
        return fbid;
    }

    public void setFbid(String fbid) {
        this.fbid = fbid;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProfileimage() {
        return profileimage;
    }

    public void setProfileimage(String profileimage) {
        this.profileimage = profileimage;
    }

    public String getTeamcode() {
        return teamcode;
    }

    public void setTeamcode(String teamcode) {
        this.teamcode = teamcode;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }
}
