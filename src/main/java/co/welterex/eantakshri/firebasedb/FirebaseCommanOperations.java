package co.welterex.eantakshri.firebasedb;

import android.app.Activity;

import co.welterex.eantakshri.Constant;
import co.welterex.eantakshri.utility.CallBack;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.WriteBatch;

/**
 * The Firestore calls the repositories share. Every result arrives through the CallBack: reads
 * hand on the snapshot (a missing document too, whose toObject is null), writes Constant.SUCCESS,
 * failures the exception.
 */
public class FirebaseCommanOperations {

    public void firestoreRead(Query query, final CallBack callBack) {
        query.get()
                .addOnSuccessListener(snapshot -> callBack.onSuccess(snapshot))
                .addOnFailureListener(e -> callBack.onError(e));
    }

    public void readDocument(DocumentReference documentReference, final CallBack callBack) {
        documentReference.get()
                .addOnSuccessListener(snapshot -> callBack.onSuccess(snapshot))
                .addOnFailureListener(e -> callBack.onError(e));
    }

    public void batchWrite(WriteBatch batch, final CallBack callBack) {
        batch.commit()
                .addOnSuccessListener(done -> callBack.onSuccess(Constant.SUCCESS))
                .addOnFailureListener(e -> callBack.onError(e));
    }

    public void fireStoreDelete(DocumentReference documentReference, final CallBack callBack) {
        documentReference.delete()
                .addOnSuccessListener(done -> callBack.onSuccess(Constant.SUCCESS))
                .addOnFailureListener(e -> callBack.onError(e));
    }

    /**
     * Hands on each change of the query's results until the activity stops.
     */
    public void firestoreReadDataListner(Activity activity, Query query, final CallBack callBack) {
        query.addSnapshotListener(activity, (snapshot, e) -> {
            if (e != null) {
                callBack.onError(e);
            } else {
                callBack.onSuccess(snapshot);
            }
        });
    }
}
