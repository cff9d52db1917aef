/*
 * Checks by email whether a Facebook-logged-in user already exists in the Firestore "users"
 * collection, adds them if not, and then moves the stored activity on to DashboardActivity.
 * initilzation must run first, because it sets the Firestore instance and the activity that the
 * other methods use. Navigation and toasts happen inside the asynchronous listeners, using the
 * activity saved at initialization.
 */
package co.welterex.eantakshri.firebasedb;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import co.welterex.eantakshri.BaseActivity;
import co.welterex.eantakshri.DashboardActivity;
import co.welterex.eantakshri.POJO.FaceBookUser;
import co.welterex.eantakshri.classes.ApplicationManager;
import co.welterex.eantakshri.classes.Constants;

import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserOperation {
    private FirebaseFirestore firestoreDB;
    private ListenerRegistration firestoreListener;
    Activity activity;
    List<FaceBookUser> Users;
    String TAG = "UserOperation : ";

    public void initilzation(Activity activity) {
        firestoreDB = FirebaseFirestore.getInstance();
        this.activity = activity;
        Users = new ArrayList<FaceBookUser>();
    }


    /**
     * The lookup is by email only; on a failed query the user stays on the current screen with a
     * toast.
     */
    public void checkAddData(FaceBookUser faceBookUser) {
        firestoreDB.collection("users").whereEqualTo("email", faceBookUser.getEmail())
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // No document with that email means a new user: addUser writes it and
                            // navigates only once the write succeeds.
                            if (task.getResult().isEmpty()) {
                                addUser(faceBookUser);

                            } else {
                                // The break makes navigation happen once, even if several
                                // documents share the email.
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    Log.d(TAG, document.getId() + " => " + document.getData());
                                    Intent intent = new Intent(activity, DashboardActivity.class);
                                    activity.startActivity(intent);
                                    activity.finish();
                                    break;
                                }

                            }

                        } else {
                            Log.d(TAG, "Error getting documents: ", task.getException());
                            Toast.makeText(activity, "Login failed, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    public void addUser(FaceBookUser faceBookUser) {
        Map<String, Object> users = faceBookUser.toMap();
        firestoreDB.collection("users").add(users)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        Log.e(TAG, "DocumentSnapshot written with ID: " + documentReference.getId());
                        // The global user is rebuilt from the JSON stored under
                        // Constants.FB_DETAILS, not from the faceBookUser just written.
                        ApplicationManager.faceBookUser = new Gson().fromJson(BaseActivity.getStringFromUserDefaultss(Constants.FB_DETAILS, activity), FaceBookUser.class);
                        Intent intent = new Intent(activity, DashboardActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "Error adding Note document", e);
                        // Uses the application context from the Facebook SDK rather than the
                        // stored activity, and the user stays on the current screen.
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Note could not be added!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
