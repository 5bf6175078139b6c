/*
 * Keeps one static set of ad network objects, shared by every instance, and passes activity
 * lifecycle events to each one that exists. It also steps through numbered fallback slots when an
 * ad needs replacing. loadNextFallback asks getNextFallbackNetwork for the next slot, which moves
 * the shared currentFallbackIndex forward. It then binds the chosen network back to this manager
 * and loads it into a view found inside the given container. Calling resetFallbackIndex before a
 * new round makes the scan restart from slot 1.
 */
package com.mivorio.dev690668.app723780;

import android.app.Activity;
import android.view.View;

public final class AdFallbackManager implements FallbackCallback {

    private static final boolean enabled = false;
    private static final boolean debugEnabled = false;

    /**
     * When enabled is false this is max(0, 9) = 9, and when it is true it is max(1, 9) = 9, so the
     * scan bound is 9 either way.
     */
    private static final int maxFallbacks = Math.max(enabled ? 1 : 0, 9);

    /**
     * Because it is static, every AdFallbackManager instance shares one scan position, and
     * getNextFallbackNetwork raises it by one on each call.
     */
    private static int currentFallbackIndex = 0;
    /**
     * All network fields are static and start null, and the dispatch methods skip any that are
     * still null.
     */
    private static FallbackAdNetwork fallbackNetwork;

    private static BannerAdNetwork bannerNetwork;
    private static InterstitialAdNetwork interstitialNetwork;
    private static NativeAdNetwork nativeNetwork;
    private static VideoAdNetwork videoNetwork;
    private static OfferwallAdNetwork offerwallNetwork;
    private static RewardedAdNetwork rewardedNetwork;
    private static MediationAdNetwork mediationNetwork;
    private static LegacyAdNetwork legacyNetwork;
    private static CustomAdNetwork customNetwork;
    private static AdNetworkListener listener;

    private static int retryCount = 0;
    private static int spareIndex1 = -1;
    private static int spareIndex2 = -1;
    private static int spareIndex3 = -1;
    private static int spareIndex4 = -1;
    private static int spareIndex5 = -1;
    private static int spareIndex6 = -1;
    private static int spareIndex7 = -1;
    private static int spareIndex8 = -1;
    private static int spareIndex9 = -1;
    private static int spareIndex10 = -1;
    private static int spareIndex11 = -1;
    private static int spareIndex12 = -1;
    private static int spareIndex13 = -1;
    private static int spareIndex14 = -1;
    private static int spareIndex15 = -1;
    private static int spareIndex16 = -1;
    private static int spareIndex17 = -1;
    private static int spareIndex18 = -1;
    private static int spareIndex19 = -1;
    private static int spareIndex20 = -1;
    private static int spareIndex21 = -1;
    private static boolean pending = false;

