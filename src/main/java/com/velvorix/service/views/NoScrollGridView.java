package com.velvorix.service.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView as tall as all its rows, for use inside a scrolling list. A touch that lands on no
 * item goes to the OnTouchInvalidPositionListener, which says whether it is handled.
 */
public class NoScrollGridView extends GridView {
    private OnTouchInvalidPositionListener mTouchInvalidPositionListener;

    public interface OnTouchInvalidPositionListener {
        boolean onTouchInvalidPosition(int motionEvent);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        mTouchInvalidPositionListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchInvalidPositionListener != null
                && pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
            return mTouchInvalidPositionListener.onTouchInvalidPosition(event.getActionMasked());
        }
        return super.onTouchEvent(event);
    }
}
