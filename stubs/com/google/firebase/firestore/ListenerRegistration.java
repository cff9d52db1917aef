// Stand-in for Cloud Firestore: the handle of a snapshot listener in an in-memory document store
// for running the app under Robolectric; not the real SDK.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
