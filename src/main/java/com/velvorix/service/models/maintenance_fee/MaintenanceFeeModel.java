package com.velvorix.service.models.maintenance_fee;

import android.content.Context;

import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.MaintenanceFeeResponseEntity;
import com.velvorix.service.entities.request.MaintenanceFeeRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;

import java.lang.reflect.Type;

/**
 * Builds the request for the maintenance fee payment list. The request is returned without being
 * queued.
 */
public class MaintenanceFeeModel extends BaseModel {


    public Request attemptMaintenanceFee(final Context context, final MaintenanceFeeRequestEntity reqEntity,
                                         GSonRequest.Callback<MaintenanceFeeResponseEntity> callback) {

        final Type type = MaintenanceFeeResponseEntity.class;
        final String apiName = API.property.API_GET_PROPERTY_PAY_LIST;
        // apiName serves both as the URL and as the key for the method name in getParams.
        return new MaintenanceFeeModel$1(this, Request.Method.POST, apiName, type, callback, context, reqEntity, apiName);
    }
}
