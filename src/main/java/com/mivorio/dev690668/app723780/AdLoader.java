package com.mivorio.dev690668.app723780;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {

    private static InterstitialHelperBase interstitial;

    public static void loadBanner(Activity activity, LinearLayout container, AdSettings.Placement placement) {
        loadContentAd(activity, container);
    }

    /**
     * Runs the fallback chain for the container from its start.
     */
    public static void loadContentAd(Activity activity, LinearLayout container) {
        AdFallbackManager manager = new AdFallbackManager();
        manager.resetFallbackIndex();
        manager.loadNextFallback(activity, container);
    }

    static InterstitialHelperBase getInterstitial() {
        if (interstitial == null) {
            interstitial = new StandInInterstitial();
            interstitial.load();
        }
        return interstitial;
    }

    /**
     * Called when an interstitial is done with: loads the next one when none is loaded.
     */
    static void onInterstitialFinished() {
        if (!getInterstitial().isLoaded()) {
            interstitial.load();
        }
    }
}
