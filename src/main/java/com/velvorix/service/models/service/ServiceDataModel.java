/*
 * Builds Volley POST requests for home-page messages, property payments, repair records, circle
 * moderation, messages and service types, one factory method per endpoint. Each method returns a
 * new anonymous GSonRequest subclass bound to one SERVICE_API constant, the entity class the
 * response is parsed into, and the caller's callback. The form parameters are not computed up
 * front: the overridden getParams asks a RequestParamsWrapper for them, passing the name that
 * getMethodName derives from that same constant. Nothing is queued here, so the caller must hand
 * the returned Request to a request queue before anything is sent.
 */
package com.velvorix.service.models.service;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.velvorix.service.api.SERVICE_API;
import com.velvorix.service.entities.service.CircleDeleteComentRequestEntity;
import com.velvorix.service.entities.service.CircleTopRequestEntity;
import com.velvorix.service.entities.service.ComplaintsDetailEntity;
import com.velvorix.service.entities.service.ComplaintsDetailRequestEntity;
import com.velvorix.service.entities.service.ComplaintsListEntity;
import com.velvorix.service.entities.service.ComplaintsRequestEntity;
import com.velvorix.service.entities.service.DeleteMessageRequestEntity;
import com.velvorix.service.entities.service.HomePageMessageEntity;
import com.velvorix.service.entities.service.PropertyPayEntity;
import com.velvorix.service.entities.service.PropertyPayRequestEntity;
import com.velvorix.service.entities.service.PropertyPaySubjectEntity;
import com.velvorix.service.entities.service.PropertyPaySubjectRequestEntity;
import com.velvorix.service.entities.service.PropertyPaySubmitEntity;
import com.velvorix.service.entities.service.PropertyPaySubmitRequestEntity;
import com.velvorix.service.entities.service.RepairhanldeEntity;
import com.velvorix.service.entities.service.RepairhanldeRequestEntity;
import com.velvorix.service.entities.service.SendServiceTypeEntity;
import com.velvorix.service.entities.service.ServiceTypeEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.Map;

/**
 * Keeps no fields of its own, so the methods share no state and can be called in any order or
 * repeatedly; each call yields an independent request object.
 */
public class ServiceDataModel extends BaseModel {

