/*
 * Declares a single lookup of SMS credentials whose result arrives through CallBack.
 */
package co.welterex.eantakshri.firebasedb.repo;

import co.welterex.eantakshri.utility.CallBack;

public interface SmsCredentialRepo {
  void getCredentials(CallBack callBack);
}
