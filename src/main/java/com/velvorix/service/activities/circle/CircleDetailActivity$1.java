package com.velvorix.service.activities.circle;

import android.view.View;

/**
 * Opening the photo reply bar hides the single-comment reply bar, so only one input shows at a
 * time.
 */
class CircleDetailActivity$1 implements View.OnClickListener {
    final CircleDetailActivity activity;

    CircleDetailActivity$1(CircleDetailActivity circleDetailActivity) {
        this.activity = circleDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.mReplyView.setVisibility(View.GONE);
        activity.mReplyPhotoView.setVisibility(View.VISIBLE);
        activity.mReplyPhotoView.setRequestFocus();
    }
}
