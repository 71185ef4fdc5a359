/*
 * Builds Volley POST requests for community notices: the notice list, one notice's details, its
 * comment list, publishing a comment and replying to one. Each method only constructs an anonymous
 * GSonRequest and returns it, and nothing is sent until the caller queues it. Every request has
 * the same shape: the endpoint constant goes to the GSonRequest constructor and, through
 * getMethodName, to RequestParamsWrapper. The wrapper combines it with the context and the request
 * entity to produce the form fields in getParams, which are logged before being returned. The
 * class passed to each constructor matches the type the callback is declared with.
 */
package com.velvorix.service.models.community;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.CommentResponseEntity;
import com.velvorix.service.entities.CommunityNoticeDetailEntity;
import com.velvorix.service.entities.CommunityNoticeEntity;
import com.velvorix.service.entities.ConvenienceDetailResponseEntity;
import com.velvorix.service.entities.request.CommunityNoticeCommentListRequestEnity;
import com.velvorix.service.entities.request.CommunityNoticeDetailRequestEntity;
import com.velvorix.service.entities.request.CommunityNoticeListRequestEntity;
import com.velvorix.service.entities.request.CommunityNoticeReplyCommentRequestEntity;
import com.velvorix.service.entities.request.CommunityNoticeSendCommentRequestEnity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.Map;

/**
 * @description： 获取小区公告数据
 */
public class CommunityNoticePageDataModel extends BaseModel {

    /**
     * 获取公告数据
     *
     * @param context
     * @param params
     * @param responseListener
     * @return
     */
    public Request obtainCommunityNoticeListFromServer(final Context context, final CommunityNoticeListRequestEntity
            params, GSonRequest.Callback<CommunityNoticeEntity.CommunityNoticeListEntity> responseListener) {
        // The list is typed by the nested CommunityNoticeListEntity, so the callback receives that
        // inner type rather than CommunityNoticeEntity itself.
        final String apiName = API.notice.API_GET_NOTICE_LIST;
        return new GSonRequest<CommunityNoticeEntity.CommunityNoticeListEntity>(Request.Method.POST, apiName,
                CommunityNoticeEntity.CommunityNoticeListEntity.class, responseListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Runs when the request collects its form fields, not when
                // obtainCommunityNoticeListFromServer returns, so the wrapper is handed the params
                // entity only at that later point.
                Map<String, String> paramsMap = new RequestParamsWrapper(context, params).getRequestParams
                        (getMethodName(apiName));
                Log.d("Request Params", paramsMap.toString());
                return paramsMap;
            }
        };
    }

    /**
     * 获取公告详情
     *
     * @param context
     * @param params
     * @param responseListener
     * @return
     */
    public GSonRequest<CommunityNoticeDetailEntity> obtainCommuntiyNoticeDetailFromServer(final Context context, final
    CommunityNoticeDetailRequestEntity params, GSonRequest.Callback<CommunityNoticeDetailEntity>
                                                                 responseListener) {
        // Unlike the list call, this method returns the concrete GSonRequest type, so callers can
        // use it as a GSonRequest without a cast.
        final String apiName = API.notice.API_GET_NOTICE_DETAIL_BY_ID;
        return new GSonRequest<CommunityNoticeDetailEntity>(Request.Method.POST, apiName,
                CommunityNoticeDetailEntity.class, responseListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> paramsMap = new RequestParamsWrapper(context, params)
                        .getRequestParams(getMethodName(apiName));

                Log.d("Request Params", paramsMap.toString());
                return paramsMap;
            }
        };
    }

    /**
     * 获取公告的评论数据
     *
     * @param context
     * @param params
     * @param responseListener
     * @return
     */
    public GSonRequest<ConvenienceDetailResponseEntity> obtainCommunityNoticeCommentListFromServer(final Context context, final
    CommunityNoticeCommentListRequestEnity params, GSonRequest.Callback<ConvenienceDetailResponseEntity>
                                                                      responseListener) {
        // The comment list is requested with ConvenienceDetailResponseEntity.class, the same type
        // the callback is declared with, rather than a notice-specific comment type.
        final String apiName = API.notice.API_GET_NOTICE_COMMENT_LIST;
        return new GSonRequest<ConvenienceDetailResponseEntity>(Request.Method.POST, apiName, ConvenienceDetailResponseEntity.class, responseListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> paramsMap = new RequestParamsWrapper(context, params).getRequestParams(getMethodName(apiName));
                Log.d("Request Params", paramsMap.toString());
                return paramsMap;
            }
        };
    }

    /**
     * Publishes a new comment on a notice, and the callback is typed to CommentResponseEntity. The
     * entity parameter is final so the anonymous request below can read it later in getParams.
     */
    public GSonRequest<CommentResponseEntity> attemptCommunityNoticeCommentSend(final Context context, final CommunityNoticeSendCommentRequestEnity entity, GSonRequest.Callback<CommentResponseEntity> callback) {
        final String apiName = API.notice.API_PUBLISH_COMMENT;
        return new GSonRequest<CommentResponseEntity>(Request.Method.POST, apiName, CommentResponseEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new RequestParamsWrapper<>(context, entity).getRequestParams(getMethodName(apiName));
                Log.d("Request Params", params.toString());
                return params;
            }
        };
    }

    /**
     * Replies to an existing comment. The request is built with String.class and the callback is
     * typed to String, so no notice entity is involved on the response side.
     */
    public Request attemptCommunityNoticeCommentReply(final Context context, final CommunityNoticeReplyCommentRequestEntity entity, GSonRequest.Callback<String> callback) {
        final String apiName = API.notice.API_REPLY_COMMENT;
        return new GSonRequest<String>(Request.Method.POST, apiName, String.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new RequestParamsWrapper<>(context, entity).getRequestParams(getMethodName(apiName));
                // Logged at debug level under the same "Request Params" tag as every other request
                // in this class, so the parameters of all notice calls can be filtered together.
                Log.d("Request Params", params.toString());
                return params;
            }
        };
    }
}
