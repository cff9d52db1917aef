// Stand-in for the Facebook login SDK's login manager, for running the app under Robolectric: no real
// sign-in. logInWithReadPermissions starts an activity for result with ACTION_LOGIN and REQUEST_CODE
// (nothing needs to resolve it); the answer comes back through the screen's onActivityResult into
// CallbackManager.onActivityResult. RESULT_OK with EXTRA_ACCESS_TOKEN (plus EXTRA_USER_ID, EXTRA_NAME,
// EXTRA_EMAIL, EXTRA_PICTURE_URL) is a successful login, RESULT_CANCELED a cancel, anything else an
// error. Tokens issued that way are remembered with their account so Firebase Auth can sign them in.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class LoginManager {

    /** Action of the intent a login request starts. */
    public static final String ACTION_LOGIN = "com.facebook.standin.LOGIN";
    /** Request code of the login request; the answer must come back with it. */
    public static final int REQUEST_CODE = 0xFB01;

    /** Extra of the request intent: the asked permissions (ArrayList of String). */
    public static final String EXTRA_PERMISSIONS = "com.facebook.standin.PERMISSIONS";
    /** Extras of the answer intent, all String. */
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.standin.ACCESS_TOKEN";
    public static final String EXTRA_USER_ID = "com.facebook.standin.USER_ID";
    public static final String EXTRA_NAME = "com.facebook.standin.NAME";
    public static final String EXTRA_EMAIL = "com.facebook.standin.EMAIL";
    public static final String EXTRA_PICTURE_URL = "com.facebook.standin.PICTURE_URL";

    private static final LoginManager INSTANCE = new LoginManager();

    /** Token -> the answer's extras, for every token issued through a successful login. */
    private static final Map<String, Bundle> ISSUED = new HashMap<>();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((ResultReceiver) callbackManager).callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent request = new Intent(ACTION_LOGIN);
        request.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(request, REQUEST_CODE);
    }

    /** The account extras (EXTRA_* keys) of a token a login issued, or null for any other token. */
    public static synchronized Bundle issuedAccount(String token) {
        Bundle account = ISSUED.get(token);
        return account == null ? null : new Bundle(account);
    }

    /** Forgets every issued token, so a test starts clean. */
    public static synchronized void resetForTests() {
        ISSUED.clear();
    }

    private static synchronized void remember(String token, Bundle account) {
        ISSUED.put(token, new Bundle(account));
    }

    /** What CallbackManager.Factory.create() returns: holds the login callback registered on it. */
    public static final class ResultReceiver implements CallbackManager {

        private FacebookCallback<LoginResult> callback;

        public ResultReceiver() {
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return false;
            }
            String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
            if (resultCode == Activity.RESULT_OK && token != null && !token.isEmpty()) {
                remember(token, data.getExtras());
                if (callback != null) {
                    AccessToken accessToken = new AccessToken(token, data.getStringExtra(EXTRA_USER_ID));
                    callback.onSuccess(new LoginResult(accessToken));
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (callback != null) {
                    callback.onCancel();
                }
            } else if (callback != null) {
                callback.onError(new FacebookException(resultCode == Activity.RESULT_OK
                        ? "Login answer carried no access token"
                        : "Login failed with result code " + resultCode));
            }
            return true;
        }
    }
}
