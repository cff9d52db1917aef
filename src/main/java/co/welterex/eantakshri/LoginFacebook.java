/*
 * Signs the user in through Facebook and Firebase Auth, stores the resulting profile and moves on
 * to the dashboard. onCreate binds the views and calls initFb, which registers a Facebook login
 * callback. The login button starts the Facebook flow, and its result returns through
 * onActivityResult into the callback manager. A successful token is then exchanged for a Firebase
 * credential. Cancel, error, success and failure all end in updateUI, which saves the user and
 * opens DashboardActivity only when a Firebase user exists. onStart does the same for a user who
 * is already signed in.
 */
package co.welterex.eantakshri;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.welterex.eantakshri.POJO.FaceBookUser;
import co.welterex.eantakshri.classes.ApplicationManager;
import co.welterex.eantakshri.classes.Constants;
import co.welterex.eantakshri.firebasedb.UserOperation;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;

import java.util.Arrays;

public class LoginFacebook extends BaseActivity implements View.OnClickListener {

    String TAG = "LoginFacebook";
    Gson gson;
    @BindView(R.id.clFB)
    ConstraintLayout clFB;
    /**
     * Assigned in initFb during onCreate; onStart reads it, which works because onCreate runs
     * before onStart.
     */
    private FirebaseAuth mAuth;
    @BindView(R.id.btn_login_fb)
    Button btn_login_fb;
    private CallbackManager mCallbackManager;
    UserOperation userOperation;

    @Override
    public void onStart() {
        super.onStart();
        // A user still signed in from an earlier session goes through updateUI straight to the
        // dashboard without pressing the login button.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        updateUI(currentUser);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_facebook);
        FirebaseApp.initializeApp(this);
        ButterKnife.bind(this);
        // Tapping this layout opens the dashboard directly, with no sign-in.
        clFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        btn_login_fb.setOnClickListener(this);
        initFb();
        // gson is created after initFb; updateUI uses it, and updateUI is reached only from
        // callbacks and from onStart, after onCreate has finished.
        gson = new Gson();
    }

    void submit() {
        Log.e("Sucess", "Going Dashboard");
        Intent dashboard = new Intent(this, DashboardActivity.class);
        startActivity(dashboard);
        finish();
    }


    void initFb() {

        userOperation = new UserOperation();
        // initilzation gets this activity before any checkAddData call in updateUI.
        userOperation.initilzation(LoginFacebook.this);
        mAuth = FirebaseAuth.getInstance();
        // The Facebook result reaches the registered callback only because this same manager is
        // given each result in onActivityResult.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d(TAG, "facebook:onSuccess:" + loginResult);
                        handleFacebookAccessToken(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "facebook:onCancel");
                        updateUI(null);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.d(TAG, "facebook:onError", error);
                        updateUI(null);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // We need to call callbackManager.onActivityResult when user completes activities and returns results
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }


    private void handleFacebookAccessToken(AccessToken token) {
        Log.d(TAG, "handleFacebookAccessToken:" + token);
        // The progress dialog shown here is stopped inside updateUI and again at the end of
        // onComplete.
        showProgressDialog(this);
        // The Facebook access token string becomes a Firebase credential. The listener is tied to
        // this activity, so it is removed if the activity stops before sign-in completes.
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            updateUI(user);

                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            Toast.makeText(LoginFacebook.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
                            updateUI(null);
                        }

                        stopProgressDialog();
                    }
                });
    }

    public void signOut() {
        mAuth.signOut();
        updateUI(null);
    }


    /**
     * The dialog is stopped even for a null user, so the cancel and failure paths also close it.
     */
    private void updateUI(FirebaseUser user) {
        stopProgressDialog();
        if (user != null) {
            FaceBookUser facebookuser = new FaceBookUser();
            facebookuser.setName(user.getDisplayName());
            // The Firebase uid is stored as fbId, and JoinTeamActivity compares this value with a
            // team's owner id.
            facebookuser.setFbId(user.getUid());
            facebookuser.setEmail(user.getEmail());
            facebookuser.setIsFromFacebook(1);
            // "?type=large" is appended to the photo URL string, which requires getPhotoUrl to be
            // non-null.
            facebookuser.setProfileImage(user.getPhotoUrl().toString() + "?type=large");
            // checkAddData gets the profile first. The same object is then kept in
            // ApplicationManager and stored as JSON under FB_DETAILS, which JoinTeamActivity reads
            // back.
            userOperation.checkAddData(facebookuser);
            ApplicationManager.faceBookUser = facebookuser;
            storeStringInUserDefaults(Constants.FB_DETAILS, gson.toJson(facebookuser));
            storeUserLogedInUsingFB(Constants.LOGED_IN_FB, true);
            storeBooleanInUserDefaults(Constants.USER_IS_LOGIN, true);
            submit();

        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login_fb) {
            // Only the "email" read permission is requested; the result arrives through
            // onActivityResult.
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
        }
    }

    /**
     * Called from the layout with the clicked view; this screen is finished, so going back does
     * not return to it.
     */
    public void onClickLoginWithOtp(View view)
    {
        Intent intent = new Intent(this, LoginWithApiActivity.class);
        startActivity(intent);
        finish();
    }


}
