/*
 * Lets JavaScript in a WebView call named Java handlers and get an answer back. After each page
 * finishes loading, a script is injected that defines WebViewJavascriptBridge. Its callHandler
 * serialises the message and passes it to the MessageReceiver object, which posts it to the main
 * thread for dispatch. Dispatch picks the registered handler or the default one and gives it a
 * callback. That callback sends the answer back by loading a javascript: URL that calls
 * _handleMessageFromJava, but only when the page supplied a callbackId.
 */
package com.velvorix.service.base;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A bridge between a page and the app. The page sends a message with
 * WebViewJavascriptBridge.callHandler(name, data, callback); the handler registered under that
 * name (else the default one) gets the data on the main thread, and what it answers goes back to
 * the page's callback.
 */
public class WVJBWebViewClient extends WebViewClient {
    private static final String TAG = "WVJBWebViewClient";
    private static final String INTERFACE = "WVJBInterface";
    /**
     * The script returns early if the bridge already exists, so a second injection keeps the
     * stored callbacks. Each callback gets an id such as cb1, cb2 from a running counter and is
     * deleted as soon as its answer arrives, so it fires at most once.
     */
    private static final String BRIDGE_SCRIPT = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "var callbacks={},seq=0;window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var m={handlerName:name,data:data};"
            + "if(cb){m.callbackId='cb'+(++seq);callbacks[m.callbackId]=cb;}" + INTERFACE + ".notice(JSON.stringify(m));},"
            + "_handleMessageFromJava:function(m){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})()";

    private final WebView webView;
    private final WVJBHandler defaultHandler;
    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    /**
     * JavascriptInterface methods run on a WebView background thread, and this Handler moves
     * dispatch onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean logging;

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebViewClient(WebView webView, WVJBHandler handler) {
        this.webView = webView;
        this.defaultHandler = handler;
        webView.getSettings().setJavaScriptEnabled(true);
        // The receiver is visible to page scripts under the INTERFACE name, which the injected
        // script calls as WVJBInterface.notice.
        webView.addJavascriptInterface(new MessageReceiver(), INTERFACE);
    }

    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The bridge exists only after this injection, so a page can't use callHandler before it;
        // the script fires a WebViewJavascriptBridgeReady event to say it is ready.
        view.loadUrl(BRIDGE_SCRIPT);
    }

    /**
     * Receives the page's messages: {"handlerName": ..., "data": ..., "callbackId": ...}.
     */
    class MessageReceiver {
        @JavascriptInterface
        public void notice(final String messageJson) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(messageJson);
                }
            });
        }
    }

    private void dispatch(String messageJson) {
        if (logging) {
            Log.d(TAG, "page -> app: " + messageJson);
        }
        try {
            JSONObject message = new JSONObject(messageJson);
            // A missing or unregistered handlerName finds no entry, and the message falls back to
            // the default handler.
            WVJBHandler handler = handlers.get(message.optString("handlerName"));
            if (handler == null) {
                handler = defaultHandler;
            }
            // With no callbackId the id stays null, and the handler's answer is silently dropped.
            final String callbackId = message.optString("callbackId", null);
            handler.request(message.opt("data"), new WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                    if (callbackId != null) {
                        respond(callbackId, data);
                    }
                }
            });
        } catch (JSONException e) {
            Log.e(TAG, "bad bridge message: " + messageJson, e);
        }
    }

    private void respond(String callbackId, Object data) {
        try {
            JSONObject response = new JSONObject();
            response.put("responseId", callbackId);
            // JSONObject.put with null removes the key, so a null answer reaches the page callback
            // as undefined.
            response.put("responseData", data);
            if (logging) {
                Log.d(TAG, "app -> page: " + response);
            }
            // The JSON text is inserted into the URL as a JavaScript object literal, and the page
            // matches it to its stored callback by responseId.
            webView.loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromJava(" + response + ")");
        } catch (JSONException e) {
            Log.e(TAG, "bad bridge answer", e);
        }
    }
}
