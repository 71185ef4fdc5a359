/*
 * Builds a Volley POST for the API.circle personal circle-list endpoint, with the reply parsed
 * into CircleFragmentResponseEntity. It takes the same UserInfoListRequestEntity as the mine list
 * requests but targets a different path and response type. The returned Request does nothing until
 * the caller queues it.
 */
package com.velvorix.service.models.circle;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.CircleFragmentResponseEntity;
import com.velvorix.service.entities.request.UserInfoListRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.Map;

public class UserInfoListModel extends BaseModel {

    public Request attemptUserInfoList(final Context context,final UserInfoListRequestEntity entity, final GSonRequest.Callback<CircleFragmentResponseEntity> callback) {
        final String apiPath = API.circle.API_GET_PERSONAL_CIRCLE_LIST;

        return new GSonRequest<CircleFragmentResponseEntity>(Request.Method.POST,
                apiPath,
                CircleFragmentResponseEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Because getParams may run well after attemptUserInfoList returns, the captured
                // context and entity must stay usable until the request is actually sent.
                Map<String, String> map = new RequestParamsWrapper<>(context, entity).getRequestParams(getMethodName(apiPath));
                Log.d("Request Params", map.toString());
                return map;
            }
        };
    }
}
