package com.mivorio.dev690668.app723780;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: content view, Toolbar and Up navigation, the detail style, analytics
 * page views, and the lifecycle calls that the ad networks follow.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract boolean isParentReachable();

    protected abstract void setContentView();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isToolbarEnabled();

    /**
     * The style a detail screen lays over its theme. This app has no header image.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(getParentClassName() != null);
        }

        AdFallbackManager.dispatchCreate(this);
    }

    protected void setToolbarTitle(int titleResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        }
    }

    /**
     * The screen that Up opens, or null when there is none: the parent is not reachable with this
     * theme, or the parent named is this screen itself.
     */
    private String getParentClassName() {
        String[] names = getParentClassNamesArray();
        if (isParentReachable() && names != null && names.length > 0 && !names[0].equals(getClass().getName())) {
            return names[0];
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String parentClassName = getParentClassName();
        if (item.getItemId() == android.R.id.home && parentClassName != null) {
            Intent intent = new Intent().setClassName(this, parentClassName);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!AnalyticsTracker.isAvailable()) {
            com.flurry.android.a.start(new AnalyticsSessionListener());
        }
        AnalyticsTracker.trackPageView(getActivityTypeForAnalytics());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdFallbackManager.preparePause();
        AdFallbackManager.dispatchPause(this);
    }

    @Override
    protected void onDestroy() {
        AdFallbackManager.prepareDestroy();
        AdFallbackManager.dispatchDestroy(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        AdFallbackManager.prepareFinish();
        // The last screen of the task is closing, so the analytics session ends with it.
        if (isTaskRoot()) {
            AnalyticsTracker.endSession();
        }
        super.finish();
    }

    public static class ThemeHelper {
        /**
         * True when name is the app's theme (R.string.theme_name).
         */
        public boolean isTheme(Context context, String name) {
            return context.getString(R.string.theme_name).equals(name);
        }
    }
}
