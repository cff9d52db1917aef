package co.welterex.eantakshri.dialogs.interfaces;

import co.welterex.eantakshri.POJO.Team;

/**
 * Delivers a room code together with the chosen team.
 */
public interface JoinTeamCallbacks {
    void joinTeamGetData(String roomcode, Team teamName);
}
