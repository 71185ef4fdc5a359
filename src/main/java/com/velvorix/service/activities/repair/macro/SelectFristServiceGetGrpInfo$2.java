package com.velvorix.service.activities.repair.macro;

import android.os.AsyncTask;

import com.velvorix.service.activities.repair.Contants;

class SelectFristServiceGetGrpInfo$2 extends AsyncTask<Void, Void, Void> {
    final SelectFristServiceGetGrpInfo activity;

    SelectFristServiceGetGrpInfo$2(SelectFristServiceGetGrpInfo activity) {
        super();
        this.activity = activity;
    }

    /**
     * Method 1 is Volley's POST. The reply comes through the listeners, not as this task's result,
     * which is always null.
     */
    protected Void doInBackground(Void... params) {
        SelectFristServiceGetGrpInfo$2$3 stringRequest = new SelectFristServiceGetGrpInfo$2$3(this, 1, Contants.repairIp, new SelectFristServiceGetGrpInfo$2$1(this), new SelectFristServiceGetGrpInfo$2$2(this));
        this.activity.performRequest(stringRequest);
        return null;
    }
}
