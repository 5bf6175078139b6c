/*
 * Keeps the running Application in a static field so helpers without a Context can reach it. The
 * field is null until onCreate runs.
 */
package com.mivorio.dev690668.app723780;

import android.app.Application;

public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
