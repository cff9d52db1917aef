// Stand-in for the Facebook login SDK's callback manager, for running the app under Robolectric:
// a screen hands its activity results here and the login callback registered on it is answered.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public interface CallbackManager {

    /** Returns true if the result was the answer to a login request. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new LoginManager.ResultReceiver();
        }
    }
}
