package com.dorsalia.videoplayer.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every item the same spacing in pixels: mode 0 on its left and right, mode 1 on its top
 * and bottom.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int displayMode;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        this.spacing = spacing;
        this.displayMode = displayMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (displayMode == 0) {
            outRect.left = spacing;
            outRect.right = spacing;
        } else {
            outRect.top = spacing;
            outRect.bottom = spacing;
        }
    }
}
