/*
 * This is the first step of password recovery. The user asks for an SMS code for a phone number,
 * then submits the phone and code for checking, and on success PwdFindFinishActivity opens with
 * both values. A code request is guarded by requestSMSCode and followed by a 60-second countdown
 * on the request button, during which further requests are ignored. The countdown timer is created
 * in the SMS success callback and cancelled in onDestroy. This screen is not finished after
 * success, so Back from the next screen returns here.
 */
package com.velvorix.service.activities.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.velvorix.service.R;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.request.SmsValidatorRequestEntity;
import com.velvorix.service.exception.ValidateException;
import com.velvorix.service.models.common.SmsRequestModel;
import com.velvorix.service.models.login.LoginDataModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.utils.StringUtils;

public class PwdFindValidateActivity extends XTActionBarActivity implements
        View.OnClickListener {
    public static final String TAG = "PwdFindValidateActivity";
    private EditText mPhoneEdit;
    private EditText mSmsCodeEdit;
    private SmsRequestModel mSmsModel = new SmsRequestModel();
    private LoginDataModel mDataModel = new LoginDataModel();
    Button mRequestSmsCodeBtn;
    /**
     * Set when a code request starts and cleared only when that request fails or the countdown
     * ends, so taps in between do nothing.
     */
    boolean requestSMSCode = false;
    /**
     * Kept so onDestroy can cancel it, which stops onTick and onFinish from writing to the button
     * after the screen is gone.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_pwd_find_validate);
        initialize();
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    private void initialize() {
        getXTActionBar().setTitleText("修改密码");
        mPhoneEdit = (EditText) findViewById(R.id.phone_edit);
        mSmsCodeEdit = (EditText) findViewById(R.id.sms_code_edit);
        mRequestSmsCodeBtn = (Button) findViewById(R.id.action_request_sms_code);
        findViewById(R.id.action_sign_up).setOnClickListener(this);
        findViewById(R.id.action_request_sms_code).setOnClickListener(this);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_sign_up:
                validator();
                break;
            case R.id.action_request_sms_code:
                attemptRequestSmsCode();
                break;
        }
    }

    private void attemptRequestSmsCode() {
        mPhoneEdit.setError(null);
        String phone = mPhoneEdit.getText().toString();

        View focusView;
        // A bad phone only marks the field and leaves requestSMSCode untouched, so the user can
        // correct it and tap again at once.
        if (TextUtils.isEmpty(phone)) {
            mPhoneEdit.setError(getString(R.string.prompt_username));
            focusView = mPhoneEdit;
            focusView.requestFocus();
        } else if (!StringUtils.isVaildPhoneNumber(phone)) {
            mPhoneEdit.setError(getString(R.string.error_invalid_username));
            focusView = mPhoneEdit;
            focusView.requestFocus();
        } else if (!requestSMSCode) {
            // Set before the request is sent, so a second tap while the network call is still
            // pending is ignored.
            requestSMSCode = true;
            showProgressDialog(R.string.gl_wait_msg);
            performRequest(mSmsModel.attemptSendSms(this,
                    new SmsValidatorRequestEntity(phone, "returnpwd"), new GSonRequest.Callback<Object>() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            removeProgressDialog();
                            // A ValidateException shows its message as a toast, a ServerError is
                            // only logged, and other error types show nothing. In each case the
                            // flag and the button label are reset so the user can ask again.
                            if (error instanceof ValidateException) {
                                ValidateException exception = (ValidateException) error;
                                showToast(exception.getMsg(), Toast.LENGTH_SHORT);
                            } else if (error instanceof ServerError) {
                                Log.d("error", "" + error.getMessage());
                            }
                            requestSMSCode = false;
                            mRequestSmsCodeBtn.setText(R.string.action_request_sms_code);
                        }

                        @Override
                        public void onResponse(Object response) {
                            removeProgressDialog();
                            // Runs 60000 ms in total with a tick every 1000 ms. The label shows
                            // whole seconds left through long division, so 59400 ms gives 59.
                            mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    mRequestSmsCodeBtn.setText(millisUntilFinished
                                            / 1000 + "秒后再次获取");
                                }

                                @Override
                                public void onFinish() {
                                    // Once the minute has passed, requests are allowed again and
                                    // the button gets its original label back.
                                    requestSMSCode = false;
                                    mRequestSmsCodeBtn
                                            .setText(R.string.action_request_sms_code);
                                }
                            };
                            mCountDownTimer.start();
                        }
                    }));
        }
    }

    private void validator() {
        // Reset errors.
        mPhoneEdit.setError(null);
        mSmsCodeEdit.setError(null);
        // Store values at the time of the request.
        String phone = mPhoneEdit.getText().toString();
        String smsCode = mSmsCodeEdit.getText().toString();
        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(smsCode)) {
            mSmsCodeEdit.setError(getString(R.string.error_invalid_sms_code));
            focusView = mSmsCodeEdit;
            cancel = true;
        } else if (4 != smsCode.length()) {
            mSmsCodeEdit.setError(getString(R.string.error_invalid_sms_code));
            focusView = mSmsCodeEdit;
            cancel = true;
        }

        // The phone is checked after the code, so when both are bad the phone field gets focus.
        if (TextUtils.isEmpty(phone)) {
            mPhoneEdit.setError(getString(R.string.prompt_username));
            focusView = mPhoneEdit;
            cancel = true;
        } else if (!StringUtils.isVaildPhoneNumber(phone)) {
            mPhoneEdit.setError(getString(R.string.error_invalid_username));
            focusView = mPhoneEdit;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't send the request and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and validate the SMS code.
            attemptValidate();
        }
    }

    private void attemptValidate() {
        // Store values at the time of the request.
        final String phone = mPhoneEdit.getText().toString();
        final String smsCode = mSmsCodeEdit.getText().toString();

        showProgressDialog(R.string.gl_wait_msg);
        performRequest(mDataModel.attemptPwdfindvalidateapi(this, phone,
                smsCode, new GSonRequest.Callback<String>() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        removeProgressDialog();
                        handleError(volleyError);
                    }

                    @Override
                    public void onResponse(String response) {
                        removeProgressDialog();
                        // Passes phone and code as the extras that PwdFindFinishActivity reads,
                        // and this activity stays on the back stack beneath it.
                        startActivity(PwdFindFinishActivity.makeIntent(
                                PwdFindValidateActivity.this, phone, smsCode));
                    }
                }));
    }

}
