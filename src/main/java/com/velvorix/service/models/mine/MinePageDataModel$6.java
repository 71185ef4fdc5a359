package com.velvorix.service.models.mine;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.velvorix.service.entities.request.PushRequestEntity;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * POST request that saves the push setting. The reply is parsed as EmptyEntity.
 */
class MinePageDataModel$6 extends GSonRequest<BaseResponseWrapper.EmptyEntity> {
    MinePageDataModel$6(MinePageDataModel model, int method, String url, Type type, Callback<BaseResponseWrapper.EmptyEntity> callback, Context context, PushRequestEntity
            requestEntity, String apiName) {
        super(method, url, type, callback);
        this.model = model;
        this.context = context;
        this.requestEntity = requestEntity;
        this.apiName = apiName;
    }

    /**
     * Parameters are taken from requestEntity when the body is encoded, so edits made before
     * sending are kept.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return new RequestParamsWrapper<PushRequestEntity>(context, requestEntity).getRequestParams(model.getMethodName(apiName));
    }

    final Context context;
    final PushRequestEntity requestEntity;
    final String apiName;
    final MinePageDataModel model;
}
