// Stand-in for Cloud Firestore: how a set() writes, for an in-memory document store for running
// the app under Robolectric; not the real SDK.
package com.google.firebase.firestore;

public final class SetOptions {

    private static final SetOptions MERGE = new SetOptions(true);

    final boolean merge;

    private SetOptions(boolean merge) {
        this.merge = merge;
    }

    /** Replace only the given top-level fields and keep the others. */
    public static SetOptions merge() {
        return MERGE;
    }
}
