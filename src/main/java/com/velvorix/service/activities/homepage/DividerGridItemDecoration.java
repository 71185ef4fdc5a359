/*
 * Draws lines of at least one pixel beneath and to the right of each grid cell, in the space that
 * getItemOffsets reserves.
 */
package com.velvorix.service.activities.homepage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvorix.service.R;

/**
 * Thin lines between the cells of a grid: one below each cell and one at its right.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mSize;

    public DividerGridItemDecoration(Context context) {
        mPaint.setColor(context.getResources().getColor(R.color.gl_listview_divider_color));
        // One dp in whole pixels, never below 1: density 0.75 gives 0 and so 1, 1.5 gives 1, and
        // 3.0 gives 3.
        mSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every cell gets the same right and bottom inset, cells in the last row and column
        // included.
        outRect.set(0, 0, mSize, mSize);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom line runs mSize past the right edge to fill the corner where it meets the
            // side line.
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight() + mSize, child.getBottom() + mSize, mPaint);
            canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom(), mPaint);
        }
    }
}
