/*
 * Gives every grid cell the same gap on all four sides, converted once from 1 dp to pixels.
 */
package com.mivorio.dev690668.app723780;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * An even 1 dp gap around each grid cell.
 */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int gap;

    GridSpacingDecoration(Context context) {
        // At xhdpi (density 2), 1 dp becomes 2 px. The cast truncates, so at ldpi (0.75) it
        // becomes 0.
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring cells each add their own gap, so two cells end up twice the edge gap apart.
        outRect.set(gap, gap, gap, gap);
    }
}
