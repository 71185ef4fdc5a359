package com.velvorix.service.activities.repair.macro;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class SelectForthServiceGetHouseInfo$2$3 extends StringRequest {
    final SelectForthServiceGetHouseInfo$2 task;

    SelectForthServiceGetHouseInfo$2$3(SelectForthServiceGetHouseInfo$2 task, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.task = task;
    }

    /**
     * Volley asks for the form when it sends the POST, so the form reflects the activity's fields
     * at that moment.
     */
    protected Map<String, String> getParams() throws AuthFailureError {
        return this.task.activity.getRequestParams();
    }
}
