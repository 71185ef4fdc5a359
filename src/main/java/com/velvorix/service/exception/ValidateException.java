package com.velvorix.service.exception;

import com.android.volley.VolleyError;

/**
 * The server answered, but refused the call: carries its code and the message meant for the user.
 */
public class ValidateException extends VolleyError {
    private final String code;
    private final String msg;

    public ValidateException(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
