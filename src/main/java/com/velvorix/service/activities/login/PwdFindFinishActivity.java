/*
 * This is the last step of password recovery. It takes the phone and SMS code passed in through
 * the intent and checks that the new password is well formed and typed the same way twice. It then
 * sends the phone, the hashed password and the code through LoginDataModel. On success it shows a
 * toast and returns to LoginActivity, and on failure the error goes to handleError while the user
 * stays on the form. makeIntent and initialize share the literal keys "phone" and "vcode", so both
 * must change together.
 */
package com.velvorix.service.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.velvorix.service.R;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.models.login.LoginDataModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.utils.EncryptUtils;

import java.util.regex.Pattern;

public class PwdFindFinishActivity extends XTActionBarActivity {
    public static final String TAG = "PwdFindFinishActivity";

    private EditText mPasswordEdit;
    private EditText mRePasswordEdit;

    private LoginDataModel mDataModel = new LoginDataModel();

    /**
     * Copied from the intent in initialize and only forwarded to the reset request; getStringExtra
     * leaves it null if the activity was started without these extras.
     */
    private String phone;
    private String vcode;

    public static Intent makeIntent(Context context, String phone,
                                    String vcode) {
        Intent intent = new Intent(context, PwdFindFinishActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("vcode", vcode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_pwd_find_finish);
        initialize();
    }

    private void initialize() {
        phone = getIntent().getStringExtra("phone");
        vcode = getIntent().getStringExtra("vcode");

        getXTActionBar().setTitleText("新密码");
        mPasswordEdit = (EditText) findViewById(R.id.password_edit);
        mRePasswordEdit = (EditText) findViewById(R.id.re_password_edit);

        findViewById(R.id.action_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validator();
            }
        });
    }

    @Override
    public String setTag() {
        return TAG;
    }

    final void validator() {
        // Reset errors.
        mPasswordEdit.setError(null);
        mRePasswordEdit.setError(null);
        // Store values at the time of the request.

        String password = mPasswordEdit.getText().toString();
        String rePassword = mRePasswordEdit.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // An empty string also fails the pattern, so both conditions lead to the same
        // invalid-password message.
        if (TextUtils.isEmpty(password)
                || !isPasswordValid(password)) {
            mPasswordEdit.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordEdit;
            cancel = true;
        }

        // The retype field is compared with the first only when it is well formed itself. For
        // "abc123" and "abc124", both pass the pattern and the equality branch reports the
        // mismatch. Because it is checked last, its focus wins over the password field.
        if (TextUtils.isEmpty(rePassword)
                || !isPasswordValid(rePassword)) {
            mRePasswordEdit.setError("再次输入密码");
            focusView = mRePasswordEdit;
            cancel = true;
        } else if (!rePassword.equals(password)) {
            mRePasswordEdit.setError("两次密码输入不一致");
            focusView = mRePasswordEdit;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't send the request and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and send the new password.
            attemptApi();
        }

    }

    private void attemptApi() {
        // Reads the field again rather than taking a parameter, and validator has just accepted
        // this value.
        String password = mPasswordEdit.getText().toString();
        showProgressDialog(R.string.gl_wait_msg);
        performRequest(mDataModel.attemptPwdfindfinishapi(this, phone,
                EncryptUtils.md5Str(password).toUpperCase(), vcode, new GSonRequest.Callback<String>() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        removeProgressDialog();
                        handleError(volleyError);
                    }

                    @Override
                    public void onResponse(String response) {
                        removeProgressDialog();
                        showToast("密码更改成功，请登录", Toast.LENGTH_SHORT);

                        Intent intent = new Intent(PwdFindFinishActivity.this, LoginActivity.class);
                        // CLEAR_TOP removes the activities above an existing LoginActivity, such
                        // as the earlier recovery screens when LoginActivity started them, and
                        // finish() closes this screen as well.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }));
    }

    /**
     * Uses the same 6-to-20 letters-or-digits rule as LoginActivity, so a password accepted here
     * also passes the login form check.
     */
    private boolean isPasswordValid(String password) {
        return Pattern.compile("^[0-9a-zA-Z]{6,20}$").matcher(password)
                .matches();
    }

}
