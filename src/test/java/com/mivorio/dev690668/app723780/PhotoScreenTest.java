/*
 * Robolectric tests of the photo screen opened at position 2. They check each page's photo, title
 * and caption, swiping to the next page, and the captions menu toggle across pages and a rotation.
 * They also check that Up goes back to the grid and that a page view is logged. openOnPhotoTwo
 * builds a fresh activity before each test, and pages are reached through the adapter's
 * instantiateItem so their views can be read directly.
 */
package com.mivorio.dev690668.app723780;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoScreenTest {

    private ActivityController<Gallery119913_Content> controller;
    private Gallery119913_Content activity;

    @Before
    public void openOnPhotoTwo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery119913_Content.class)
                .putExtra("index_position", 2);
        controller = Robolectric.buildActivity(Gallery119913_Content.class, intent).setup();
        activity = controller.get();
    }

    private View page(int position) {
        // Page views exist only for positions the pager has created: the current page and those
        // beside it.
        return ((PhotoViewerFragment) activity.adapter.instantiateItem(activity.pager, position)).getView();
    }

    private void assertPageShows(final int position) throws Exception {
        final ImageView photo = (ImageView) page(position).findViewById(R.id.photo);
        // The photo decodes in the background, so the test idles the main looper until the
        // drawable arrives.
        Screens.await(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.bitmapOf(photo) != null;
            }
        });
        String file = activity.getResources().getStringArray(R.array.Gallery119913_photo_files)[position];
        assertTrue(Screens.asset(file).sameAs(Screens.bitmapOf(photo)));
        assertEquals(activity.getResources().getStringArray(R.array.Gallery119913_photo_titles)[position],
                ((TextView) page(position).findViewById(R.id.title)).getText().toString());
        assertEquals(activity.getResources().getStringArray(R.array.Gallery119913_photo_captions)[position],
                ((TextView) page(position).findViewById(R.id.caption)).getText().toString());
    }

    private void assertCaptions(int visibility) {
        // Positions 1 to 3 are the page in view, 2, and the page on each side of it.
        for (int position = 1; position <= 3; position++) {
            assertEquals("page " + position, visibility,
                    page(position).findViewById(R.id.caption_panel).getVisibility());
        }
    }

    @Test
    public void showsPhotoTitleAndCaptionAndSwipes() throws Exception {
        assertEquals(2, activity.pager.getCurrentItem());
        assertPageShows(2);

        activity.pager.setCurrentItem(3);
        assertPageShows(3);
    }

    @Test
    public void captionsToggleOnPagesInViewAndBesideAndSurviveRotation() {
        // Captions start out shown, so the first click hides them.
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertCaptions(View.INVISIBLE);
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertCaptions(View.VISIBLE);

        // Hidden again before recreate. The shown state kept in each page's arguments brings the
        // pages back hidden, and position 2 is kept too.
        shadowOf(activity).clickMenuItem(R.id.captions);
        controller.recreate();
        activity = controller.get();
        assertEquals(2, activity.pager.getCurrentItem());
        assertCaptions(View.INVISIBLE);
    }

    @Test
    public void upArrowReturnsToGridAndPageViewIsLogged() {
        ActionBar actionBar = activity.getSupportActionBar();
        // Up shows here because the photo screen names the grid as its reachable parent.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery119913.class.getName(), up.getComponent().getClassName());
        // CLEAR_TOP brings the existing grid forward instead of stacking a new one on top.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        String logs = ShadowLog.getLogsForTag("Analytics").toString();
        // The type must be followed by a brace or a comma, so "activity_type=Photo Index" cannot
        // pass, whichever key comes last.
        assertTrue(logs, logs.contains("activity_type=Photo}") || logs.contains("activity_type=Photo,"));
    }
}
