package com.velvorix.service.activities.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * A pull-to-refresh frame that lets a child (a horizontally scrolled strip) keep a gesture: while
 * the child asks that touches not be intercepted, the frame hands them straight on.
 */
public class FixRequestDisallowTouchEventPtrFrameLayout extends PtrClassicFrameLayout {
    private boolean mDisallowIntercept;

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context) {
        super(context);
    }

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDisallowIntercept = false;
        }
        if (mDisallowIntercept) {
            return dispatchTouchEventSupper(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
