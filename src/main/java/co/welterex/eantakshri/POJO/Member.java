/*
 * Serializable bean for a team member: a getter and setter per field and no other logic. Its
 * lower-case names (memberid, profileimage, fbid, teamcode) are the property names its getters
 * expose.
 */
package co.welterex.eantakshri.POJO;

import java.io.Serializable;

/**
 * One member of a team, stored under team/{teamcode}/members. Role 1 marks the team creator.
 */
public class Member implements Serializable {

    private String memberid;

    /**
     * An int that defaults to 0 when the stored record has no role.
     */
    private int role;

    private String name;

    private String phone;

    private String email;

    private String profileimage;

    private String fbid;

    /**
     * The code of the team the member belongs to, matching Team's teamcode.
     */
    private String teamcode;

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfileimage() {
        return profileimage;
    }

    public void setProfileimage(String profileimage) {
        this.profileimage = profileimage;
    }

    public String getFbid() {
        return fbid;
    }

    public void setFbid(String fbid) {
        this.fbid = fbid;
    }

    public String getTeamcode() {
        return teamcode;
    }

    public void setTeamcode(String teamcode) {
        this.teamcode = teamcode;
    }
}
