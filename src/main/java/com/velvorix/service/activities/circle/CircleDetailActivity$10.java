package com.velvorix.service.activities.circle;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.GSonRequest;

/**
 * After a gag succeeds, the dialog closes and the comment list stays as it is.
 */
class CircleDetailActivity$10 implements GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> {
    final CircleDetailActivity activity;

    CircleDetailActivity$10(CircleDetailActivity circleDetailActivity) {
        this.activity = circleDetailActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.removeProgressDialog();
    }

    @Override
    public void onResponse(BaseResponseWrapper.EmptyEntity response) {
        Toast.makeText(this.activity, "操作成功", Toast.LENGTH_SHORT).show();
        this.activity.removeProgressDialog();
        this.activity.actionDialog.dismiss();
    }
}
