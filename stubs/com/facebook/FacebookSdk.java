// Stand-in for the Facebook SDK entry point, for running the app under Robolectric: only hands out
// the application's context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /** The running application, read from the framework's current process state. */
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context available", e);
        }
    }
}
