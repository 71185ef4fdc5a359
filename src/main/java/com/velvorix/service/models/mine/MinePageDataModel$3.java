package com.velvorix.service.models.mine;

import com.android.volley.AuthFailureError;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * POST request that changes the user's phone number and reports through one callback.
 */
class MinePageDataModel$3 extends GSonRequest<BaseResponseWrapper.EmptyEntity> {
    MinePageDataModel$3(MinePageDataModel model, int method, String url, Type type, Callback<BaseResponseWrapper.EmptyEntity> callback, RequestParamsWrapper requestWrapper, String
            apiName) {
        super(method, url, type, callback);
        this.model = model;
        this.requestWrapper = requestWrapper;
        this.apiName = apiName;
    }

    /**
     * Parameters come from the caller's wrapper when the request is sent. Only a reference to the
     * wrapper is held.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return requestWrapper.getRequestParams(model.getMethodName(apiName));
    }

    final RequestParamsWrapper requestWrapper;
    final String apiName;
    final MinePageDataModel model;
}
