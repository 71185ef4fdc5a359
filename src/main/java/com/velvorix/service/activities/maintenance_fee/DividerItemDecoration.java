/*
 * Reserves mSize pixels after each row, either below it or at its right depending on the
 * orientation given, and paints that strip in the divider color. getItemOffsets and onDraw use the
 * same orientation test, so the line always lands in the reserved gap.
 */
package com.velvorix.service.activities.maintenance_fee;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvorix.service.R;

/**
 * A thin line after each row of a list: below it in a vertical list, at its right in a
 * horizontal one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mSize;
    /**
     * Compared only with LinearLayoutManager.VERTICAL; any other value is treated as horizontal.
     */
    private final int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        mPaint.setColor(context.getResources().getColor(R.color.gl_listview_divider_color));
        // One dp in whole pixels, at least 1: density 2.0 gives 2, and 0.75 gives 1.
        mSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The last row gets the gap too, unlike with VerticalSpaceItemDecoration.
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Spans the row's full width, directly below its bottom edge.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize, mPaint);
            } else {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom(), mPaint);
            }
        }
    }
}
