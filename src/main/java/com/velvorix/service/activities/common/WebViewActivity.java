/*
 * Shows a web page in a WebView with JavaScript on and page errors handled by ErrorWebViewClient.
 * The title comes from the intent or else from the page's own title. In drill mode, which only
 * makeDrillIntent sets, the current community id and user id are appended to the URL as query
 * parameters before it loads.
 */
package com.velvorix.service.activities.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.CommunityToken;
import com.velvorix.service.common.Drillable;
import com.velvorix.service.common.ErrorWebViewClient;
import com.velvorix.service.entities.UserInfoEntity;

public class WebViewActivity extends XTActionBarActivity implements Drillable {
    private static final String EXTRA_TITLE = "webview.title";
    private static final String EXTRA_URL = "webview.url";
    private static final String EXTRA_DRILL = "webview.drill";

    private static final String TAG = "WebViewActivity";

    /**
     * Builds a non-drill intent, so the URL is loaded exactly as given.
     */
    public static Intent makeIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_web_view);
        initialize();
    }

    private void initialize() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String url = getIntent().getStringExtra(EXTRA_URL);
        boolean drill = getIntent().getBooleanExtra(EXTRA_DRILL, false);

        // An empty or missing title leaves the bar alone until onReceivedTitle supplies one.
        if (!TextUtils.isEmpty(title)) {
            getXTActionBar().setTitleText(title);
        }

        WebView webView = (WebView) findViewById(R.id.content_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ErrorWebViewClient());
        // Drill mode reads the current user and community from the application. Both must be
        // non-null, and so must url.
        if (drill) {
            UserInfoEntity userInfoEntity = VelvoRixApplication.getInstance().getCurrentUser();
            CommunityToken communityToken = VelvoRixApplication.getInstance().getCurrentCommunity();
            // Picks how to join the parameters. A URL ending in ? gets them directly, a URL that
            // already holds ? gets &, and any other gets ?. For example, page?k=v becomes
            // page?k=v&communityid=C&userid=U.
            if (url.endsWith("?")) {
                String u = String.format("%scommunityid=%s&userid=%s", url, communityToken.getCommunityId(), userInfoEntity.getUid());
                webView.loadUrl(u);
            } else {
                String separator = url.contains("?") ? "&" : "?";
                String u = String.format("%s%scommunityid=%s&userid=%s", url, separator, communityToken.getCommunityId(), userInfoEntity.getUid());
                webView.loadUrl(u);
            }

        } else {
            webView.loadUrl(url);
        }
        // Set after loadUrl. Each page title that arrives replaces the action bar title, including
        // a title set from the intent.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    getXTActionBar().setTitleText(title);
                }
            }
        });
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public Intent makeDrillIntent(String url) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TITLE, "");
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_DRILL, true);
        return intent;
    }
}
