package com.velvorix.service.models.mine;

import android.content.Context;

import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.AttentionFriendEntity;
import com.velvorix.service.entities.request.CancelAttentionRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.GSonRequest;

import java.lang.reflect.Type;

/**
 * Builds requests for the user's attention list and for cancelling an attention. Neither request
 * is queued here.
 */
public class AttentionDataModel extends BaseModel {

    public Request obtainAttentionsFromServer(final Context context, GSonRequest.Callback<AttentionFriendEntity> callback) {
        final Type type = AttentionFriendEntity.class;
        final String apiName = API.mine.API_GET_MINE_ATTENTION_LIST;
        // No request entity is passed, so the body holds only what the wrapper builds from the
        // context and the method name.
        GSonRequest<AttentionFriendEntity> attentionRequest = new AttentionDataModel$1(this, Request.Method.POST, apiName, type, callback, context, apiName);

        return attentionRequest;
    }

    /**
     * 取消关注
     */
    public Request cancelAttention(final Context context, final CancelAttentionRequestEntity reqEntity,
                                   GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> callback) {

        final Type type = BaseResponseWrapper.EmptyEntity.class;
        final String apiName = API.mine.API_CANCEL_ATTENTION;
        // The reply is parsed as EmptyEntity, so the callback only reports whether the call
        // succeeded.
        return new AttentionDataModel$2(this, Request.Method.POST, apiName, type, callback, context, reqEntity, apiName);
    }
}
