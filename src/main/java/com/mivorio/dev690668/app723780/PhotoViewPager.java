package com.mivorio.dev690668.app723780;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the photo screen.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * Cleared by the photo screen when a page is selected; nothing in this build sets it.
     */
    Object e;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
