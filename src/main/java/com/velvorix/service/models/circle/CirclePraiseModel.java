/*
 * Builds the praise request on its own: a Volley POST to API_CIRCLE_PRAISE with the same URL, null
 * response class and parameter steps as attmpetCirclePraise in CircleModel, so the two stay
 * equivalent only if both are edited together.
 */
package com.velvorix.service.models.circle;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.request.CirclePraiseRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.Map;

public class CirclePraiseModel
        extends BaseModel {

    public Request attmpetCirclePraise(final Context context, final CirclePraiseRequestEntity requestEntity, GSonRequest.Callback<Object> callback) {

        final String fullUrl = API.circle.API_CIRCLE_PRAISE;
        // With null as the response class the callback is typed Object; getParams runs when Volley
        // builds the body and wraps the entity together with the Context.
        return new GSonRequest<Object>(Request.Method.POST, fullUrl, null, callback) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                RequestParamsWrapper<CirclePraiseRequestEntity> params = new RequestParamsWrapper<CirclePraiseRequestEntity>(context, requestEntity);
                Map<String, String> map = params.getRequestParams(CirclePraiseModel.this.getMethodName(fullUrl));
                Log.d("Request Params", map.toString());
                return map;
            }
        };
    }
}
