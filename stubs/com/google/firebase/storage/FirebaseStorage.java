// Stand-in for Firebase Storage: an in-memory file store for running the app under Robolectric;
// not the real SDK. One store per process, shared by every caller.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    /** File contents by path ("images/user/abc"). */
    private final Map<String, byte[]> files = new HashMap<>();
    volatile boolean unavailable;

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** Deletes every stored file and makes the service reachable; the instance stays the same. For tests. */
    public static void resetForTests() {
        synchronized (INSTANCE) {
            INSTANCE.files.clear();
            INSTANCE.unavailable = false;
        }
    }

    /** While on, every upload fails as it does when the service can't be reached. For tests. */
    public static void setUnavailableForTests(boolean unavailable) {
        INSTANCE.unavailable = unavailable;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    synchronized void put(String path, byte[] bytes) {
        files.put(path, bytes.clone());
    }

    /** A copy of the file's bytes, or null when there is no such file. */
    synchronized byte[] get(String path) {
        byte[] bytes = files.get(path);
        return bytes == null ? null : bytes.clone();
    }

    /** Runs the code later on the main thread, as results from the service arrive. */
    static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
