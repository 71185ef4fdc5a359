/*
 * Shows every adapter item as a child laid side by side in one row, shifted left by a scroll
 * offset that a drag moves within the content's width. fillFromAdapter rebuilds all children when
 * the adapter is set or reports a change. onMeasure gives each child its natural width and at most
 * the view's height, and onLayout places the children from that offset. Touches go only to the
 * gesture detector: a drag changes the offset and asks for a new layout, and a tap finds the child
 * under the finger and reports it through performItemClick.
 */
package com.velvorix.service.widgets.photoview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out in one row that scrolls sideways; a tap on an item reports it to the
 * OnItemClickListener.
 */
public class PullToHorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Pixels the row is shifted left; scrollByX keeps it between 0 and the content width minus the
     * view width, or at 0 when the content is narrower.
     */
    private int mScrollX;
    private final GestureDetector mGestureDetector;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillFromAdapter();
        }

        @Override
        public void onInvalidated() {
            fillFromAdapter();
        }
    };

    public PullToHorizontalListView(Context context) {
        this(context, null);
    }

    public PullToHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // onDown's true becomes onTouchEvent's return value, so the view keeps getting the
                // rest of the gesture; with false, later moves and the tap would not arrive.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the old x minus the new one, so a finger moving left gives a
                // positive value and raises the offset, bringing later items into view.
                scrollByX((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Child i is adapter position i because children are added in adapter order;
                    // only x is tested. Example: 100 px children with offset 50 span -50..50 and
                    // 50..150, so a tap at x 120 reports position 1.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillFromAdapter();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    private void fillFromAdapter() {
        // Every fill drops all children and builds new ones with a null convertView, so no row
        // view is reused.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // Adding in layout skips a layout request per child; the single requestLayout
                // below covers all of them.
                addViewInLayout(child, i, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children get at most this view's height and an unspecified width, so each takes its
        // natural width.
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Example: widths 100, 100 and 100 with an offset of 50 put the left edges at -50, 50 and
        // 150.
        int x = -mScrollX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private void scrollByX(int dx) {
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        // Example: content 300 wide in a 200 view caps the offset at 100, so 80 plus 40 gives 100
        // and 30 minus 100 gives 0; content narrower than the view caps it at 0.
        mScrollX = Math.max(0, Math.min(Math.max(0, contentWidth - getWidth()), mScrollX + dx));
        requestLayout();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
}
