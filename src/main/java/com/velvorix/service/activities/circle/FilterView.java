/*
 * Shows a bar with two tappable selectors that open one shared drop-down list popup, filled with
 * either the type list or the sort list. Callers pass in both lists and both item-click listeners
 * through the setters. These are read only when a selector is clicked, so they must be set before
 * the user taps. onClick loads the chosen list into the popup, shows it under the bar, highlights
 * that selector and routes item clicks to its listener. The popup's dismiss listener then returns
 * both selectors to the gray, arrow-down look.
 */
package com.velvorix.service.activities.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvorix.service.R;
import com.velvorix.service.entities.CircleTagResponseEntity;

import java.util.List;

/**
 * 过滤器界面，主要是两个筛选列表：1，圈子类型，2，检索排序
 */
public class FilterView extends FrameLayout implements View.OnClickListener {

    /**
     * One popup instance serves both selectors; only its items and its item-click listener change
     * between openings.
     */
    private ListPopWindow mFilterDialog;
    private FrameLayout mTypeSelectorLayout, mSortSelectorLayout;
    TextView mTypeSelectorTextView, mSortSelectorTextView;
    private View mFilterRootLayout;

    /**
     * Kept by reference, not copied, and read only when the matching selector is tapped; the
     * popup's adapter is then handed this same list object.
     */
    private List<CircleTagResponseEntity.CircleTagEntity> typeList;
    private List<CircleTagResponseEntity.CircleTagEntity> sortList;

    public FilterView(Context context) {
        super(context);
        init();
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated without a parent, so the layout root's own layout attributes are not applied;
        // addView at the end attaches it with this FrameLayout's default parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_filter, null);
        mFilterRootLayout = view.findViewById(R.id.filter_root_layout);
        mTypeSelectorTextView = (TextView) view.findViewById(R.id.type_selector_text);
        mSortSelectorTextView = (TextView) view.findViewById(R.id.sort_selector_text);
        mTypeSelectorLayout = (FrameLayout) view.findViewById(R.id.type_selector_layout);
        mSortSelectorLayout = (FrameLayout) view.findViewById(R.id.sort_selector_layout);

        mTypeSelectorLayout.setOnClickListener(this);
        mSortSelectorLayout.setOnClickListener(this);

        // The popup spans the full available width and takes only the height its content needs.
        mFilterDialog = new ListPopWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, getContext());
        // Both selectors are reset because the listener cannot tell which one opened the popup; it
        // runs for outside touches, the back key and explicit dismiss calls alike.
        mFilterDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTypeSelectorTextView.setTextColor(getResources().getColor(R.color.gray_807c78));
                mSortSelectorTextView.setTextColor(getResources().getColor(R.color.gray_807c78));

                mTypeSelectorTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_circle_arrow_down, 0);
                mSortSelectorTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_circle_arrow_down, 0);
            }
        });
        addView(view);
    }

    public void setTypeList(List<CircleTagResponseEntity.CircleTagEntity> typeList) {
        this.typeList = typeList;
    }

    public void setSortList(List<CircleTagResponseEntity.CircleTagEntity> sortList) {
        this.sortList = sortList;
    }

    /**
     * 设置圈子类型点击事件监听
     *
     * @param onTypeItemClickListener
     */
    public void setOnTypeItemClickListener(AdapterView.OnItemClickListener onTypeItemClickListener) {
        this.onTypeItemClickListener = onTypeItemClickListener;

    }

    /**
     * 设置排序点击事件监听
     *
     * @param onSortItemClickListener
     */
    public void setOnSortItemClickListener(AdapterView.OnItemClickListener onSortItemClickListener) {
        this.onSortItemClickListener = onSortItemClickListener;

    }

    /**
     * 隐藏选择器
     */
    public void dismiss() {
        // The null and isShowing checks make this a no-op when no popup is open.
        if (null != mFilterDialog && mFilterDialog.isShowing()) {
            mFilterDialog.dismiss();
        }
    }

    /**
     * Either listener may still be null when a selector is tapped, in which case the popup's
     * ListView gets a null item-click listener.
     */
    private AdapterView.OnItemClickListener onTypeItemClickListener,
            onSortItemClickListener;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_selector_layout: {
                // Items are swapped before showing so the list opens with the right contents; the
                // popup anchors below the whole bar, not below the tapped selector.
                mFilterDialog.setListItems(typeList);
                mFilterDialog.showAsDropDown(mFilterRootLayout);
                mTypeSelectorTextView.setTextColor(getResources().getColor(R.color.striking_color));
                mTypeSelectorTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_circle_arrow_up, 0);
                // The listener is reassigned on every opening because the other selector may have
                // installed its own on the shared popup.
                mFilterDialog.setOnItemClickListener(onTypeItemClickListener);
            }
            break;
            case R.id.sort_selector_layout: {
                // Same sequence as the type branch, using the sort list and the sort listener.
                mFilterDialog.setListItems(sortList);
                mFilterDialog.showAsDropDown(mFilterRootLayout);
                mSortSelectorTextView.setTextColor(getResources().getColor(R.color.striking_color));
                mSortSelectorTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_circle_arrow_up, 0);
                mFilterDialog.setOnItemClickListener(onSortItemClickListener);
            }
            break;
            default:
                break;
        }
    }
}
