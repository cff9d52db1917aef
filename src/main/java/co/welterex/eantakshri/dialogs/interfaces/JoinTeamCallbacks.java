package co.welterex.eantakshri.dialogs.interfaces;

import co.welterex.eantakshri.POJO.Team;

/**
 * Delivers a team code together with the loaded team.
 */
public interface JoinTeamCallbacks {
    void joinTeamGetData(String teamCode, Team team);
}
