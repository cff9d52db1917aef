// Stand-in for Cloud Firestore: the common part of the snapshot listeners of an in-memory
// document store for running the app under Robolectric; not the real SDK.
package com.google.firebase.firestore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

abstract class StoreListener implements ListenerRegistration {

    final FirebaseFirestore firestore;
    private volatile boolean active = true;
    private Application application;
    private Application.ActivityLifecycleCallbacks callbacks;

    StoreListener(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /** Called with the store locked after every write: works out what changed and posts an event. */
    abstract void storeChanged();

    boolean isActive() {
        return active;
    }

    /** Delivers an event later on the main thread, unless the listener was removed by then. */
    <T> void post(EventListener<T> listener, T value) {
        FirebaseFirestore.later(() -> {
            if (active) {
                listener.onEvent(value, null);
            }
        });
    }

    /** Removes the listener when the activity stops. A null activity leaves it until removed. */
    void stopWith(Activity activity) {
        if (activity == null || activity.getApplication() == null) {
            return;
        }
        application = activity.getApplication();
        callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity stopped) {
                if (stopped == activity) {
                    remove();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        };
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void remove() {
        active = false;
        firestore.removeListener(this);
        if (callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            callbacks = null;
        }
    }
}
