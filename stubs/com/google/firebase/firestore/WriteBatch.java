// Stand-in for Cloud Firestore: writes applied together to an in-memory document store for
// running the app under Robolectric; not the real SDK.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class WriteBatch {

    private final FirebaseFirestore firestore;
    private final List<FirebaseFirestore.Write> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /** Will replace the document with the fields of data (a Map or an object). */
    public WriteBatch set(DocumentReference reference, Object data) {
        if (committed) {
            throw new IllegalStateException("This batch has already been committed");
        }
        writes.add(new FirebaseFirestore.Write(reference.path(), Values.toDocument(data), false, false));
        return this;
    }

    /** Applies every write at once; the task completes later. */
    public Task<Void> commit() {
        if (committed) {
            throw new IllegalStateException("This batch has already been committed");
        }
        committed = true;
        firestore.apply(writes);
        return FirebaseFirestore.completeLater(null);
    }
}
