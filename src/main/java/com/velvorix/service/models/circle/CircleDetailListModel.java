/*
 * Builds one Volley POST request to the circle comment-list endpoint, parsed by GSonRequest into a
 * CircleDetailResponseEntity and delivered to the caller's callback. Form parameters come from
 * RequestParamsWrapper, keyed by the method name cut from the URL after its first '='; the caller
 * must queue the returned request.
 */
package com.velvorix.service.models.circle;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.CircleDetailResponseEntity;
import com.velvorix.service.entities.request.CircleDetailRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.Map;

public class CircleDetailListModel extends BaseModel {


    /**
     * 获取请求信息
     */
    public Request attemptCircle(final Context context, final CircleDetailRequestEntity requestEntity, GSonRequest.Callback<CircleDetailResponseEntity>
            callback) {
        final String apiUrl = API.circle.API_GET_COMMENT_LIST;
        return new GSonRequest<CircleDetailResponseEntity>(Request.Method.POST, apiUrl, CircleDetailResponseEntity.class, callback) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Built each time Volley asks for the body, so later changes to requestEntity are
                // sent; the whole map is also logged at debug level.
                Map<String, String> params = new RequestParamsWrapper<>(context, requestEntity).getRequestParams(getMethodName(apiUrl));
                Log.d("Request Params", params.toString());
                return params;
            }
        };
    }
}
