/*
 * Shows the about screen: sets the action bar title, fills the version text with " v" plus the
 * app's version name, and opens the service agreement page in WebViewActivity when its text is
 * tapped.
 */
package com.velvorix.service.activities.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvorix.service.R;
import com.velvorix.service.activities.common.WebViewActivity;
import com.velvorix.service.api.API;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.utils.CommonUtils;

public class AboutActivity extends XTActionBarActivity implements
        View.OnClickListener {

    /**
     * Class simple name handed to the base activity through setTag.
     */
    private static final String TAG = AboutActivity.class.getSimpleName();
    private TextView mServiceAgreementTextView;
    private TextView mVersionCode;

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_about);
        initActionBar();
        // initView runs after setXTContentView because its findViewById lookups depend on the
        // layout set there.
        initView();
    }

    private void initActionBar() {
        getXTActionBar().setTitleText(R.string.activity_title_about_us);
    }

    private void initView() {
        mServiceAgreementTextView = (TextView) findViewById(R.id.service_agreement_tv);
        mServiceAgreementTextView.setOnClickListener(this);
        mVersionCode = (TextView) findViewById(R.id.version_code);
        mVersionCode.setText(" v" + CommonUtils.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
        // Only the service agreement text is routed here; any other id falls through to default.
        switch (v.getId()) {
            case R.id.service_agreement_tv:
                toProtocol();
                break;
            default:
                break;
        }

    }

    private void toProtocol() {
        // The title string means "service agreement"; the page loaded is
        // API.REGISTER_PROTOCOL_URL.
        startActivity(WebViewActivity.makeIntent(this, "服务协议",
                API.REGISTER_PROTOCOL_URL));

    }
}
