/*
 * Creates unsent Volley POST requests for the user's attention list and for cancelling an
 * attention. Each public method chooses an endpoint from API.mine and a response class, then
 * returns a static nested GSonRequest subclass. That subclass keeps the model, Context and API
 * name so getParams can get the method name from getMethodName and have RequestParamsWrapper build
 * the form body when Volley needs it. The list request sends no request entity. The cancel request
 * adds a CancelAttentionRequestEntity and expects an EmptyEntity response.
 */
package com.velvorix.service.models.mine;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.AttentionFriendEntity;
import com.velvorix.service.entities.request.CancelAttentionRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.Map;

public class AttentionDataModel extends BaseModel {

    /**
     * Takes no request entity, so the body carries only what RequestParamsWrapper derives from the
     * Context and method name.
     */
    public Request obtainAttentionsFromServer(final Context context, GSonRequest.Callback<AttentionFriendEntity> callback) {
        final Type type = AttentionFriendEntity.class;
        final String apiName = API.mine.API_GET_MINE_ATTENTION_LIST;
        // The API name serves both as the URL and as the lookup key for getMethodName in
        // getParams.
        GSonRequest<AttentionFriendEntity> attentionRequest = new AttentionListRequest(this, Request.Method.POST, apiName, type, callback, context, apiName);

        return attentionRequest;
    }

    /**
     * 取消关注
     */
    public Request cancelAttention(final Context context, final CancelAttentionRequestEntity reqEntity,
                                   GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> callback) {

        // The response is typed as BaseResponseWrapper.EmptyEntity rather than a list entity,
        // unlike the list request above.
        final Type type = BaseResponseWrapper.EmptyEntity.class;
        final String apiName = API.mine.API_CANCEL_ATTENTION;
        return new CancelAttentionRequest(this, Request.Method.POST, apiName, type, callback, context, reqEntity, apiName);
    }

    /**
     * Holds no request entity, only the values getParams needs to build parameters from the
     * Context alone.
     */
    static class AttentionListRequest extends GSonRequest<AttentionFriendEntity> {
        AttentionListRequest(AttentionDataModel model, int method, String url, Type type, Callback<AttentionFriendEntity> callback, Context context, String apiName) {
            super(method, url, type, callback);
            this.model = model;
            this.context = context;
            this.apiName = apiName;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Uses the single-argument wrapper constructor with an inferred type argument, since
            // there is no entity to add.
            return new RequestParamsWrapper<>(context).getRequestParams(model.getMethodName(apiName));
        }

        final Context context;
        final String apiName;
        final AttentionDataModel model;
    }

    /**
     * Same shape as the list request, plus the entity whose fields are sent with the cancel call.
     */
    static class CancelAttentionRequest extends GSonRequest<BaseResponseWrapper.EmptyEntity> {
        CancelAttentionRequest(AttentionDataModel model, int method, String url, Type type, Callback<BaseResponseWrapper.EmptyEntity> callback, Context context, CancelAttentionRequestEntity
                requestEntity, String apiName) {
            super(method, url, type, callback);
            this.model = model;
            this.context = context;
            this.requestEntity = requestEntity;
            this.apiName = apiName;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Each call builds a fresh wrapper from the stored context and entity; unlike the
            // payment models, the parameters are not logged.
            return new RequestParamsWrapper<CancelAttentionRequestEntity>(context, requestEntity).getRequestParams(model.getMethodName(apiName));
        }

        final Context context;
        final CancelAttentionRequestEntity requestEntity;
        final String apiName;
        final AttentionDataModel model;
    }
}
