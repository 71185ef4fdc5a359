package com.velvorix.service.activities.repair.macro;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class SelectFristServiceGetGrpInfo$2$3 extends StringRequest {
    final SelectFristServiceGetGrpInfo$2 task;

    SelectFristServiceGetGrpInfo$2$3(SelectFristServiceGetGrpInfo$2 task, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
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
