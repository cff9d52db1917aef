// Stand-in for Cloud Firestore: a read copy of one document from an in-memory document store for
// running the app under Robolectric; not the real SDK.
package com.google.firebase.firestore;

import com.google.gson.Gson;

import java.util.Map;

public class DocumentSnapshot {

    private static final Gson GSON = new Gson();
    private static final SnapshotMetadata METADATA = new SnapshotMetadata();

    private final String path;
    /** The fields, or null when the document does not exist. Never handed out itself. */
    private final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** A copy of the fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : Values.copyMap(data);
    }

    /** The fields put into a new object by Java field name, or null when the document does not exist. */
    public <T> T toObject(Class<T> valueType) {
        if (data == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJsonTree(data), valueType);
    }

    public SnapshotMetadata getMetadata() {
        return METADATA;
    }

    @Override
    public String toString() {
        return path + " => " + data;
    }
}
