/*
 * Stand-in base for the ad networks, which are not rebuilt here: none has an ad to serve, so a load
 * reports no fill by handing on to the next fallback. Each network below names what it stands in for.
 */
package com.mivorio.dev690668.app723780;

import android.app.Activity;
import android.view.View;

abstract class NoFillAdNetwork extends AdNetwork {

    @Override
    int getAdViewId() {
        return R.id.contentAdLayout;
    }

    @Override
    void loadAd(Activity activity, View adView) {
        active = false;
        callback.loadNextFallback(activity, adView);
    }
}
