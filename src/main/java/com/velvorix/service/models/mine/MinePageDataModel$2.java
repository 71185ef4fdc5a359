package com.velvorix.service.models.mine;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * POST request that updates the user's basic info. The reply is parsed as EmptyEntity.
 */
class MinePageDataModel$2 extends GSonRequest<BaseResponseWrapper.EmptyEntity> {
    MinePageDataModel$2(MinePageDataModel model, int method, String url, Type type, Response.Listener<BaseResponseWrapper.EmptyEntity> listener, Response.ErrorListener
            errorListener, RequestParamsWrapper requestWrapper, String apiName) {
        super(method, url, type, listener, errorListener);
        this.model = model;
        this.requestWrapper = requestWrapper;
        this.apiName = apiName;
    }

    /**
     * The same wrapper instance is used on every call, so the parameters reflect its state at the
     * time of sending.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return requestWrapper.getRequestParams(model.getMethodName(apiName));
    }

    final RequestParamsWrapper requestWrapper;
    final String apiName;
    final MinePageDataModel model;
}
