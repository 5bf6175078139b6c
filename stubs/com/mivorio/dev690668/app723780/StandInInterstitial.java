/*
 * Stand-in for the interstitial ad service, which is not rebuilt here: it never has an ad loaded,
 * so show() runs the caller's action at once.
 */
package com.mivorio.dev690668.app723780;

import android.app.Activity;

final class StandInInterstitial extends InterstitialHelperBase {

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected boolean canShowOn(Activity activity) {
        return !activity.isFinishing();
    }

    @Override
    protected int getState() {
        return ActionTiming.AFTER_CLOSE_OR_FAILURE;
    }

    @Override
    protected void load() {
        // No ad service to ask.
    }
}
