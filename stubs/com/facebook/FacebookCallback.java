// Stand-in for the Facebook login SDK's result callback, for running the app under Robolectric.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
