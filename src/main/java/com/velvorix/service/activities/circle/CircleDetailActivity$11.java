package com.velvorix.service.activities.circle;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.GSonRequest;

/**
 * After a successful delete, the comment is removed from the adapter locally instead of reloading
 * the list.
 */
class CircleDetailActivity$11 implements GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> {
    final CircleDetailActivity activity;

    CircleDetailActivity$11(CircleDetailActivity circleDetailActivity) {
        this.activity = circleDetailActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.removeProgressDialog();
    }

    @Override
    public void onResponse(BaseResponseWrapper.EmptyEntity response) {
        Toast.makeText(this.activity, "设置成功", Toast.LENGTH_SHORT).show();
        this.activity.removeProgressDialog();
        // selectItem must still be the long-pressed comment at this point. On error the list and
        // the dialog stay unchanged.
        this.activity.mAdapter.removeItem(this.activity.selectItem);
        this.activity.actionDialog.dismiss();
    }
}
