/*
 * A settings screen that shows the app version and local cache size and lets the user clear the
 * cache, switch push messages on or off, check for updates, open feedback and log out. Cache
 * sizing and clearing run on plain worker threads and report back through mHandler, which updates
 * mCacheSizeTextView and dismisses mProgressDialog. The push switch saves the per-user Config
 * first, then sends a request, and puts both back if the request fails. The version check compares
 * the local version code with the server's and offers a forced or optional update. The host
 * activity must be a MainActivity, which is also cast to XTBaseActivity for the push request.
 */
package com.velvorix.service.activities.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.activities.login.LoginActivity;
import com.velvorix.service.base.BaseFragment;
import com.velvorix.service.base.XTBaseActivity;
import com.velvorix.service.common.Config;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.entities.VersionEntity;
import com.velvorix.service.entities.request.CheckVersionRequestEntity;
import com.velvorix.service.entities.request.PushRequestEntity;
import com.velvorix.service.models.mine.MinePageDataModel;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.utils.CommonUtils;
import com.velvorix.service.utils.DownloadUtil;

/**
 * One instance is the click listener for all five controls bound in initView, and onClick picks
 * the action by view id.
 */
public class MineFragment extends BaseFragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    private static final String TAG = MineFragment.class.getSimpleName();


    private View rootView;
    private TextView mVersionCodeTextView;

    /**
     * Written only on the thread that runs mHandler, never by the worker threads directly.
     */
    TextView mCacheSizeTextView;

    /**
     * Message codes for mHandler: MSG_CALC_CACHE carries the cache size in bytes as a Long in
     * msg.obj, and MSG_CLEAR_CACHE carries nothing.
     */
    public static final int MSG_CALC_CACHE = 101;
    public static final int MSG_CLEAR_CACHE = 102;

    /**
     * A Handler made with no Looper argument binds to the Looper of the thread that constructs the
     * fragment. The worker-thread runnables below post here so that the view and dialog changes
     * happen on that thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                case MSG_CALC_CACHE:

                    long size = (Long) msg.obj;
                    // Integer division truncates to whole megabytes, for example 5,767,168 bytes /
                    // 1024 / 1024 = 5 MB. Anything under 1,048,576 bytes shows as "0 MB".
                    size = size / 1024 / 1024;

                    mCacheSizeTextView.setText(size + " MB");
                    break;

                case MSG_CLEAR_CACHE:

                    // clearCache calls showProgressDialog before it starts the clearing thread, so
                    // mProgressDialog is already set when this message arrives.
                    mProgressDialog.dismiss();
                    // The label is set to zero directly rather than by measuring the cache again.
                    mCacheSizeTextView.setText("0 MB");
                    Toast.makeText(getActivity(), "清除成功！", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;

            }

            // Returning false makes the Handler also call its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    /**
     * Holds only the most recent dialog from showProgressDialog, and every later call replaces it.
     * The dismiss calls in mHandler and checkVersion therefore act on whichever progress dialog
     * was shown last.
     */
    SweetAlertDialog mProgressDialog;

    /**
     * Measures the cache off the main thread. The long autoboxes into msg.obj and is unboxed again
     * in mHandler.
     */
    private Runnable calcCacheSizeRunnable = new Runnable() {
        @Override
        public void run() {

            long size = CommonUtils.calcCacheSize(getActivity());
            Message msg = mHandler.obtainMessage(MSG_CALC_CACHE);
            msg.obj = size;

            mHandler.sendMessage(msg);
        }
    };

    Runnable clearCacheRunnable = new Runnable() {
        @Override
        public void run() {

            CommonUtils.clearCache(getActivity());

            mHandler.sendEmptyMessage(MSG_CLEAR_CACHE);
        }
    };

    private Context mContext;
    private TextView mAboutLogoTextView;

    /*******************************
     * Life-cycle Methods
     ******************************************/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // The view is inflated and initView runs only for the first onCreateView of this instance.
        // Later calls return the same view with its state kept, and they do not measure the cache
        // or reload the config again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_about_us, container, false);
            initView();
        }

        // A reused rootView can still be attached to its previous container. Detaching it first
        // avoids the IllegalStateException that ViewGroup throws when a child that already has a
        // parent is added.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * The lookups must come before initContent and loadLocalConfig, because mHandler writes
     * mCacheSizeTextView and loadLocalConfig sets mPushSettingCheckbox.
     */
    private void initView() {

        mFeedBackBtn = (RelativeLayout)
                rootView.findViewById(R.id.feedback_btn);
        mClearCacheBtn = (RelativeLayout)
                rootView.findViewById(R.id.clear_cache_btn);
        mPushSettingCheckbox = (CheckBox)
                rootView.findViewById(R.id.push_setting_checkbox);
        mCheckVersionBtn = (RelativeLayout)
                rootView.findViewById(R.id.check_version_btn);
        mLogoutBtn = (Button)
                rootView.findViewById(R.id.logout_btn);
        mVersionCodeTextView = (TextView)
                rootView.findViewById(R.id.version_code);
        mCacheSizeTextView = (TextView)
                rootView.findViewById(R.id.cache_size_tv);


        mCheckVersionBtn.setOnClickListener(this);
        mFeedBackBtn.setOnClickListener(this);
        mClearCacheBtn.setOnClickListener(this);
        mLogoutBtn.setOnClickListener(this);
        // The checkbox is handled as a click, not as a checked change, so the setChecked calls in
        // loadLocalConfig and in the rollback inside setCanReceivePush do not send another
        // request.
        mPushSettingCheckbox.setOnClickListener(this);

        // For example, a version name of 2.1.0 is shown as " V2.1.0".
        mVersionCodeTextView.setText(" V" + CommonUtils.getVersionName(getActivity()));

        initContent();

        loadLocalConfig();

     }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs each time a view is handed back, including a reused rootView. The title and
        // bar setup are applied again even when initView is skipped.
        initActionBar();

    }

    /**
     * Each line casts the host to MainActivity, so any other host activity throws
     * ClassCastException.
     */
    private void initActionBar() {
        ((MainActivity) getActivity()).showXTActionBar();
        ((MainActivity) getActivity()).getXTActionBar().clearRightView();
        ((MainActivity) getActivity()).getXTActionBar().clearTitleTextSelector();
        ((MainActivity) getActivity()).getXTActionBar().setTitleDrawable(0, 0, 0, 0);
        ((MainActivity) getActivity()).getXTActionBar().setTitleTextOnClickListener(null);
        ((MainActivity) getActivity()).setStatusBarResource(R.color.status_bar_color);
        ((MainActivity) getActivity()).getXTActionBar().setTitleText("设置");
        ((MainActivity) getActivity()).getXTActionBar().hideLeftView();
    }

    private void initContent() {

        // A new thread is started on each call, and the result comes back through MSG_CALC_CACHE.
        new Thread(calcCacheSizeRunnable).start();

    }


    private RelativeLayout mFeedBackBtn;
    private RelativeLayout mClearCacheBtn;
    private CheckBox mPushSettingCheckbox;
    private RelativeLayout mCheckVersionBtn;
    private Button mLogoutBtn;
    /**
     * Set in loadLocalConfig for the current user. The push handlers dereference it, so they
     * depend on initView having run.
     */
    private Config config;
    private CheckBox mWifiSettingCheckbox;
    private TextView mServiceAgreementTextView;

    private void loadLocalConfig() {

        // getUid is called on the result with no check, so a user must be logged in when the view
        // is first built.
        UserInfoEntity userInfoEntity = VelvoRixApplication.getInstance().getCurrentUser();
        config = Config.openConfig(getActivity(), userInfoEntity.getUid());

        boolean receivePush = config.isReceiveMessage();
        mPushSettingCheckbox.setChecked(receivePush);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.push_setting_checkbox:

                // By the time onClick fires the checkbox has already toggled, so isChecked is the
                // new state. It is saved locally before the request, and the error callback
                // reverts it.
                config.setReceiveMessage(mPushSettingCheckbox.isChecked());
                setCanReceivePush(mPushSettingCheckbox.isChecked());

                break;

            case R.id.clear_cache_btn:

                clearCache();

                break;
            case R.id.check_version_btn:

                checkVersion();

                break;
            case R.id.feedback_btn:

                startActivity(new Intent(getActivity(), FeedbackActivity.class));

                break;
            case R.id.logout_btn:

                // showPromptDialog takes the cancel listener first and the confirm listener
                // second, so only the second one logs out.
                showPromptDialog("提示", "确定要退出登录吗?", "确定", "取消", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        logout();

                    }
                });

                break;

            default:
                break;

        }
    }

    /**
     * Works in two steps: a yes/no dialog, and only on yes the progress dialog and the clearing
     * thread.
     */
    private void clearCache() {

        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示!")
                .setContentText("是否清除本地缓存?")
                .setConfirmText("是")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();

                        // Shown before the thread starts so that MSG_CLEAR_CACHE finds this dialog
                        // to dismiss.
                        showProgressDialog("正在清除...", false, null);

                        new Thread(clearCacheRunnable).start();
                    }
                })
                .setCancelText("否")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * This uses the activity's own progress dialog, not mProgressDialog, and the host must be an
     * XTBaseActivity. On failure Config and the checkbox are both set back to !canReceive.
     * setChecked does not fire onClick, so the rollback sends no new request.
     */
    private void setCanReceivePush(final boolean canReceive) {

        ((XTBaseActivity)getActivity()).showProgressDialog("正在设置");

        PushRequestEntity requestEntity = new PushRequestEntity();
        // true is sent as "Y" and false as "N".
        String pushSetting = canReceive ? "Y" : "N";
        requestEntity.setIspush(pushSetting);
        MinePageDataModel dataModel = new MinePageDataModel();
        Request request = dataModel.setPush(getActivity(), requestEntity,
                new GSonRequest.Callback<BaseResponseWrapper.EmptyEntity>() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ((XTBaseActivity)getActivity()).removeProgressDialog();
                        config.setReceiveMessage(!canReceive);
                        mPushSettingCheckbox.setChecked(!canReceive);
                        Toast.makeText(getActivity(), "设置失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(BaseResponseWrapper.EmptyEntity response) {
                        ((XTBaseActivity)getActivity()).removeProgressDialog();
                    }
                });
        ((XTBaseActivity)getActivity()).performRequest(request);

    }

    /**
     * Sends the platform string and the local version code as text. The server's sversion is
     * parsed as an int and compared: with a local 12 and a server "15", 12 >= 15 is false, so an
     * update dialog opens, forced when force is "Y" in any letter case.
     */
    private void checkVersion() {

        showProgressDialog("正在检测,请稍候", false, null);

        MinePageDataModel dataModel = new MinePageDataModel();
        CheckVersionRequestEntity requestEntity = new CheckVersionRequestEntity();
        requestEntity.setCtype("android");
        requestEntity.setVnumber(String.valueOf(CommonUtils.getVersionCode(getActivity())));
        Request request =
                dataModel.checkVersion(getActivity(), requestEntity, new GSonRequest.Callback<VersionEntity>() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error the dialog simply closes and no message is shown.
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(VersionEntity response) {
                        mProgressDialog.dismiss();

                        // A null response closes the dialog and shows nothing.
                        if (null != response) {

                            // parseInt throws NumberFormatException if sversion is not a plain
                            // integer string.
                            int serverVersion = Integer.parseInt(response.getSversion());
                            if (CommonUtils.getVersionCode(getActivity()) >= serverVersion) {

                                // 当前版本是最新版本
                                Toast.makeText(getActivity(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
                            } else {
                                if ("Y".equalsIgnoreCase(response.getForce())) {
                                    // 强制更新
                                    showUpdateDialog(response.getLog(), response.getUrl(), true);

                                } else {
                                    // 允许取消
                                    showUpdateDialog(response.getLog(), response.getUrl(), false);
                                }
                            }
                        }

                    }
                });
        ((MainActivity) getActivity()).performRequest(request);
    }

    /**
     * Both branches start a download from url on confirm. The forced variant hides the cancel
     * button and refuses back-button dismissal, so its only way out is the download button; the
     * optional variant adds a cancel button.
     */
    final void showUpdateDialog(String log, final String url, boolean isForceUpdate) {
        if (isForceUpdate) {
            SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("发现新版本")
                    .setContentText(log)
                    .setConfirmText("立即更新")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            DownloadUtil.startDownLoad(getActivity(), url);
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    })
                    .showCancelButton(false);
            // Dialog.setCancelable(false) blocks dismissal by the back key.
            dialog.setCancelable(false);
            dialog.show();

        } else {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("发现新版本")
                    .setContentText(log)
                    .setConfirmText("立即更新")
                    .setCancelText("取消")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            DownloadUtil.startDownLoad(getActivity(), url);
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }).showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }

    /**
     * Ends the session in the application object, then opens the login screen on top of the
     * current activity.
     */
    final void logout() {
        VelvoRixApplication.getInstance().logout(null);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Would persist isChecked and then send the checkbox's current state to the server, the same
     * path as the checkbox branch of onClick.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {

            case R.id.push_setting_checkbox:

                config.setReceiveMessage(isChecked);
                setCanReceivePush(mPushSettingCheckbox.isChecked());

                break;

            default:
                break;
        }
    }

    /*******************************
     * Other Methods
     ******************************************/

    public void showPromptDialog(String title, String content, String confirmText,
                                 String cancelText,
                                 SweetAlertDialog.OnSweetClickListener cancelListener,
                                 SweetAlertDialog.OnSweetClickListener confirmListener) {
        // A two-button warning dialog. The cancel button is forced visible, and each listener
        // receives the dialog so it can dismiss itself.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(content)
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                .showCancelButton(true)
                .setCancelClickListener(cancelListener)
                .setConfirmClickListener(confirmListener)
                .show();
    }

    /**
     * Each call creates a new dialog and overwrites mProgressDialog. A null or empty message
     * leaves the title unset, cancelable controls both the back key and outside touches, and
     * listener is attached only when non-null.
     */
    public void showProgressDialog(String message, boolean cancelable,
                                   SweetAlertDialog.OnSweetClickListener listener) {
        mProgressDialog = new SweetAlertDialog(getActivity(),
                SweetAlertDialog.PROGRESS_TYPE);
        mProgressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        if (!TextUtils.isEmpty(message)) {
            mProgressDialog.setTitleText(message);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        if (listener != null) {
            mProgressDialog.setCancelClickListener(listener);
        }
        mProgressDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


 }
