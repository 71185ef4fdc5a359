/*
 * Builds unsent Volley POST requests for the account screen: points details, profile and phone
 * updates, bill list, version check and push settings. Each public method pairs an API name with a
 * response class and returns a static nested GSonRequest subclass. The API name serves both as the
 * URL and, through getMethodName, as the method name handed to RequestParamsWrapper in getParams.
 * The points, profile and phone requests reuse a wrapper the caller built, while the bill, version
 * and push requests build a new wrapper from a Context and entity on each getParams call.
 */
package com.velvorix.service.models.mine;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.IntegralDetailsEntity;
import com.velvorix.service.entities.MaintenanceFeeHistoryResponseEntity;
import com.velvorix.service.entities.VersionEntity;
import com.velvorix.service.entities.request.CheckVersionRequestEntity;
import com.velvorix.service.entities.request.EditUserInfoRequestEntity;
import com.velvorix.service.entities.request.EditUserPhoneRequestEntity;
import com.velvorix.service.entities.request.MaintenanceFeeHistoryRequestEntity;
import com.velvorix.service.entities.request.PushRequestEntity;
import com.velvorix.service.entities.request.RefreshRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 获取"我的界面"数据
 */
public class MinePageDataModel extends BaseModel {


    /**
     * 获取积分信息
     */
    public Request getIntegralDetailsForServer(final RequestParamsWrapper<RefreshRequestEntity> paramsWrapper,
                                               Response.Listener<IntegralDetailsEntity> onSuccessListener,
                                               Response.ErrorListener onErrorListener) {

        // The caller builds and fills the wrapper; this method only picks the endpoint and
        // response type, and results go to separate success and error listeners rather than a
        // single callback.
        final String apiName = API.mine.API_GET_MINE_INTEGRAL_LIST;
        final Type type = IntegralDetailsEntity.class;
        GSonRequest<IntegralDetailsEntity> mDetailsRequest = new IntegralDetailsRequest(this, Request.Method.POST,
                apiName, type, onSuccessListener, onErrorListener, paramsWrapper, apiName);
        // Returned unqueued; the caller must add it to a Volley queue for it to be sent.
        return mDetailsRequest;
    }


    /**
     * 修改基本信息
     */

    public Request updateUserInfoForServer(final RequestParamsWrapper<EditUserInfoRequestEntity> paramsWrapper,
                                           Response.Listener<BaseResponseWrapper.EmptyEntity> onSuccessListener,
                                           Response.ErrorListener onErrorListener) {

        final String apiName = API.mine.API_MODIFY_USER_INFO;
        final Type type = BaseResponseWrapper.EmptyEntity.class;
        // Same construction as the points request, but the response is typed as
        // BaseResponseWrapper.EmptyEntity.
        GSonRequest<BaseResponseWrapper.EmptyEntity> mUpdateUserInfoRequest = new UpdateUserInfoRequest(this, Request.Method
                .POST, apiName, type, onSuccessListener, onErrorListener, paramsWrapper, apiName);
        return mUpdateUserInfoRequest;
    }

    /**
     * 修改手机号
     */

    public Request updateUserPhoneForService(RequestParamsWrapper<EditUserPhoneRequestEntity> paramsWrapper,
                                             GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> callback) {
        // Unlike the two methods above, results go through one GSonRequest.Callback, though the
        // caller still supplies a prebuilt wrapper.
        final String apiName = API.mine.API_MODIFY_PHONE;
        final Type type = BaseResponseWrapper.EmptyEntity.class;
        GSonRequest<BaseResponseWrapper.EmptyEntity> mUpdateUserPhoneRequest = new UpdateUserPhoneRequest(this,
                Request.Method.POST, apiName, type, callback, paramsWrapper, apiName);
        return mUpdateUserPhoneRequest;
    }

    /**
     * 获取账单
     */

    public Request getBillForServer(final Context context, final MaintenanceFeeHistoryRequestEntity reqEntity,
                                    GSonRequest.Callback<MaintenanceFeeHistoryResponseEntity> callback) {

        // Reuses the payment history request and response entities with a bill-list endpoint, so
        // the result has the same type as the history request in MaintenanceFeeHistoryModel.
        final Type type = MaintenanceFeeHistoryResponseEntity.class;
        final String apiName = API.mine.API_GET_MINE_BILL_LIST;
        return new BillListRequest(this, Request.Method.POST, apiName, type, callback, context, reqEntity, apiName);
    }


    /**
     * 检测新版本
     */

    public Request checkVersion(final Context context, final CheckVersionRequestEntity requestEntity, GSonRequest.Callback<VersionEntity> callback) {
        // The endpoint comes from API.setting rather than API.mine, but getMethodName is still
        // called on this model.
        final String apiName = API.setting.API_CHECK_VERSION;
        final Type type = VersionEntity.class;
        // The Context and entity are stored as is; the wrapper is built only later, inside
        // getParams.
        GSonRequest<VersionEntity> checkVersionRequest = new CheckVersionRequest(this, Request.Method.POST, apiName, type, callback, context, requestEntity, apiName);
        return checkVersionRequest;
    }


    /**
     * 设置消息
     */

    public Request setPush(final Context context, final PushRequestEntity requestEntity, GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> callback) {
        // Also taken from API.setting; the response is typed as EmptyEntity, like the profile and
        // phone updates.
        final String apiName = API.setting.API_SETTING_PUSH;
        final Type type = BaseResponseWrapper.EmptyEntity.class;
        GSonRequest<BaseResponseWrapper.EmptyEntity> pushRequest = new PushSettingRequest(this, Request.Method.POST, apiName, type, callback, context, requestEntity, apiName);
        return pushRequest;
    }

