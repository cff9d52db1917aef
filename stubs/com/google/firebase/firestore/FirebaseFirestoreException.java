// Stand-in for Cloud Firestore: the error a listener may be given by an in-memory document store
// for running the app under Robolectric; not the real SDK.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
