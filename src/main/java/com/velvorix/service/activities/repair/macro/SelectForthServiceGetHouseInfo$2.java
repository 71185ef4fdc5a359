package com.velvorix.service.activities.repair.macro;

import android.os.AsyncTask;

import com.velvorix.service.activities.repair.Contants;

class SelectForthServiceGetHouseInfo$2 extends AsyncTask<Void, Void, Void> {
    final SelectForthServiceGetHouseInfo activity;

    SelectForthServiceGetHouseInfo$2(SelectForthServiceGetHouseInfo activity) {
        super();
        this.activity = activity;
    }

    /**
     * Method 1 is Volley's POST. The reply comes through the listeners, not as this task's result,
     * which is always null.
     */
    protected Void doInBackground(Void... params) {
        SelectForthServiceGetHouseInfo$2$3 stringRequest = new SelectForthServiceGetHouseInfo$2$3(this, 1, Contants.repairIp, new SelectForthServiceGetHouseInfo$2$1(this), new SelectForthServiceGetHouseInfo$2$2(this));
        this.activity.performRequest(stringRequest);
        return null;
    }
}
