/*
 * Builds, without sending, a Volley POST asking the API.mine delete-comment endpoint to delete
 * whatever DeleteRequestEntity describes. The caller queues the returned Request and learns the
 * outcome through callback.
 */
package com.velvorix.service.models.circle;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.request.DeleteRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.Map;

public class MyCommentsDeleteModel extends BaseModel {
    public Request attemptMyCommentsDelete(final Context context, final DeleteRequestEntity entity, final GSonRequest.Callback<Object> callback) {
        final String apiPath = API.mine.API_DELETE_MINE_COMMENT;

        // Null is passed where a response class goes and the callback is typed Object, so no reply
        // entity is declared for this call.
        return new GSonRequest<Object>(Request.Method.POST,
                apiPath,
                null, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new RequestParamsWrapper<>(context, entity).getRequestParams(getMethodName(apiPath));
                Log.d("Request Params", map.toString());
                return map;
            }
        };
    }
}
