package com.velvorix.service.models.maintenance_fee;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.velvorix.service.entities.MaintenanceFeeHistoryResponseEntity;
import com.velvorix.service.entities.request.MaintenanceFeeHistoryRequestEntity;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * POST request for the payment history list. It keeps the context and entity so the body is built
 * only when Volley asks for it.
 */
class MaintenanceFeeHistoryModel$1 extends GSonRequest<MaintenanceFeeHistoryResponseEntity> {
    MaintenanceFeeHistoryModel$1(MaintenanceFeeHistoryModel model, int method, String url, Type type, Callback<MaintenanceFeeHistoryResponseEntity> callback, Context
            context, MaintenanceFeeHistoryRequestEntity requestEntity, String apiName) {
        super(method, url, type, callback);
        this.model = model;
        this.context = context;
        this.requestEntity = requestEntity;
        this.apiName = apiName;
    }

    /**
     * Volley calls this while encoding the POST body, so edits to requestEntity made before
     * sending still reach the server.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new RequestParamsWrapper<MaintenanceFeeHistoryRequestEntity>(context, requestEntity).getRequestParams(model.getMethodName(apiName));
        // Writes every request parameter to the debug log.
        Log.d("Request Params", params.toString());
        return params;
    }

    final Context context;
    final MaintenanceFeeHistoryRequestEntity requestEntity;
    final String apiName;
    final MaintenanceFeeHistoryModel model;
}
