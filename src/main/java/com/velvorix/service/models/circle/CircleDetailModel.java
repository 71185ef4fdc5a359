/*
 * Builds one Volley POST request to the circle-detail endpoint, parsed by GSonRequest into a
 * CircleDetailMessageResponseEntity and handed to the caller's callback. The form body comes from
 * RequestParamsWrapper, using the context, the request entity and the method name taken from the
 * URL after its first '='; the caller must queue the returned request.
 */
package com.velvorix.service.models.circle;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.CircleDetailMessageResponseEntity;
import com.velvorix.service.entities.request.CircleDetailMessageRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.Map;

public class CircleDetailModel extends BaseModel {

    /**获取圈子的详细信息
     */
    public Request attemptCircleDetail(final Context context, final CircleDetailMessageRequestEntity requestEntity, GSonRequest.Callback<CircleDetailMessageResponseEntity>
            callback) {
        final String apiUrl = API.circle.API_GET_CIRCLE_DETAIL;
        return new GSonRequest<CircleDetailMessageResponseEntity>(Request.Method.POST, apiUrl, CircleDetailMessageResponseEntity.class, callback) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Evaluated when Volley builds the body, not at construction, so the entity's
                // current values are sent; the map is logged in full.
                Map<String, String> params = new RequestParamsWrapper<>(context, requestEntity).getRequestParams(getMethodName(apiUrl));
                Log.d("Request Params", params.toString());
                return params;
            }
        };
    }
}
