// Stand-in for Firebase Auth's sign-in credential, for running the app under Robolectric: just the
// provider's access token, as FacebookAuthProvider made it.
package com.google.firebase.auth;

public class AuthCredential {

    final String token;

    AuthCredential(String token) {
        this.token = token;
    }
}
