/*
 * Edits one profile field of the current user, chosen by an int code passed in the launching
 * extras: nickname, sex, ID card number or phone number. onCreate reads the current value and
 * code, setContent binds the views, and initView shows the matching layout and wires the
 * action-bar save button. Nickname and ID card pass through validateText before updateUserInfo,
 * while sex is sent directly. Phone mode uses the confirm button instead: attemptRequestSmsCode
 * sends a verification SMS with a 60-second resend lock, then updatePhone submits the number and
 * code. Each successful request returns the new value under ARG_COMMON with RESULT_OK and
 * finishes; the fields text, type and code carry state between these steps.
 */
package com.velvorix.service.activities.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.velvorix.service.R;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.request.EditUserInfoRequestEntity;
import com.velvorix.service.entities.request.EditUserPhoneRequestEntity;
import com.velvorix.service.entities.request.SmsValidatorRequestEntity;
import com.velvorix.service.exception.ValidateException;
import com.velvorix.service.models.common.SmsRequestModel;
import com.velvorix.service.models.mine.MinePageDataModel;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;
import com.velvorix.service.utils.StringUtils;
import com.velvorix.service.views.ClearEditText;

import java.text.ParseException;

public class EditSettingActivity extends XTActionBarActivity implements View.OnClickListener {

    /**
     * Returned by setTag for the base activity.
     */
    private static final String TAG = EditSettingActivity.class.getSimpleName();

    /**
     * Key used both for the incoming current value and for the new value placed in the result
     * intent.
     */
    public static final String ARG_COMMON = "argCommon";
    /**
     * Private, so callers build the extras through setParams.
     */
    private static final String ARG_TYPE = "argType";
    /**
     * One of the four *_CODE values; any other value, including 0 when there are no extras, makes
     * no layout visible and the save button does nothing.
     */
    int code;
    /**
     * Starts as the current value from the extras, is overwritten by the edit text or a sex
     * choice, and is what gets sent to the server and returned.
     */
    String text;
    /**
     * Server field name; set in the save handler just before updateUserInfo reads it.
     */
    String type;
    /**
     * Values passed as code through setParams; each one selects the layout initView shows and what
     * saving does.
     */
    public static final int NICK_NAME_CODE = 275;
    public static final int SEX_CODE = 276;
    public static final int ID_CARD_CODE = 277;
    public static final int PHONE_CODE = 278;
    /**
     * Loaded only in sex mode; the sex option clicks rely on it being set there.
     */
    private Drawable sexDrawable;

    private LinearLayout otherUpdateLayout;
    private LinearLayout phoneUpdateLayout;
    private LinearLayout sexUpdateLayout;
    ClearEditText otherEdit;

    private TextView boyText;
    private TextView grilText;

    private Button confirmButton;

