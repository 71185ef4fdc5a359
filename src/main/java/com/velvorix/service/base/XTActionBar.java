/*
 * A custom title bar view inflated from its own layout, with an image on the left, a title in the
 * middle and a container on the right for extra views. The constructor looks up the three child
 * views once, and the setters then change their image, text, drawables, background and click
 * listeners. Unless setLeftOnClickListener replaces it, tapping the left image calls onBackPressed
 * on the hosting Activity.
 */
package com.velvorix.service.base;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvorix.service.R;

/**
 * The app's own title bar: a back button on the left, the title in the middle and a row of views
 * on the right. By default the back button finishes the screen.
 */
public class XTActionBar extends RelativeLayout {
    private ImageView mLeftImage;
    private TextView mTitleText;
    private LinearLayout mRightLayout;

    public XTActionBar(Context context) {
        this(context, null);
    }

    public XTActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with attach set to true, so the ids below are found among this view's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_xt_action_bar, this, true);
        mLeftImage = (ImageView) findViewById(R.id.xt_action_bar_left);
        mTitleText = (TextView) findViewById(R.id.xt_action_bar_title);
        mRightLayout = (LinearLayout) findViewById(R.id.xt_action_bar_right);
        mLeftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the context is not an Activity, such as a wrapped context, the tap does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public void setTitleText(String title) {
        mTitleText.setText(title);
    }

    public void setTitleText(@StringRes int titleResId) {
        mTitleText.setText(titleResId);
    }

    public void hideLeftView() {
        mLeftImage.setVisibility(View.GONE);
    }

    public void setLeftImage(@DrawableRes int resId) {
        mLeftImage.setImageResource(resId);
        // Setting an image also makes the left view visible again after hideLeftView.
        mLeftImage.setVisibility(View.VISIBLE);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        mLeftImage.setOnClickListener(listener);
    }

    public void clearRightView() {
        mRightLayout.removeAllViews();
    }

    /**
     * The listener is set on the given view before it is added. Views pile up in call order until
     * clearRightView removes them.
     */
    public void addRightView(View view, OnClickListener listener) {
        view.setOnClickListener(listener);
        mRightLayout.addView(view);
    }

    /**
     * The four values are drawable resource ids, one per side, and 0 means no drawable on that
     * side.
     */
    public void setTitleDrawable(int left, int top, int right, int bottom) {
        mTitleText.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setTitleDrawablePadding(int padding) {
        mTitleText.setCompoundDrawablePadding(padding);
    }

    /**
     * Marks the title as a button: it shows when it is pressed.
     */
    public void setTitleTextSelector() {
        mTitleText.setBackgroundResource(R.drawable.xt_action_bar_title_selector);
    }

    public void clearTitleTextSelector() {
        // Resource id 0 clears the background set by setTitleTextSelector.
        mTitleText.setBackgroundResource(0);
    }

    public void setTitleTextOnClickListener(OnClickListener listener) {
        mTitleText.setOnClickListener(listener);
        // A null listener also makes the title non-clickable, so it no longer shows a pressed
        // state.
        mTitleText.setClickable(listener != null);
    }
}
