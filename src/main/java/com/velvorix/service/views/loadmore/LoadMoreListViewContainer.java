/*
 * Takes its first child as the ListView and installs its own scroll listener on it. That listener
 * forwards each call to the one given through setOnScrollListener and calls tryLoadMore whenever
 * the last item is on screen. mLoading holds off repeat requests until the handler calls
 * loadMoreFinish or loadMoreError. mLoadError holds off automatic loads until a footer tap
 * retries. mFirstPageLoaded chooses whether mHasMore or mShowLoadingForFirstPage decides. The
 * footer exists only once useDefaultFooter runs after inflation.
 */
package com.velvorix.service.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvorix.service.R;

/**
 * Wraps the ListView inside it: when the list is scrolled to its last row and more pages are
 * expected, the handler loads the next one, and the footer tells whether it is loading, failed
 * (tap to retry) or has reached the end.
 */
public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {
    private ListView mListView;
    private TextView mFooterView;
    private LoadMoreHandler mLoadMoreHandler;
    private AbsListView.OnScrollListener mOnScrollListener;
    private boolean mShowLoadingForFirstPage;
    private boolean mFirstPageLoaded;
    private boolean mLoading;
    private boolean mHasMore = true;
    private boolean mLoadError;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child must be a ListView, or the cast fails. Because the list's listener is
        // replaced here, other scroll listeners must go through mOnScrollListener.
        mListView = (ListView) getChildAt(0);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // True when the last item, footer included, is visible: 10 items with rows 4 to 9
                // shown give 4 + 6 >= 10. onScroll fires repeatedly, so the flags in tryLoadMore
                // keep one load from starting twice.
                if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    tryLoadMore();
                }
            }
        });
    }

    @Override
    public void useDefaultFooter() {
        mFooterView = new TextView(getContext());
        mFooterView.setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.load_more_footer_padding);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setTextColor(getResources().getColor(R.color.text_gray));
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps act only after an error. loadMore clears the error flag and starts the
                // retry.
                if (mLoadError) {
                    loadMore();
                }
            }
        });
        // Added as not selectable. It counts in getFooterViewsCount, so tryLoadMore leaves it out
        // of the row count.
        mListView.addFooterView(mFooterView, null, false);
        // The footer stays hidden until a state gives it text.
        showFooter(null);
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        mShowLoadingForFirstPage = showLoading;
        // Changes the footer only before the first finished load; later calls just store the flag.
        if (!mFirstPageLoaded) {
            showFooter(showLoading ? getContext().getString(R.string.load_more_loading) : null);
        }
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mFirstPageLoaded = true;
        mLoading = false;
        mLoadError = false;
        mHasMore = hasMore;
        // An empty page hides the footer; otherwise the footer says whether more can be loaded or
        // the end is reached.
        if (emptyResult) {
            showFooter(null);
        } else {
            showFooter(getContext().getString(hasMore ? R.string.load_more_more : R.string.load_more_end));
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        // mHasMore and mFirstPageLoaded are left unchanged by an error.
        mLoading = false;
        mLoadError = true;
        showFooter(getContext().getString(R.string.load_more_error));
    }

    /**
     * Loads the next page when the list has rows and more are expected: until a load has been
     * reported finished that is when loading is shown for the first page, afterwards when the last
     * load said there is more.
     */
    private void tryLoadMore() {
        boolean expectMore = mFirstPageLoaded ? mHasMore : mShowLoadingForFirstPage;
        // Counts data rows only: a count of 12 with one header and one footer gives 10. With 0
        // rows no load starts.
        int rows = mListView.getCount() - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount();
        if (expectMore && rows > 0 && !mLoading && !mLoadError) {
            loadMore();
        }
    }

    private void loadMore() {
        mLoading = true;
        mLoadError = false;
        showFooter(getContext().getString(R.string.load_more_loading));
        // The handler receives this container so it can report back through loadMoreFinish or
        // loadMoreError.
        if (mLoadMoreHandler != null) {
            mLoadMoreHandler.onLoadMore(this);
        }
    }

    private void showFooter(String text) {
        if (mFooterView != null) {
            // Null text hides the footer. Calls made before useDefaultFooter do nothing.
            mFooterView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            mFooterView.setText(text);
        }
    }
}
