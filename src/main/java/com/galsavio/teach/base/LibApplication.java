/*
 * Keeps a static handle to the running application and follows the activity most recently created
 * or resumed, using lifecycle callbacks. instance is set only in onCreate, so getInstance returns
 * null before that runs. tempActivity is cleared only when the activity it points at is destroyed.
 */
package com.galsavio.teach.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Base application: holds the process's instance and the activity now in front.
 */
public class LibApplication extends Application {

    public static LibApplication instance;

    /**
     * Holds a strong reference, which onActivityDestroyed drops once that same activity is
     * destroyed.
     */
    public Activity tempActivity;

    public static LibApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                tempActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                tempActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compared by identity, so destroying a background activity does not clear the one
                // in front.
                if (tempActivity == activity) {
                    tempActivity = null;
                }
            }
        });
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public Activity getTempActivity() {
        return tempActivity;
    }
}
