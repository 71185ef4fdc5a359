package com.velvorix.service.activities.repair.macro;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SelectForthServiceGetHouseInfo$2$2 implements Response.ErrorListener {
    final SelectForthServiceGetHouseInfo$2 task;

    SelectForthServiceGetHouseInfo$2$2(SelectForthServiceGetHouseInfo$2 task) {
        super();
        this.task = task;
    }

    /**
     * Any network or server error closes the dialog and shows a short toast. No retry is made.
     */
    public void onErrorResponse(VolleyError error) {
        this.task.activity.removeProgressDialog();
        Toast.makeText(this.task.activity, "请求失败!", 0).show();
    }
}
