/*
 * Builds a Volley POST for the API.mine circle-list endpoint and parses its reply into
 * CircleListEntity for callback. UserInfoListRequestEntity supplies the body fields. Only
 * construction happens here; the caller must enqueue the Request.
 */
package com.velvorix.service.models.circle;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.CircleListEntity;
import com.velvorix.service.entities.request.UserInfoListRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.Map;

public class MyPostModel extends BaseModel {

    public Request attemptMyPost(final Context context, final UserInfoListRequestEntity entity, final GSonRequest.Callback<CircleListEntity> callback) {

        final String apiPath = API.mine.API_GET_MINE_CIRCLE_LIST;

        return new GSonRequest<CircleListEntity>(Request.Method.POST,
                apiPath,
                CircleListEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Each getParams call makes a fresh RequestParamsWrapper, so the fields reflect
                // entity as it stands when Volley builds the body, not as it stood when the
                // request was created.
                Map<String, String> map = new RequestParamsWrapper<>(context, entity).getRequestParams(getMethodName(apiPath));
                Log.d("Request Params", map.toString());
                return map;
            }
        };
    }
}
