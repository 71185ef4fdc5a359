/*
 * Builds Volley POST requests for the circle endpoints: two list variants, detail, tags, praise,
 * comment list, reply, publish, user info and a user's own list. Every method follows one pattern.
 * It takes a URL constant from API.circle and returns an anonymous GSonRequest that parses the
 * reply into a given response class and passes it to the caller's callback. It also overrides
 * getParams, where a RequestParamsWrapper joins the Context with the request data and produces the
 * form map using the inherited getMethodName of that URL. Requests are only built and returned
 * here, so a caller must add them to a Volley queue before anything is sent.
 */
package com.velvorix.service.models.circle;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.CircleCommentListEntity;
import com.velvorix.service.entities.CircleDetailEntity;
import com.velvorix.service.entities.CircleFragmentResponseEntity;
import com.velvorix.service.entities.CircleListEntity;
import com.velvorix.service.entities.CircleTagResponseEntity;
import com.velvorix.service.entities.ContentDetailResponseEntity;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.entities.request.CirclePraiseRequestEntity;
import com.velvorix.service.entities.request.CircleRequestEntity;
import com.velvorix.service.entities.request.CircleSendRequestEntity;
import com.velvorix.service.entities.request.CircleTypeRequestEntity;
import com.velvorix.service.entities.request.ConvenienceReplyRequestEntity;
import com.velvorix.service.entities.request.ISCommentListRequestEntity;
import com.velvorix.service.entities.request.UserListRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.HashMap;
import java.util.Map;

public class CircleModel extends BaseModel {

