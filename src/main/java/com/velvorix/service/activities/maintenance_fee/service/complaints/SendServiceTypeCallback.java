/*
 * Handles the response to submitting a chosen service type. On success it shows the affirm button
 * and the chosen type's label, dismisses the type dialog, marks the selection as made, and posts
 * OnDataModifyEvent on the default EventBus for subscribers elsewhere. On error it shows the
 * message and clears the progress dialog.
 */
package com.velvorix.service.activities.maintenance_fee.service.complaints;

import android.view.View;

import com.android.volley.VolleyError;
import com.velvorix.service.events.OnDataModifyEvent;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.GSonRequest;

import de.greenrobot.event.EventBus;

class SendServiceTypeCallback implements GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> {
    final ComplaintsInfoActivity activity;

    SendServiceTypeCallback(ComplaintsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showErrorMessage(error);
        // The type dialog is not dismissed on error, so the user can retry the submit.
        activity.removeProgressDialog();
    }

    @Override
    public void onResponse(BaseResponseWrapper.EmptyEntity response) {
        activity.affirmText.setVisibility(View.VISIBLE);
        activity.classType.setVisibility(View.VISIBLE);
        activity.classType.setText(activity.hopeTYpeValue);
        activity.actionDialog.dismiss();
        activity.removeProgressDialog();
        activity.serviceTypeReadySelected = true;
        // Broadcasts that the record changed, so other subscribed screens can refresh their data.
        EventBus.getDefault().post(new OnDataModifyEvent());
    }
};
