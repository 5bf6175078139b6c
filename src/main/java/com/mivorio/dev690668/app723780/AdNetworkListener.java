/*
 * Hooks that AdFallbackManager calls when a screen is created, paused or destroyed.
 */
package com.mivorio.dev690668.app723780;

import android.app.Activity;

interface AdNetworkListener {
    void onActivityCreate(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);
}
