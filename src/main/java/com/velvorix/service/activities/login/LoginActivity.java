/*
 * Handles phone-and-password sign-in. The form is checked locally first, then a login request is
 * sent through LoginDataModel with this activity as its callback. On success, MainActivity opens
 * and this screen closes. Sign-in clicks flow through onClick, validator and attemptLogin, then
 * end in onResponse or onErrorResponse, and both callbacks remove the progress dialog that
 * attemptLogin shows. The phone field can be prefilled from an intent extra built by
 * makeAutoLoginFailureIntent.
 */
package com.velvorix.service.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.velvorix.service.R;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.entities.request.LoginRequestEntity;
import com.velvorix.service.models.login.LoginDataModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.utils.CommonUtils;
import com.velvorix.service.utils.EncryptUtils;
import com.velvorix.service.utils.StringUtils;

import java.util.regex.Pattern;

public class LoginActivity extends XTActionBarActivity implements
        View.OnClickListener, GSonRequest.Callback<UserInfoEntity> {
    public static final String TAG = "LoginActivity";
private EditText mPhoneEdit;
    private EditText mPasswordEdit;

    private LoginDataModel mDataModel = new LoginDataModel();

    public static final String EXTRA_FAILURE_PHONE = "failure.phone";

    /**
     * Builds an intent that reopens this screen with the given phone stored under
     * EXTRA_FAILURE_PHONE, which initView copies into the phone field.
     */
    public static Intent makeAutoLoginFailureIntent(Context context, String phone) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_FAILURE_PHONE, phone);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_login);
        initActionBar();
        initView();
        initListener();
    }

    @Override
    public String setTag() {
        return TAG;
    }

    private void initActionBar() {
        getXTActionBar()
                .setTitleText("登录");
        // hide the left button of action bar.
        getXTActionBar().hideLeftView();
    }

    private void initView() {
        mPhoneEdit = (EditText) findViewById(R.id.phone_edit);
        mPasswordEdit = (EditText) findViewById(R.id.password_edit);
        // getStringExtra returns null when the extra is absent, and a null or empty value leaves
        // the phone field as laid out, so normal launches are unaffected.
        String extraPhone = getIntent().getStringExtra(EXTRA_FAILURE_PHONE);
        if(!TextUtils.isEmpty(extraPhone))
            mPhoneEdit.setText(extraPhone);
    }

    private void initListener() {
        findViewById(R.id.action_sign_in).setOnClickListener(this);
        findViewById(R.id.action_forgot_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_sign_in:
                validator();
                break;
            case R.id.action_forgot_password:
                toForgotPassword();
                break;
        }
    }

    private void toForgotPassword() {
        startActivity(new Intent(this, PwdFindValidateActivity.class));
    }

    private void validator() {
        // Reset errors.
        mPhoneEdit.setError(null);
        mPasswordEdit.setError(null);

        // Store values at the time of the login attempt.
        String phone = mPhoneEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();

        // Every check runs before deciding, and each failure sets cancel and moves focusView, so
        // when both password and phone are bad, focus ends on the phone field because its checks
        // run last.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid password.
        if (TextUtils.isEmpty(password)) {
            mPasswordEdit.setError(getString(R.string.error_empty_password));
            focusView = mPasswordEdit;
            cancel = true;
        }
        // This check also runs after the empty check, and an empty string fails the pattern too,
        // so for an empty password the invalid-password message replaces the empty-password one.
        if (!isPasswordValid(password)) {
            mPasswordEdit.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordEdit;
            cancel = true;
        }

        // Check for a valid phone number.
        if (TextUtils.isEmpty(phone)) {
            mPhoneEdit.setError(getString(R.string.prompt_username));
            focusView = mPhoneEdit;
            cancel = true;
        } else if (!isPhoneValid(phone)) {
            mPhoneEdit.setError(getString(R.string.error_invalid_username));
            focusView = mPhoneEdit;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and perform the login attempt.
            attemptLogin(phone, password);
        }
    }

    private boolean isPhoneValid(String phone) {
        return StringUtils.isVaildPhoneNumber(phone);
    }

    /**
     * Accepts only 6 to 20 ASCII letters or digits: "abc123" matches, while "abc12" (five
     * characters) and "abc 123" (a space) do not.
     */
    private boolean isPasswordValid(String password) {
        return Pattern.compile("^[0-9a-zA-Z]{6,20}$").matcher(password)
                .matches();
    }

    private void attemptLogin(String phone, String password) {
        showProgressDialog(R.string.gl_wait_msg);
        // The device identifier from CommonUtils goes into every login request.
        String uuid = CommonUtils.getUUID(this);
        // The request carries the uppercased MD5 string of the password rather than the typed
        // text, and phone fills both the first and the last constructor arguments.
        LoginRequestEntity loginRequestEntity = new LoginRequestEntity(phone,
                EncryptUtils.md5Str(password).toUpperCase(), uuid, phone);
        performRequest(mDataModel.attemptLogin(this, loginRequestEntity, this));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        removeProgressDialog();
        handleError(error);
    }

    @Override
    public void onResponse(UserInfoEntity entity) {
        // The dialog is removed before navigating, and finish() after startActivity drops this
        // screen so Back from MainActivity does not land on the login form.
        removeProgressDialog();
        jumpToMainActivity();
        finish();
    }

    private void jumpToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP makes Android remove any activities above an existing
        // MainActivity in the task instead of stacking on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
