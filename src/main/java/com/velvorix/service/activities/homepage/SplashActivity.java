/*
 * Shows a full-screen splash and decides where to go next. With no last login uid, auto-login off
 * or no stored token it goes to the login screen; otherwise it tries auto-login and goes to
 * MainActivity on success, or to the login screen with the token's phone on failure. Each jump
 * runs on a new thread that first sleeps until at least sleepTime ms have passed since onCreate,
 * then starts the next activity and finishes the splash. openActivity's isOpen flag lets only its
 * first call start an activity.
 */
package com.velvorix.service.activities.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.velvorix.service.R;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.activities.login.LoginActivity;
import com.velvorix.service.base.OnReloadListener;
import com.velvorix.service.base.XTBaseActivity;
import com.velvorix.service.common.Config;
import com.velvorix.service.common.PreferenceUtils;
import com.velvorix.service.common.UserToken;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.models.login.LoginDataModel;
import com.velvorix.service.network.GSonRequest;
import com.umeng.analytics.MobclickAgent;

/**
 * 启动画面
 */
public class SplashActivity extends XTBaseActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Guard read by openActivity; true until the first jump through it.
     */
    private boolean isOpen = true;
    /**
     * Minimum time in milliseconds the splash stays on screen.
     */
    private static final int sleepTime = 2000;

    /**
     * Passed to jumpToLoginActivity to pick between a plain login and an auto-login failure.
     */
    private static final int NO_ERROR = 0;
    private static final int AUTO_LOGIN_ERROR = 1;

    private LoginDataModel mDataModel = new LoginDataModel();

    @Override
    public String setTag() {
        return TAG;
    }

    /**
     * These base-class hooks are left empty, so network changes, retries, load errors and loading
     * states show nothing on the splash.
     */
    @Override
    protected void onNetStateChanged(boolean isNetworkConnected) {
    }

    @Override
    protected void retryLoad(OnReloadListener listener) {
    }

    @Override
    protected void handleLoadError(VolleyError error, OnReloadListener reloadListener) {
    }

    @Override
    protected void onShowLoadingView() {
    }

    @Override
    protected void onLoadingComplete() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*隐藏标题栏*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*设置全屏*/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window feature and flags are set before super.onCreate and the content view, since
        // requestWindowFeature must come before content is added.
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_splash);
        // Start time handed to every jump, so sleep waits only for what is left of sleepTime.
        final long currentTimeMillis = System.currentTimeMillis();
        PreferenceUtils utils = PreferenceUtils.getInstance(this);
        // The global preferences give the last login uid; the per-user preferences opened below
        // must be open before the token is read.
        utils.openGlobalPreference();
        final String lastLoginUid = utils.getGlobalLastLoginUid();
        if (TextUtils.isEmpty(lastLoginUid)) {
            jumpToLoginActivity(NO_ERROR, currentTimeMillis, null);
        } else {
            utils.openPreference(lastLoginUid);
            Config config = Config.openConfig(this, lastLoginUid);
            // Auto-login is a per-user setting, read from that user's config.
            if (config.isAutoLogin()) {
                final UserToken userToken = utils.getUserToken();
                if (userToken != null) {
                    Request request = mDataModel.attemptAutoLogin(this, userToken,
                            new GSonRequest.Callback<UserInfoEntity>() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // On failure the error is shown and the login screen gets the
                                    // token's phone.
                                    showNetworkError(error);
                                    jumpToLoginActivity(AUTO_LOGIN_ERROR, currentTimeMillis, userToken);
                                }

                                @Override
                                public void onResponse(UserInfoEntity response) {
                                    jumpToMainActivity(currentTimeMillis);
                                }
                            });
                    // Sends the auto-login request; only its callbacks trigger the next screen.
                    performRequest(request);
                } else {
                    jumpToLoginActivity(NO_ERROR, currentTimeMillis, null);
                }
            } else {
                jumpToLoginActivity(NO_ERROR, currentTimeMillis, null);
            }
        }
    }


    @Override
    protected void onResume() {
        MobclickAgent.setDebugMode(true);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 跳转到登录界面
     */
    final void jumpToLoginActivity(final int error, final long startTime, final UserToken userToken) {
        // The wait runs on a new thread so the UI thread is not blocked; the activity start and
        // finish are called from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sleep(startTime);
                switch (error) {
                    case AUTO_LOGIN_ERROR:
                        // This branch calls startActivity directly. The isOpen flag is not
                        // checked, and the splash is finished after starting it.
                        startActivity(LoginActivity.makeAutoLoginFailureIntent(SplashActivity.this,
                                userToken.getPhone()));
                        finish();
                        break;
                    case NO_ERROR:
                        // The plain login path prefills the last login user name under the key
                        // "failure.phone".
                        PreferenceUtils utils = PreferenceUtils.getInstance(SplashActivity.this);
                        utils.openGlobalPreference();
                        final String username = utils.getGlobalLastLoginUserName();
                        Bundle bundle = new Bundle();
                        bundle.putString("failure.phone", username);
                        // Goes through openActivity, so it is subject to the isOpen guard.
                        openActivity(LoginActivity.class, bundle);
                        break;
                }
            }
        }).start();
    }

    final void jumpToMainActivity(final long startTime) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sleep(startTime);
                // Starts MainActivity after the wait, again through the isOpen guard.
                openActivity(MainActivity.class, null);
            }
        }).start();
    }

    final void openActivity(Class activityClass, Bundle bundle) {
        if (isOpen) {
            isOpen = false;
            Intent intent = new Intent(SplashActivity.this, activityClass);
            // The bundle is optional; null adds no extras.
            if (bundle != null)
                intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Sleeps only the remainder: a response after 700 ms sleeps 1300 ms more, while one after 2500
     * ms gives a negative remainder and no sleep.
     */
    final void sleep(final long startTime) {
        long endTime = System.currentTimeMillis();
        long timeDiff = endTime - startTime;
        long remainTime = sleepTime - timeDiff;
        if (remainTime > 0) {
            //需要休眠剩余的时间
            try {
                Thread.sleep(sleepTime - timeDiff);
            } catch (InterruptedException e) {
                // If interrupted, the stack trace is printed and the jump goes ahead at once.
                e.printStackTrace();
            }
        }
    }
}
