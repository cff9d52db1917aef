// Stand-in for Cloud Firestore: a document found by a query on an in-memory document store for
// running the app under Robolectric; not the real SDK. It always exists.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String path, Map<String, Object> data) {
        super(path, data);
    }
}
