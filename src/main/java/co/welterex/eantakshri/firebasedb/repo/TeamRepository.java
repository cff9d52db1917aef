package co.welterex.eantakshri.firebasedb.repo;

import android.app.Activity;

import co.welterex.eantakshri.POJO.Member;
import co.welterex.eantakshri.POJO.Team;
import co.welterex.eantakshri.POJO.TeamReference;
import co.welterex.eantakshri.utility.CallBack;

import java.io.InputStream;
import java.util.ArrayList;

public interface TeamRepository {
  void createTeam(Team team, ArrayList<Member> member, CallBack callBack);

  void getTeamMembers(String teamId, CallBack callBack);

  void updateTeamReference(TeamReference reference, CallBack callBack);

  void joinTeam(Member member, String teamId, CallBack callBack);

  void removeFromTeam(String memberNumber, CallBack callBack);

  /**
   * This is the only method here that needs an Activity, so callers must pass one.
   */
  void getMyTeamMemberToStart(Activity activity, String teamId, CallBack callBack);

  void getTeamData(String teamId, CallBack callBack);

  void getTeamWasParticipate(String teamId, CallBack callBack);

  void getMembersDataJoined(String teamId, CallBack callBack);

  /**
   * The image id comes last here but first in updateTeamImageRef, so mind the argument order.
   */
  void uploadTeamImage(String s, InputStream imageStream, String imageId, CallBack callBack);

  void updateTeamImageRef(String randomImageId, String refString);
}
