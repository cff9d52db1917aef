// Stand-in for Firebase Auth, for running the app under Robolectric: no network. A credential whose
// token the Facebook login stand-in issued signs in that account; any other token fails. Results
// arrive later on the main thread, as from the real service.
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

public final class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Null until a sign-in succeeds, and again after signOut(). */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        String token = credential == null ? null : credential.token;
        new Handler(Looper.getMainLooper()).post(() -> {
            Bundle account = token == null ? null : LoginManager.issuedAccount(token);
            if (account == null) {
                source.setException(new FirebaseException("The supplied auth credential is invalid"));
                return;
            }
            String picture = account.getString(LoginManager.EXTRA_PICTURE_URL);
            FirebaseUser user = new FirebaseUser(
                    account.getString(LoginManager.EXTRA_USER_ID),
                    account.getString(LoginManager.EXTRA_NAME),
                    account.getString(LoginManager.EXTRA_EMAIL),
                    picture == null ? null : Uri.parse(picture));
            currentUser = user;
            source.setResult(new AuthResult(user));
        });
        return source.getTask();
    }

    public void signOut() {
        currentUser = null;
    }

    /** Signs out and forgets the tokens the Facebook stand-in issued, so a test starts clean. */
    public static void resetForTests() {
        INSTANCE.signOut();
        LoginManager.resetForTests();
    }
}
