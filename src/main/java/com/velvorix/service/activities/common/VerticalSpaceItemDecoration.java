package com.velvorix.service.activities.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given height below every row of a RecyclerView but the last.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public VerticalSpaceItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = mSpace;
        }
    }
}
