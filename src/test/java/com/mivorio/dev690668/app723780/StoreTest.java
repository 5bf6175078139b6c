/*
 * Checks which store link Market205866.runIntent opens, chosen by the installer name recorded for
 * the app, and how it falls back when no activity can view a link. Also checks the DeviceUtils
 * link helpers and the get, set, size and equality rules of ArrayIndexedStore.
 */
package com.mivorio.dev690668.app723780;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private static final String PACKAGE = "com.mivorio.dev690668.app723780";
    private final Application app = RuntimeEnvironment.getApplication();

    private String openedUrl() {
        // Consumes the next started activity; if nothing was started, reading its data throws
        // NullPointerException.
        new Market205866().runIntent(app);
        return shadowOf(app).getNextStartedActivity().getData().toString();
    }

    private void installedBy(String installer) {
        // The installer is recorded for PACKAGE, so PACKAGE must match the app's own package for
        // runIntent to see it.
        app.getPackageManager().setInstallerPackageName(PACKAGE, installer);
    }

    /** Only this URL has an app that views it. */
    private void onlyViewable(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        // Registers a viewer for exactly this URL and turns on activity checking. Starting any
        // other link then throws, which pushes runIntent on to its next URL.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void playStoreLinkWithWebFallback() {
        // With activity checking off, the first link is started even though nothing resolves it,
        // so the default is the market: scheme.
        assertEquals("market://details?id=" + PACKAGE, openedUrl());

        onlyViewable("http://play.google.com/store/apps/details?id=" + PACKAGE);
        assertEquals("http://play.google.com/store/apps/details?id=" + PACKAGE, openedUrl());
    }

    @Test
    public void toastWhenNoAppOpensEitherUrl() {
        // Checking is on and no viewer is registered, so both URLs fail, nothing starts, and the
        // toast is the only result.
        shadowOf(app).checkActivities(true);
        new Market205866().runIntent(app);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amazonStoreLinkAndNoAsinForOtherSublinks() {
        installedBy("com.amazon.venezia");
        assertEquals("amzn://apps/android?p=" + PACKAGE, openedUrl());
        // A developer sublink has no app id for the Amazon helper, so it returns an empty string.
        assertEquals("", DeviceUtils.getAmazonAsin("developer?id=Mivorio"));
    }

    @Test
    public void samsungStoreLink() {
        installedBy("com.sec.android.app.samsungapps");
        assertEquals("samsungapps://ProductDetail/" + PACKAGE, openedUrl());
        assertEquals("", DeviceUtils.getOtherStoreUrl(app, "developer?id=Mivorio"));
    }

    @Test
    public void arrayIndexedStoreFollowsItsComments() {
        // Capacity 5 allows indices 0 to 4; size starts at 0.
        IndexedStore store = new ArrayIndexedStore(5);
        Slot slot = new Slot();
        assertNull(store.get(0));
        store.set(2, slot);
        assertSame(slot, store.get(2));
        assertNull(store.get(1));
        // Indices from size up to capacity answer null; writes past capacity are ignored.
        assertNull(store.get(3));
        // Index 5 equals the capacity, so the write is dropped and the read answers null.
        store.set(5, new Slot());
        assertNull(store.get(5));
        // Storing null never shrinks the size.
        store.set(2, null);
        // toString lists indices up to size: writing index 2 made the size 3, and storing null
        // there left it at 3.
        assertEquals(ArrayIndexedStore.class.getName() + "{0:null, 1:null, 2:null}", store.toString());

        ArrayIndexedStore same = new ArrayIndexedStore(5);
        same.set(2, slot);
        same.set(2, null);
        // Both stores have the same size and entries, so they compare equal with equal hashes; a
        // different entry at 0 breaks equality.
        assertEquals(store, same);
        assertEquals(store.hashCode(), same.hashCode());
        same.set(0, slot);
        assertFalse(store.equals(same));
        assertTrue(new ArrayIndexedStore().equals(new ArrayIndexedStore()));
        // Empty stores of default capacity and of capacity 3 have equal hash codes, so an empty
        // store's hash does not depend on its capacity.
        assertEquals(new ArrayIndexedStore().hashCode(), new ArrayIndexedStore(3).hashCode());
    }
}
