/*
 * Serializable bean holding three strings, teamcode, teammerberid and teamownerid, each read and
 * written through a plain getter and setter with no checks, so any of them stays null until set.
 */
package co.welterex.eantakshri.POJO;

import java.io.Serializable;

public class TeamReference implements Serializable {

    private String teamcode;

    private String teammerberid;

    private String teamownerid;

    public String getTeamcode() {
        return teamcode;
    }

    public void setTeamcode(String teamcode) {
        this.teamcode = teamcode;
    }

    public String getTeammerberid() {
        return teammerberid;
    }

    public void setTeammerberid(String teammerberid) {
        this.teammerberid = teammerberid;
    }

    public String getTeamownerid() {
        return teamownerid;
    }

    public void setTeamownerid(String teamownerid) {
        this.teamownerid = teamownerid;
    }
}
