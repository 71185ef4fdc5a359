package com.velvorix.service.models.mine;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.velvorix.service.entities.AttentionFriendEntity;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * POST request for the attention list. It carries no request entity.
 */
class AttentionDataModel$1 extends GSonRequest<AttentionFriendEntity> {
    AttentionDataModel$1(AttentionDataModel model, int method, String url, Type type, Callback<AttentionFriendEntity> callback, Context context, String apiName) {
        super(method, url, type, callback);
        this.model = model;
        this.context = context;
        this.apiName = apiName;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The context-only wrapper constructor is used, so the body holds only what the wrapper
        // and the method name supply.
        return new RequestParamsWrapper<>(context).getRequestParams(model.getMethodName(apiName));
    }

    final Context context;
    final String apiName;
    final AttentionDataModel model;
}
