// Stand-in for Firebase Auth's Facebook provider, for running the app under Robolectric: wraps a
// Facebook access token into a credential.
package com.google.firebase.auth;

public final class FacebookAuthProvider {

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(accessToken);
    }
}
