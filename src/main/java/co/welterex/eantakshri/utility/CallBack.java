/*
 * Reports the result of an asynchronous operation through one of two untyped methods, so receivers
 * must cast the Object themselves.
 */
package co.welterex.eantakshri.utility;

public interface CallBack {
  void onSuccess(Object object);

  void onError(Object object);
}
