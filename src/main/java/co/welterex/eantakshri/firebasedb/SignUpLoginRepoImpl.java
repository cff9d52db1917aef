/*
 * Stores and looks up sign-up and login records in the Firestore user collection, and uploads
 * profile images to Cloud Storage. Lookups by phone or email run a query through the inherited
 * firestoreRead and turn the first match, or every match, into FaceBookUser objects passed to the
 * caller's CallBack. Registration writes one user document keyed by fbId in a WriteBatch through
 * batchWrite. Partial updates for otp, profile image and profile fields use set with merge, so
 * fields not named in the map are kept.
 */
package co.welterex.eantakshri.firebasedb;

import android.text.TextUtils;

import co.welterex.eantakshri.Constant;
import co.welterex.eantakshri.POJO.FaceBookUser;
import co.welterex.eantakshri.firebasedb.repo.SignUpLoginRepo;
import co.welterex.eantakshri.utility.CallBack;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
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
import java.util.List;
import java.util.Map;

public class SignUpLoginRepoImpl extends FirebaseCommanOperations implements SignUpLoginRepo {

    @Override
    public void checkAndRegisterUser(final FaceBookUser faceBookUser, final CallBack callBack) {
        // Matches on the phone field only; if several documents share a phone number, only the
        // first one the iterator yields is used below.
        Query query = Constant.USER_COLLECTION_REF.whereEqualTo("phone", faceBookUser.getPhone());
        firestoreRead(query, new CallBack() {
            @Override
            public void onSuccess(Object response) {
                FaceBookUser mUser = null;
                if (response != null) {
                    QuerySnapshot snapshot = (QuerySnapshot) response;
                    // A match returns the stored user and the passed-in faceBookUser is not
                    // written; only an empty result leads to a new registration.
                    if (!snapshot.isEmpty()) {
                        QueryDocumentSnapshot document = snapshot.iterator().next();
                        mUser = document.toObject(FaceBookUser.class);
                        callBack.onSuccess(mUser);
                    } else {
                        // addUser reports through the same callBack, so in this branch the caller
                        // receives whatever batchWrite passes on rather than a FaceBookUser, and
                        // must handle both kinds of response.
                        addUser(faceBookUser, callBack);
                    }


                } else {
                    // A null response from firestoreRead is reported as a success with null, not
                    // as an error, so callers must null-check.
                    callBack.onSuccess(null);
                }


            }

            @Override
            public void onError(Object error) {
                callBack.onError(error);
            }
        });

    }

    @Override
    public void addFaceBookUser(FaceBookUser faceBookUser, CallBack callBack) {
        addUser(faceBookUser, callBack);
    }

    /**
     * Forwards only non-null success responses; a null success response produces no callback at
     * all, while errors pass through unchanged.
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
                callBack.onError(error);
            }
        });
    }

    private void addUser(FaceBookUser faceBookUser, CallBack callBack) {
        WriteBatch batch = Constant.FIRESTORE_DATABASE.batch();
        // The document id is the fbId, so a second call with the same fbId replaces that whole
        // document, since set without merge overwrites every field.
        batch.set(Constant.USER_COLLECTION_REF.document(faceBookUser.getFbId()), faceBookUser);
        writeBatch(batch, callBack);
    }


    @Override
    public void checkUserIsRegister(String phoneNumber, final CallBack callBack) {
        // Unlike checkAndRegisterUser, an unknown phone number does not register anyone; it only
        // yields a null user.
        Query query = Constant.USER_COLLECTION_REF.whereEqualTo("phone", phoneNumber);
        firestoreRead(query, new CallBack() {
            @Override
            public void onSuccess(Object response) {
                FaceBookUser mUser = null;
                if (response != null) {
                    QuerySnapshot snapshot = (QuerySnapshot) response;

                    if (!snapshot.isEmpty()) {
                        QueryDocumentSnapshot document = snapshot.iterator().next();
                        mUser = document.toObject(FaceBookUser.class);
                    }
                    // Reached for both empty and non-empty snapshots, so no match arrives as
                    // onSuccess(null), the same as a null response.
                    callBack.onSuccess(mUser);


                } else {
                    callBack.onSuccess(null);
                }


            }

            @Override
            public void onError(Object error) {
                callBack.onError(error);
            }
        });


    }

    /**
     * By Email
     */
    @Override
    public void checkUserIsRegisterEmail(String email, final CallBack callBack) {
        Query query = Constant.USER_COLLECTION_REF.whereEqualTo("email", email);
        firestoreRead(query, new CallBack() {
            @Override
            public void onSuccess(Object response) {
                // Stays null only when the response itself is null; an empty snapshot gives an
                // empty list instead.
                List<FaceBookUser> mUserList = null;
                if (response != null) {
                    QuerySnapshot snapshot = (QuerySnapshot) response;
                    mUserList = new ArrayList<>();
                    if (!snapshot.isEmpty()) {

                        // Every matching document is returned, e.g. two documents with the same
                        // email give a list of size two.
                        for (QueryDocumentSnapshot document : snapshot) {
                            mUserList.add(document.toObject(FaceBookUser.class));
                        }

                    }
                    callBack.onSuccess(mUserList);


                } else {
                    callBack.onSuccess(null);
                }


            }

            @Override
            public void onError(Object error) {
                callBack.onError(error);
            }
        });

    }

