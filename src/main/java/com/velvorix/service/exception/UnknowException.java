package com.velvorix.service.exception;

import com.android.volley.VolleyError;

/**
 * Description：未知错误
 */
public class UnknowException extends VolleyError {
}
