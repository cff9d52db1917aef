// Stand-in for Cloud Firestore: an in-memory document store for running the app under
// Robolectric; not the real SDK. One store per process, shared by every caller.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private static final String ID_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** Every document, keyed by its full path ("rooms/R1/teaminroom/T1"), sorted by path. */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<StoreListener> listeners = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private volatile boolean unavailable;

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /**
     * Empties the store and drops every snapshot listener. The instance itself stays the same,
     * so references already held (for example in static fields) keep working. For tests.
     */
    public static void resetForTests() {
        List<StoreListener> old;
        synchronized (INSTANCE) {
            INSTANCE.documents.clear();
            INSTANCE.unavailable = false;
            old = new ArrayList<>(INSTANCE.listeners);
        }
        for (StoreListener listener : old) {
            listener.remove();
        }
    }

    /**
     * While on, every read and write fails as it does when the service can't be reached, and no
     * write is stored. resetForTests turns it off. For tests.
     */
    public static void setUnavailableForTests(boolean unavailable) {
        INSTANCE.unavailable = unavailable;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, trimSlashes(path));
    }

    /** Every collection with this id, at any depth. */
    public Query collectionGroup(String collectionId) {
        return new Query(this, null, collectionId, new ArrayList<>());
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    // ---- the store ----

    /** One set or delete of a document. */
    static final class Write {
        final String path;
        final Map<String, Object> data;
        final boolean merge;
        final boolean delete;

        Write(String path, Map<String, Object> data, boolean merge, boolean delete) {
            this.path = path;
            this.data = data;
            this.merge = merge;
            this.delete = delete;
        }
    }

    /** Applies the writes together, then lets the listeners see the new state. */
    synchronized void apply(List<Write> writes) {
        if (unavailable) {
            return;
        }
        for (Write write : writes) {
            Map<String, Object> existing = documents.get(write.path);
            if (write.delete) {
                documents.remove(write.path);
            } else if (write.merge && existing != null) {
                existing.putAll(Values.copyMap(write.data));
            } else {
                documents.put(write.path, Values.copyMap(write.data));
            }
        }
        for (StoreListener listener : new ArrayList<>(listeners)) {
            listener.storeChanged();
        }
    }

    /** A copy of the document's fields, or null when there is no such document. */
    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : Values.copyMap(data);
    }

    /** Copies of the documents the query matches, by path, in path order. */
    synchronized LinkedHashMap<String, Map<String, Object>> run(Query query) {
        LinkedHashMap<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            if (query.matches(entry.getKey(), entry.getValue())) {
                result.put(entry.getKey(), Values.copyMap(entry.getValue()));
            }
        }
        return result;
    }

    /** Adds a listener and gives it its first event. */
    synchronized void addListener(StoreListener listener) {
        listeners.add(listener);
        listener.storeChanged();
    }

    synchronized void removeListener(StoreListener listener) {
        listeners.remove(listener);
    }

    synchronized String newId() {
        StringBuilder id = new StringBuilder(20);
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    // ---- helpers ----

    /** Runs the code later on the main thread, as results from the service arrive. */
    static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A task that succeeds with the result later on the main thread, or fails while unavailable. */
    static <T> Task<T> completeLater(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        if (INSTANCE.unavailable) {
            later(() -> source.setException(new FirebaseFirestoreException("The service is unavailable")));
        } else {
            later(() -> source.setResult(result));
        }
        return source.getTask();
    }

    static String trimSlashes(String path) {
        StringBuilder result = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                if (result.length() > 0) {
                    result.append('/');
                }
                result.append(segment);
            }
        }
        if (result.length() == 0) {
            throw new IllegalArgumentException("Invalid path: \"" + path + "\"");
        }
        return result.toString();
    }
}
