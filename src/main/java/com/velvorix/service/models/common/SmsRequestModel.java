/*
 * Builds, but does not send, a Volley POST request to the SMS-sending endpoint, so the caller must
 * add the returned request to a queue. The form fields come from the entity only when getParams is
 * invoked.
 */
package com.velvorix.service.models.common;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.request.SmsValidatorRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.Map;

public class SmsRequestModel extends BaseModel {

    public Request attemptSendSms(final Context context, final SmsValidatorRequestEntity entity,
                                  GSonRequest.Callback<Object> callback) {
        final String apiName = API.user.API_SEND_SMS;
        return new GSonRequest<Object>(Request.Method.POST, apiName, null, callback) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The wrapper is created inside getParams rather than in attemptSendSms, so it is
                // handed the entity when the request asks for its fields, together with the method
                // name derived from the endpoint.
                Map<String, String> params = new RequestParamsWrapper(context, entity).getRequestParams(getMethodName(apiName));
                Log.d("Request Params", params.toString());
                return params;
            }
        };
    }
}
