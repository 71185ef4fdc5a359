/*
 * Bottom popup offering take-photo, pick-photo and cancel buttons, inflated once in the
 * constructor. Cancel always dismisses, while the other two buttons do nothing until the caller
 * passes listeners through the two setters, which rely on initPopupWindow having found the
 * buttons.
 */
package com.velvorix.service.activities.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velvorix.service.R;

public class TakePhotoPopupWindow extends PopupWindow {
    private Context mContext;
    private View mContentView;
    private Button takePhoto;
    private Button pickPhoto;
    public TakePhotoPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        initPopupWindow();
    }
    private void initPopupWindow() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_take_photo, null);
        takePhoto = (Button) mContentView.findViewById(R.id.take_photo_btn);
        pickPhoto = (Button) mContentView.findViewById(R.id.pick_photo_btn);
        Button mCancelBtn = (Button) mContentView.findViewById(R.id.cancel_btn);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Fades in the whole content and pushes the button list up from the bottom, started while
        // the view is built and before it becomes the popup content.
        mContentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
        LinearLayout listLay = (LinearLayout) mContentView.findViewById(R.id.pop_window_list_lay);
        listLay.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pop_push_bottom_in));
        setContentView(mContentView);
    }
    /**
     * Replaces any earlier listener on the take-photo button; the caller decides what a tap does,
     * including whether the popup is dismissed.
     */
    public void setTackPhotoClickListener(View.OnClickListener onClickListener) {
        takePhoto.setOnClickListener(onClickListener);
    }
    public void setPickPhotoClickListener(View.OnClickListener onClickListener) {
        pickPhoto.setOnClickListener(onClickListener);
    }
}