    @Override
    public void updateUser(String otp, String userId, CallBack callBack) {
        // A null or blank userId skips the write. The write's task is not observed and callBack is
        // not invoked on either path.
        if (userId != null && !TextUtils.isEmpty(userId)) {
            Map<String, Object> data = new HashMap<>();
            data.put("otp", otp);
            // Merge replaces only the otp field and creates the document if it does not exist yet.
            Constant.USER_COLLECTION_REF.document(userId).set(data,
                    SetOptions.merge());
        }
    }

    @Override
    public void verifyOtp(String phoneNumber, String otp, final CallBack callBack) {
        Query query = Constant.USER_COLLECTION_REF.whereEqualTo("phone", phoneNumber);
        firestoreRead(query, new CallBack() {
            @Override
            public void onSuccess(Object response) {


                FaceBookUser mUser = null;
                if (response != null) {
                    QuerySnapshot snapshot = (QuerySnapshot) response;
                    if (!snapshot.isEmpty()) {
                        QueryDocumentSnapshot document = snapshot.iterator().next();
                        mUser = document.toObject(FaceBookUser.class);
                    }
                    // The stored record is handed back as is; an empty result gives
                    // onSuccess(null).
                    callBack.onSuccess(mUser);


                } else {
                    callBack.onSuccess(null);
                }


            }

            @Override
            public void onError(Object error) {
                callBack.onError(error);
            }
        });

    }

    @Override
    public void uploadUserImage(final String imageName, InputStream stream, String folder, final CallBack callBack) {
        // The object path is folder plus "/" plus imageName, e.g. folder "users" and name "a.jpg"
        // give "users/a.jpg"; uploading again to the same path replaces the object.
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
                        // Reports the name passed in, not a download URL.
                        callBack.onSuccess(imageName);
                    }
                });
    }

    @Override
    public void updateImageId(String fbUserId, String image) {
        if (fbUserId != null && !TextUtils.isEmpty(fbUserId)) {
            Map<String, Object> data = new HashMap<>();
            data.put("profileImage", image);
            // Merge changes only profileImage and leaves every other user field as it was.
            Constant.USER_COLLECTION_REF.document(fbUserId).set(data,
                    SetOptions.merge());
        }
    }

    @Override
    public void updateUserData(FaceBookUser faceBookUser, CallBack callBack) {
        // Without a non-empty fbId nothing is written and callBack is not invoked.
        if (faceBookUser.getFbId() != null && !TextUtils.isEmpty(faceBookUser.getFbId())) {
            Map<String, Object> data = new HashMap<>();
            // Only these four fields are merged; a getter that returns null writes a null value
            // into that field rather than leaving it unchanged.
            data.put("phone", faceBookUser.getPhone());
            data.put("email", faceBookUser.getEmail());
            data.put("name", faceBookUser.getName());
            data.put("password", faceBookUser.getPassword());
            Constant.USER_COLLECTION_REF.document(faceBookUser.getFbId()).set(data,
                    SetOptions.merge());
        }
    }
}
