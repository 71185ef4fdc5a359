/*
 * Creates, without sending, a POST request for the property payment list, following the same
 * pattern as the payment history request. attemptMaintenanceFee passes its API name twice: as the
 * URL, and as the key the model turns into a method name for RequestParamsWrapper. getParams
 * merges the stored Context and request entity into form parameters only when Volley builds the
 * body, and logs them. The callback receives the result, typed as MaintenanceFeeResponseEntity.
 */
package com.velvorix.service.models.maintenance_fee;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.MaintenanceFeeResponseEntity;
import com.velvorix.service.entities.request.MaintenanceFeeRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.Map;

public class MaintenanceFeeModel extends BaseModel {


    /**
     * Returns the request without queuing it; the caller decides when, or whether, it is sent.
     */
    public Request attemptMaintenanceFee(final Context context, final MaintenanceFeeRequestEntity reqEntity,
                                         GSonRequest.Callback<MaintenanceFeeResponseEntity> callback) {

        final Type type = MaintenanceFeeResponseEntity.class;
        final String apiName = API.property.API_GET_PROPERTY_PAY_LIST;
        // The request class is static, so this model is passed in explicitly for getParams to call
        // getMethodName.
        return new PaymentListRequest(this, Request.Method.POST, apiName, type, callback, context, reqEntity, apiName);
    }

    static class PaymentListRequest extends GSonRequest<MaintenanceFeeResponseEntity> {
        PaymentListRequest(MaintenanceFeeModel model, int method, String url, Type type, Callback<MaintenanceFeeResponseEntity> callback, Context context,
                              MaintenanceFeeRequestEntity requestEntity, String apiName) {
            super(method, url, type, callback);
            this.model = model;
            this.context = context;
            this.requestEntity = requestEntity;
            this.apiName = apiName;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // The wrapper is rebuilt from the stored context and entity each time Volley asks for
            // the body.
            Map<String, String> params = new RequestParamsWrapper<MaintenanceFeeRequestEntity>(context, requestEntity).getRequestParams(model.getMethodName(apiName));
            // Logs the complete parameter map at debug level under the tag Request Params.
            Log.d("Request Params", params.toString());
            return params;
        }

        final Context context;
        final MaintenanceFeeRequestEntity requestEntity;
        final String apiName;
        final MaintenanceFeeModel model;
    }
}
