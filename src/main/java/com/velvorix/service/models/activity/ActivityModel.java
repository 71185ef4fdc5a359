/*
 * Builds Volley POST requests for four community-activity endpoints, each parsed by GSonRequest
 * into its own response type and handed to the caller's callback. Each factory method fixes its
 * URL from API.communityActivity and returns an anonymous GSonRequest subclass whose getParams
 * builds the form body only when Volley asks for it. That body comes from RequestParamsWrapper,
 * given the context, the request entity and the method name that BaseModel.getMethodName cuts from
 * the URL after '='. Nothing here queues the request; the caller must add it to a request queue to
 * send it.
 */
package com.velvorix.service.models.activity;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.ActivityCommentListResponse;
import com.velvorix.service.entities.ActivityDetailResponse;
import com.velvorix.service.entities.ActivityResponse;
import com.velvorix.service.entities.request.ActivitiesRequestEntity;
import com.velvorix.service.entities.request.ActivityCommentListRequestEntity;
import com.velvorix.service.entities.request.ActivityCommentRequestEntity;
import com.velvorix.service.entities.request.ActivityDetailRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.Map;

public class ActivityModel extends BaseModel{


    /**
     * Unlike the other three methods, this one returns the typed GSonRequest rather than a raw
     * Request.
     */
    public GSonRequest<ActivityResponse> attemptActivitiesList(final Context context, final ActivitiesRequestEntity requestEntity, GSonRequest.Callback<ActivityResponse>
            callback) {
        final String apiUrl = API.communityActivity.API_ACTIVITIES_LIST;
        return new GSonRequest<ActivityResponse>(Request.Method.POST, apiUrl, ActivityResponse.class, callback) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Params are rebuilt on each call, so they reflect the entity's state when Volley
                // builds the body, not when the request was created; context and requestEntity
                // stay referenced by the anonymous class for the request's lifetime.
                Map<String,String> params = new RequestParamsWrapper<>(context, requestEntity).getRequestParams(getMethodName(apiUrl));
                // Logs the full parameter map at debug level on every request.
                Log.d("Request Params",params.toString());
                return params;
            }
        };
    }

    public Request attemptActivityDetail(final Context context, final ActivityDetailRequestEntity requestEntity, GSonRequest.Callback<ActivityDetailResponse>
            callback) {
        final String apiUrl = API.communityActivity.API_ACTIVITIES_DETAIL;
        return new GSonRequest<ActivityDetailResponse>(Request.Method.POST, apiUrl, ActivityDetailResponse.class, callback) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String> params = new RequestParamsWrapper<>(context, requestEntity).getRequestParams(getMethodName(apiUrl));
                Log.d("Request Params",params.toString());
                return params;
            }
        };
    }

    /**
     * Same pattern with the comment-list endpoint; the reply is parsed as
     * ActivityCommentListResponse.
     */
    public Request attemptActivityCommentList(final Context context, final ActivityCommentListRequestEntity requestEntity, GSonRequest.Callback<ActivityCommentListResponse>
            callback) {
        final String apiUrl = API.communityActivity.API_ACTIVITIES_COMMENT_LIST;
        return new GSonRequest<ActivityCommentListResponse>(Request.Method.POST, apiUrl, ActivityCommentListResponse.class, callback) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String> params = new RequestParamsWrapper<>(context, requestEntity).getRequestParams(getMethodName(apiUrl));
                Log.d("Request Params",params.toString());
                return params;
            }
        };
    }

    /**
     * Posts a comment; the reply is parsed as BaseResponseWrapper.EmptyEntity, so the callback
     * gets no payload data.
     */
    public Request attemptActivityComment(final Context context, final ActivityCommentRequestEntity requestEntity, GSonRequest.Callback<BaseResponseWrapper.EmptyEntity>
            callback) {
        final String apiUrl = API.communityActivity.API_ACTIVITIES_COMMENT;
        return new GSonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.POST, apiUrl, BaseResponseWrapper.EmptyEntity.class, callback) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String> params = new RequestParamsWrapper<>(context, requestEntity).getRequestParams(getMethodName(apiUrl));
                Log.d("Request Params",params.toString());
                return params;
            }
        };
    }
}
