// Stand-in for Cloud Firestore: a document's place in an in-memory document store for running
// the app under Robolectric; not the real SDK.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    String path() {
        return path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + FirebaseFirestore.trimSlashes(collectionPath));
    }

    /** Replaces the document with the fields of data (a Map or an object). */
    public Task<Void> set(Object data) {
        return write(new FirebaseFirestore.Write(path, Values.toDocument(data), false, false));
    }

    /** With SetOptions.merge(), writes only the given top-level fields. */
    public Task<Void> set(Object data, SetOptions options) {
        return write(new FirebaseFirestore.Write(path, Values.toDocument(data), options.merge, false));
    }

    public Task<Void> delete() {
        return write(new FirebaseFirestore.Write(path, null, false, true));
    }

    public Task<DocumentSnapshot> get() {
        return FirebaseFirestore.completeLater(new DocumentSnapshot(path, firestore.read(path)));
    }

    /** The first event has the current state, then one comes for each change of the document. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        DocumentListener registration = new DocumentListener(listener);
        firestore.addListener(registration);
        return registration;
    }

    private Task<Void> write(FirebaseFirestore.Write write) {
        firestore.apply(Collections.singletonList(write));
        return FirebaseFirestore.completeLater(null);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentReference && ((DocumentReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }

    private class DocumentListener extends StoreListener {
        private final EventListener<DocumentSnapshot> listener;
        private boolean started;
        private Map<String, Object> last;

        DocumentListener(EventListener<DocumentSnapshot> listener) {
            super(DocumentReference.this.firestore);
            this.listener = listener;
        }

        @Override
        void storeChanged() {
            Map<String, Object> now = firestore.read(path);
            if (started && Objects.equals(now, last)) {
                return;
            }
            started = true;
            last = now;
            post(listener, new DocumentSnapshot(path, now));
        }
    }
}
