/*
 * Declares the room operations of the game's Firestore-backed store: creating, reading, updating,
 * resetting and deleting rooms and their teams, team members and winners. Nearly every method
 * reports its outcome through a CallBack instead of a return value, so callers continue their work
 * inside onSuccess or onError.
 */
package co.welterex.eantakshri.firebasedb.repo;

import co.welterex.eantakshri.POJO.Room;
import co.welterex.eantakshri.POJO.RoomTeam;
import co.welterex.eantakshri.POJO.RoomTeamMember;
import co.welterex.eantakshri.POJO.RoomTeamWinner;
import co.welterex.eantakshri.utility.CallBack;

import com.google.firebase.firestore.ListenerRegistration;

import java.util.ArrayList;

public interface RoomRepository {
  void CreateRoom(Room room, ArrayList<RoomTeam> teams, CallBack callBack);

  void getRoomData(String roomId, CallBack callBack);

  void updateRoomData(Room room, CallBack callBack);

  void updateRoom(Room room, CallBack callBack);

  /**
   * The only method here that returns a value, a Firestore ListenerRegistration, which the caller
   * keeps and removes to stop receiving room updates through the callback.
   */
  ListenerRegistration getRoomListner(String roomId, CallBack callBack);

  void getRoomTeamData(String roomId, CallBack callBack);

  void joinRoom(RoomTeam roomTeam, String roomId, CallBack callBack);

  void setGameStatus(String roomId, boolean gameStatus, CallBack callBack);

  /**
   * Despite the listener-style name, it returns void, so the caller gets no registration to
   * remove.
   */
  void getRoomTeamDataListner(String roomId, CallBack callBack);

  void updateRoomTeamData(String roomId, RoomTeam roomTeam, CallBack callBack);

  void updateRoomTeamWinnerData(String roomId, RoomTeamWinner roomTeamWinner, CallBack callBack);

  /**
   * Takes no callback, so the caller gets no word of success or failure; the same holds for
   * quitTeamFromRoom and the id-only resetRoomData.
   */
  void enableDisableTeam(int teamNumber, int teamTap, String roomId);

  void quitTeamFromRoom(String teamCode, String roomId);

  void deleteRoom(Room room, CallBack callBack);

  void deleteTeam(Room room, RoomTeam team, CallBack callBack);

  void resetRoomData(Room room, CallBack callBack);

  void getRoomTeamWinnerData(String roomId, CallBack callBack);

  void clearRoomData(Room room, CallBack callBack);

  void checkRoomIsAvailable(String roomId, CallBack callBack);

  /**
   * Overload of resetRoomData that takes only the room id and gives no result back, unlike the
   * Room version that takes a callback.
   */
  void resetRoomData(String roomId);

  void getRoomTeamMemberData(Room room, RoomTeam roomTeam, CallBack callBack);

  void addRoomTeamMember(Room room, RoomTeam roomTeam, ArrayList<RoomTeamMember> roomTeamMembers, CallBack callBack);

  void removeRoomTeamMember(Room room, RoomTeam roomTeam, RoomTeamMember roomTeamMember, CallBack callBack);
}
