// Stand-in for Cloud Firestore: a collection of an in-memory document store for running the app
// under Robolectric; not the real SDK.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class CollectionReference extends Query {

    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, null, new ArrayList<>());
        this.path = path;
    }

    /** A reference with a new random 20-character id; nothing is written. */
    public DocumentReference document() {
        return new DocumentReference(firestore, path + "/" + firestore.newId());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path + "/" + FirebaseFirestore.trimSlashes(documentPath));
    }

    /** Writes the data as a new document with a new id. */
    public Task<DocumentReference> add(Object data) {
        DocumentReference reference = document();
        reference.set(data);
        return FirebaseFirestore.completeLater(reference);
    }
}
