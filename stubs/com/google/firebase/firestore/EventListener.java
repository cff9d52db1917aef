// Stand-in for Cloud Firestore: receives snapshot events from an in-memory document store for
// running the app under Robolectric; not the real SDK.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
