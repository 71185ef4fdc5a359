/*
 * Looks up the houses bound to an account, either by phone number or by a house code that can be
 * typed or scanned. A segmented control switches which input is visible and sets type to phone or
 * validatecode. Confirming checks that the chosen input is non-empty and sends type plus that
 * input's text as the search request. A non-empty result list goes to ShowSelectDialog under
 * argCommon, otherwise a toast reports that no house is bound; the header shows the first house's
 * community name and the user's name.
 */
package com.velvorix.service.activities.maintenance_fee.service.paycost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.zxing.client.android.CaptureActivity;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.maintenance_fee.MaintenanceFeeHistoryActivity;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.entities.service.PropertyPayEntity;
import com.velvorix.service.entities.service.PropertyPayRequestEntity;
import com.velvorix.service.models.service.ServiceDataModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.ArrayList;

import info.hoang8f.android.segmented.SegmentedGroup;

public class PropertyToUpActivity extends XTActionBarActivity implements View.OnClickListener {

    private static final String TAG = PropertyToUpActivity.class.getSimpleName();
    /**
     * Request code that ties onActivityResult back to the scanner launch.
     */
    private static final int REQUEST_ZING = 11;
    private ImageView zxingImage;
    private TextView mHouseName;
    private TextView mHousesMessage;
    private TextView mNameText;
    private TextView mComfirm;
    private String housname;
    private UserInfoEntity mUserInfoEntity;
    private SegmentedGroup mSegmentedGroup;
    private EditText phoneEdit;
    EditText houseEdit;
    /**
     * These two strings are sent verbatim as the request type.
     */
    private static final String ARG_PHONE = "phone";
    private static final String ARG_VALIDATE = "validatecode";
    /**
     * type starts as phone to match the input that is visible at first.
     */
    String type=ARG_PHONE,value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.service_activity_property_charge);
        initActionBar();
        initView();
    }

    @Override
    public String setTag() {
        return TAG;
    }

    private void initActionBar() {
        getXTActionBar().setTitleText(R.string.activity_title_maintenance_fee);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_history);
        getXTActionBar().addRightView(imageView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The history screen opens on top, leaving this screen in the back stack.
                Intent intent = new Intent(PropertyToUpActivity.this, MaintenanceFeeHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        mHouseName = (TextView) findViewById(R.id.house_name);
        mHousesMessage = (TextView) findViewById(R.id.house_name_text);
        mComfirm=(TextView)findViewById(R.id.affirm_text);
        mNameText=(TextView)findViewById(R.id.user_name_text);
        phoneEdit=(EditText)findViewById(R.id.phone_edit);
        houseEdit=(EditText)findViewById(R.id.house_num);
        zxingImage=(ImageView)findViewById(R.id.house_num_image);
        zxingImage.setOnClickListener(this);
        mComfirm.setOnClickListener(this);
        mSegmentedGroup=(SegmentedGroup)findViewById(R.id.segment_text);
        mSegmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // By the code, btn_repair selects phone search and btn_complaint selects
                    // house-code search.
                    case R.id.btn_repair:
                        findViewById(R.id.phone_edit_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.house_num_layout).setVisibility(View.GONE);
                        type=ARG_PHONE;
                        break;
                    case R.id.btn_complaint:
                        findViewById(R.id.phone_edit_layout).setVisibility(View.GONE);
                        findViewById(R.id.house_num_layout).setVisibility(View.VISIBLE);
                        type=ARG_VALIDATE;
                        value=houseEdit.getText().toString();
                        break;
                }
            }

        });

        // Requires a logged-in user with at least one house; only the first house's community name
        // is shown.
        mUserInfoEntity= VelvoRixApplication.getInstance().getCurrentUser();
        mHousesMessage.setText(((UserInfoEntity.Houses) mUserInfoEntity.getHouses().get(0)).getCommunityname());
        mNameText.setText(mUserInfoEntity.getName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.affirm_text:
                // This check looks at the field that type selects, which is the field that is
                // actually sent.
                if (TextUtils.isEmpty(type.equals(ARG_PHONE) ? phoneEdit.getText().toString() : houseEdit.getText().toString())){
                    showToast("请填手机号，或者房产号",Toast.LENGTH_SHORT);
                    break;
                }
                getHousInfo(type,value);

                break;
            case R.id.house_num_image:
                // The scanner's result comes back through onActivityResult under REQUEST_ZING.
                startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_ZING);

                break;
            default:

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ZING:
                if (resultCode == Activity.RESULT_OK) {
                    // The scanned text goes only into the house-code field, so it is sent only if
                    // the house-code tab is chosen, since type decides which field is read.
                    String result = data.getStringExtra("zxing_result_value");
                    houseEdit.setText(result);
                }
                break;
        }
    }

    private void getHousInfo(String type,String value) {
        ServiceDataModel dataModel = new ServiceDataModel();
        PropertyPayRequestEntity bean = new PropertyPayRequestEntity();
        bean.setType(type);
        // The sent value is read again here from the field that type selects, so the value
        // parameter plays no part in the request.
        bean.setValue(type.equals(ARG_PHONE) ? phoneEdit.getText().toString() : houseEdit.getText().toString());
        RequestParamsWrapper<PropertyPayRequestEntity> wrapper = new RequestParamsWrapper<>(this, bean);

        showProgressDialog("请稍后...");
        performRequest(dataModel.propertyPayPersonSearch(wrapper, new GSonRequest.Callback<PropertyPayEntity>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(error);
                removeProgressDialog();
            }

            @Override
            public void onResponse(PropertyPayEntity response) {
                // Example: a phone with two bound houses returns two entries, which
                // ShowSelectDialog receives as one list; the cast needs that list to be an
                // ArrayList of Parcelable entries.
                if (response.getList().size()>0){
                    Bundle bundle=new Bundle();
                    bundle.putParcelableArrayList("argCommon", (ArrayList<? extends Parcelable>) response.getList());
                    startActivity(ShowSelectDialog.class,bundle);
                }else{
                    showToast("该账号没有绑定房产",Toast.LENGTH_SHORT);
                }
                // Both callbacks close the progress dialog after handling their result.
                removeProgressDialog();
            }
        }));
    }

}
