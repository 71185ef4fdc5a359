/*
 * Creates, without sending, a POST request for the property payment history list.
 * attemptMaintenanceFeeHistory uses one API name both as the request URL and, through the model's
 * getMethodName, as the method name given to RequestParamsWrapper. That wrapper combines the
 * Context with the request entity into a form parameter map, filled only when Volley calls
 * getParams. The response entity class is passed to GSonRequest as the target type, and the
 * callback receives the outcome.
 */
package com.velvorix.service.models.maintenance_fee;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.MaintenanceFeeHistoryResponseEntity;
import com.velvorix.service.entities.request.MaintenanceFeeHistoryRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.Map;

public class MaintenanceFeeHistoryModel extends BaseModel {


    /**
     * The returned request is not queued here, so nothing is sent until the caller adds it to a
     * Volley queue.
     */
    public Request attemptMaintenanceFeeHistory(final Context context, final MaintenanceFeeHistoryRequestEntity reqEntity,
                                                GSonRequest.Callback<MaintenanceFeeHistoryResponseEntity> callback) {

        final Type type = MaintenanceFeeHistoryResponseEntity.class;
        final String apiName = API.property.API_GET_PROPERTY_PAY_HISTORY_LIST;
        // The request class is static, so the model is passed in explicitly for getParams to reach
        // getMethodName.
        return new PayHistoryRequest(this, Request.Method.POST, apiName, type, callback, context, reqEntity, apiName);
    }

    static class PayHistoryRequest extends GSonRequest<MaintenanceFeeHistoryResponseEntity> {
        PayHistoryRequest(MaintenanceFeeHistoryModel model, int method, String url, Type type, Callback<MaintenanceFeeHistoryResponseEntity> callback, Context
                context, MaintenanceFeeHistoryRequestEntity requestEntity, String apiName) {
            super(method, url, type, callback);
            this.model = model;
            this.context = context;
            this.requestEntity = requestEntity;
            this.apiName = apiName;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Builds a new wrapper on each call from the stored context and entity, so the body
            // reflects the entity as it is when Volley asks for it.
            Map<String, String> params = new RequestParamsWrapper<MaintenanceFeeHistoryRequestEntity>(context, requestEntity).getRequestParams(model.getMethodName(apiName));
            Log.d("Request Params", params.toString());
            return params;
        }

        final Context context;
        final MaintenanceFeeHistoryRequestEntity requestEntity;
        final String apiName;
        final MaintenanceFeeHistoryModel model;
    }
}
