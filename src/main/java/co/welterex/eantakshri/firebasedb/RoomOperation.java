/*
 * Reads and writes room data in Firestore for RoomRepository callers. Rooms live in
 * ROOM_COLLECTION_REF, keyed by room id. Under each room, a team subcollection is keyed by team
 * id, each team holds a member subcollection keyed by fbid, and a winner subcollection sits beside
 * the teams. Multi-document writes are grouped in a WriteBatch and committed through writeBatch,
 * and single-field changes use a merged set. Reads go through the inherited Firestore helpers, and
 * their snapshots are turned into POJO lists before the caller's CallBack runs. Two methods keep
 * live listeners, one on a room document and one on its teams.
 */
package co.welterex.eantakshri.firebasedb;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import co.welterex.eantakshri.Constant;
import co.welterex.eantakshri.POJO.Room;
import co.welterex.eantakshri.POJO.RoomTeam;
import co.welterex.eantakshri.POJO.RoomTeamMember;
import co.welterex.eantakshri.POJO.RoomTeamWinner;
import co.welterex.eantakshri.firebasedb.repo.RoomRepository;
import co.welterex.eantakshri.utility.CallBack;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RoomOperation extends FirebaseCommanOperations implements RoomRepository {

    /**
     * Only getRoomTeamDataListner reads this field; setActivity must run before that call, or null
     * is passed to firestoreReadDataListner.
     */
    Activity activity;

    public RoomOperation() {
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Writes the room document and one document per team, keyed by team id, in a single batch, so
     * either all of them land or none do. With a null or empty room id nothing is written and the
     * callback is not invoked; an empty team list writes only the room.
     */
    @Override
    public void CreateRoom(Room room, ArrayList<RoomTeam> teams, CallBack callBack) {
        if (room.getRoomid() != null && !"".equals(room.getRoomid())) {
            WriteBatch batch = Constant.FIRESTORE_DATABASE.batch();
            batch.set(Constant.ROOM_COLLECTION_REF.document(room.getRoomid()), room);
            for (RoomTeam reference : teams) {
                batch.set(Constant.ROOM_COLLECTION_REF.document(room.getRoomid()).collection(Constant.ROOM_TEAM_COLLECTION_REF).document(reference.getTeamid()), reference);
            }
            writeBatch(batch, callBack);
        }
    }

    /**
     * Lists every member document of one team in the room. A null room or an empty room id goes
     * straight to onError with null. A null read result is passed on as onSuccess(null); otherwise
     * each document becomes a RoomTeamMember, in snapshot order.
     */
    @Override
    public void getRoomTeamMemberData(Room room, RoomTeam roomTeam, CallBack callBack) {
        if (room != null && !room.getRoomid().equalsIgnoreCase("")) {
            firestoreRead(Constant.ROOM_COLLECTION_REF.document(room.getRoomid()).collection(Constant.ROOM_TEAM_COLLECTION_REF).document(roomTeam.getTeamid()).collection(Constant.ROOM_TEAM_MEMBER_COLLECTION_REF), new CallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (data != null) {
                        QuerySnapshot queryDocumentSnapshots = (QuerySnapshot) data;
                        ArrayList<RoomTeamMember> roomTeamMembers = new ArrayList<>();
                        for (QueryDocumentSnapshot document : queryDocumentSnapshots) {
                            RoomTeamMember roomTeamMember = document.toObject(RoomTeamMember.class);
                            roomTeamMembers.add(roomTeamMember);
                        }
                        callBack.onSuccess(roomTeamMembers);
                    } else {
                        callBack.onSuccess(null);
                    }
                }

                @Override
                public void onError(Object error) {
                    Log.v("INDEX ", error.toString());
                    callBack.onError(error);
                }
            });
        } else {
            callBack.onError(null);
        }
    }

    /**
     * Stores each member under the team, using fbid as the document id, in one atomic batch. set
     * replaces a member document that already exists instead of merging into it. A null or empty
     * room id skips the write without a callback.
     */
    @Override
    public void addRoomTeamMember(Room room, RoomTeam roomTeam, ArrayList<RoomTeamMember> roomTeamMembers, CallBack callBack) {
        if (room.getRoomid() != null && !"".equals(room.getRoomid())) {
            WriteBatch batch = Constant.FIRESTORE_DATABASE.batch();
            for (RoomTeamMember reference : roomTeamMembers) {
                batch.set(Constant.ROOM_COLLECTION_REF.document(room.getRoomid()).collection(Constant.ROOM_TEAM_COLLECTION_REF).document(roomTeam.getTeamid()).collection(Constant.ROOM_TEAM_MEMBER_COLLECTION_REF).document(reference.getFbid()), reference);
            }
            writeBatch(batch, callBack);
        }
    }

    /**
     * Deletes one member document, found by the member's fbid, and relays the result unchanged.
     */
    @Override
    public void removeRoomTeamMember(Room room, RoomTeam roomTeam, RoomTeamMember member, CallBack callBack) {
        fireStoreDelete(Constant.ROOM_COLLECTION_REF.document(room.getRoomid()).collection(Constant.ROOM_TEAM_COLLECTION_REF).document(roomTeam.getTeamid()).collection(Constant.ROOM_TEAM_MEMBER_COLLECTION_REF).document(member.getFbid()), new CallBack() {
            @Override
            public void onSuccess(Object data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onError(Object error) {
                callBack.onError(error);
            }
        });
    }

    /**
     * Deletes only the team document. Firestore does not remove subcollections along with their
     * parent, so member documents under this team stay in place.
     */
    @Override
    public void deleteTeam(Room room, RoomTeam roomTeam, CallBack callBack) {
        fireStoreDelete(Constant.ROOM_COLLECTION_REF.document(room.getRoomid()).collection(Constant.ROOM_TEAM_COLLECTION_REF).document(roomTeam.getTeamid()),new CallBack() {
            @Override
            public void onSuccess(Object data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onError(Object error) {
                callBack.onError(error);
            }
        });
    }

    /**
     * Deletes only the room document; its team and winner subcollections are not removed by this
     * call.
     */
    @Override
    public void deleteRoom(Room room, CallBack callBack) {
        fireStoreDelete(Constant.ROOM_COLLECTION_REF.document(room.getRoomid()),new CallBack() {
            @Override
            public void onSuccess(Object data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onError(Object error) {
                callBack.onError(error);
            }
        });
    }

    /**
     * Replaces the whole room document without merging and reports Constant.SUCCESS instead of the
     * write result; on failure the exception goes to onError.
     */
    @Override
    public void updateRoom(Room room, CallBack callBack) {
        Constant.ROOM_COLLECTION_REF.document(room.getRoomid()).set(room)
                .addOnSuccessListener(done -> callBack.onSuccess(Constant.SUCCESS))
                .addOnFailureListener(e -> callBack.onError(e));
    }

    /**
     * Same write as updateRoomTeamData: the team document, keyed by team id, is set under roomId
     * in a one-write batch.
     */
    @Override
    public void joinRoom(RoomTeam roomTeam, String roomId, CallBack callBack) {
        WriteBatch batch = Constant.FIRESTORE_DATABASE.batch();
        batch.set(Constant.ROOM_COLLECTION_REF.document(roomId).collection(Constant.ROOM_TEAM_COLLECTION_REF).document(roomTeam.getTeamid()), roomTeam);
        writeBatch(batch, callBack);
    }

    /**
     * Replaces the room document through a one-write batch, so the result arrives through
     * writeBatch instead of directly as in updateRoom.
     */
    @Override
    public void updateRoomData(Room room, CallBack callBack) {
        WriteBatch batch = Constant.FIRESTORE_DATABASE.batch();
        batch.set(Constant.ROOM_COLLECTION_REF.document(room.getRoomid()), room);
        writeBatch(batch, callBack);
    }

    /**
     * Reads one room document. toObject returns null when the document does not exist, so callers
     * such as checkRoomIsAvailable receive onSuccess(null) both for a missing room and for a null
     * read result.
     */
    @Override
    public void getRoomData(String roomId, CallBack callBack) {
        readDocument(Constant.ROOM_COLLECTION_REF.document(roomId), new CallBack() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    DocumentSnapshot documentSnapshot = (DocumentSnapshot) data;
                    Room room = documentSnapshot.toObject(Room.class);
                    callBack.onSuccess(room);
                } else {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onError(Object error) {
                Log.v("INDEX ", error.toString());
                callBack.onError(error);
            }
        });
    }

    /**
     * Identical write to joinRoom.
     */
    @Override
    public void updateRoomTeamData(String roomId, RoomTeam roomTeam, CallBack callBack) {
        WriteBatch batch = Constant.FIRESTORE_DATABASE.batch();
        batch.set(Constant.ROOM_COLLECTION_REF.document(roomId).collection(Constant.ROOM_TEAM_COLLECTION_REF).document(roomTeam.getTeamid()), roomTeam);
        writeBatch(batch, callBack);
    }

    /**
     * Lists all team documents of a room as RoomTeam objects; a null or empty roomId goes to
     * onError with null without any read.
     */
    @Override
    public void getRoomTeamData(String roomId, CallBack callBack) {
        if (roomId != null && !roomId.equalsIgnoreCase("")) {
            firestoreRead(Constant.ROOM_COLLECTION_REF.document(roomId).collection(Constant.ROOM_TEAM_COLLECTION_REF), new CallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (data != null) {
                        QuerySnapshot queryDocumentSnapshots = (QuerySnapshot) data;
                        ArrayList<RoomTeam> roomTeams = new ArrayList<>();
                        for (QueryDocumentSnapshot document : queryDocumentSnapshots) {
                            RoomTeam roomTeam = document.toObject(RoomTeam.class);
                            roomTeams.add(roomTeam);
                        }
                        callBack.onSuccess(roomTeams);
                    } else {
                        callBack.onSuccess(null);
                    }
                }

                @Override
                public void onError(Object error) {
                    Log.v("INDEX ", error.toString());
                    callBack.onError(error);
                }
            });
        } else {
            callBack.onError(null);
        }
    }

    /**
     * Listens to the room's team subcollection, filtered to documents whose roomid field equals
     * roomId, and reports the teams newly added in each snapshot.
     */
    @Override
    public void getRoomTeamDataListner(String roomId, CallBack callBack) {
        Query query = Constant.ROOM_COLLECTION_REF.document(roomId).collection(Constant.ROOM_TEAM_COLLECTION_REF).whereEqualTo("roomid", roomId);
        firestoreReadDataListner(activity, query,new CallBack() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    QuerySnapshot queryDocumentSnapshots = (QuerySnapshot) data;
                        ArrayList<RoomTeam> roomTeams = new ArrayList<>();
                        // Only ADDED changes are collected. The first snapshot reports every
                        // existing team as added, so it yields the full list, while later
                        // snapshots carry just the new teams. For example, a snapshot where team A
                        // was modified and team B added delivers [B]; one with only modifications
                        // or removals delivers an empty list.
                        for (DocumentChange change : queryDocumentSnapshots.getDocumentChanges()) {
                            RoomTeam roomTeam = change.getDocument().toObject(RoomTeam.class);
                            switch (change.getType()) {
                                case ADDED:
                                    roomTeams.add(roomTeam);
                                    break;
                                case MODIFIED:
                                    break;
                                case REMOVED:
                                    break;
                            }
                        }
                        callBack.onSuccess(roomTeams);
                } else {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onError(Object error) {
                Log.v("INDEX : ", error.toString());
                callBack.onError(error);
            }
        });

    }

    /**
     * Same pattern as getRoomTeamData, applied to the winner subcollection and converted to
     * RoomTeamWinner objects.
     */
    @Override
    public void getRoomTeamWinnerData(String roomId, CallBack callBack) {
        if (roomId != null && !roomId.equalsIgnoreCase("")) {
            firestoreRead(Constant.ROOM_COLLECTION_REF.document(roomId).collection(Constant.ROOM_TEAM_WINNER_COLLECTION_REF), new CallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (data != null) {
                        QuerySnapshot queryDocumentSnapshots = (QuerySnapshot) data;
                        ArrayList<RoomTeamWinner> roomTeamWinnerArrayList = new ArrayList<>();
                        for (QueryDocumentSnapshot document : queryDocumentSnapshots) {
                            RoomTeamWinner winner = document.toObject(RoomTeamWinner.class);
                            roomTeamWinnerArrayList.add(winner);
                        }
                        callBack.onSuccess(roomTeamWinnerArrayList);
                    } else {
                        callBack.onSuccess(null);
                    }
                }

                @Override
                public void onError(Object error) {
                    Log.v("INDEX ", error.toString());
                    callBack.onError(error);
                }
            });
        } else {
            callBack.onError(null);
        }
    }

    @Override
    public void updateRoomTeamWinnerData(String roomId, RoomTeamWinner roomTeamWinner, CallBack callBack) {

    }

    /**
     * Commits a batch through the inherited batchWrite. Success reaches the caller only when
     * batchWrite reports a non-null result.
     */
    private void writeBatch(WriteBatch batch, CallBack callBack) {
        batchWrite(batch, new CallBack() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onError(Object error) {
                callBack.onError(null);
            }
        });
    }

    /**
     * Live listener on one room document. The returned registration keeps delivering events until
     * the caller removes it.
     */
    @Override
    public ListenerRegistration getRoomListner(String roomId, CallBack callBack) {
        DocumentReference docRef = Constant.ROOM_COLLECTION_REF.document(roomId);
        return docRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot snapshot,
                                @Nullable FirebaseFirestoreException e) {
                // An error is passed on as its message string, not as the exception.
                if (e != null) {
                    callBack.onError(e.getMessage());
                }
                // A deleted or absent room produces no success callback; otherwise the caller gets
                // the document's field map instead of a Room.
                if (snapshot != null && snapshot.exists()) {
                    callBack.onSuccess(snapshot.getData());
                }
            }
        });
    }

    @Override
    public void clearRoomData(Room room, CallBack callBack) {
    }

    /**
     * Merges only the start flag into the room document and leaves other fields intact; with a
     * null or empty roomId nothing happens and no callback runs.
     */
    @Override
    public void setGameStatus(String roomId,boolean isStart,CallBack callBack) {
        if(roomId != null && !TextUtils.isEmpty(roomId)) {
            Map<String, Object> map = new HashMap<>();
            map.put("start",isStart);
            Constant.ROOM_COLLECTION_REF.document(roomId).set(map, SetOptions.merge())
                    .addOnSuccessListener(done -> callBack.onSuccess(Constant.SUCCESS))
                    .addOnFailureListener(e -> callBack.onError(e));
        }
    }

    /**
     * Availability is signalled by the data: a Room means the document exists, and null means it
     * does not.
     */
    @Override
    public void checkRoomIsAvailable(String roomId,CallBack callBack) {
        getRoomData(roomId, new CallBack() {
            @Override
            public void onSuccess(Object data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onError(Object error) {
                callBack.onError(error);
            }
        });
    }

    /**
     * Merges one per-team flag into the room document, with no callback. teamNumber picks the
     * field: for example, 3 with teamTap 1 writes isTeamTap3 = 1. Numbers outside 1 to 4 leave the
     * map empty, so the merge changes no existing field.
     */
    @Override
    public void enableDisableTeam(int teamNumber, int teamTap, String roomId) {
        if(roomId != null && !TextUtils.isEmpty(roomId)) {
            Map<String, Object> map = new HashMap<>();
            switch (teamNumber){
                case 1:
                    map.put("isTeamTap1", teamTap);
                    break;
                case 2:
                    map.put("isTeamTap2", teamTap);
                    break;
                case 3:
                    map.put("isTeamTap3", teamTap);
                    break;
                case 4:
                    map.put("isTeamTap4", teamTap);
                    break;
            }
            Constant.ROOM_COLLECTION_REF.document(roomId).set(map, SetOptions.merge());
        }
    }

    /**
     * Deletes the team document under the room; both outcomes are ignored and nothing is reported
     * to the caller.
     */
    @Override
    public void quitTeamFromRoom(String teamCode,String roomId) {
        fireStoreDelete(Constant.ROOM_COLLECTION_REF.document(roomId).collection(Constant.ROOM_TEAM_COLLECTION_REF).document(teamCode), new CallBack() {
            @Override
            public void onError(Object error) {

            }

            @Override
            public void onSuccess(Object data) {

            }
        });
    }

    /**
     * Merges in each key that Room.toMap returns for a newly constructed Room, resetting those
     * fields to their default values; keys outside that map stay as stored. No callback.
     */
    @Override
    public void resetRoomData(String roomId) {
        Map<String, Object> map = new Room().toMap();
        Constant.ROOM_COLLECTION_REF.document(roomId).set(map, SetOptions.merge());
    }

    @Override
    public void resetRoomData(Room room, CallBack callBack) {
    }

}
