/*
 * Declares the team operations: creating a team with its members, joining and leaving, reading
 * team and member data, and storing a team image and its reference. Outcomes reach the caller
 * through CallBack instead of return values.
 */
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

  void removeFromTeam(String memberId, CallBack callBack);

  /**
   * The only method that also takes an Activity, which ties this lookup to a screen on top of the
   * callback.
   */
  void getMyTeamMemberToStart(Activity activity, String teamId, CallBack callBack);

  void getTeamData(String teamId, CallBack callBack);

  void getTeamWasParticipate(String fbId, CallBack callBack);

  void getMembersDataJoined(String fbid, CallBack callBack);

  /**
   * Stores the stream as folder/imageName and hands imageName on to the callback.
   */
  void uploadTeamImage(String imageName, InputStream imageStream, String folder, CallBack callBack);

  /**
   * Takes no callback, so the caller gets no report of whether the image reference was saved.
   */
  void updateTeamImageRef(String imageId, String teamCode);
}
