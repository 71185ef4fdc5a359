package com.velvorix.service.models.mine;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.velvorix.service.entities.IntegralDetailsEntity;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * POST request for integral details. The success and error listeners go straight to GSonRequest.
 */
class MinePageDataModel$1 extends GSonRequest<IntegralDetailsEntity> {
    MinePageDataModel$1(MinePageDataModel model, int method, String url, Type type, Response.Listener<IntegralDetailsEntity> listener, Response.ErrorListener
            errorListener, RequestParamsWrapper requestWrapper, String apiName) {
        super(method, url, type, listener, errorListener);
        this.model = model;
        this.requestWrapper = requestWrapper;
        this.apiName = apiName;
    }

    /**
     * Reads the caller's wrapper when Volley encodes the body, so changes made to it before
     * sending are included.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return requestWrapper.getRequestParams(model.getMethodName(apiName));
    }

    final RequestParamsWrapper requestWrapper;
    final String apiName;
    final MinePageDataModel model;
}
