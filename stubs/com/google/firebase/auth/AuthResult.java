// Stand-in for Firebase Auth's sign-in result, for running the app under Robolectric: the signed-in
// user.
package com.google.firebase.auth;

public final class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