    // Forwards the activity to every ad network created so far.
    static void dispatchCreate(Activity activity) {
        // The listener goes first, then each network in a fixed order. The pause and destroy
        // dispatchers use the same order and null checks, so a network added here must also be
        // added to both of them.
        if (listener != null) { listener.onActivityCreate(activity); }
        if (interstitialNetwork != null) { interstitialNetwork.onActivityCreate(activity); }
        if (bannerNetwork != null) { bannerNetwork.onActivityCreate(activity); }
        if (nativeNetwork != null) { nativeNetwork.onActivityCreate(activity); }
        if (videoNetwork != null) { videoNetwork.onActivityCreate(activity); }
        if (fallbackNetwork != null) { fallbackNetwork.onActivityCreate(activity); }

        if (offerwallNetwork != null) { offerwallNetwork.onActivityCreate(activity); }
        if (rewardedNetwork != null) { rewardedNetwork.onActivityCreate(activity); }
        if (mediationNetwork != null) { mediationNetwork.onActivityCreate(activity); }
        if (legacyNetwork != null) { legacyNetwork.onActivityCreate(activity); }
        if (customNetwork != null) { customNetwork.onActivityCreate(activity); }
    }
    // Nothing to prepare.
    static void preparePause() {
    }
    /**
     * Sends the pause event to the listener and networks in the same order as dispatchCreate.
     */
    static void dispatchPause(Activity activity) {
        if (listener != null) { listener.onActivityPause(activity); }
        if (interstitialNetwork != null) { interstitialNetwork.onActivityPause(activity); }
        if (bannerNetwork != null) { bannerNetwork.onActivityPause(activity); }
        if (nativeNetwork != null) { nativeNetwork.onActivityPause(activity); }
        if (videoNetwork != null) { videoNetwork.onActivityPause(activity); }
        if (fallbackNetwork != null) { fallbackNetwork.onActivityPause(activity); }

        if (offerwallNetwork != null) { offerwallNetwork.onActivityPause(activity); }
        if (rewardedNetwork != null) { rewardedNetwork.onActivityPause(activity); }
        if (mediationNetwork != null) { mediationNetwork.onActivityPause(activity); }
        if (legacyNetwork != null) { legacyNetwork.onActivityPause(activity); }
        if (customNetwork != null) { customNetwork.onActivityPause(activity); }
    }
    // Nothing to prepare.
    static void prepareDestroy() {
    }
    /**
     * Nothing here clears the fields, so the same network instances also receive later create
     * calls.
     */
    static void dispatchDestroy(Activity activity) {
        if (listener != null) { listener.onActivityDestroy(activity); }
        if (interstitialNetwork != null) { interstitialNetwork.onActivityDestroy(activity); }
        if (bannerNetwork != null) { bannerNetwork.onActivityDestroy(activity); }
        if (nativeNetwork != null) { nativeNetwork.onActivityDestroy(activity); }
        if (videoNetwork != null) { videoNetwork.onActivityDestroy(activity); }
        if (fallbackNetwork != null) { fallbackNetwork.onActivityDestroy(activity); }

        if (offerwallNetwork != null) { offerwallNetwork.onActivityDestroy(activity); }
        if (rewardedNetwork != null) { rewardedNetwork.onActivityDestroy(activity); }
        if (mediationNetwork != null) { mediationNetwork.onActivityDestroy(activity); }
        if (legacyNetwork != null) { legacyNetwork.onActivityDestroy(activity); }
        if (customNetwork != null) { customNetwork.onActivityDestroy(activity); }
    }
    // Nothing to prepare.
    static void prepareFinish() {
    }

    /**
     * getNextFallbackNetwork increments before it scans, so after this the next lookup starts at
     * slot 1, not 0.
     */
    @Override
    public final void resetFallbackIndex() {
        currentFallbackIndex = 0;
    }

    @Override
    public final void loadNextFallback(Activity activity, View adContainer) {
        // A null container ends the call before the index moves, so no slot is used up.
        if (adContainer == null) return;

        AdNetwork network = getNextFallbackNetwork(activity);
        // The network is bound to this manager and flagged active before its view is looked up, so
        // it stays flagged even when no matching view is found.
        if (network != null) {
            network.callback = this;
            network.active = true;
        }

        if (network != null) {
            // The slot is the view inside the container with the id the network reports. If there
            // is no such view, or no network, nothing loads and the call returns quietly.
            View adSlot = ViewFinder.findAdView(adContainer, network.getAdViewId());
            if (adSlot != null) {
                network.loadAd(activity, adSlot);
                return;
            }
        }
    }

    /**
     * Raises the shared index by one, then scans from it up to maxFallbacks inclusive and returns
     * the first slot that yields a network, or null. Example: from index 0 it scans slots 1 to 9.
     * Each later call starts one higher, so once the index passes 9 the loop is empty until
     * resetFallbackIndex runs.
     */
    private AdNetwork getNextFallbackNetwork(Activity activity) {
        currentFallbackIndex = currentFallbackIndex + 1;
        for (int i = currentFallbackIndex; i <= maxFallbacks; i++) {
            AdNetwork network = null;

            if (enabled) {
                if (i == -1) {
                    currentFallbackIndex = i;
                    // The network is built once and kept in the static field, so the dispatch
                    // methods reach this same instance.
                    if (fallbackNetwork == null) {
                        fallbackNetwork = new FallbackAdNetwork();
                    }
                    network = fallbackNetwork;
                }
            }

            if (network != null) {
                return network;
            }
        }

        return null;
    }
}