    /**
     * 获取热销列表
     */
    public Request attemptCircle(final Context context, final CircleRequestEntity requestEntity, GSonRequest.Callback<CircleFragmentResponseEntity> callback) {

        // Same endpoint and request entity as attemptCircleList; the two differ only in the class
        // the reply is parsed into.
        final String fullUrl = API.circle.API_GET_CIRCLE_LIST;
        // Volley calls getParams when it encodes the POST body, so the parameters are produced at
        // send time, not when this method returns.
        return new GSonRequest<CircleFragmentResponseEntity>(Request.Method.POST, fullUrl, CircleFragmentResponseEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                // The wrapper is created inside getParams, so requestEntity is read only when
                // Volley asks for the body; context and requestEntity are final so the anonymous
                // class can capture them.
                RequestParamsWrapper<CircleRequestEntity> params = new RequestParamsWrapper<CircleRequestEntity>(context, requestEntity);
                Map<String, String> map = params.getRequestParams(CircleModel.this.getMethodName(fullUrl));
                // Logs the whole parameter map at debug level each time the body is built; every
                // method in this class does the same.
                Log.d("Request Params", map.toString());
                return map;
            }
        };
    }

    /**
     * 获取周边热销列表
     */
    public Request attemptCircleList(final Context context, final CircleRequestEntity requestEntity, GSonRequest.Callback<CircleListEntity> callback) {

        // Reuses API_GET_CIRCLE_LIST with a CircleRequestEntity, like attemptCircle, but parses
        // the reply into CircleListEntity instead of CircleFragmentResponseEntity.
        final String fullUrl = API.circle.API_GET_CIRCLE_LIST;
        return new GSonRequest<CircleListEntity>(Request.Method.POST, fullUrl, CircleListEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                RequestParamsWrapper<CircleRequestEntity> params = new RequestParamsWrapper<CircleRequestEntity>(context, requestEntity);
                // The inherited getMethodName receives the same URL the request is posted to, so
                // the two list methods pass it identical input.
                Map<String, String> map = params.getRequestParams(CircleModel.this.getMethodName(fullUrl));
                Log.d("Request Params", map.toString());
                return map;
            }
        };
    }

    /**
     * 获取周边热销详情页
     */
    public Request attemptCircleDetail(final Context context, final String rid, final String carryoverData, GSonRequest.Callback<CircleDetailEntity> callback) {

        final String fullUrl = API.circle.API_GET_CIRCLE_DETAIL;
        // Unlike the entity-based methods, this map is filled when attemptCircleDetail runs, so
        // rid and carryoverData are fixed now rather than read at send time; HashMap accepts null
        // for either value.
        final Map<String, String> requestMap = new HashMap<>();
        requestMap.put("rid", rid);
        requestMap.put("carryoverdata", carryoverData);
        return new GSonRequest<CircleDetailEntity>(Request.Method.POST, fullUrl, CircleDetailEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                // The raw Map type lets this plain key-value map go through the same wrapper that
                // the typed request entities use.
                RequestParamsWrapper<Map> params = new RequestParamsWrapper<Map>(context, requestMap);
                Map<String, String> map = params.getRequestParams(CircleModel.this.getMethodName(fullUrl));
                Log.d("Request Params", map.toString());
                return map;
            }
        };
    }

    /**
     * 获取周边热销列表的分类tag
     */
    public Request attemptCircleType(final Context context, final CircleTypeRequestEntity requestEntity, GSonRequest.Callback<CircleTagResponseEntity> callback) {

        // Tag endpoint; it is built the same way as the list requests, with its data taken from a
        // CircleTypeRequestEntity.
        final String fullUrl = API.circle.API_GET_CIRCLE_TAG;
        return new GSonRequest<CircleTagResponseEntity>(Request.Method.POST, fullUrl, CircleTagResponseEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                RequestParamsWrapper<CircleTypeRequestEntity> params = new RequestParamsWrapper<CircleTypeRequestEntity>(context, requestEntity);
                Map<String, String> map = params.getRequestParams(CircleModel.this.getMethodName(fullUrl));
                Log.d("Request Params", map.toString());
                return map;
            }
        };
    }

    /**
     * 点赞
     */
    public Request attmpetCirclePraise(final Context context, final CirclePraiseRequestEntity requestEntity, GSonRequest.Callback<Object> callback) {

        final String fullUrl = API.circle.API_CIRCLE_PRAISE;
        // Null is passed in place of a response class, which is why the callback is typed Object
        // and this method promises no parsed reply type.
        return new GSonRequest<Object>(Request.Method.POST, fullUrl, null, callback) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                RequestParamsWrapper<CirclePraiseRequestEntity> params = new RequestParamsWrapper<CirclePraiseRequestEntity>(context, requestEntity);
                Map<String, String> map = params.getRequestParams(CircleModel.this.getMethodName(fullUrl));
                Log.d("Request Params", map.toString());
                return map;
            }
        };
    }

    /**
     * 获取周边详情评论列表
     */
    public Request attemptCircleCommentList(final Context context, final ISCommentListRequestEntity requestEntity, GSonRequest.Callback<CircleCommentListEntity> callback) {

        final String fullUrl = API.circle.API_GET_COMMENT_LIST;
        // Comment list for a detail page; request data comes from ISCommentListRequestEntity and
        // the reply is parsed into CircleCommentListEntity.
        return new GSonRequest<CircleCommentListEntity>(Request.Method.POST, fullUrl, CircleCommentListEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                RequestParamsWrapper<ISCommentListRequestEntity> params = new RequestParamsWrapper<ISCommentListRequestEntity>(context, requestEntity);
                Map<String, String> map = params.getRequestParams(CircleModel.this.getMethodName(fullUrl));
                Log.d("Request Params", map.toString());
                return map;
            }
        };
    }

    /**
     * 精彩详情评论回复
     */
    public Request attemptCircleReply(final Context context, final ConvenienceReplyRequestEntity requestEntity, GSonRequest.Callback<ContentDetailResponseEntity> callback) {

        // Reply and publish both parse into ContentDetailResponseEntity, so a caller can handle
        // either result with the same callback type.
        final String fullUrl = API.circle.API_REPLY_COMMENT;
        return new GSonRequest<ContentDetailResponseEntity>(Request.Method.POST, fullUrl, ContentDetailResponseEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                RequestParamsWrapper<ConvenienceReplyRequestEntity> params = new RequestParamsWrapper<ConvenienceReplyRequestEntity>(context, requestEntity);
                Map<String, String> map = params.getRequestParams(CircleModel.this.getMethodName(fullUrl));
                Log.d("Request Params", map.toString());
                return map;
            }
        };
    }

    /**
     * 发表评论
     */
    public Request attemptCircleSend(final Context context, final CircleSendRequestEntity requestEntity, GSonRequest.Callback<ContentDetailResponseEntity> callback) {

        // Posts a new comment to API_PUBLISH_COMMENT, with the body built from
        // CircleSendRequestEntity at send time.
        final String fullUrl = API.circle.API_PUBLISH_COMMENT;
        return new GSonRequest<ContentDetailResponseEntity>(Request.Method.POST, fullUrl, ContentDetailResponseEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                RequestParamsWrapper<CircleSendRequestEntity> params = new RequestParamsWrapper<CircleSendRequestEntity>(context, requestEntity);
                Map<String, String> map = params.getRequestParams(CircleModel.this.getMethodName(fullUrl));
                Log.d("Request Params", map.toString());
                return map;
            }
        };
    }

    /**
     * 个人详情
     */
    public Request attmpetUserInfo(final Context context, final String userID, GSonRequest.Callback<UserInfoEntity> callback) {

        final String fullUrl = API.circle.API_PERSONAL_HOMEPAGE;
        // Sends a single key, userid, built at call time and wrapped as a raw Map, in the same way
        // as attemptCircleDetail.
        final Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userid", userID);
        return new GSonRequest<UserInfoEntity>(Request.Method.POST, fullUrl, UserInfoEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                RequestParamsWrapper<Map> params = new RequestParamsWrapper<Map>(context, requestMap);
                Map<String, String> map = params.getRequestParams(CircleModel.this.getMethodName(fullUrl));
                Log.d("Request Params", map.toString());
                return map;
            }
        };
    }

    /**
     * 获取个人周边热销列表
     */
    public Request attemptUserCircleList(final Context context, final UserListRequestEntity requestEntity, GSonRequest.Callback<CircleListEntity> callback) {

        // Posts to the personal list URL but parses into the same CircleListEntity as
        // attemptCircleList, so one list handler type serves both.
        final String fullUrl = API.circle.API_GET_PERSONAL_CIRCLE_LIST;
        return new GSonRequest<CircleListEntity>(Request.Method.POST, fullUrl, CircleListEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                RequestParamsWrapper<UserListRequestEntity> params = new RequestParamsWrapper<UserListRequestEntity>(context, requestEntity);
                Map<String, String> map = params.getRequestParams(CircleModel.this.getMethodName(fullUrl));
                Log.d("Request Params", map.toString());
                return map;
            }
        };
    }
}
