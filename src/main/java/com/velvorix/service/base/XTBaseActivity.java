/*
 * Abstract base for the app's screens that ties each activity to shared application state and
 * common UI helpers. In onCreate it copies any user, token and community data saved in the Bundle
 * back into the application object, registers the activity on the shared activity stack, takes the
 * shared Volley queue, registers a connectivity receiver and turns on a tinted translucent status
 * bar. onSaveInstanceState writes the same four values back out, and onDestroy cancels this
 * activity's requests, unregisters the receiver and pops the stack. Requests are tagged with the
 * value returned by the subclass's setTag, which onCreate reads once, so requests must be queued
 * only after onCreate. The class also keeps a single reusable toast and one tracked progress
 * dialog, switches fragments by hiding and showing them under their class simple names, and posts
 * chat message notifications.
 */
package com.velvorix.service.base;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EasyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.velvorix.service.ActivityStackManager;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.common.CommunityToken;
import com.velvorix.service.common.UserToken;
import com.velvorix.service.easemob.utils.EaseMobUtils;
import com.velvorix.service.entities.CommunityResponseEntity;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.exception.ValidateException;
import com.velvorix.service.utils.AlbumDisplayUtils;
import com.velvorix.service.utils.CircleBitmapProcessor;
import com.velvorix.service.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class XTBaseActivity extends AppCompatActivity implements  XTViewBase {
    /**
     * Bundle keys used both by onSaveInstanceState to store the application's session objects and
     * by onCreate to read them back.
     */
    public static final String CURRENT_USER_INFO = "extra:current_user";
    public static final String USER_TOKEN = "extra:user_token";
    public static final String CURRENT_COMMUNITY = "extra:current_community";
    public static final String COMMUNITY_LIST = "extra:community_list";
    private static final String TAG = "XTBaseActivity";
    private static final String TAG_PROGRESS_DIALOG = "tag_progress_dialog";
    private static final String TAG_PROMPT_DIALOG = "tag_prompt_dialog";
    private static final String TAG_ALERT_DIALOG = "tag_alert_dialog";
    /**
     * Used as both the PendingIntent request code and the notification id, so each new message
     * notification replaces the previous one.
     */
    private static final int notifyId = 11;
    /**
     * The callback handles nothing and returns false; this handler is used only to post the
     * delayed fragment logging in turnToFragment.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    private VelvoRixApplication mApplication = null;
    protected SystemBarTintManager systemBarTintManager;
    protected NotificationManager mNotificationManager;
    FragmentManager mFragmentManager = null;
    private ActivityStackManager mActivityStackManager = null;
    private Toast mToast = null;
    private SweetAlertDialog mProgressDialog;
    private RequestQueue mRequestQueue = null;
    /**
     * Result of setTag, read once in onCreate; its String value tags queued requests and is passed
     * to cancelAll in onDestroy.
     */
    private Object tag;
    /**
     * Gates onNetStateChanged: false by default, set by enableNetStateCheck, reset in onDestroy;
     * the receiver still records currentConnState when it is false.
     */
    private boolean careNetState = false;
    private ConnectionChangeReceiver mConnectChangeReceiver;
    private boolean currentConnState;
    private InputMethodManager inputMethodManager;
    /**
     * Avatar options for notifications: images are cropped by CircleBitmapProcessor, cached in
     * memory and on disk, and the default avatar is shown when the URI is empty or loading fails.
     */
    private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().postProcessor(new CircleBitmapProcessor()).showImageOnFail(R.drawable.default_avatar)
            .showImageForEmptyUri(R.drawable.default_avatar).cacheInMemory(true).cacheOnDisk(true).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any subclass sets its content, because window
        // features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Each saved value is restored only when present, so a fresh start (null Bundle) leaves
        // the application's current values untouched.
        if(savedInstanceState != null && savedInstanceState.getParcelable(CURRENT_USER_INFO) != null ){
            VelvoRixApplication.getInstance().setUserInfo((UserInfoEntity)savedInstanceState.getParcelable(CURRENT_USER_INFO));
        }

        if(savedInstanceState != null && savedInstanceState.getParcelable(USER_TOKEN) != null){
            VelvoRixApplication.getInstance().setUserToken((UserToken) savedInstanceState.getParcelable(USER_TOKEN));
        }
        if(savedInstanceState != null && savedInstanceState.getParcelable(CURRENT_COMMUNITY) != null){
            VelvoRixApplication.getInstance().setCurrentCommunity((CommunityToken) savedInstanceState.getParcelable(CURRENT_COMMUNITY));
        }
        if(savedInstanceState != null && savedInstanceState.getParcelable(COMMUNITY_LIST) != null){
            VelvoRixApplication.getInstance().setCommunityList((CommunityResponseEntity) savedInstanceState.getParcelable(COMMUNITY_LIST));
        }
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        mApplication = (VelvoRixApplication) getApplication();
        mRequestQueue = mApplication.getRequestQueue();
        mActivityStackManager = mApplication.getActivityStackManager();
        mFragmentManager = getSupportFragmentManager();
        // The activity joins the shared stack here and leaves it in onDestroy, so the two calls
        // must stay paired.
        mActivityStackManager.pushActivity(this);
        // setTag is called exactly once, after the request queue is available and before any
        // request can be tagged.
        tag = setTag();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mConnectChangeReceiver = new ConnectionChangeReceiver();
        // Registered for every activity; the matching unregisterReceiver in onDestroy is required,
        // or the receiver would outlive the activity.
        registerReceiver(mConnectChangeReceiver, intentFilter);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        systemBarTintManager = new SystemBarTintManager(this);
        // The tint manager must exist before this call, since setStatusBarResource dereferences it
        // without a null check.
        setStatusBarResource(android.R.color.transparent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tracked dialog is dismissed before the activity goes away so it is not left attached
        // to a destroyed window.
        removeProgressDialog();
        careNetState = false;
        // Cancels every queued request carrying this activity's tag so no response callback
        // arrives after destruction; skipped when setTag returned null.
        if (mRequestQueue != null && tag != null) {
            Log.d(TAG, "Cancel all request for tag :[" + tag + "]");
            mRequestQueue.cancelAll(tag);
        }
        unregisterReceiver(mConnectChangeReceiver);
        mActivityStackManager.popActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the application-wide session objects in this activity's state so onCreate can put
        // them back if the process is recreated.
        outState.putParcelable(CURRENT_USER_INFO, mApplication.getCurrentUser());
        outState.putParcelable(USER_TOKEN, mApplication.getUserToken());
        outState.putParcelable(CURRENT_COMMUNITY, mApplication.getCurrentCommunity());
        outState.putParcelable(COMMUNITY_LIST,mApplication.getCommunityList());
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Hiding runs after super.finish, using whichever view still has focus to find the window
        // token.
        hideSoftInput();
    }

    void hideSoftInput() {
        // Skips the work when the window's soft input mode is exactly the hidden state; the
        // keyboard is hidden only when some view has focus.
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN ){
            return;
        }
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent status flag with a bit mask, leaving the window's
        // other flags as they were.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }



    public void showNetworkError(VolleyError error) {
        String message = null;
        // NoConnectionError is a Volley subclass of NetworkError, so it is tested first to get its
        // own message; any other error type gets the unknown-error string.
        if (error instanceof AuthFailureError) {
            message = getString(R.string.http_connect_auth_failure_error_msg);
        } else if (error instanceof NoConnectionError) {
            message = getString(R.string.http_connect_no_connection_error_msg);
        } else if (error instanceof NetworkError) {
            message = getString(R.string.http_connect_network_error_msg);
        } else if (error instanceof ParseError) {
            message = getString(R.string.http_connect_parse_error_msg);
        } else if (error instanceof ServerError) {
            message = getString(R.string.http_connect_server_error_msg);
        } else if (error instanceof TimeoutError) {
            message = getString(R.string.http_connect_timeout_error_msg);
        } else if (error instanceof ValidateException) {
            // Validation failures show the server-supplied text instead of a fixed resource
            // string.
            message = ((ValidateException) error).getMsg();
        } else {
            message = getString(R.string.http_connect_unknown_error_msg);
        }
        showToast(message, Toast.LENGTH_SHORT);
    }

    protected void enableNetStateCheck() {
        careNetState = true;
    }

    public String getTag() {
        // For a String tag this returns the same String, so requests tagged with it match the
        // value onDestroy passes to cancelAll.
        return String.valueOf(tag);
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public void showToast(final CharSequence message, final int duration) {
        // One Toast is reused: the first call creates it, later calls swap its text and duration,
        // and a toast already on screen is cancelled and shown again so the new text gets the full
        // duration.
        if (mToast == null) {
            mToast = Toast.makeText(this, message, duration);
        } else {
            mToast.setText(message);
            mToast.setDuration(duration);
        }
        if (mToast.getView().isShown()) {
            mToast.cancel();
        }
        mToast.show();
    }

    /**
     * Same reuse rule as the CharSequence overload, taking a string resource id instead.
     */
    protected void showToast(final int resId, final int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(this, resId, duration);
        } else {
            mToast.setText(resId);
            mToast.setDuration(duration);
        }
        if (mToast.getView().isShown()) {
            mToast.cancel();
        }
        mToast.show();
    }

    public void cancelToast() {
        if (mToast != null) {
            if (mToast.getView().isShown()) {
                mToast.cancel();
            }
        }
    }

    @Override
    public void setXTContentView(int layoutId) {
        setContentView(layoutId);
    }

    @Override
    public void setXTContentView(View xtView) {
        setContentView(xtView);
    }

    @Override
    public void performRequest(Request<?>... request) {
        // A null varargs array is ignored; otherwise each request is tagged and queued in the
        // order given.
        if(request != null){
            for(int i=0; i<request.length; i++){
                addRequest(request[i]);
            }
        }
    }


    /**
     * Tagging must happen before the add so the request can later be cancelled by onDestroy.
     */
    protected void addRequest(Request<?> mRequest) {
        setRequestTag(mRequest);
        getRequestQueue().add(mRequest);
    }

    protected void setRequestTag(Request<?> mRequest) {
        mRequest.setTag(getTag());
    }

    @Override
    public void showProgressDialog() {
        showProgressDialog(null);
    }

    @Override
    public void showProgressDialog(int messageResId) {
        showProgressDialog(getResources().getString(messageResId));
    }

    @Override
    public void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    @Override
    public void showProgressDialog(String message, boolean cancelable) {
        showProgressDialog(message, cancelable, null);
    }

    @Override
    public void showProgressDialog(String message, boolean cancelable, OnSweetClickListener clickListener) {
        // Any dialog still showing is dismissed first, so only the newest progress dialog is
        // tracked and removeProgressDialog reaches it.
        removeProgressDialog();
        mProgressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        mProgressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        // An empty or null message leaves the dialog without a title.
        if (!TextUtils.isEmpty(message)) {
            mProgressDialog.setTitleText(message);
        }
        mProgressDialog.setCancelable(cancelable);
        // One flag drives both back-key and outside-touch cancelling.
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        if(clickListener != null){
            mProgressDialog.setCancelClickListener(clickListener);
        }
        mProgressDialog.show();

    }

    @Override
    public void removeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Alert and prompt dialogs are not tracked, so removeProgressDialog and onDestroy do not
     * dismiss them.
     */
    @Override
    public void showAlertDialog(String title, String content) {
        new SweetAlertDialog(this)
                .setTitleText(title)
                .setContentText(content)
                .show();
    }

    @Override
    public void showAlertDialog(String title) {
        new SweetAlertDialog(this)
                .setTitleText(title)
                .show();
    }

    @Override
    public void showAlertDialog(String title, String content, int alertType) {
        new SweetAlertDialog(this, alertType)
                .setTitleText(title)
                .setContentText(content)
                .show();
    }

    @Override
    public void showPromptDialog(String title, String content, String confirmBtnText, OnSweetClickListener confirmClickListener) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText(confirmBtnText)
                .setConfirmClickListener(confirmClickListener)
                .show();
    }

    @Override
    public void showPromptDialog(String title, String content, String confirmBtnText, String cancelBtnText, OnSweetClickListener cancelClickListener, OnSweetClickListener confirmClickListener) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(content)
                .setCancelText(cancelBtnText)
                .setConfirmText(confirmBtnText)
                .showCancelButton(true)
                .setCancelClickListener(cancelClickListener)
                .setConfirmClickListener(confirmClickListener)
                .show();

    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        // A null bundle starts the target with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void clearBackStack() {
        if (mFragmentManager != null) {
            // The count is read once because popBackStack is asynchronous; each call queues one
            // pop, so a stack of three entries gets three queued pops.
            int backStackCount = mFragmentManager.getBackStackEntryCount();
            for (int i = 0; i < backStackCount; i++) {
                mFragmentManager.popBackStack();
            }
        }
    }

    protected void replaceFragment(Fragment fragment, @IdRes int viewId) {
        // The manager is fetched again if the field is null before a fragment replace is
        // committed.
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        // Uses commit, which the support library rejects after the state has been saved, unlike
        // the state-loss-tolerant commit in turnToFragment.
        mFragmentManager.beginTransaction()
                .replace(viewId, fragment)
                .commit();
    }

    protected void replaceFragment(Fragment fragment, @IdRes int viewId, String tag) {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        mFragmentManager.beginTransaction()
                .replace(viewId, fragment, tag).commit();
    }


    /**
     * Switches the container to newCls by hiding fragments rather than replacing them, so hidden
     * fragments keep their views and state. Fragments are tagged with their class simple name:
     * switching to a class called HomeFragment adds it under the tag "HomeFragment" on first use
     * and shows the existing instance on later calls.
     */
    public void turnToFragment(Class<? extends Fragment> curCls, Class<? extends Fragment> newCls, @IdRes int viewId, Bundle args) {
        Fragment curFragment = null;
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (mFragmentManager.getFragments() != null) {
            Log.i(TAG, mFragmentManager.getFragments().toString());
            // Every fragment known to the manager is queued for hiding first, so only the target
            // is visible once the transaction commits.
            for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++)
                fragmentTransaction.hide(getSupportFragmentManager().getFragments().get(i));
        }
        // With no target class the method returns before anything is added, shown or committed.
        if(newCls == null){
            return;
        }

        String curFragmentTag = null;
        if(curCls != null) {
            curFragmentTag = curCls.getSimpleName();
        }
        String tagName = newCls.getSimpleName();
        if (!TextUtils.isEmpty(curFragmentTag)) {
            curFragment = mFragmentManager.findFragmentByTag(curFragmentTag);
        }
        Fragment frag = mFragmentManager.findFragmentByTag(tagName);
        if (frag == null) {
            try {
                // A new instance always gets a Bundle, either args or an empty one, so
                // getArguments is not null when args are merged below.
                frag = newCls.newInstance();
                frag.setArguments(args != null ? args : new Bundle());
            } catch (InstantiationException e) {
                Log.e(TAG, e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        // Non-empty args are merged into an existing fragment's arguments with putAll, overwriting
        // keys it already had.
        if (args != null && !args.isEmpty()) {
            frag.getArguments().putAll(args);
        }

        if (curFragment != null) {
            fragmentTransaction.hide(curFragment);
            Log.i(TAG, "hide " + curFragment);
        }
        if (!frag.isAdded()) {
            fragmentTransaction.add(viewId, frag, tagName);
            Log.i(TAG, "add " + frag);
        } else {
            fragmentTransaction.show(frag);
            Log.i(TAG, "show " + frag);
        }

        // State-loss-tolerant commit, so switching tabs after onSaveInstanceState does not throw.
        fragmentTransaction.commitAllowingStateLoss();
        // Two seconds after the switch, only logs each fragment and whether it is visible; it
        // changes nothing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mFragmentManager.getFragments() != null) {
                    for (int i = 0; i < mFragmentManager.getFragments().size(); i++) {
                        Fragment mFragment = mFragmentManager.getFragments().get(i);
                        Log.i(TAG, mFragment.toString() + mFragment.isVisible());
                    }
                }
            }
        }, 2000);
    }

    protected boolean isNetworkAvailable() {
        return CommonUtils.isNetWorkAvailable(this);
    }

    @TargetApi(19)
    public void setStatusBarResource(int colorId){
        // Each status bar setter turns tinting on lazily and then applies its own colour,
        // resource, drawable or alpha to the tint view.
        if(!systemBarTintManager.isStatusBarTintEnabled()){
            systemBarTintManager.setStatusBarTintEnabled(true);
        }
        systemBarTintManager.setStatusBarTintResource(colorId);
    }

    @TargetApi(19)
    public void setStatusBarColor(int color){
        if(!systemBarTintManager.isStatusBarTintEnabled()){
            systemBarTintManager.setStatusBarTintEnabled(true);
        }
        systemBarTintManager.setStatusBarTintColor(color);
    }

    @TargetApi(19)
    public void setStatusBarDrawable(Drawable drawable){
        if(!systemBarTintManager.isStatusBarTintEnabled()){
            systemBarTintManager.setStatusBarTintEnabled(true);
        }
        systemBarTintManager.setStatusBarTintDrawable(drawable);
    }

    @TargetApi(19)
    public void setStatusBarAlpha(int alpha){
        if(!systemBarTintManager.isStatusBarTintEnabled()){
            systemBarTintManager.setStatusBarTintEnabled(true);
        }
        systemBarTintManager.setStatusBarAlpha(alpha);
    }

    public int getStatusBarHeight(){
        int height = 0;
        // Returns 0 before onCreate has created the tint manager; otherwise the height comes from
        // the tint library's bar config.
        if(systemBarTintManager != null) {
            SystemBarTintManager.SystemBarConfig config = systemBarTintManager.getConfig();
            height = config.getStatusBarHeight();
        }
        return height;
    }

    public ActivityStackManager getActivityStackManager() {
        return mActivityStackManager;
    }

    public FragmentManager getMyFragmentManager() {
        return mFragmentManager;
    }


    /**
     * 网络状况变化监听器
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean connState = false;
            try {
                // An exception from the availability check leaves connState false, so it is
                // reported as disconnected.
                connState = isNetworkAvailable();
            } catch (Exception e) {
            }

            // Subclasses hear about changes only after enableNetStateCheck; currentConnState is
            // updated either way.
            if (careNetState) {
                onNetStateChanged(connState);
            }
            currentConnState = connState;
        }
    }

    /**
     * Receives the new connectivity state only while careNetState is true.
     */
    protected abstract void onNetStateChanged(boolean isConnected);

    /**
     * Called once from onCreate; the returned value tags every request this activity queues and is
     * the tag onDestroy cancels.
     */
    public abstract String setTag();

    protected abstract void handleLoadError(VolleyError error, OnReloadListener listener);

    protected abstract void retryLoad(OnReloadListener listener);

    protected abstract void onLoadingComplete();


    protected abstract void onShowLoadingView();

    @Override
    protected void onPause() {
        super.onPause();
        // Any toast still showing is cancelled when the activity pauses; the push and analytics
        // SDKs are told about the pause.
        cancelToast();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the push SDK, the chat manager and the analytics SDK that this activity is in
        // front.
        JPushInterface.onResume(this);
        EMChatManager.getInstance().activityResumed();
        MobclickAgent.onResume(this);
    }

    protected void showMessageNotification(EMMessage message){
        //仅当程序在前台时显示通知
        if (EasyUtils.isAppRunningForeground(this)) {
            String ticker = EaseMobUtils.getMessageDigest(message, this);
            String defaultText = getResources().getString(R.string.expression);
            if (message.getType() == EMMessage.Type.TXT) {
                // For text messages, each bracketed token of 2 or 3 characters is replaced by the
                // expression string, so a digest like "ok [ab]" becomes "ok " followed by that
                // string.
                ticker = ticker.replaceAll("\\[.{2,3}\\]", defaultText);
            }
            String header = message.getFrom();
            String photo = "";
            // Header starts as the sender id and photo as empty; if the nickname lookup throws
            // both keep those values, and if only the photo lookup throws the nickname is kept.
            try {
                header = message.getStringAttribute("nickname");
                photo = message.getStringAttribute("photo");
            } catch (EaseMobException e) {
            }
            String headerIcon = AlbumDisplayUtils.getAvatarUri(photo, 40.0F);
            // Both sides are 40dp converted to pixels, matching the 40.0F size passed when
            // building the avatar URI.
            ImageSize iconSize = new ImageSize(CommonUtils.dip2px(this,40.0F), CommonUtils.dip2px(this,40.0F));
            // loadImageSync blocks the calling thread until the avatar is loaded, or the default
            // avatar is used when the URI is empty or loading fails.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(getApplicationInfo().icon).
                    setWhen(System.currentTimeMillis()).setContentTitle(header).setContentText(ticker)
                    .setLargeIcon(ImageLoader.getInstance().loadImageSync(headerIcon, iconSize, displayImageOptions))
                    .setAutoCancel(true);
            mBuilder.setTicker(header + ": " + ticker);
            Intent resultIntent = new Intent(this, MainActivity.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ONE_SHOT makes the PendingIntent usable only once; tapping the notification
            // opens MainActivity in a new task.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyId, resultIntent, PendingIntent.FLAG_ONE_SHOT);
            mBuilder.setContentIntent(pendingIntent);
            Notification notification = mBuilder.build();
            // Reusing notifyId replaces any earlier message notification instead of stacking a new
            // one.
            mNotificationManager.notify(notifyId, notification);
        }
    }
}
