package com.velvorix.service.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvorix.service.R;

/**
 * Keeps links inside the app's web view, and shows a plain error page when a page can't load.
 */
public class ErrorWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.loadDataWithBaseURL(null, "<html><body><p style=\"text-align:center;margin-top:40%\">"
                + view.getContext().getString(R.string.web_page_error) + "</p></body></html>",
                "text/html", "utf-8", null);
    }
}
