/*
 * Creates, but does not send, a Volley POST for the circle-tag endpoint whose reply is parsed into
 * CircleTagResponseEntity and passed to callback. The caller must add the returned Request to a
 * RequestQueue for anything to happen.
 */
package com.velvorix.service.models.circle;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.CircleTagResponseEntity;
import com.velvorix.service.entities.request.CircleTypeRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.Map;

public class CircleTypeModel extends BaseModel {

    public Request attemptCircleType(final Context context, final CircleTypeRequestEntity entity, final GSonRequest.Callback<CircleTagResponseEntity> callback) {
        final String apiPath = API.circle.API_GET_CIRCLE_TAG;

        return new GSonRequest<CircleTagResponseEntity>(Request.Method.POST,
                apiPath,
                CircleTagResponseEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley asks for params only when it encodes the POST body, so this map is built
                // from entity at send time rather than when attemptCircleType returns.
                Map<String, String> map = new RequestParamsWrapper<>(context, entity).getRequestParams(getMethodName(apiPath));
                Log.d("Request Params", map.toString());
                return map;
            }
        };
    }
}
