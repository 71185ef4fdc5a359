/*
 * Holds the response code values that network callers compare against, including the success code
 * and the not-logged-in code.
 */
package com.velvorix.service.network;

public class ResponseCode {

    public static final String RESP_CODE_SUCCESS = "000";
    public static final int RESP_CODE_SERVER_ERROR_COUNT = 5;//服务器错误
    public static final int RESP_CODE_BIZ_ERROR_COUNT = 4;//业务错误
    public static final String RESP_CODE_ERROR_UNLOGIN = "10007";//未登陆


}
