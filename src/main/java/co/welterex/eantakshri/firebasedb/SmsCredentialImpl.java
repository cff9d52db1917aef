/*
 * Reads the METADATA document of the SMS credential collection once and passes it to the caller as
 * an SmsCredential.
 */
package co.welterex.eantakshri.firebasedb;

import co.welterex.eantakshri.Constant;
import co.welterex.eantakshri.POJO.SmsCredential;
import co.welterex.eantakshri.firebasedb.repo.SmsCredentialRepo;
import co.welterex.eantakshri.utility.CallBack;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

public class SmsCredentialImpl extends FirebaseCommanOperations implements
        SmsCredentialRepo {
    @Override
    public void getCredentials(final CallBack callBack) {

        DocumentReference docRef = Constant.SMS_CREDENTIAL_COLLECTION_REF.document(Constant.METADATA);
        readDocument(docRef, new CallBack() {
            @Override
            public void onSuccess(Object response) {
                // A null response produces no callback, so the caller receives neither success nor
                // error.
                if (response != null) {
                    DocumentSnapshot document = (DocumentSnapshot) response;
                    // toObject returns null for a missing document, so that case reaches the
                    // caller as onSuccess(null).
                    SmsCredential smsCredential = document.toObject(SmsCredential.class);
                    callBack.onSuccess(smsCredential);
                }
            }

            @Override
            public void onError(Object error) {
                // The underlying error is dropped; the caller learns only that the read failed.
                callBack.onError(null);
            }
        });
    }
}
