package com.velvorix.service.views.loadmore;

import android.widget.AbsListView;

/**
 * A list that asks its LoadMoreHandler for the next page when it is scrolled to the end, and is
 * told how the load ended.
 */
public interface LoadMoreContainer {
    void useDefaultFooter();

    void setShowLoadingForFirstPage(boolean showLoading);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void setOnScrollListener(AbsListView.OnScrollListener listener);

    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
