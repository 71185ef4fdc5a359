/*
 * Settings screen for the signed-in user: push toggle, cache size and clearing, version check,
 * feedback, service agreement and logout. onCreate looks up the views first, then starts a
 * background thread that measures the cache and reads the user's stored Config to set the push
 * checkbox. Cache measuring and clearing run on their own threads and report back through
 * mHandler, which updates the cache-size text on the UI thread. Push changes are saved to Config
 * and sent through MinePageDataModel, and the version check compares the server's version number
 * with the local one to choose between a toast, an optional update dialog or a forced one.
 */
package com.velvorix.service.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.common.WebViewActivity;
import com.velvorix.service.activities.login.LoginActivity;
import com.velvorix.service.api.API;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.Config;
import com.velvorix.service.entities.VersionEntity;
import com.velvorix.service.entities.request.CheckVersionRequestEntity;
import com.velvorix.service.entities.request.PushRequestEntity;
import com.velvorix.service.models.mine.MinePageDataModel;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.utils.CommonUtils;
import com.velvorix.service.utils.DownloadUtil;
import com.umeng.analytics.MobclickAgent;

public class AboutUsActivity extends XTActionBarActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private static final String TAG = AboutUsActivity.class.getSimpleName();
	private RelativeLayout mFeedBackBtn, mClearCacheBtn, mCheckVersionBtn;
	private Button mLogoutBtn;
	private CheckBox mPushSettingCheckbox, mWifiSettingCheckbox;
	private TextView mServiceAgreementTextView, mAboutLogoTextView, mVersionCodeTextView;
	TextView mCacheSizeTextView;
	private MinePageDataModel minePageDataModel;
	private Config config;

	@Override
	protected void onResume() {
		// Records a "setting" analytics event each time the screen comes to the front.
		MobclickAgent.onEvent(this, "setting");
		super.onResume();
	}

	@Override
	public String setTag() {
		return TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.activity_about_us);
		minePageDataModel = new MinePageDataModel();
		initActionBar();
		// initView must run before initContent and loadLocalConfig, which write to the version
		// text, cache-size text and push checkbox it looks up.
		initView();
		initContent();

		loadLocalConfig();
	}
	
	private void initContent() {
		new Thread(calcCacheSizeRunnable).start();
		mVersionCodeTextView.setText(" v" + CommonUtils.getVersionName(this));
	}

	private void loadLocalConfig() {
		// Settings are opened per user id, so each account keeps its own push preference.
		config = Config.openConfig(this,
				((VelvoRixApplication) getApplication()).getCurrentUser()
						.getUid());
		mPushSettingCheckbox.setChecked(config.isReceiveMessage());
	}

	private void initActionBar() {
		getXTActionBar().setTitleText(R.string.activity_title_settings);
	}

	private void initView() {
		mFeedBackBtn = (RelativeLayout) findViewById(R.id.feedback_btn);
		mClearCacheBtn = (RelativeLayout) findViewById(R.id.clear_cache_btn);
		mCheckVersionBtn = (RelativeLayout) findViewById(R.id.check_version_btn);
		mPushSettingCheckbox = (CheckBox) findViewById(R.id.push_setting_checkbox);
		mLogoutBtn = (Button) findViewById(R.id.logout_btn);
		mServiceAgreementTextView = (TextView) findViewById(R.id.service_agreement_tv);
		mCacheSizeTextView = (TextView) findViewById(R.id.cache_size_tv);

		mVersionCodeTextView = (TextView) findViewById(R.id.version_code);

		mFeedBackBtn.setOnClickListener(this);
		mClearCacheBtn.setOnClickListener(this);
		mCheckVersionBtn.setOnClickListener(this);
		mLogoutBtn.setOnClickListener(this);
		mServiceAgreementTextView.setOnClickListener(this);
		// The push checkbox goes through onClick; by the time a click is delivered the box has
		// already toggled, so isChecked() there reads the new state.
		mPushSettingCheckbox.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_agreement_tv:
			toProtocol();
			break;

		case R.id.push_setting_checkbox:
			// The preference is stored locally before the request is sent, so the local value
			// changes even if the server call fails.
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
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.logout_btn:
			// Of the two listeners, only the second records the event, dismisses and calls
			// logout(); the first just dismisses.
			showPromptDialog(getString(R.string.title_tips),
					getString(R.string.prompt_logout_str),
					getString(R.string.action_confirm),
					getString(R.string.action_cancel),
					new SweetAlertDialog.OnSweetClickListener() {

						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismissWithAnimation();
						}
					}, new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							MobclickAgent.onEvent(AboutUsActivity.this,
									"cancel");
							sweetAlertDialog.dismissWithAnimation();
							logout();
						}
					});
			break;
		default:
			break;
		}
	}

	private void checkVersion() {
		showProgressDialog("正在检测,请稍候");
		CheckVersionRequestEntity requestEntity = new CheckVersionRequestEntity();
		// The server receives the platform name and the local version code as a string, e.g. "12".
		requestEntity.setCtype("android");
		requestEntity.setVnumber(String.valueOf(CommonUtils
				.getVersionCode(this)));
		performRequest(minePageDataModel.checkVersion(this, requestEntity,
				new GSonRequest.Callback<VersionEntity>() {

					@Override
					public void onErrorResponse(VolleyError error) {
						removeProgressDialog();
						handleRequestError(error);
					}

					@Override
					public void onResponse(VersionEntity response) {
						removeProgressDialog();
						if (response != null) {
							// sversion is parsed as an integer and compared with the local code:
							// local 12 with server "12" shows the up-to-date toast, while server
							// "13" opens the update dialog, forced when force is "Y" or "y".
							int newVersion = Integer.parseInt(response
									.getSversion());
							if (CommonUtils.getVersionCode(AboutUsActivity.this) >= newVersion) {
								showToast("当前已是最新版本", Toast.LENGTH_SHORT);
							} else if ("Y".equalsIgnoreCase(response.getForce())) {
								showUpdateDialog(response.getLog(),
										response.getUrl(), true);
							} else {
								showUpdateDialog(response.getLog(),
										response.getUrl(), false);
							}
						}
					}
				}));
	}

	/**
	 * 设置是否接收推送
	 */

	private void setCanReceivePush(boolean ischeck) {
		showProgressDialog("正在设置");
		PushRequestEntity requestEntity = new PushRequestEntity();
		// The server flag is "Y" when push is enabled and "N" otherwise.
		requestEntity.setIspush(ischeck ? "Y" : "N");
		performRequest(minePageDataModel.setPush(this, requestEntity,
				new GSonRequest.Callback<BaseResponseWrapper.EmptyEntity>() {

					@Override
					public void onErrorResponse(VolleyError error) {
						removeProgressDialog();
						handleRequestError(error);
					}

					@Override
					public void onResponse(BaseResponseWrapper.EmptyEntity response) {
						// Success only closes the progress dialog; the checkbox and Config already
						// hold the new value.
						removeProgressDialog();
					}
				}));

	}

	final void showUpdateDialog(String msg, final String url, boolean is_force) {
		// A forced update has no cancel button, and setCancelable(false) keeps back and outside
		// taps from closing it, so the dialog closes only after the download is started.
		if (is_force) {
			SweetAlertDialog sd = new SweetAlertDialog(this,
					SweetAlertDialog.WARNING_TYPE).setTitleText("发现新版本")
					.setContentText(msg).setConfirmText("立即更新")
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							DownloadUtil.startDownLoad(AboutUsActivity.this,
									url);
							sweetAlertDialog.dismissWithAnimation();
						}
					}).showCancelButton(false);
			sd.setCancelable(false);
			sd.show();
		} else {
			// The optional update also offers cancel, which just dismisses without downloading.
			new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("发现新版本")
					.setContentText(msg)
					.setConfirmText("立即更新")
					.setCancelText("取消")
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(
										SweetAlertDialog sweetAlertDialog) {
									DownloadUtil.startDownLoad(AboutUsActivity.this, url);
									sweetAlertDialog.dismissWithAnimation();
								}
							}).showCancelButton(true)
					.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismissWithAnimation();
						}
					}).show();
		}
	}

	private void toProtocol() {
		startActivity(WebViewActivity.makeIntent(this, "服务协议",
				API.REGISTER_PROTOCOL_URL));

	}

	private void clearCache() {
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText(getString(R.string.title_tips))
				.setContentText(getString(R.string.prompt_clear_cache_str))
				.setConfirmText(getString(R.string.action_confirm))
				.setConfirmClickListener(
						new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(
									SweetAlertDialog sweetAlertDialog) {
								MobclickAgent.onEvent(AboutUsActivity.this,
										"clearmomery");
								sweetAlertDialog.dismissWithAnimation();
								// The progress dialog stays up until clearCacheRunnable's
								// MSG_CLEAR_CACHE reaches mHandler.
								showProgressDialog("正在清除...", false);
								new Thread(clearCacheRunnable).start();
							}
						}).setCancelText(getString(R.string.action_cancel))
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismissWithAnimation();
					}
				}).show();
	}

	final void logout() {
		VelvoRixApplication app = (VelvoRixApplication) getApplication();
		// The phone number is read before app.logout(null) runs, so it comes from the user being
		// logged out, and is then passed to the login intent.
		String phone = app.getCurrentUser().getPhone();
		app.logout(null);
		startActivity(LoginActivity.makeAutoLoginFailureIntent(this, phone));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.push_setting_checkbox:
			config.setReceiveMessage(isChecked);
			setCanReceivePush(isChecked);
			break;
		}
	}

	/**
	 * Runs on its own thread and hands the measured size to mHandler as a boxed Long in msg.obj.
	 */
	private Runnable calcCacheSizeRunnable = new Runnable() {
		public void run() {
			long cachesize = CommonUtils.calcCacheSize(AboutUsActivity.this);
			Message msg = mHandler.obtainMessage(MSG_CALC_CACHE);
			msg.obj = cachesize;
			mHandler.sendMessage(msg);
		}
	};

	/**
	 * Clears on a background thread, then signals completion with an empty MSG_CLEAR_CACHE
	 * message.
	 */
	Runnable clearCacheRunnable = new Runnable() {
		public void run() {
			CommonUtils.clearCache(AboutUsActivity.this);
			mHandler.sendEmptyMessage(MSG_CLEAR_CACHE);
		}
	};
	/**
	 * Message codes that tell mHandler which background job finished.
	 */
	public static final int MSG_CALC_CACHE = 101;
	public static final int MSG_CLEAR_CACHE = 102;
	/**
	 * Created while the activity is constructed on the main thread, so its callback runs on the UI
	 * thread where the text views may be touched.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CALC_CACHE: {
				// Two integer divisions truncate: 5,767,168 becomes 5632 and then 5, shown as "5
				// MB"; anything under 1,048,576 shows "0 MB".
				long size = (Long) msg.obj / 1024 / 1024;
				mCacheSizeTextView.setText(size + " MB");
				break;
			}
			case MSG_CLEAR_CACHE:
				removeProgressDialog();
				// Shows zero straight away instead of measuring the cache again.
				mCacheSizeTextView.setText("0 MB");
				showToast("清除成功！", Toast.LENGTH_SHORT);
				break;
			}
			// Returning false also lets the Handler's own handleMessage run, which a plain Handler
			// leaves empty.
			return false;
		}
	});
}
