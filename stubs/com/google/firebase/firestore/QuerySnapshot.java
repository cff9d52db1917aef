// Stand-in for Cloud Firestore: the results of a query on an in-memory document store for running
// the app under Robolectric; not the real SDK.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {

    private final List<QueryDocumentSnapshot> documents = new ArrayList<>();
    private final List<DocumentChange> changes;

    /** found: the matching documents' fields by path, in result order. */
    QuerySnapshot(Map<String, Map<String, Object>> found, List<DocumentChange> changes) {
        for (Map.Entry<String, Map<String, Object>> entry : found.entrySet()) {
            documents.add(new QueryDocumentSnapshot(entry.getKey(), entry.getValue()));
        }
        this.changes = Collections.unmodifiableList(changes);
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return Collections.unmodifiableList(documents).iterator();
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    /** The first snapshot of a listener or a get(): every document as ADDED; later: the changes since. */
    public List<DocumentChange> getDocumentChanges() {
        return changes;
    }
}
