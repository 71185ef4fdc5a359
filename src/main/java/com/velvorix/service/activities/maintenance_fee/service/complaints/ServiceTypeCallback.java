/*
 * Handles the service-type list request started by setData for status 0. A non-null response
 * stores the list in mServiceTypeList and, if the record has no classify type yet, opens the
 * selection dialog at once. The progress dialog is removed in every case.
 */
package com.velvorix.service.activities.maintenance_fee.service.complaints;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.velvorix.service.entities.service.ServiceTypeEntity;
import com.velvorix.service.network.GSonRequest;

class ServiceTypeCallback implements GSonRequest.Callback<ServiceTypeEntity> {
    final ComplaintsInfoActivity activity;

    ServiceTypeCallback(ComplaintsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showErrorMessage(error);
        activity.removeProgressDialog();
    }

    @Override
    public void onResponse(ServiceTypeEntity response) {
        if (response != null) {
            activity.mServiceTypeList = response.getList();
            // activity.item is already set here, because setData runs only after the detail
            // response assigned it.
            if (TextUtils.isEmpty(activity.item.getClassifytype()))
                //可以选择类型
                activity.showActionDialog();
        }
        activity.removeProgressDialog();
    }
};