    // 手机号码修改
    ClearEditText mPhoneEdit;
    Button mRequestSmsCodeBtn;
    private ClearEditText mSmsCodeEdit;
    /**
     * True from the moment an SMS request is sent until it fails or the countdown ends, so
     * repeated clicks are ignored.
     */
    boolean requestSMSCode = false;
    /**
     * Created only in phone mode, the only mode in which the SMS button gets a listener.
     */
    private SmsRequestModel mSmsModel = null;
    /**
     * Kept so onDestroy can cancel a running countdown.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            text = bundle.getString(ARG_COMMON);
            code = bundle.getInt(ARG_TYPE);
        }
        // The layout must be inflated before setContent looks up its views.
        setXTContentView(R.layout.activity_edit_setting);
        setContent();
        // Runs after setContent because it uses the views that setContent binds.
        initView();
    }

    /**
     * The sex options and the confirm button get listeners in every mode, but they only respond
     * once their layout is shown; the SMS button listener is added only in phone mode.
     */
    private void setContent() {
        otherUpdateLayout = (LinearLayout) findViewById(R.id.other_layout);
        phoneUpdateLayout = (LinearLayout) findViewById(R.id.update_phone_layout);
        sexUpdateLayout = (LinearLayout) findViewById(R.id.update_sex_layout);

        otherEdit = (ClearEditText) findViewById(R.id.update_other_text);

        mPhoneEdit = (ClearEditText) findViewById(R.id.update_phone_edit);
        mRequestSmsCodeBtn = (Button) findViewById(R.id.update_action_request_sms_code);
        mSmsCodeEdit = (ClearEditText) findViewById(R.id.update_sms_code_edit);

        boyText = (TextView) findViewById(R.id.update_boy_text);
        grilText = (TextView) findViewById(R.id.update_gril_text);

        boyText.setOnClickListener(this);
        grilText.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.update_action_sign_up);
        confirmButton.setOnClickListener(this);
    }

    private void initView() {
        TextView saveBtn = new TextView(this);
        saveBtn.setText("保存");
        saveBtn.setTextColor(getResources().getColor(R.color.white));
        saveBtn.setGravity(Gravity.CENTER);
        getXTActionBar().addRightView(saveBtn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads code when the button is clicked; PHONE_CODE has no case here, and in phone
                // mode this listener is removed anyway.
                switch (code) {
                    case NICK_NAME_CODE:
                        type = "nickname";
                        // The edited text replaces the field before validation, so this is the
                        // value sent and returned.
                        text = otherEdit.getText().toString();
                        validateText(text); // 修改昵称代码
                        break;
                    case SEX_CODE:
                        type = "sex";
                        // Sends either the original value or the label of the option clicked last,
                        // without validation.
                        updateUserInfo(text);
                        break;
                    case ID_CARD_CODE:
                        type = "idcard";
                        text = otherEdit.getText().toString(); // 修改身份证号
                        validateText(text);
                        break;
                }
            }
        });

        switch (code) {
            case NICK_NAME_CODE: // 修改昵称
                getXTActionBar().setTitleText(R.string.activity_title_name_setting);
                otherUpdateLayout.setVisibility(View.VISIBLE);
                otherEdit.setHint("输入昵称");
                otherEdit.setText(text);
                // Moves the cursor to the end of the prefilled value.
                otherEdit.setSelection(otherEdit.getText().length());
                break;
            case SEX_CODE:// 修改性别
                getXTActionBar().setTitleText(R.string.activity_title_sex_setting);
                sexUpdateLayout.setVisibility(View.VISIBLE);
                sexDrawable = getResources().getDrawable(R.drawable.ic_sex_confirm);
                sexDrawable.setBounds(0, 0, sexDrawable.getMinimumWidth(), sexDrawable.getMinimumHeight());
                // Marks the initially chosen option by comparing the current value with the two
                // labels; any other value leaves both unmarked.
                if (text.equals("男")) {
                    boyText.setCompoundDrawables(null, null, sexDrawable, null);
                } else if (text.equals("女")) {
                    grilText.setCompoundDrawables(null, null, sexDrawable, null);
                }
                break;
            case ID_CARD_CODE:// 修改身份证号
                getXTActionBar().setTitleText(R.string.activity_title_card_setting);
                otherUpdateLayout.setVisibility(View.VISIBLE);
                otherEdit.setHint("请输入身份证号码");
                otherEdit.setText(text);
                otherEdit.setSelection(otherEdit.getText().length());
                break;
            case PHONE_CODE:// 修改手机号码
                mSmsModel = new SmsRequestModel();
                getXTActionBar().setTitleText(R.string.activity_title_phone_setting);
                phoneUpdateLayout.setVisibility(View.VISIBLE);
                mRequestSmsCodeBtn.setOnClickListener(this);
                // In phone mode the save button is disabled and blanked, and the confirm button
                // below the form takes its place.
                saveBtn.setOnClickListener(null);
                saveBtn.setText("");
                confirmButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Rejects empty input, then applies the per-mode rule: a nickname must be 1 to 8 characters,
     * so a 9-character name stops here, and an ID card number must make StringUtils.iDCardValidate
     * return an empty message without throwing ParseException. Errors appear on the edit field and
     * stop the request; only input that passes every check reaches updateUserInfo.
     */
    final void validateText(String text) {
        if (TextUtils.isEmpty(text)) {
            otherEdit.setError(getString(R.string.edit_text_be_empty));
        } else {
            switch (code) {
                case NICK_NAME_CODE:
                    if (text.length() < 1 || text.length() > 8) {
                        otherEdit.setError("昵称长度是1-8位哦");
                        return;
                    }
                    break;
                case ID_CARD_CODE:
                    try {
                        String errorMessage = StringUtils.iDCardValidate(text);
                        if (!TextUtils.isEmpty(errorMessage)) {// 身份证有误
                            otherEdit.setError(errorMessage);
                            return;
                        }
                    } catch (ParseException e) {
                        otherEdit.setError("身份证格式不正确");
                        return;
                    }
                    break;
            }
            // Nickname and ID card values that passed their checks continue here.
            updateUserInfo(text);
        }
    }

    /**
     * Sends the current type together with the given value, so type must be set first. The
     * progress dialog stays up until one of the two listeners removes it.
     */
    final void updateUserInfo(String text) {
        final MinePageDataModel minePageDataModel = new MinePageDataModel();
        EditUserInfoRequestEntity userInfoRequestEntity = new EditUserInfoRequestEntity();
        userInfoRequestEntity.setType(type);
        userInfoRequestEntity.setValue(text);
        showProgressDialog("请稍候");
        performRequest(minePageDataModel.updateUserInfoForServer(new RequestParamsWrapper<>(this, userInfoRequestEntity),
                new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
                    @Override
                    public void onResponse(BaseResponseWrapper.EmptyEntity response) {
                        removeProgressDialog();
                        Intent resultIntent = new Intent();
                        // Returns the field rather than the parameter; every caller passes the
                        // field, so both hold the same value.
                        resultIntent.putExtra(ARG_COMMON, EditSettingActivity.this.text);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the screen stays open with the input intact, so the user can
                        // retry.
                        handleError(error);
                        removeProgressDialog();
                    }
                }
        ));
    }

    /**
     * Builds the extras for launching this screen, e.g. setParams("Tom", NICK_NAME_CODE) opens
     * nickname mode with "Tom" prefilled.
     */
    public static Bundle setParams(String string, int code) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_COMMON, string);
        bundle.putInt(ARG_TYPE, code);

        return bundle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_boy_text:
                // Choosing an option stores its label as the value to send and moves the check
                // mark to it.
                text = boyText.getText().toString();
                boyText.setCompoundDrawables(null, null, sexDrawable, null);
                grilText.setCompoundDrawables(null, null, null, null);
                break;
            case R.id.update_gril_text:
                text = grilText.getText().toString();
                boyText.setCompoundDrawables(null, null, null, null);
                grilText.setCompoundDrawables(null, null, sexDrawable, null);
                break;
            case R.id.update_action_request_sms_code:
                attemptRequestSmsCode();
                break;
            case R.id.update_action_sign_up:
                // Clears errors from the previous attempt before validating again.
                mSmsCodeEdit.setError(null);
                mPhoneEdit.setError(null);

                // first step. check whether phone number is empty.
                if (TextUtils.isEmpty(mPhoneEdit.getText().toString())) {
                    mPhoneEdit.setError("请输入手机号码");
                    mPhoneEdit.requestFocus();
                    return;
                }

                // Same phone rule as attemptRequestSmsCode, checked again because the number may
                // have changed after the code was sent.
                if (!StringUtils.isVaildPhoneNumber(mPhoneEdit.getText().toString())) {
                    mPhoneEdit.setError("请输入正确的手机号码");
                    mPhoneEdit.requestFocus();
                    return;
                }

                // check whether Sms Code is empty.
                if (TextUtils.isEmpty(mSmsCodeEdit.getText().toString())) {
                    mSmsCodeEdit.setError(getString(R.string.error_invalid_sms_code));
                    mSmsCodeEdit.requestFocus();
                    return;
                }

                // The SMS code must be exactly 4 characters, so "123" or "12345" is rejected.
                if (4 != mSmsCodeEdit.getText().toString().length()) {
                    mSmsCodeEdit.setError(getString(R.string.error_invalid_sms_code));
                    mSmsCodeEdit.requestFocus();
                    return;
                }

                updatePhone();
                break;
        }
    }

    /**
     * Validates the phone number, then sends an SMS for the "modifyphone" purpose unless a request
     * or countdown is already active. The flag is cleared on failure or when the countdown ends,
     * so at most one request is in flight and successful sends are at least 60 seconds apart.
     */
    private void attemptRequestSmsCode() {
        mPhoneEdit.setError(null);
        String username = mPhoneEdit.getText().toString();
        if (TextUtils.isEmpty(username)) {
            mPhoneEdit.setError(getString(R.string.prompt_username));
            mPhoneEdit.requestFocus();
        } else if (!isPhoneValid(username)) {
            mPhoneEdit.setError(getString(R.string.error_invalid_username));
            mPhoneEdit.requestFocus();
        } else if (!requestSMSCode) {
            requestSMSCode = true;
            showProgressDialog(R.string.gl_wait_msg);
            performRequest(mSmsModel.attemptSendSms(this, new SmsValidatorRequestEntity(username, "modifyphone"), new GSonRequest.Callback<Object>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    removeProgressDialog();
                    // A ValidateException shows its message as a toast, a ServerError is only
                    // logged, and any other error shows nothing.
                    if (error instanceof ValidateException) {
                        ValidateException ve = (ValidateException) error;
                        showToast(ve.getMsg(), Toast.LENGTH_SHORT);

                    } else if (error instanceof ServerError) {
                        Log.d("error", "" + error.getMessage());
                    }
                    // Resetting the flag and the label lets the user retry at once after a
                    // failure.
                    requestSMSCode = false;
                    mRequestSmsCodeBtn.setText(R.string.action_request_sms_code);
                }

                @Override
                public void onResponse(Object response) {
                    removeProgressDialog();
                    // Runs for 60000 ms, ticking every 1000 ms; a tick with 45000 ms remaining
                    // shows 45 seconds on the button.
                    mCountDownTimer = new CountDownTimer(60000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            mRequestSmsCodeBtn.setText(millisUntilFinished / 1000 + "秒后再次获取");
                        }

                        @Override
                        public void onFinish() {
                            requestSMSCode = false;
                            mRequestSmsCodeBtn.setText(R.string.action_request_sms_code);
                        }
                    }.start();

                }
            }));
        }
    }

    private boolean isPhoneValid(String phone) {
        return StringUtils.isVaildPhoneNumber(phone);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown from updating the button of a destroyed activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Submits the new number with the SMS code; on success the number is returned to the caller
     * under ARG_COMMON.
     */
    private void updatePhone() {
        final MinePageDataModel minePageDataModel = new MinePageDataModel();
        EditUserPhoneRequestEntity updateUserPhoneRequestEntity = new EditUserPhoneRequestEntity();
        updateUserPhoneRequestEntity.setPhone(mPhoneEdit.getText().toString());
        updateUserPhoneRequestEntity.setVcode(mSmsCodeEdit.getText().toString());
        showProgressDialog("请稍后...");
        performRequest(minePageDataModel.updateUserPhoneForService(new RequestParamsWrapper<>(this, updateUserPhoneRequestEntity), new GSonRequest.Callback<BaseResponseWrapper.EmptyEntity>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(error);
                removeProgressDialog();
            }

            @Override
            public void onResponse(BaseResponseWrapper.EmptyEntity response) {
                // The submitted number becomes the value returned to the caller.
                text = mPhoneEdit.getText().toString();
                Intent resultIntent = new Intent();
                resultIntent.putExtra(ARG_COMMON, text);
                setResult(RESULT_OK, resultIntent);
                finish();
                removeProgressDialog();
            }
        }));
    }


}
