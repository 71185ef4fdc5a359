/*
 * Runs when the type dialog is cancelled. If no type has been submitted and the record still has
 * none, classType is shown with prompt text, and tapping it reopens the dialog through onClick.
 */
package com.velvorix.service.activities.maintenance_fee.service.complaints;

import android.text.TextUtils;
import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;

class ServiceTypeCancelListener implements OnCancelListener {
    final ComplaintsInfoActivity activity;

    ServiceTypeCancelListener(ComplaintsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogPlus dialog) {
        if (activity.serviceTypeReadySelected == false && TextUtils.isEmpty(activity.item.getClassifytype())) {
            activity.classType.setVisibility(View.VISIBLE);
            activity.classType.setText("点击选择类型");
        }
    }
}
