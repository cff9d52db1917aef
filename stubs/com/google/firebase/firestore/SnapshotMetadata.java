// Stand-in for Cloud Firestore: snapshot metadata from an in-memory document store for running
// the app under Robolectric; not the real SDK. Writes apply at once, so none is ever pending.
package com.google.firebase.firestore;

public class SnapshotMetadata {

    SnapshotMetadata() {
    }

    public boolean hasPendingWrites() {
        return false;
    }
}
