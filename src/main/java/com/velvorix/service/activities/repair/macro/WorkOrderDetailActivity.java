/*
 * Shows one work order in two tabs, each backed by a fragment, using the order id and
 * service-valuation flag taken from the launching Intent. onCreate stores those extras, builds an
 * action bar with a close action, then initialize makes every tab change call selectTab. selectTab
 * hides whichever fragments already exist, then adds the checked tab's fragment on first use or
 * re-shows the instance it added earlier, so switching tabs keeps each fragment's state.
 */
package com.velvorix.service.activities.repair.macro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velvorix.service.R;
import com.velvorix.service.base.XTActionBarActivity;

/**
 * 工单详情
 */
public class WorkOrderDetailActivity extends XTActionBarActivity implements View.OnClickListener {
    public static final String TAG = "WorkOrderDetailActivity";
    private RadioButton radioWorkOrderStatus;
    private FragmentManager fragmentManager;
    /**
     * Both fragment fields stay null until their tab is first selected; selectTab builds each one
     * once and afterwards only hides or shows it.
     */
    private FragmentWorkOrderStatus fragmentWorkOrderStatus = null;
    private FragmentWorkOrderDetail fragmentWorkOrderDetail = null;
    public String WOID;
    public String IsHaveServiceValuation;

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_word_order_detail);
        // getStringExtra gives null when the extra is absent; both values must be read before
        // initialize, because selectTab copies them into fragment arguments.
        WOID = getIntent().getStringExtra("WOID");
        IsHaveServiceValuation = getIntent().getStringExtra("IsHaveServiceValuation");
        initActionBar();
        initialize();
    }

    private void initialize(){
        fragmentManager = getSupportFragmentManager();
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rgTopBar);
        radioWorkOrderStatus = (RadioButton) findViewById(R.id.radioWorkOrderStatus);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectTab();
            }
        });
        // If this changes the checked state, the listener already runs selectTab; the explicit
        // call covers the case where no change fires, and a second pass only hides and re-shows
        // the fragment just created.
        radioWorkOrderStatus.setChecked(true);
        selectTab();
    }

    private void initActionBar(){
        getXTActionBar().setTitleText("工单详情");
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("关闭");
        textView.setTextColor(Color.WHITE);
        // The close screen receives only WOID, not the valuation flag.
        getXTActionBar().addRightView(textView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkOrderDetailActivity.this, CloseWorkOrderActivity.class);
                intent.putExtra("WOID", WOID);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    final void selectTab(){
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hiding everything first means only the selected fragment is visible after commit, since
        // both share R.id.content.
        hideFragments(ft);
        // Any checked id other than the status button falls through to the detail tab.
        if(radioWorkOrderStatus.isChecked()){
            if (fragmentWorkOrderStatus == null) {
                fragmentWorkOrderStatus = new FragmentWorkOrderStatus();
                Bundle args = new Bundle();
                args.putString("WOID", WOID);
                // Only the status fragment receives the valuation flag.
                args.putString("IsHaveServiceValuation", IsHaveServiceValuation);
                fragmentWorkOrderStatus.setArguments(args);
                ft.add(R.id.content, fragmentWorkOrderStatus);
            } else {
                ft.show(fragmentWorkOrderStatus);
            }
        }else {
            if (fragmentWorkOrderDetail == null) {
                fragmentWorkOrderDetail = new FragmentWorkOrderDetail();
                Bundle args = new Bundle();
                args.putString("WOID", WOID);
                fragmentWorkOrderDetail.setArguments(args);
                ft.add(R.id.content, fragmentWorkOrderDetail);
            } else {
                ft.show(fragmentWorkOrderDetail);
            }
        }
        ft.commit();
    }

    private void hideFragments(FragmentTransaction ft){
        if (fragmentWorkOrderStatus != null) {
            ft.hide(fragmentWorkOrderStatus);
        }
        if (fragmentWorkOrderDetail != null) {
            ft.hide(fragmentWorkOrderDetail);
        }
    }
}
