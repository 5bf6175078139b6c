/*
 * Robolectric tests of the photo grid at a fixed 360x640 dp xhdpi size with native graphics, so
 * bitmaps decode and can be compared pixel by pixel. One test checks that each listed photo shows
 * as its thumbnail and that a tap opens the photo screen at that position. The other checks that
 * the grid has no Up arrow, and that the launch and page-view events are logged again after the
 * task root finishes in the same process.
 */
package com.mivorio.dev690668.app723780;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GridTest {

    @Test
    public void showsEveryPhotoAsThumbnailAndOpensTappedOne() throws Exception {
        Gallery119913 activity = Robolectric.buildActivity(Gallery119913.class).setup().get();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        String[] files = activity.getResources().getStringArray(R.array.Gallery119913_photo_index_files);
        assertEquals(files.length, recycler.getAdapter().getItemCount());
        // Every cell is laid out at once, so all thumbnails must fit the fixed screen size.
        assertEquals(files.length, recycler.getChildCount());
        Screens.awaitThumbnails(recycler);
        for (int i = 0; i < files.length; i++) {
            ImageView thumbnail = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
            // sameAs compares size and pixels, so the thumbnail must be the asset decoded without
            // scaling.
            assertTrue(files[i], Screens.asset(files[i]).sameAs(Screens.bitmapOf(thumbnail)));
        }

        recycler.getChildAt(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery119913_Content.class.getName(), next.getComponent().getClassName());
        // The extra carries the tapped position, here the third cell, which is index 2.
        assertEquals(2, next.getIntExtra("index_position", -1));
    }

    @Test
    public void hasNoUpArrowAndLogsLaunchAndPageViewOnEachLaunchInOneProcess() {
        AnalyticsTracker.endSession(); // as in a new process, whatever an earlier test left
        Gallery119913 activity = Robolectric.buildActivity(Gallery119913.class).setup().get();
        // Masked to the Up flag, a zero means the grid has no parent to return to.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertLaunchAndGridPageViewLogged();

        activity.finish();
        // Calling finish on the task root ended the analytics session, so the next launch starts
        // it again.
        assertFalse(AnalyticsTracker.isAvailable());

        ShadowLog.clear();
        Robolectric.buildActivity(Gallery119913.class).setup();
        assertLaunchAndGridPageViewLogged();
    }

    private static void assertLaunchAndGridPageViewLogged() {
        String logs = ShadowLog.getLogsForTag("Analytics").toString();
        assertTrue(logs, logs.contains("event app_launch {package_name=com.mivorio.dev690668.app723780}"));
        // Either key order is accepted because the map behind the logged event has no fixed order.
        assertTrue(logs, logs.contains("event page_view {package_name=com.mivorio.dev690668.app723780, activity_type=Photo Index}")
                || logs.contains("event page_view {activity_type=Photo Index, package_name=com.mivorio.dev690668.app723780}"));
    }
}
