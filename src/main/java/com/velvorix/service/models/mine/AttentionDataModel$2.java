package com.velvorix.service.models.mine;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.velvorix.service.entities.request.CancelAttentionRequestEntity;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * POST request that cancels an attention. The reply is parsed as EmptyEntity.
 */
class AttentionDataModel$2 extends GSonRequest<BaseResponseWrapper.EmptyEntity> {
    AttentionDataModel$2(AttentionDataModel model, int method, String url, Type type, Callback<BaseResponseWrapper.EmptyEntity> callback, Context context, CancelAttentionRequestEntity
            requestEntity, String apiName) {
        super(method, url, type, callback);
        this.model = model;
        this.context = context;
        this.requestEntity = requestEntity;
        this.apiName = apiName;
    }

    /**
     * Volley calls this when encoding the body. The wrapper is rebuilt from requestEntity each
     * time, so the entity is read when the request is sent.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return new RequestParamsWrapper<CancelAttentionRequestEntity>(context, requestEntity).getRequestParams(model.getMethodName(apiName));
    }

    final Context context;
    final CancelAttentionRequestEntity requestEntity;
    final String apiName;
    final AttentionDataModel model;
}
