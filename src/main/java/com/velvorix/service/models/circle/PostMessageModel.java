/*
 * Builds a Volley POST that publishes through the API.circle publish endpoint from the fields in
 * PostMessageRequestEntity. The reply is parsed into PostMessageResponseEntity and handed to
 * callback. The Request is returned unqueued, so publishing happens only once the caller adds it
 * to a RequestQueue.
 */
package com.velvorix.service.models.circle;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.PostMessageResponseEntity;
import com.velvorix.service.entities.request.PostMessageRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.Map;

public class PostMessageModel extends BaseModel {

    public Request attmpetPostMessage(final Context context, final PostMessageRequestEntity entity, final GSonRequest.Callback<PostMessageResponseEntity> callback) {
        final String apiPath = API.circle.API_PUBLISH_CIRCLE;

        return new GSonRequest<PostMessageResponseEntity>(Request.Method.POST,
                apiPath,
                PostMessageResponseEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Form fields come from RequestParamsWrapper, built from context and entity and
                // keyed by getMethodName(apiPath). They are logged at debug level before being
                // returned.
                Map<String, String> map = new RequestParamsWrapper<>(context, entity).getRequestParams(getMethodName(apiPath));
                Log.d("Request Params", map.toString());
                return map;
            }
        };
    }
}
