/*
 * Builds a Volley POST for the API.circle personal-homepage endpoint from UserInfoRequestEntity
 * and parses the reply into UserInfoEntity for callback. Sending is left to the caller, who must
 * add the returned Request to a queue.
 */
package com.velvorix.service.models.circle;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.entities.request.UserInfoRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.Map;

public class UserInfoModel extends BaseModel {

    public Request attmpetUserInfo(final Context context, final UserInfoRequestEntity entity, final GSonRequest.Callback<UserInfoEntity> callback) {
        final String apiPath = API.circle.API_PERSONAL_HOMEPAGE;

        // The method is fixed to POST, so Volley puts the params in the request body rather than
        // the URL, which is why getParams is overridden.
        return new GSonRequest<UserInfoEntity>(Request.Method.POST,
                apiPath,
                UserInfoEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new RequestParamsWrapper<>(context, entity).getRequestParams(getMethodName(apiPath));
                Log.d("Request Params", map.toString());
                return map;
            }
        };
    }
}
