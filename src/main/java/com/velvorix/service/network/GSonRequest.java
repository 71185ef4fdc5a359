package com.velvorix.service.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * A Volley request whose answer is the app's response envelope (BaseResponseWrapper): its data is
 * handed on as type T, a refusal as ValidateException. Subclasses give the form parameters
 * through getParams().
 */
public class GSonRequest<T> extends Request<T> {
    private final Type type;
    private final Response.Listener<T> listener;

    public interface Callback<T> {
        void onResponse(T response);

        void onErrorResponse(VolleyError error);
    }

    public GSonRequest(int method, String url, Type type, final Callback<T> callback) {
        this(method, url, type, new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                callback.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(error);
            }
        });
    }

    public GSonRequest(int method, String url, Type type, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String body = new String(response.data,
                    Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
            T result = new BaseResponseWrapper().parse(body, type);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (VolleyError error) {
            return Response.error(error);
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
