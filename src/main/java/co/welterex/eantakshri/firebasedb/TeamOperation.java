/*
 * Handles teams in Firestore: a team document keyed by team code in the team collection, with a
 * member subcollection keyed by member id, plus team-reference records and team images in Cloud
 * Storage. Creation and joining go through WriteBatch and the inherited batchWrite. Reads go
 * through firestoreRead, readDocument or the activity-bound firestoreReadDataListner, and each
 * result is turned into Member, Team or TeamReference objects handed to the CallBack. A team image
 * takes two calls: uploadTeamImage stores the file under a name, and updateTeamImageRef merges
 * that name into the team document.
 */
package co.welterex.eantakshri.firebasedb;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import co.welterex.eantakshri.Constant;
import co.welterex.eantakshri.POJO.Member;
import co.welterex.eantakshri.POJO.Team;
import co.welterex.eantakshri.POJO.TeamReference;
import co.welterex.eantakshri.firebasedb.repo.TeamRepository;
import co.welterex.eantakshri.utility.CallBack;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TeamOperation extends FirebaseCommanOperations implements
        TeamRepository {
    @Override
    public void createTeam(Team team, ArrayList<Member> members, CallBack callBack) {

        // Without a non-empty team code nothing is written and callBack is never invoked.
        if (team.getTeamcode() != null && !team.getTeamcode().isEmpty()) {
            // The team document and all member documents share one batch, so they are committed
            // together or not at all.
            WriteBatch batch = Constant.FIRESTORE_DATABASE.batch();
            DocumentReference teamDocument = Constant.TEAM_COLLECTION_REF.document(team.getTeamcode());
            batch.set(teamDocument, team);
            for (Member teamMember : members) {
                // Each member goes to team/{teamcode}/{member collection}/{memberid}; if two
                // members share an id, the later set in the batch wins.
                DocumentReference documentReference = Constant.TEAM_COLLECTION_REF.document(team.getTeamcode()).collection(Constant.MEMBER_COLLECTION_REF).document(teamMember.getMemberid());
                batch.set(documentReference, teamMember);
            }
            // Goes through the private writeBatch below, so a failure reaches the caller as
            // onError(null).
            writeBatch(batch, callBack);


        }

    }

    @Override
    public void joinTeam(Member member, String teamCode, CallBack callBack) {

        // A null or empty team code skips the write and no callback fires.
        if (teamCode != null && !teamCode.isEmpty()) {
            WriteBatch batch = Constant.FIRESTORE_DATABASE.batch();
            // set replaces any existing member document with the same id, so rejoining overwrites
            // the earlier member data.
            DocumentReference documentReference = Constant.TEAM_COLLECTION_REF.document(teamCode).collection(Constant.MEMBER_COLLECTION_REF).document(member.getMemberid());
            batch.set(documentReference, member);
            batchWrite(batch, new CallBack() {
                @Override
                public void onSuccess(Object response) {
                    if (response != null) {
                        callBack.onSuccess(response);
                    }
                }

                @Override
                public void onError(Object error) {
                    // The error detail is replaced by null before it reaches the caller.
                    callBack.onError(null);
                }
            });


        }

    }

    @Override
    public void uploadTeamImage(final String imageName, InputStream stream, String folder, final CallBack callBack) {
        // Path is folder + "/" + imageName; a second upload under the same name replaces the
        // earlier image.
        StorageReference mRef = Constant.STORAGE_REFERENCE.child(folder + "/" + imageName);
        mRef.putStream(stream)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        // Handle unsuccessful uploads
                        callBack.onError(exception);

                    }
                })
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        callBack.onSuccess(imageName);
                    }
                });
    }


    @Override
    public void getMembersDataJoined(String fbid, final CallBack callBack) {

        // A null or empty fbid is rejected at once with onError(null), without querying.
        if (fbid != null && !fbid.equalsIgnoreCase("")) {
            // Queries the top-level collection named by MEMBER_COLLECTION_REF for documents whose
            // fbid field equals the given id.
            Query query = Constant.FIRESTORE_DATABASE.collection(Constant.MEMBER_COLLECTION_REF).whereEqualTo("fbid", fbid);
            firestoreRead(query, new CallBack() {
                @Override
                public void onSuccess(Object response) {
                    if (response != null) {


                        QuerySnapshot snapshot = (QuerySnapshot) response;
                        ArrayList<Member> objectList = new ArrayList<>();
                        for (QueryDocumentSnapshot document : snapshot) {
                            objectList.add(document.toObject(Member.class));
                        }
                        callBack.onSuccess(objectList);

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
     * Forwards only non-null success responses and turns every error into onError(null), so
     * callers of createTeam and updateTeamReference never see the error detail.
     */
    private void writeBatch(WriteBatch batch, final CallBack callBack) {
        batchWrite(batch, new CallBack() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    callBack.onSuccess(response);
                }
            }

            @Override
            public void onError(Object error) {
                callBack.onError(null);
            }
        });
    }


    @Override
    public void getMyTeamMemberToStart(Activity activity, String teamCode, final CallBack callBack) {


        // Filters on teamcode inside that team's own member subcollection, so only members whose
        // stored teamcode matches are returned.
        Query query = Constant.TEAM_COLLECTION_REF.document(teamCode).collection(Constant.MEMBER_COLLECTION_REF).whereEqualTo("teamcode", teamCode);
        firestoreReadDataListner(activity, query, new CallBack() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {


                    QuerySnapshot snapshot = (QuerySnapshot) response;
                    ArrayList<Member> objectList = new ArrayList<>();
                    // Only ADDED changes in this snapshot are collected: in a first snapshot every
                    // existing member counts as ADDED, in any later one only newly added members
                    // appear, and modified or removed members are skipped.
                    for (DocumentChange dc : snapshot.getDocumentChanges()) {
                        QueryDocumentSnapshot document = dc.getDocument();
                        Member t = document.toObject(Member.class);

                        switch (dc.getType()) {
                            case ADDED:
                                objectList.add(t);
                                break;
                        }

                    }


                    // The list may be empty, e.g. when a snapshot holds only modifications.
                    callBack.onSuccess(objectList);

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

    @Override
    public void updateTeamReference(TeamReference teamReference, CallBack callBack) {

        WriteBatch batch = Constant.FIRESTORE_DATABASE.batch();
        // document().getId() makes a fresh random id, so each call adds a new reference record;
        // two calls with the same data leave two records.
        DocumentReference ref = Constant.TEAM_REFRENCE_MAPING_REF.document(Constant.TEAM_REFRENCE_MAPING_REF.document().getId());
        batch.set(ref, teamReference);
        writeBatch(batch, callBack);
    }

    /**
     * Reads the team document for the given team code.
     */
    @Override
    public void getTeamData(String teamcode, final CallBack callBack) {

        DocumentReference docRef = Constant.TEAM_COLLECTION_REF.document(teamcode);
        readDocument(docRef, new CallBack() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    DocumentSnapshot document = (DocumentSnapshot) response;
                    // toObject returns null for a missing team document, so an unknown team code
                    // reaches the caller as onSuccess(null).
                    Team team = document.toObject(Team.class);
                    callBack.onSuccess(team);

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

    @Override
    public void removeFromTeam(String memberId, final CallBack callBack) {
        // Deletes by memberId from the top-level collection named by MEMBER_COLLECTION_REF; the
        // success response is forwarded as is, even when it is null.
        DocumentReference docRef = Constant.FIRESTORE_DATABASE.collection(Constant.MEMBER_COLLECTION_REF).document(memberId);
        fireStoreDelete(docRef, new CallBack() {
            @Override
            public void onSuccess(Object response) {
                callBack.onSuccess(response);

            }

            @Override
            public void onError(Object error) {
                callBack.onError(error);

            }
        });

    }

    @Override
    public void getTeamWasParticipate(String fbId, final CallBack callBack) {
        // A collection-group query searches every collection named TEAM_REFRENCE at any depth,
        // matching the teammerberid field against fbId.
        Query query = Constant.FIRESTORE_DATABASE.collectionGroup(Constant.TEAM_REFRENCE).whereEqualTo("teammerberid", fbId);
        firestoreRead(query, new CallBack() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {


                    QuerySnapshot snapshot = (QuerySnapshot) response;
                    ArrayList<TeamReference> objectList = new ArrayList<>();
                    for (QueryDocumentSnapshot document : snapshot) {
                        objectList.add(document.toObject(TeamReference.class));
                    }

                    callBack.onSuccess(objectList);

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

    @Override
    public void getTeamMembers(String teamCode, final CallBack callBack) {
        // A one-time read with the same filter as getMyTeamMemberToStart, returning every current
        // member instead of only newly added ones.
        Query query = Constant.TEAM_COLLECTION_REF.document(teamCode).collection(Constant.MEMBER_COLLECTION_REF).whereEqualTo("teamcode", teamCode);
        firestoreRead(query, new CallBack() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {


                    QuerySnapshot snapshot = (QuerySnapshot) response;
                    ArrayList<Member> objectList = new ArrayList<>();
                    for (QueryDocumentSnapshot document : snapshot) {
                        objectList.add(document.toObject(Member.class));
                    }

                    callBack.onSuccess(objectList);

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

    @Override
    public void updateTeamImageRef(String image, String teamCode) {
        if (teamCode != null && !TextUtils.isEmpty(teamCode)) {
            Map<String, Object> data = new HashMap<>();
            data.put("teamimage", image);
            // Merge replaces only the teamimage field, creating the team document if it is
            // missing.
            Constant.TEAM_COLLECTION_REF.document(teamCode).set(data,
                    SetOptions.merge());
        }
    }
}
