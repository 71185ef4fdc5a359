package com.velvorix.service.network;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.velvorix.service.exception.ValidateException;

import java.lang.reflect.Type;

/**
 * The envelope of every answer of the app's server:
 * {"respcode": "000", "respmsg": "...", "data": ...}. A code other than ResponseCode's success is
 * a refusal, thrown as ValidateException with the server's message; else data is read as the type
 * the caller asks for (a String answer may be a plain value or an object, and a call that answers
 * nothing gives an EmptyEntity).
 */
public class BaseResponseWrapper implements ResponseWrapper {
    private static final Gson GSON = new Gson();

    private String respcode;
    private String respmsg;
    private JsonElement data;

    /**
     * The answer of a call that returns nothing.
     */
    public static class EmptyEntity {
    }

    @Override
    public <T> T parse(String response, Class<T> classOfT) throws VolleyError {
        return parse(response, (Type) classOfT);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T parse(String response, Type typeOfT) throws VolleyError {
        BaseResponseWrapper envelope;
        try {
            envelope = GSON.fromJson(response, BaseResponseWrapper.class);
        } catch (JsonParseException e) {
            throw new ParseError(e);
        }
        if (envelope == null || envelope.respcode == null) {
            throw new ParseError(new IllegalArgumentException("no response code in " + response));
        }
        if (!ResponseCode.RESP_CODE_SUCCESS.equals(envelope.respcode)) {
            throw new ValidateException(envelope.respcode, envelope.respmsg);
        }
        JsonElement body = envelope.data;
        if (typeOfT == EmptyEntity.class) {
            return (T) new EmptyEntity();
        }
        if (typeOfT == null || body == null || body.isJsonNull()) {
            return null;
        }
        if (typeOfT == String.class) {
            return (T) (body.isJsonPrimitive() ? body.getAsString() : body.toString());
        }
        try {
            return GSON.fromJson(body, typeOfT);
        } catch (JsonParseException e) {
            throw new ParseError(e);
        }
    }
}