    /**
     * Takes only a Context rather than a prepared wrapper, so this endpoint carries only what a
     * wrapper built from the context supplies, with no caller-filled request entity.
     */
    public Request homePageMessageModel(final Context context,
                                        GSonRequest.Callback<HomePageMessageEntity> callback) {
        return new GSonRequest<HomePageMessageEntity>(Request.Method.POST,
                SERVICE_API.home.API_HOME_PAGE_MESSAGE, HomePageMessageEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The wrapper is created inside getParams, so a new one is built each time Volley
                // asks for the body rather than once when the request is made.
                return new RequestParamsWrapper<>(context).getRequestParams(getMethodName(SERVICE_API.home.API_HOME_PAGE_MESSAGE));
            }
        };
    }

    /**
     * The wrapper is captured by the anonymous subclass and read only when getParams runs, so the
     * caller must fill it before the request is sent, not merely before this method returns.
     */
    public Request propertyPayPersonSearch(final RequestParamsWrapper<PropertyPayRequestEntity> paramsWrapper,
                                           GSonRequest.Callback<PropertyPayEntity> callback) {
        return new GSonRequest<PropertyPayEntity>(Request.Method.POST,
                SERVICE_API.property.API_PROPERTY_PAY_PERSON_SEARCH, PropertyPayEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The endpoint constant is used both as the URL and as the input to getMethodName,
                // so the posted method name and the target address always come from the same
                // value.
                return paramsWrapper.getRequestParams(getMethodName(SERVICE_API.property.API_PROPERTY_PAY_PERSON_SEARCH));
            }
        };
    }

    /**
     * Same pattern as the person search, with the subject request entity as the parameter source
     * and the parsed result delivered as a PropertyPaySubjectEntity.
     */
    public Request propertyPaySubject(final RequestParamsWrapper<PropertyPaySubjectRequestEntity> paramsWrapper,
                                      GSonRequest.Callback<PropertyPaySubjectEntity> callback) {
        return new GSonRequest<PropertyPaySubjectEntity>(Request.Method.POST,
                SERVICE_API.property.API_PROPERTY_PAY_SUBJECT, PropertyPaySubjectEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return paramsWrapper.getRequestParams(getMethodName(SERVICE_API.property.API_PROPERTY_PAY_SUBJECT));
            }
        };
    }

    /**
     * Submits a payment built from a PropertyPaySubmitRequestEntity wrapper; the response is
     * parsed into a PropertyPaySubmitEntity for the callback.
     */
    public Request propertyPaySubjectSubmit(final RequestParamsWrapper<PropertyPaySubmitRequestEntity> paramsWrapper,
                                            GSonRequest.Callback<PropertyPaySubmitEntity> callback) {
        return new GSonRequest<PropertyPaySubmitEntity>(Request.Method.POST,
                SERVICE_API.property.API_PROPERTY_PAY_SUBMIT, PropertyPaySubmitEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return paramsWrapper.getRequestParams(getMethodName(SERVICE_API.property.API_PROPERTY_PAY_SUBMIT));
            }
        };
    }

    /**
     * Posts to the repair list endpoint with a ComplaintsRequestEntity wrapper, and the response
     * is parsed into the same ComplaintsListEntity type.
     */
    public Request repairList(final RequestParamsWrapper<ComplaintsRequestEntity> paramsWrapper,
                              GSonRequest.Callback<ComplaintsListEntity> callback) {
        return new GSonRequest<ComplaintsListEntity>(Request.Method.POST,
                SERVICE_API.repair.API_REPAIR_LIST, ComplaintsListEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return paramsWrapper.getRequestParams(getMethodName(SERVICE_API.repair.API_REPAIR_LIST));
            }
        };
    }

    /**
     * Fetches one record from the repair detail endpoint; the request and response types are the
     * complaint detail entities.
     */
    public Request repairDetail(final RequestParamsWrapper<ComplaintsDetailRequestEntity> paramsWrapper,
                                GSonRequest.Callback<ComplaintsDetailEntity> callback) {
        return new GSonRequest<ComplaintsDetailEntity>(Request.Method.POST,
                SERVICE_API.repair.API_REPAIR_DETAIL, ComplaintsDetailEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return paramsWrapper.getRequestParams(getMethodName(SERVICE_API.repair.API_REPAIR_DETAIL));
            }
        };
    }

    /**
     * Sends the handling action for a repair; parameters come from a RepairhanldeRequestEntity
     * wrapper and the reply is parsed into RepairhanldeEntity.
     */
    public Request repairHandle(final RequestParamsWrapper<RepairhanldeRequestEntity> paramsWrapper,
                                GSonRequest.Callback<RepairhanldeEntity> callback) {
        return new GSonRequest<RepairhanldeEntity>(Request.Method.POST,
                SERVICE_API.repair.API_REPAIR_HANDLE, RepairhanldeEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return paramsWrapper.getRequestParams(getMethodName(SERVICE_API.repair.API_REPAIR_HANDLE));
            }
        };
    }

    /**
     * The response type is BaseResponseWrapper.EmptyEntity, so the callback receives no payload
     * beyond what the shared wrapper type carries.
     */
    public Request circleTop(final RequestParamsWrapper<CircleTopRequestEntity> paramsWrapper,
                             GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> callback) {
        return new GSonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.POST,
                SERVICE_API.circle.API_CIRCLE_TOP, BaseResponseWrapper.EmptyEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return paramsWrapper.getRequestParams(getMethodName(SERVICE_API.circle.API_CIRCLE_TOP));
            }
        };
    }

    /**
     * Takes the same CircleTopRequestEntity wrapper as circleTop and differs only in the endpoint
     * constant, so one wrapper type serves the top, hide, essence and usergag calls.
     */
    public Request circleHide(final RequestParamsWrapper<CircleTopRequestEntity> paramsWrapper,
                              GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> callback) {
        return new GSonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.POST,
                SERVICE_API.circle.API_CIRCLE_HIDE, BaseResponseWrapper.EmptyEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return paramsWrapper.getRequestParams(getMethodName(SERVICE_API.circle.API_CIRCLE_HIDE));
            }
        };
    }

    /**
     * Identical in shape to circleTop and circleHide; only the API_CIRCLE_ESSENCE constant sets
     * where it posts and the method name it sends.
     */
    public Request circleEssence(final RequestParamsWrapper<CircleTopRequestEntity> paramsWrapper,
                                 GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> callback) {
        return new GSonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.POST,
                SERVICE_API.circle.API_CIRCLE_ESSENCE, BaseResponseWrapper.EmptyEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return paramsWrapper.getRequestParams(getMethodName(SERVICE_API.circle.API_CIRCLE_ESSENCE));
            }
        };
    }

    /**
     * Again reuses CircleTopRequestEntity; the endpoint constant API_CIRCLE_USERGAG alone
     * distinguishes this request from the other circle actions.
     */
    public Request circleUsergag(final RequestParamsWrapper<CircleTopRequestEntity> paramsWrapper,
                                 GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> callback) {
        return new GSonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.POST,
                SERVICE_API.circle.API_CIRCLE_USERGAG, BaseResponseWrapper.EmptyEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return paramsWrapper.getRequestParams(getMethodName(SERVICE_API.circle.API_CIRCLE_USERGAG));
            }
        };
    }

    /**
     * Unlike the other circle calls, parameters come from a CircleDeleteComentRequestEntity
     * wrapper; the reply is still an EmptyEntity.
     */
    public Request circleDeleteComment(final RequestParamsWrapper<CircleDeleteComentRequestEntity> paramsWrapper,
                                       GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> callback) {
        return new GSonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.POST,
                SERVICE_API.circle.API_CIRCLE_DELETE_COMMENT, BaseResponseWrapper.EmptyEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return paramsWrapper.getRequestParams(getMethodName(SERVICE_API.circle.API_CIRCLE_DELETE_COMMENT));
            }
        };
    }

    /**
     * Parameters come from a DeleteMessageRequestEntity wrapper, while the URL and method name
     * both come from SERVICE_API.message.API_CLEAR_UNREAD_MESSAGE.
     */
    public Request deleteMessage(final RequestParamsWrapper<DeleteMessageRequestEntity> paramsWrapper,
                                 GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> callback) {
        return new GSonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.POST,
                SERVICE_API.message.API_CLEAR_UNREAD_MESSAGE, BaseResponseWrapper.EmptyEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return paramsWrapper.getRequestParams(getMethodName(SERVICE_API.message.API_CLEAR_UNREAD_MESSAGE));
            }
        };
    }

    /**
     * 获取服务类型
     */
    public Request getServiceTypeApi(final Context context, GSonRequest.Callback<ServiceTypeEntity> callback) {
        // Context-only like homePageMessageModel; it posts to SERVICE_API.repair.API_GET_ADV_LIST
        // and parses the reply into a ServiceTypeEntity.
        return new GSonRequest<ServiceTypeEntity>(Request.Method.POST, SERVICE_API.repair.API_GET_ADV_LIST, ServiceTypeEntity.class, callback) {
            @Override
            protected Map<String, String> getParams () throws AuthFailureError {
                // The wildcard type means no typed request entity is attached, so only what the
                // wrapper derives from the context is posted.
                RequestParamsWrapper<?> wrap = new RequestParamsWrapper<>(context);
                return wrap.getRequestParams(getMethodName(SERVICE_API.repair.API_GET_ADV_LIST));
            }
        };
    }

    /**
     * 设置服务类型
     */
    public Request sendServiceTypeApi(final RequestParamsWrapper<SendServiceTypeEntity> propertyWrapper, GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> callback) {
        // Parameters come from the caller's SendServiceTypeEntity wrapper and are read lazily in
        // getParams; the reply is an EmptyEntity, so the callback signals completion without data.
        return new GSonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.POST, SERVICE_API.repair.API_SET_ADV_LIST, BaseResponseWrapper.EmptyEntity.class, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return propertyWrapper.getRequestParams(getMethodName(SERVICE_API.repair.API_SET_ADV_LIST));
            }
        };
    }
}
