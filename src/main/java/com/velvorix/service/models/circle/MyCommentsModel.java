/*
 * Builds a Volley POST for the API.mine comment-list endpoint, sending fields taken from
 * UserInfoListRequestEntity and parsing the reply into MyCommentsResponseEntity for callback. The
 * returned Request runs only once the caller queues it.
 */
package com.velvorix.service.models.circle;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.MyCommentsResponseEntity;
import com.velvorix.service.entities.request.UserInfoListRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.Map;

public class MyCommentsModel extends BaseModel {
    public Request attemptMyComments(final Context context, final UserInfoListRequestEntity entity, final GSonRequest.Callback<MyCommentsResponseEntity> callback) {

        final String apiPath = API.mine.API_GET_MINE_COMMENT_LIST;

        return new GSonRequest<MyCommentsResponseEntity>(Request.Method.POST,
                apiPath,
                MyCommentsResponseEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // RequestParamsWrapper turns context and entity into the form fields, using the
                // name getMethodName derives from apiPath. The map is logged at debug level each
                // time Volley asks for it.
                Map<String, String> map = new RequestParamsWrapper<>(context, entity).getRequestParams(getMethodName(apiPath));
                Log.d("Request Params", map.toString());
                return map;
            }
        };
    }
}
