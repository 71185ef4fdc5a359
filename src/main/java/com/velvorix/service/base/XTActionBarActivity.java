/*
 * A base screen that puts an XTActionBar above a content frame and a state view over the content.
 * onCreate sets the shared layout and looks up its views. Subclasses then call setXTContentView,
 * which puts their layout inside the frame instead of replacing the whole screen. All the error
 * and empty helpers end in showState, which shows either a spinner with a wait message or an image
 * with text. Given a reload listener, tapping the state view calls retryLoad, and
 * onLoadingComplete hides the state view again.
 */
package com.velvorix.service.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velvorix.service.R;
import com.velvorix.service.exception.ValidateException;

/**
 * A screen with the app's title bar above its content. Over the content it can show a loading,
 * error or empty state; tapping the error or empty state reloads through the given listener.
 */
public abstract class XTActionBarActivity extends XTBaseActivity {
    private XTActionBar mActionBar;
    private FrameLayout mContentFrame;
    private View mContentView;
    private View mStateView;
    private ProgressBar mStateProgress;
    private ImageView mStateImage;
    private TextView mStateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the parent's version so the shared layout becomes the screen. This class's own
        // override would add into mContentFrame, which is still null at this point.
        super.setXTContentView(R.layout.activity_xt_action_bar);
        mActionBar = (XTActionBar) findViewById(R.id.xt_action_bar);
        mContentFrame = (FrameLayout) findViewById(R.id.xt_content_frame);
        mStateView = findViewById(R.id.xt_state_view);
        mStateProgress = (ProgressBar) findViewById(R.id.xt_state_progress);
        mStateImage = (ImageView) findViewById(R.id.xt_state_image);
        mStateText = (TextView) findViewById(R.id.xt_state_text);
    }

    @Override
    public void setXTContentView(int layoutId) {
        // The frame is passed only to build layout parameters (attach is false); the view is added
        // by the method below.
        setXTContentView(LayoutInflater.from(this).inflate(layoutId, mContentFrame, false));
    }

    /**
     * Puts the view under the title bar, in place of any content set before.
     */
    @Override
    public void setXTContentView(View xtView) {
        if (mContentView != null) {
            mContentFrame.removeView(mContentView);
        }
        mContentView = xtView;
        // Index 0 places the content beneath the frame's other children, so views already in the
        // frame are drawn above it.
        mContentFrame.addView(xtView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public XTActionBar getXTActionBar() {
        return mActionBar;
    }

    public void showXTActionBar() {
        mActionBar.setVisibility(View.VISIBLE);
    }

    public void hideXTActionBar() {
        mActionBar.setVisibility(View.GONE);
    }

    @Override
    protected void onNetStateChanged(boolean isConnected) {
    }

    @Override
    public void onShowLoadingView() {
        showState(true, 0, null, null);
    }

    @Override
    public void onLoadingComplete() {
        mStateView.setVisibility(View.GONE);
    }

    @Override
    protected void retryLoad(OnReloadListener listener) {
        onShowLoadingView();
        listener.onReload();
    }

    @Override
    protected void handleLoadError(VolleyError error, OnReloadListener listener) {
        onShowErrorView(error, listener);
    }

    /**
     * A failed call: the server's own message, or what kind of network failure it was.
     */
    public void handleError(VolleyError error) {
        // This form goes through the parent's showNetworkError, not through the state view over
        // the content.
        showNetworkError(error);
    }

    /**
     * A failed load: the error state over the content, with a reload on tap.
     */
    public void handleError(VolleyError error, OnReloadListener listener) {
        handleLoadError(error, listener);
    }

    /**
     * These show, handle and on wrappers forward to one of the two handleError forms. The form
     * with a listener ends in the error state view; the one without ends in showNetworkError.
     */
    protected void showError(VolleyError error) {
        handleError(error);
    }

    protected void showError(VolleyError error, OnReloadListener listener) {
        handleError(error, listener);
    }

    protected void showLoadError(VolleyError error, OnReloadListener listener) {
        handleError(error, listener);
    }

    protected void showRequestError(VolleyError error) {
        handleError(error);
    }

    protected void showRequestError(VolleyError error, OnReloadListener listener) {
        handleError(error, listener);
    }

    protected void handleRequestError(VolleyError error) {
        handleError(error);
    }

    protected void showVolleyError(VolleyError error) {
        handleError(error);
    }

    protected void onRequestError(VolleyError error) {
        handleError(error);
    }

    protected void showErrorMsg(VolleyError error) {
        handleError(error);
    }

    public void showErrorMessage(VolleyError error) {
        handleError(error);
    }

    public void onShowErrorView(VolleyError error, OnReloadListener listener) {
        // A ValidateException shows its own getMsg text; any other error shows the generic error
        // string.
        String message = error instanceof ValidateException ? ((ValidateException) error).getMsg()
                : getString(R.string.xt_state_error);
        showState(false, R.drawable.error_img, message, listener);
    }

    protected void onFirstPageError(VolleyError error, OnReloadListener listener) {
        onShowErrorView(error, listener);
    }

    public void showReloadView(OnReloadListener listener) {
        // Looks the same as the error state, but uses the generic text and needs no error object.
        showState(false, R.drawable.error_img, getString(R.string.xt_state_error), listener);
    }

    public void onShowEmptyView(OnReloadListener listener) {
        showState(false, R.drawable.empty_img, getString(R.string.xt_state_empty), listener);
    }

    protected void showEmptyView(OnReloadListener listener) {
        onShowEmptyView(listener);
    }

    protected void showEmpty(OnReloadListener listener) {
        onShowEmptyView(listener);
    }

    protected void handleEmptyList(OnReloadListener listener) {
        onShowEmptyView(listener);
    }

    protected void onFirstPageEmpty(OnReloadListener listener) {
        onShowEmptyView(listener);
    }

    /**
     * Example: onShowEmptyView(l) calls showState(false, empty_img, empty text, l). The spinner is
     * hidden, the image and text are shown, and a tap calls retryLoad(l). With loading set to
     * true, the image is hidden and the text is the wait message.
     */
    private void showState(boolean loading, int imageResId, String text, final OnReloadListener listener) {
        mStateView.setVisibility(View.VISIBLE);
        mStateProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mStateImage.setVisibility(loading ? View.GONE : View.VISIBLE);
        mStateImage.setImageResource(imageResId);
        mStateText.setText(loading ? getString(R.string.gl_wait_msg) : text);
        // A null listener removes any earlier click handler. The loading state always passes null,
        // so it can't be tapped.
        mStateView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad(listener);
            }
        });
    }
}
