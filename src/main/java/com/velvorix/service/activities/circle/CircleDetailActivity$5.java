package com.velvorix.service.activities.circle;

import com.android.volley.VolleyError;
import com.velvorix.service.entities.CircleDetailEntity;
import com.velvorix.service.entities.CircleInfoEntity;
import com.velvorix.service.network.GSonRequest;

class CircleDetailActivity$5 implements GSonRequest.Callback<CircleDetailEntity> {
    final CircleDetailActivity activity;

    CircleDetailActivity$5(CircleDetailActivity circleDetailActivity) {
        this.activity = circleDetailActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.onLoadingComplete();
        // The reload option re-requests only the post detail, not the comment list.
        this.activity.handleError(error, new CircleDetailActivity$5$1(this));
    }

    @Override
    public void onResponse(CircleDetailEntity response) {
        this.activity.onLoadingComplete();
        CircleInfoEntity circleInfoEntity = response.getList();
        // A response without post data shows the reload view instead of an empty header.
        if (circleInfoEntity != null) {
            this.activity.mCircleView.bindTo(circleInfoEntity, true, this.activity.mFrom, this.activity.mPosition);
        } else {
            this.activity.showReloadView(new CircleDetailActivity$5$2(this));
        }
    }
}
