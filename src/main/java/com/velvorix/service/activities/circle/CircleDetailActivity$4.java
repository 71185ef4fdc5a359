package com.velvorix.service.activities.circle;

import com.velvorix.service.views.loadmore.LoadMoreContainer;
import com.velvorix.service.views.loadmore.LoadMoreHandler;

class CircleDetailActivity$4 implements LoadMoreHandler {
    final CircleDetailActivity activity;

    CircleDetailActivity$4(CircleDetailActivity circleDetailActivity) {
        this.activity = circleDetailActivity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Waits 500 ms before asking for the next page.
        this.activity.mLoadMoreListViewContainer.postDelayed(new CircleDetailActivity$4$1(this), 500L);
    }
}
