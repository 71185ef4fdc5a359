/*
 * Builds, without sending, a Volley POST asking the API.mine delete-circle endpoint to remove what
 * DeleteRequestEntity describes. The caller must enqueue the returned Request and gets the result
 * through callback.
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

public class MyPostDeleteModel extends BaseModel {
    public Request attemptMyPostDelete(final Context context, final DeleteRequestEntity entity, final GSonRequest.Callback<Object> callback) {
        final String apiPath = API.mine.API_DELETE_MINE_CIRCLE;

        // The null response class pairs with the Object callback, so unlike the list requests no
        // typed entity is named for this reply.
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
