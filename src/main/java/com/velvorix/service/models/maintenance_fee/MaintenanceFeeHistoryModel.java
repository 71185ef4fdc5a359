package com.velvorix.service.models.maintenance_fee;

import android.content.Context;

import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.MaintenanceFeeHistoryResponseEntity;
import com.velvorix.service.entities.request.MaintenanceFeeHistoryRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;

import java.lang.reflect.Type;

/**
 * Builds the request for the maintenance fee payment history list. The request is only returned,
 * so the caller must add it to a queue.
 */
public class MaintenanceFeeHistoryModel extends BaseModel {


    public Request attemptMaintenanceFeeHistory(final Context context, final MaintenanceFeeHistoryRequestEntity reqEntity,
                                                GSonRequest.Callback<MaintenanceFeeHistoryResponseEntity> callback) {

        final Type type = MaintenanceFeeHistoryResponseEntity.class;
        final String apiName = API.property.API_GET_PROPERTY_PAY_HISTORY_LIST;
        // apiName is passed twice: once as the request URL, and once so getParams can ask
        // getMethodName for the method name.
        return new MaintenanceFeeHistoryModel$1(this, Request.Method.POST, apiName, type, callback, context, reqEntity, apiName);
    }
}
