/*
 * Handles taps in the service-type dialog, treating the list as single-select with toggling.
 * Tapping the checked entry unchecks it and empties hopeTypeCode and hopeTYpeValue. Tapping
 * another entry checks it, copies its code and value, and unchecks every other entry. For example,
 * with entry 0 checked, tapping 2 leaves only 2 checked; tapping 2 again leaves nothing checked,
 * so a submit is refused.
 */
package com.velvorix.service.activities.maintenance_fee.service.complaints;

import android.view.View;
import android.widget.AdapterView;

class HopeItemClickListener implements AdapterView.OnItemClickListener {
    final ComplaintsInfoActivity activity;
    final HopeAdapter hopeAdapter;

    HopeItemClickListener(ComplaintsInfoActivity activity, HopeAdapter hopeAdapter) {
        this.activity = activity;
        this.hopeAdapter = hopeAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        for (int i = 0; i < activity.mServiceTypeList.size(); i++) {
            if (position == i) {
                if (activity.mServiceTypeList.get(i).isCheck()) {
                    activity.hopeTypeCode = "";
                    activity.hopeTYpeValue = "";
                    activity.mServiceTypeList.get(i).setCheck(false);
                } else {
                    activity.hopeTypeCode = activity.mServiceTypeList.get(i).getCode();
                    activity.hopeTYpeValue = activity.mServiceTypeList.get(i).getValue();
                    activity.mServiceTypeList.get(i).getValue();
                    activity.mServiceTypeList.get(i).setCheck(true);
                }
            } else {
                activity.mServiceTypeList.get(i).setCheck(false);
            }
        }
        // The adapter reads the check flags from the same list objects, so redrawing is enough to
        // show the change.
        hopeAdapter.notifyDataSetChanged();
    }
}
