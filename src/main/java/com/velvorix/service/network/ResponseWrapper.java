/*
 * Declares how a raw response string is parsed into an object by Class or generic Type, with
 * failures thrown as VolleyError.
 */
package com.velvorix.service.network;

import com.android.volley.VolleyError;

import java.lang.reflect.Type;

public interface ResponseWrapper {

    public <T> T parse(String response, Class<T> classOfT) throws VolleyError;

    public <T> T parse(String response, Type typeOfT) throws VolleyError;

}
