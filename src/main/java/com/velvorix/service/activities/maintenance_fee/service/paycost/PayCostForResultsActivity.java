/*
 * Shows the outcome of a payment. It reads a type string and a ridNum string from the launching
 * intent, picks a success or failure icon, message and colour, and prints the ridNum text after an
 * amount label. initView must run before uiAction, because uiAction writes to the views that
 * initView looks up.
 */
package com.velvorix.service.activities.maintenance_fee.service.paycost;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvorix.service.R;
import com.velvorix.service.base.XTActionBarActivity;

public class PayCostForResultsActivity extends XTActionBarActivity {

    private static final String TAG = PayCostForResultsActivity.class.getSimpleName();
    /**
     * The empty default is replaced in onCreate by the intent extra, which is null when the extra
     * is missing.
     */
    private String resultsType="";
    private ImageView mResultsImage;
    private TextView mResultsText;
    private TextView mOrderNum;
    private String orderNum;

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_pay_for_results);
        resultsType=getIntent().getStringExtra("type");
        orderNum=getIntent().getStringExtra("ridNum");

        initActionBar();
        initView();
        uiAction();
    }

    private void initView(){
        mResultsImage=(ImageView) findViewById(R.id.results_type_img);
        mResultsText=(TextView) findViewById(R.id.results_type_text);
        mOrderNum=(TextView) findViewById(R.id.results_type_rid);
    }

    private void uiAction(){
        // Only an empty string counts as success; a null extra, as from a launch without type,
        // falls to the failure branch.
        if ("".equals(resultsType)){
            mResultsImage.setBackgroundResource(R.drawable.ic_payment_success);
            mResultsText.setText(R.string.prompt_pay_cost_for_success);
            mResultsText.setTextColor(getResources().getColor(R.color.green));
        }else{
            mResultsImage.setBackgroundResource(R.drawable.ic_payment_failure);
            mResultsText.setText(R.string.prompt_pay_cost_for_failure);
            mResultsText.setTextColor(getResources().getColor(R.color.red));
        }
        // When sent by PayCostItemActivity, orderNum already carries its unit, e.g. "12.5元", so
        // only the label is prefixed here.
        mOrderNum.setText("金额:"+ orderNum);
    }

    private void initActionBar() {
        getXTActionBar().setTitleText(R.string.activity_title_pay_for_results);
    }
}
