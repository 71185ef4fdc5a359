/*
 * Shows a common-questions page from API.COMMON_PROBLEM_URL in a WebView with JavaScript turned
 * off, plus a button that opens a one-to-one chat with the current user's help contact. An
 * analytics event is recorded every time the screen resumes.
 */
package com.velvorix.service.activities.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.easemob.ChatActivity;
import com.velvorix.service.api.API;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.ErrorWebViewClient;
import com.velvorix.service.entities.UserInfoEntity;
import com.umeng.analytics.MobclickAgent;

public class FeedbackActivity extends XTActionBarActivity implements View.OnClickListener {

    /**
     * Returned by setTag for the base activity.
     */
    private static final String TAG = "FeedbackActivity";

    private ImageView mFeedbackChatBtn;
    private UserInfoEntity mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_feedback);
        initialize();
    }

    @Override
    protected void onResume() {
        // Logged on every resume, not only on the first creation.
        MobclickAgent.onEvent(this,"question");
        super.onResume();
    }

    private void initialize() {
        getXTActionBar().setTitleText(R.string.activity_title_feedback);
        mFeedbackChatBtn = (ImageView) findViewById(R.id.feedback_chat_btn);
        mFeedbackChatBtn.setOnClickListener(this);
        WebView mWebView = (WebView) findViewById(R.id.content_web);
        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(false);
        mWebView.loadUrl(API.COMMON_PROBLEM_URL);
        // The user is read once during setup; later clicks use this object.
        mUser = VelvoRixApplication.getInstance().getCurrentUser();
        mWebView.setWebViewClient(new ErrorWebViewClient());
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_chat_btn:
                // Opens the chat using the help contact id stored on the current user, with a
                // fixed display name and avatar file name.
                startActivity(ChatActivity.makeSingleChatIntent(this, mUser.getHelpmanid(), "云邻客服", "customerService.jpg"));
                break;
        }
    }

}
