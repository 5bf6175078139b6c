package com.mivorio.dev690668.app723780;

import android.app.Activity;
import android.view.View;

/**
 * Base of the ad networks that AdFallbackManager chains.
 */
abstract class AdNetwork {

    /**
     * Told when this network has no ad, so the next fallback can load.
     */
    FallbackCallback callback;
    boolean active;

    /**
     * The id of the view inside the ad container that this network loads into.
     */
    abstract int getAdViewId();

    abstract void loadAd(Activity activity, View adView);

    void onActivityCreate(Activity activity) {
    }

    void onActivityPause(Activity activity) {
    }

    void onActivityDestroy(Activity activity) {
    }
}
