package com.velvorix.service.activities.circle;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.velvorix.service.entities.CircleCommentEntity;
import com.velvorix.service.entities.CircleCommentListEntity;
import com.velvorix.service.network.GSonRequest;

import java.util.List;

class CircleDetailActivity$6 implements GSonRequest.Callback<CircleCommentListEntity> {
    final CircleDetailActivity activity;

    CircleDetailActivity$6(CircleDetailActivity circleDetailActivity) {
        this.activity = circleDetailActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.handleError(error);
        if (TextUtils.equals("load", this.activity.mParams.getPtarget())) {
            this.activity.mLoadMoreListViewContainer.loadMoreError(0, "");
        }
    }

    @Override
    public void onResponse(CircleCommentListEntity response) {
        List<CircleCommentEntity> circleCommentEntity = response.getList();
        // A missing or empty page leaves the list untouched and stops further loading.
        if (circleCommentEntity == null || circleCommentEntity.isEmpty()) {
            this.activity.mLoadMoreListViewContainer.loadMoreFinish(false, false);
            return;
        }
        // "first" and "refresh" replace the list, while "load" appends to it.
        if (TextUtils.equals("refresh", this.activity.mParams.getPtarget()) || TextUtils.equals("first", this.activity.mParams.getPtarget())) {
            this.activity.mAdapter.clear();
        }
        // A full page of 15 or more keeps load-more enabled. For example, 15 rows means more may
        // follow, and 9 rows ends paging.
        this.activity.mLoadMoreListViewContainer.loadMoreFinish(false, circleCommentEntity.size() >= Integer.parseInt("15"));
        this.activity.mAdapter.addItem(circleCommentEntity);
    }
}
