/*
 * Lists the fee items for one house and lets the user tick items to build a total before
 * submitting payment. onCreate reads the house entry from the argCommon extra, binds the header
 * views, then requests the items by house id; the response list feeds ThisAdapter, and onReload
 * repeats that request. Each row tap switches the item's tag between "select" and empty and
 * adjusts the shared running total count through BigDecimal. Confirming sends the total and the
 * ticked items' rid and cash, then opens PayCostForResultsActivity with the amount and closes this
 * screen.
 */
package com.velvorix.service.activities.maintenance_fee.service.paycost;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.velvorix.service.R;
import com.velvorix.service.base.OnReloadListener;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.MaintenanceFeeResponseEntity;
import com.velvorix.service.entities.request.MaintenanceFeeRequestEntity;
import com.velvorix.service.entities.service.PayCostItemEntity;
import com.velvorix.service.entities.service.PropertyPayEntity;
import com.velvorix.service.entities.service.PropertyPaySubmitEntity;
import com.velvorix.service.entities.service.PropertyPaySubmitRequestEntity;
import com.velvorix.service.models.maintenance_fee.MaintenanceFeeModel;
import com.velvorix.service.models.service.ServiceDataModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;
import com.xitaiinfo.xtlibs.AdapterBase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PayCostItemActivity extends XTActionBarActivity implements View.OnClickListener, OnReloadListener {

    private static final String TAG = PayCostItemActivity.class.getSimpleName();
    private TextView headTitle;
    private TextView headName;
    private ImageView addButton;
    private TextView countPrice, confirmButton;
    private PayCostItemEntity payItem;
    private PropertyPayEntity.ListEntity propItem;
    private List<PayCostItemEntity> items = new ArrayList<>();
    ListView mListView;

    /**
     * Running total of ticked items in yuan, kept as a Double but updated through BigDecimal, so
     * adding 0.1 and 0.2 yields 0.3 rather than 0.30000000000000004.
     */
    Double count = 0.00;

    private MaintenanceFeeModel mDataModel = new MaintenanceFeeModel();
    /**
     * Item list from the last successful fetch; ThisAdapter and getList share this same list, so
     * tag changes made by row taps are exactly what getList later reads.
     */
    List<MaintenanceFeeResponseEntity.ResponseEntity> mResponse;
    ThisAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Callers must pass a PropertyPayEntity.ListEntity under argCommon; setContent and the
        // house-id request below dereference propItem without a null check.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            propItem = bundle.getParcelable("argCommon");
        }

        setXTContentView(R.layout.service_activity_paycost_item);
        // setContent must run before requestRefreshData, because the response callback sets the
        // adapter on mListView.
        initView();
        setContent();
        requestRefreshData(propItem.getHouseid());

    }

    private void setContent() {
        headTitle = (TextView) findViewById(R.id.head_title);
        headName = (TextView) findViewById(R.id.head_name);
        countPrice = (TextView) findViewById(R.id.count_price);
        mListView = (ListView) findViewById(R.id.pay_cost_list);
        confirmButton = (TextView) findViewById(R.id.affirm_text);
        confirmButton.setOnClickListener(this);

        headTitle.setText(propItem.getHousename());
        headName.setText(propItem.getHouseownername());


    }


    private void initView() {
        getXTActionBar().setTitleText(R.string.activity_title_paycost_item);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.affirm_text:
                // The exact comparison with zero holds because every change to count goes through
                // BigDecimal; unticking every item brings it back to exactly 0.0.
                if (count ==  0.00){
                    showToast("请添加收款项", Toast.LENGTH_SHORT);
                    break;
                }
                propertyPaySubmit();
                break;
            default:
                break;
        }
    }

    private void propertyPaySubmit() {
        ServiceDataModel dataModel = new ServiceDataModel();
        PropertyPaySubmitRequestEntity bean = new PropertyPaySubmitRequestEntity();
        // The amount is sent as Double.toString text, e.g. a total of 30 becomes "30.0".
        bean.setAmount(count.toString());
        bean.setHouseid(propItem.getHouseid());
        bean.setPropertys(getList());
        RequestParamsWrapper<PropertyPaySubmitRequestEntity> wrapper = new RequestParamsWrapper<>(this, bean);

        showProgressDialog("请稍后...");
        // Both callbacks close the progress dialog; on success the result screen opens and this
        // activity finishes, so Back does not return here.
        performRequest(dataModel.propertyPaySubjectSubmit(wrapper, new GSonRequest.Callback<PropertyPaySubmitEntity>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(error);
                removeProgressDialog();
            }

            @Override
            public void onResponse(PropertyPaySubmitEntity response) {
                Bundle bundle = new Bundle();
                // ridNum carries the amount text, e.g. "30.0元", and an empty type tells the result
                // screen to show success.
                bundle.putString("ridNum", String.valueOf(count)+"元");
                bundle.putString("type", "");
                startActivity(PayCostForResultsActivity.class,bundle);
                finish();
                removeProgressDialog();
            }
        }));

    }

    private void requestRefreshData(String houseId) {
        onShowLoadingView();
        MaintenanceFeeRequestEntity bean = new MaintenanceFeeRequestEntity();
        bean.setHouseid(houseId);
        performRequest(mDataModel.attemptMaintenanceFee(this, bean, new GSonRequest.Callback<MaintenanceFeeResponseEntity>() {
            @Override
            public void onResponse(MaintenanceFeeResponseEntity response) {
                // An empty list shows the empty state and leaves mResponse and the adapter as they
                // were.
                if (response.getList().size() != 0) {
                    mResponse =response.getList();
                    mAdapter = new ThisAdapter(mResponse,PayCostItemActivity.this);
                    mListView.setAdapter(mAdapter);
                    onLoadingComplete();
                } else {
                    showEmpty(PayCostItemActivity.this);
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(error, PayCostItemActivity.this);
            }
        }));
    }

    @Override
    public void onReload() {
        requestRefreshData(propItem.getHouseid());
    }

    /**
     * Builds the submission lines from items whose tag is exactly "select"; a null or empty tag is
     * skipped. Each line copies rid and cash unchanged, so the server receives the same cash
     * strings that were summed into count.
     */
    private List<PropertyPaySubmitRequestEntity.PropertysEntity> getList() {
        List<PropertyPaySubmitRequestEntity.PropertysEntity> list = new ArrayList<>();
        for (MaintenanceFeeResponseEntity.ResponseEntity entity : mResponse) {
            if (entity.getTag() != null) {
                if (entity.getTag().equals("select")) {
                    PropertyPaySubmitRequestEntity.PropertysEntity temp = new PropertyPaySubmitRequestEntity.PropertysEntity();
                    temp.setRid(entity.getRid());
                    temp.setCash(entity.getCash());
                    list.add(temp);
                }
            }
        }
        return list;
    }

    class ThisAdapter extends AdapterBase<MaintenanceFeeResponseEntity.ResponseEntity> {


        public ThisAdapter(List<MaintenanceFeeResponseEntity.ResponseEntity> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled, so the checkbox image and click listener are set again on every
            // bind to match the current item.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.view_maintenance_fee_item_new, parent, false);
            }
            TextView mPaymentTime = obtainViewFromViewHolder(convertView, R.id.pay_for_time_text);
            RelativeLayout mPaymentItem = obtainViewFromViewHolder(convertView, R.id.pay_for_item);
            TextView mPaymentText = obtainViewFromViewHolder(convertView, R.id.pay_for_money_text);
            TextView mPaymentType = obtainViewFromViewHolder(convertView, R.id.pay_for_type);
            ImageView mPaymentState = obtainViewFromViewHolder(convertView, R.id.pay_for_state_img);

            MaintenanceFeeResponseEntity.ResponseEntity item = getItem(position) != null ? ((MaintenanceFeeResponseEntity.ResponseEntity) getItem(position)) : null;

            if (item != null) {
                mPaymentTime.setText(item.getContent());
                mPaymentText.setText(item.getCash()+"元");
                // An empty or null type leaves whatever text the row already shows, which on a
                // recycled row is the previous item's type.
                if (!TextUtils.isEmpty(item.getType())){
                    mPaymentType.setText(item.getType());
                }

                if ("select".equals(item.getTag())) {
                    mPaymentState.setBackgroundResource(R.drawable.ic_checkbox_selected);
                } else {
                    mPaymentState.setBackgroundResource(R.drawable.ic_checkbox_normal);
                }
                // A new listener per bind ties the row click to this item and its checkbox image.
                mPaymentItem.setOnClickListener(new ThisClickListener(item, mPaymentState));
            }
            return convertView;
        }

        /**
         * Toggles one item's selection and keeps count in step with it; the item's cash must parse
         * as a number.
         */
        private class ThisClickListener implements View.OnClickListener {
            private MaintenanceFeeResponseEntity.ResponseEntity item;
            private ImageView mPaymentState;

            public ThisClickListener(MaintenanceFeeResponseEntity.ResponseEntity item, ImageView mPaymentState) {
                this.item = item;
                this.mPaymentState = mPaymentState;

            }

            @Override
            public void onClick(View view) {
                // A selected item is cleared and its cash subtracted; otherwise it is tagged
                // "select" and its cash added. E.g. ticking 12.5 and 30 gives 42.5, then unticking
                // 12.5 gives 30.0.
                if ("select".equals(item.getTag())) {
                    item.setTag("");
                    Double temp =Double.parseDouble(item.getCash());
                    count = BigDecimal.valueOf(count).subtract(BigDecimal.valueOf(temp)).doubleValue();
                    countPrice.setText(String.valueOf(count)+"元");
                } else {
                    item.setTag("select");
                    Double temp =Double.parseDouble(item.getCash());
                    count = BigDecimal.valueOf(count).add(BigDecimal.valueOf(temp)).doubleValue();
                    countPrice.setText(String.valueOf(count)+"元");
                }
                // Redrawing every row lets the checkbox images follow the new tags; getView picks
                // the image from each item's tag.
                mAdapter.notifyDataSetChanged();
            }
        }

    }


}
