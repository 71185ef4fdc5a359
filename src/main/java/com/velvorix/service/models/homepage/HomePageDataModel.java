/*
 * Builds Volley POST requests for the home page: its module categories and the community list.
 * Both return an unsent GSonRequest that the caller must queue. Their getParams overrides pass the
 * endpoint-derived method name to RequestParamsWrapper and, unlike the notice and SMS models, do
 * not log the resulting map.
 */
package com.velvorix.service.models.homepage;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.CategoryEntity;
import com.velvorix.service.entities.CommunityResponseEntity;
import com.velvorix.service.entities.request.HomePageModuleRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.Map;

public class HomePageDataModel extends BaseModel {

    public Request obtainModuleFromServer(final Context context, final HomePageModuleRequestEntity params, GSonRequest.Callback<CategoryEntity> callback) {
        final String apiName = API.home.API_GET_HOMEPAGE_MODULE;
        return new GSonRequest<CategoryEntity>(Request.Method.POST, apiName, CategoryEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The module request depends on the params entity, which is handed to the wrapper
                // only once getParams runs, not when obtainModuleFromServer returns.
                Map<String, String> paramsMap = new RequestParamsWrapper<>(context, params)
                        .getRequestParams(getMethodName(apiName));
                return paramsMap;
            }
        };
    }


    public Request obtainCommunityFromServer(final Context context, GSonRequest.Callback<CommunityResponseEntity>
            callback) {
        final String apiName = API.home.API_GET_COMMUNITY_LIST;
        return new GSonRequest<CommunityResponseEntity>(Request.Method.POST, apiName, CommunityResponseEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // No request entity is given here, so the wrapper is built from the context alone
                // and the community list takes no caller-chosen filter.
                Map<String, String> paramsMap = new RequestParamsWrapper<>(context)
                        .getRequestParams(getMethodName(apiName));
                return paramsMap;
            }
        };
    }

}
