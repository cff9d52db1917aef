// Stand-in for Firebase Storage: a file's place in an in-memory file store for running the app
// under Robolectric; not the real SDK.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class StorageReference {

    private final FirebaseStorage storage;
    /** Segments joined by "/", no leading slash; "" for the root. */
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String childPath) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : childPath.split("/")) {
            if (!segment.isEmpty()) {
                if (joined.length() > 0) {
                    joined.append('/');
                }
                joined.append(segment);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    /** Reads the whole stream now and keeps the bytes under this path; the task completes later. */
    public UploadTask putStream(InputStream stream) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        Exception failure = null;
        if (path.isEmpty()) {
            failure = new IllegalArgumentException("Cannot upload to the root of the storage");
        } else if (storage.unavailable) {
            failure = new IOException("The service is unavailable");
        } else {
            try (InputStream in = stream) {
                storage.put(path, in.readAllBytes());
            } catch (IOException e) {
                failure = e;
            }
        }
        Exception error = failure;
        FirebaseStorage.later(() -> {
            if (error == null) {
                source.setResult(new UploadTask.TaskSnapshot());
            } else {
                source.setException(error);
            }
        });
        return new UploadTask(source.getTask());
    }

    /** The file's bytes; fails when there is no such file or it is larger than maxBytes. */
    public Task<byte[]> getBytes(long maxBytes) {
        TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
        byte[] bytes = storage.get(path);
        FirebaseStorage.later(() -> {
            if (bytes == null) {
                source.setException(new FileNotFoundException("No file at " + path));
            } else if (bytes.length > maxBytes) {
                source.setException(new IOException("File at " + path + " is larger than " + maxBytes + " bytes"));
            } else {
                source.setResult(bytes);
            }
        });
        return source.getTask();
    }

    @Override
    public String toString() {
        return "/" + path;
    }
}
