/*
 * Handles the detail request for ComplaintsInfoActivity. A non-null entity is stored as
 * activity.item and bound to the header by setData, and its solve records become the timeline
 * rows. A null body shows the empty view, and a network error shows the error view.
 */
package com.velvorix.service.activities.maintenance_fee.service.complaints;

import com.android.volley.VolleyError;
import com.velvorix.service.entities.service.ComplaintsDetailEntity;
import com.velvorix.service.network.GSonRequest;

class ComplaintsDetailCallback implements GSonRequest.Callback<ComplaintsDetailEntity> {
    final ComplaintsInfoActivity activity;

    ComplaintsDetailCallback(ComplaintsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.onShowErrorView(error, activity);
    }

    @Override
    public void onResponse(ComplaintsDetailEntity response) {
        if (response != null) {
            activity.item = response;
            activity.setData();
            // getSolves() is expected to be non-null. An empty list clears the adapter, so
            // timeline rows from a previous load do not remain after a reload.
            if (response.getSolves().size() > 0) {
                activity.solveItems = response.getSolves();
                activity.mListView.setAdapter(activity.new ThisListAdapter(activity.solveItems, activity));
            } else {
                activity.mListView.setAdapter(null);
            }
            activity.onLoadingComplete();
        } else
            activity.onShowEmptyView(activity);
    }
};
