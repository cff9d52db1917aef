// Stand-in for Cloud Firestore: a query over an in-memory document store for running the app
// under Robolectric; not the real SDK. Results come in document path (so document id) order.
package com.google.firebase.firestore;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseFirestore firestore;
    /** The collection's full path, or null for a collection group. */
    private final String collectionPath;
    /** The collection id of a collection group, or null. */
    private final String groupId;
    private final List<String> fields;
    private final List<Object> values;

    Query(FirebaseFirestore firestore, String collectionPath, String groupId, List<Object[]> filters) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.groupId = groupId;
        this.fields = new ArrayList<>();
        this.values = new ArrayList<>();
        for (Object[] filter : filters) {
            fields.add((String) filter[0]);
            values.add(filter[1]);
        }
    }

    /** Only documents whose field equals the value; numbers compare by value. */
    public Query whereEqualTo(String field, Object value) {
        List<Object[]> filters = new ArrayList<>();
        for (int i = 0; i < fields.size(); i++) {
            filters.add(new Object[]{fields.get(i), values.get(i)});
        }
        filters.add(new Object[]{field, Values.toValue(value)});
        return new Query(firestore, collectionPath, groupId, filters);
    }

    public Task<QuerySnapshot> get() {
        LinkedHashMap<String, Map<String, Object>> found = firestore.run(this);
        List<DocumentChange> changes = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : found.entrySet()) {
            changes.add(new DocumentChange(DocumentChange.Type.ADDED,
                    new QueryDocumentSnapshot(entry.getKey(), entry.getValue())));
        }
        return FirebaseFirestore.completeLater(new QuerySnapshot(found, changes));
    }

    /**
     * The first event holds every match as ADDED, each later one the changes since. The listener
     * is removed when the activity stops.
     */
    public ListenerRegistration addSnapshotListener(Activity activity, EventListener<QuerySnapshot> listener) {
        QueryListener registration = new QueryListener(listener);
        firestore.addListener(registration);
        registration.stopWith(activity);
        return registration;
    }

    boolean matches(String documentPath, Map<String, Object> data) {
        int slash = documentPath.lastIndexOf('/');
        if (slash < 0) {
            return false;
        }
        String parent = documentPath.substring(0, slash);
        if (collectionPath != null) {
            if (!parent.equals(collectionPath)) {
                return false;
            }
        } else if (!parent.substring(parent.lastIndexOf('/') + 1).equals(groupId)) {
            return false;
        }
        for (int i = 0; i < fields.size(); i++) {
            // Each filter field is looked up as one top-level key, so "a.b" matches only a key
            // with exactly that name in this stub, unlike Firestore, which reads a dotted field
            // name as a path into nested maps.
            if (!data.containsKey(fields.get(i)) || !Values.same(data.get(fields.get(i)), values.get(i))) {
                return false;
            }
        }
        return true;
    }

    private class QueryListener extends StoreListener {
        private final EventListener<QuerySnapshot> listener;
        private LinkedHashMap<String, Map<String, Object>> last;

        QueryListener(EventListener<QuerySnapshot> listener) {
            super(Query.this.firestore);
            this.listener = listener;
        }

        @Override
        void storeChanged() {
            LinkedHashMap<String, Map<String, Object>> now = firestore.run(Query.this);
            List<DocumentChange> changes = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> entry : now.entrySet()) {
                Map<String, Object> before = last == null ? null : last.get(entry.getKey());
                if (before == null) {
                    changes.add(new DocumentChange(DocumentChange.Type.ADDED,
                            new QueryDocumentSnapshot(entry.getKey(), entry.getValue())));
                } else if (!before.equals(entry.getValue())) {
                    changes.add(new DocumentChange(DocumentChange.Type.MODIFIED,
                            new QueryDocumentSnapshot(entry.getKey(), entry.getValue())));
                }
            }
            if (last != null) {
                for (Map.Entry<String, Map<String, Object>> entry : last.entrySet()) {
                    if (!now.containsKey(entry.getKey())) {
                        changes.add(new DocumentChange(DocumentChange.Type.REMOVED,
                                new QueryDocumentSnapshot(entry.getKey(), entry.getValue())));
                    }
                }
                if (changes.isEmpty()) {
                    return;
                }
            }
            last = now;
            post(listener, new QuerySnapshot(now, changes));
        }
    }
}
