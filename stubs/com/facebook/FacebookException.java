// Stand-in for the Facebook login SDK's error type, for running the app under Robolectric.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
