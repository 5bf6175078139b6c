package com.mivorio.dev690668.app723780;

import android.app.Activity;
import android.content.Intent;

final class Navigator {

    /**
     * Opens the screen through the interstitial, so a ready ad shows first; with none ready the
     * screen opens at once.
     */
    static void startActivity(final Activity activity, final Intent intent) {
        Runnable open = new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        };
        InterstitialHelperBase interstitial = AdLoader.getInterstitial();
        if (interstitial.enabled && interstitial.canShowOn(activity)) {
            interstitial.show(open);
        } else {
            open.run();
        }
    }
}
