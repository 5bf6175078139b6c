/*
 * Robolectric tests of the interstitial's action timing and of the ad and lifecycle calls that
 * screens make. The first test drives a TimedInterstitial through each ActionTiming state and
 * checks which queued actions have run after show, close and failure callbacks. The second swaps
 * AdFallbackManager's static listener by reflection, then runs both screens through create, pause
 * and destroy. It checks that the hooks fire in order and that each screen's content ad container
 * stays empty.
 */
package com.mivorio.dev690668.app723780;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** An interstitial whose readiness and timing the test sets. */
    static final class TimedInterstitial extends InterstitialHelperBase {
        boolean ready;
        /**
         * The ActionTiming value that getState returns, which decides when show runs the action.
         */
        int state;

        protected boolean isLoaded() { return ready; }
        protected boolean isReady() { return ready; }
        protected boolean canShowOn(Activity activity) { return true; }
        protected int getState() { return state; }
        protected void load() { }
    }

    private final List<String> runs = new ArrayList<String>();

    private Runnable action(final String name) {
        return new Runnable() {
            public void run() {
                runs.add(name);
            }
        };
    }

    @Test
    public void interstitialRunsTheActionAtItsTiming() {
        TimedInterstitial ad = new TimedInterstitial();
        // When the ad is not ready, show returns false and runs the action at once.
        assertFalse(ad.show(action("no ad")));
        assertEquals("[no ad]", runs.toString());

        ad.ready = true;
        ad.state = ActionTiming.BEFORE_SHOW;
        assertTrue(ad.show(action("before show")));
        ad.state = ActionTiming.AFTER_SHOW;
        ad.show(action("after show"));
        ad.state = ActionTiming.AFTER_CLOSE;
        ad.show(action("after close"));
        // A failure does not release the AFTER_CLOSE action, as the next assertion shows.
        ad.onAdFailed();
        assertEquals("[no ad, before show, after show]", runs.toString());
        ad.onAdClosed();
        // The second close finds no pending action, so "after close" appears only once in the
        // final list.
        ad.onAdClosed();
        ad.state = ActionTiming.AFTER_CLOSE_OR_FAILURE;
        ad.show(action("after failure"));
        // AFTER_CLOSE_OR_FAILURE releases its action on a failure as well as on a close.
        ad.onAdFailed();
        assertEquals("[no ad, before show, after show, after close, after failure]", runs.toString());
    }

    @Test
    public void screensRunTheAdCallsAndLifecycleHooks() throws Exception {
        final List<String> hooks = new ArrayList<String>();
        // The field is static, so set(null, ...) writes it without an instance.
        Field listener = AdFallbackManager.class.getDeclaredField("listener");
        listener.setAccessible(true);
        listener.set(null, new AdNetworkListener() {
            public void onActivityCreate(Activity activity) { hooks.add("create " + activity.getClass().getSimpleName()); }
            public void onActivityPause(Activity activity) { hooks.add("pause"); }
            public void onActivityDestroy(Activity activity) { hooks.add("destroy"); }
        });
        try {
            ActivityController<Gallery119913> grid = Robolectric.buildActivity(Gallery119913.class).setup();
            // Zero children means the grid screen leaves the content ad container empty.
            assertEquals(0, ((LinearLayout) grid.get().findViewById(R.id.contentAdLayout)).getChildCount());
            grid.pause().stop().destroy();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery119913_Content.class);
            ActivityController<Gallery119913_Content> photo =
                    Robolectric.buildActivity(Gallery119913_Content.class, intent).setup();
            assertEquals(0, ((LinearLayout) photo.get().findViewById(R.id.contentAdLayout)).getChildCount());
            photo.pause().stop().destroy();
        } finally {
            // Restored in finally so that a failing assertion does not leave the listener in place
            // for later tests.
            listener.set(null, null);
        }
        assertEquals("[create Gallery119913, pause, destroy, create Gallery119913_Content, pause, destroy]",
                hooks.toString());
    }
}
