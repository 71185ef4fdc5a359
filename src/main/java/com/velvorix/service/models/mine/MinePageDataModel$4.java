package com.velvorix.service.models.mine;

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
 * POST request for the bill list. It uses the same entity types as the maintenance fee history
 * request, but a different endpoint.
 */
class MinePageDataModel$4 extends GSonRequest<MaintenanceFeeHistoryResponseEntity> {
    MinePageDataModel$4(MinePageDataModel model, int method, String url, Type type, Callback<MaintenanceFeeHistoryResponseEntity> callback, Context context,
                        MaintenanceFeeHistoryRequestEntity requestEntity, String apiName) {
        super(method, url, type, callback);
        this.model = model;
        this.context = context;
        this.requestEntity = requestEntity;
        this.apiName = apiName;
    }

    /**
     * A new wrapper is built from context and requestEntity each time Volley encodes the body.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new RequestParamsWrapper<MaintenanceFeeHistoryRequestEntity>(context, requestEntity).getRequestParams(model.getMethodName
                (apiName));
        // Writes every request parameter to the debug log.
        Log.d("Request Params", params.toString());
        return params;
    }

    final Context context;
    final MaintenanceFeeHistoryRequestEntity requestEntity;
    final String apiName;
    final MinePageDataModel model;
}