    /**
     * Stores the caller's wrapper with a raw type, so nothing checks which entity it was built
     * for, and the same instance is used each time Volley asks for params.
     */
    static class IntegralDetailsRequest extends GSonRequest<IntegralDetailsEntity> {
        IntegralDetailsRequest(MinePageDataModel model, int method, String url, Type type, Response.Listener<IntegralDetailsEntity> listener, Response.ErrorListener
                errorListener, RequestParamsWrapper requestWrapper, String apiName) {
            // Uses the GSonRequest constructor that takes a success listener and an error listener
            // instead of a callback.
            super(method, url, type, listener, errorListener);
            this.model = model;
            this.requestWrapper = requestWrapper;
            this.apiName = apiName;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // No Context is needed here because the wrapper was constructed by the caller.
            return requestWrapper.getRequestParams(model.getMethodName(apiName));
        }

        final RequestParamsWrapper requestWrapper;
        final String apiName;
        final MinePageDataModel model;
    }

    /**
     * Identical to the points request apart from the response type, including the raw-typed shared
     * wrapper.
     */
    static class UpdateUserInfoRequest extends GSonRequest<BaseResponseWrapper.EmptyEntity> {
        UpdateUserInfoRequest(MinePageDataModel model, int method, String url, Type type, Response.Listener<BaseResponseWrapper.EmptyEntity> listener, Response.ErrorListener
                errorListener, RequestParamsWrapper requestWrapper, String apiName) {
            super(method, url, type, listener, errorListener);
            this.model = model;
            this.requestWrapper = requestWrapper;
            this.apiName = apiName;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return requestWrapper.getRequestParams(model.getMethodName(apiName));
        }

        final RequestParamsWrapper requestWrapper;
        final String apiName;
        final MinePageDataModel model;
    }

    /**
     * Keeps a prebuilt raw-typed wrapper like the two requests above, but passes a callback to the
     * four-argument GSonRequest constructor.
     */
    static class UpdateUserPhoneRequest extends GSonRequest<BaseResponseWrapper.EmptyEntity> {
        UpdateUserPhoneRequest(MinePageDataModel model, int method, String url, Type type, Callback<BaseResponseWrapper.EmptyEntity> callback, RequestParamsWrapper requestWrapper, String
                apiName) {
            super(method, url, type, callback);
            this.model = model;
            this.requestWrapper = requestWrapper;
            this.apiName = apiName;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return requestWrapper.getRequestParams(model.getMethodName(apiName));
        }

        final RequestParamsWrapper requestWrapper;
        final String apiName;
        final MinePageDataModel model;
    }

    /**
     * Mirrors the payment history request but is bound to this model, so getMethodName resolves
     * the bill-list API name against MinePageDataModel.
     */
    static class BillListRequest extends GSonRequest<MaintenanceFeeHistoryResponseEntity> {
        BillListRequest(MinePageDataModel model, int method, String url, Type type, Callback<MaintenanceFeeHistoryResponseEntity> callback, Context context,
                            MaintenanceFeeHistoryRequestEntity requestEntity, String apiName) {
            super(method, url, type, callback);
            this.model = model;
            this.context = context;
            this.requestEntity = requestEntity;
            this.apiName = apiName;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // The wrapper is built only when Volley asks for the body, from the context and entity
            // stored at construction.
            Map<String, String> params = new RequestParamsWrapper<MaintenanceFeeHistoryRequestEntity>(context, requestEntity).getRequestParams(model.getMethodName
                    (apiName));
            // Logs the full parameter map at debug level under the tag Request Params.
            Log.d("Request Params", params.toString());
            return params;
        }

        final Context context;
        final MaintenanceFeeHistoryRequestEntity requestEntity;
        final String apiName;
        final MinePageDataModel model;
    }

    /**
     * Builds its parameters from the stored Context and CheckVersionRequestEntity on each
     * getParams call.
     */
    static class CheckVersionRequest extends GSonRequest<VersionEntity> {
        CheckVersionRequest(MinePageDataModel model, int method, String url, Type type, Callback<VersionEntity> callback, Context context, CheckVersionRequestEntity
                requestEntity, String apiName) {
            super(method, url, type, callback);
            this.model = model;
            this.context = context;
            this.requestEntity = requestEntity;
            this.apiName = apiName;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // A new wrapper is created on every call and the parameters are not logged.
            return new RequestParamsWrapper<CheckVersionRequestEntity>(context, requestEntity).getRequestParams(model.getMethodName(apiName));
        }

        final Context context;
        final CheckVersionRequestEntity requestEntity;
        final String apiName;
        final MinePageDataModel model;
    }

    /**
     * Follows the same context-and-entity pattern as the version check, with a PushRequestEntity
     * as payload.
     */
    static class PushSettingRequest extends GSonRequest<BaseResponseWrapper.EmptyEntity> {
        PushSettingRequest(MinePageDataModel model, int method, String url, Type type, Callback<BaseResponseWrapper.EmptyEntity> callback, Context context, PushRequestEntity
                requestEntity, String apiName) {
            super(method, url, type, callback);
            this.model = model;
            this.context = context;
            this.requestEntity = requestEntity;
            this.apiName = apiName;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Rebuilds the parameter map from the stored context and entity each time Volley asks
            // for the body.
            return new RequestParamsWrapper<PushRequestEntity>(context, requestEntity).getRequestParams(model.getMethodName(apiName));
        }

        final Context context;
        final PushRequestEntity requestEntity;
        final String apiName;
        final MinePageDataModel model;
    }
}
