package com.velvorix.service.models.mine;

import android.content.Context;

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

        // The integral and user info requests take a ready-made wrapper and separate success and
        // error listeners instead of one callback.
        final String apiName = API.mine.API_GET_MINE_INTEGRAL_LIST;
        final Type type = IntegralDetailsEntity.class;
        // apiName is passed as the URL and again so getParams can derive the method name through
        // getMethodName.
        GSonRequest<IntegralDetailsEntity> mDetailsRequest = new MinePageDataModel$1(this, Request.Method.POST,
                apiName, type, onSuccessListener, onErrorListener, paramsWrapper, apiName);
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
        // As with the integral request, the caller owns paramsWrapper. It is read when the body is
        // encoded, not here.
        GSonRequest<BaseResponseWrapper.EmptyEntity> mUpdateUserInfoRequest = new MinePageDataModel$2(this, Request.Method
                .POST, apiName, type, onSuccessListener, onErrorListener, paramsWrapper, apiName);
        return mUpdateUserInfoRequest;
    }

    /**
     * 修改手机号
     */

    public Request updateUserPhoneForService(RequestParamsWrapper<EditUserPhoneRequestEntity> paramsWrapper,
                                             GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> callback) {
        final String apiName = API.mine.API_MODIFY_PHONE;
        final Type type = BaseResponseWrapper.EmptyEntity.class;
        // Uses a prebuilt wrapper like the two requests above, but reports through a single
        // GSonRequest callback.
        GSonRequest<BaseResponseWrapper.EmptyEntity> mUpdateUserPhoneRequest = new MinePageDataModel$3(this,
                Request.Method.POST, apiName, type, callback, paramsWrapper, apiName);
        return mUpdateUserPhoneRequest;
    }

    /**
     * 获取账单
     */

    public Request getBillForServer(final Context context, final MaintenanceFeeHistoryRequestEntity reqEntity,
                                    GSonRequest.Callback<MaintenanceFeeHistoryResponseEntity> callback) {

        // The bill list reuses the maintenance fee history request and response entities, with a
        // different endpoint.
        final Type type = MaintenanceFeeHistoryResponseEntity.class;
        final String apiName = API.mine.API_GET_MINE_BILL_LIST;
        return new MinePageDataModel$4(this, Request.Method.POST, apiName, type, callback, context, reqEntity, apiName);
    }


    /**
     * 检测新版本
     */

    public Request checkVersion(final Context context, final CheckVersionRequestEntity requestEntity, GSonRequest.Callback<VersionEntity> callback) {
        // The version check and push setting requests build their wrapper from the context and
        // entity when the request is sent.
        final String apiName = API.setting.API_CHECK_VERSION;
        final Type type = VersionEntity.class;
        GSonRequest<VersionEntity> checkVersionRequest = new MinePageDataModel$5(this, Request.Method.POST, apiName, type, callback, context, requestEntity, apiName);
        return checkVersionRequest;
    }


    /**
     * 设置消息
     */

    public Request setPush(final Context context, final PushRequestEntity requestEntity, GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> callback) {
        final String apiName = API.setting.API_SETTING_PUSH;
        final Type type = BaseResponseWrapper.EmptyEntity.class;
        // None of these methods queue their request, so the caller must add it to a Volley queue.
        GSonRequest<BaseResponseWrapper.EmptyEntity> pushRequest = new MinePageDataModel$6(this, Request.Method.POST, apiName, type, callback, context, requestEntity, apiName);
        return pushRequest;
    }
}
