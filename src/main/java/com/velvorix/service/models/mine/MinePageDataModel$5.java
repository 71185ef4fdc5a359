package com.velvorix.service.models.mine;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.velvorix.service.entities.VersionEntity;
import com.velvorix.service.entities.request.CheckVersionRequestEntity;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * POST request that checks for a newer version. The reply is parsed as VersionEntity.
 */
class MinePageDataModel$5 extends GSonRequest<VersionEntity> {
    MinePageDataModel$5(MinePageDataModel model, int method, String url, Type type, Callback<VersionEntity> callback, Context context, CheckVersionRequestEntity
            requestEntity, String apiName) {
        super(method, url, type, callback);
        this.model = model;
        this.context = context;
        this.requestEntity = requestEntity;
        this.apiName = apiName;
    }

    /**
     * Builds the wrapper from context and requestEntity only when Volley asks for the body.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return new RequestParamsWrapper<CheckVersionRequestEntity>(context, requestEntity).getRequestParams(model.getMethodName(apiName));
    }

    final Context context;
    final CheckVersionRequestEntity requestEntity;
    final String apiName;
    final MinePageDataModel model;
}
