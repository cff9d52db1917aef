// Stand-in for Cloud Firestore: one change in a query's results, from an in-memory document store
// for running the app under Robolectric; not the real SDK.
package com.google.firebase.firestore;

public class DocumentChange {

    public enum Type {
        ADDED,
        MODIFIED,
        REMOVED
    }

    private final Type type;
    private final QueryDocumentSnapshot document;

    DocumentChange(Type type, QueryDocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    public Type getType() {
        return type;
    }

    /** The document as it is now; for REMOVED, as it was last seen. */
    public QueryDocumentSnapshot getDocument() {
        return document;
    }
}
