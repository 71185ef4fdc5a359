/*
 * Shows the itemized lines of one fee payment chosen in the history list. The house name, payment
 * ID, date and code come from intent extras; the date and the formatted code go into a header
 * view, and the house name goes to PropertyMgmtFeeDetailAdapter. One POST request sends the
 * payment ID as JSON. The tag-stripped response is parsed as a JSON array of detail entities and
 * appended to the adapter's list, while an error or an empty array shows the empty image.
 * Pull-to-refresh and load-more are turned off, so the request runs once per onCreate.
 */
package com.velvorix.service.activities.maintenance_fee;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velvorix.service.R;
import com.velvorix.service.api.API;
import com.velvorix.service.base.XTActionBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PropertyMgmtFeeHistoryDetailActivity extends XTActionBarActivity {
    @Bind(R.id.recyclerview)
    XRecyclerView recyclerView;
    @Bind(R.id.imageView_empty)
    ImageView emptyImage;

    /**
     * Shared with the adapter by reference and filled only by the response listener.
     */
    ArrayList<PropertyMgmtFeeHistoryDetailRespEntity> listData;
    PropertyMgmtFeeDetailAdapter mAdapter;
    private String houseName;
    private String fnPaidID;
    /**
     * The date and pCode fields are hidden by same-named local TextViews in initView, so those
     * lines reach them through this.
     */
    private String date;
    private String pCode;

    @Override
    public String setTag() {
        return "PropertyMgmtFeeHistoryDetailActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the history layout, which supplies the recyclerview and imageView_empty ids bound
        // here.
        setXTContentView(R.layout.activity_property_mgmt_fee_history);
        initActionBar();

        initView();
    }

    private void initView() {
        ButterKnife.bind(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // With both turned off and no loading listener set, the request in initView is the only
        // load.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        // The extras must be read before the header is filled, the adapter built and requestData
        // run, because all three use them.
        houseName = getIntent().getStringExtra("houseName");
        fnPaidID = getIntent().getStringExtra("fnPaidID");
        date = getIntent().getStringExtra("date");
        pCode = getIntent().getStringExtra("pCode");

        View header = LayoutInflater.from(this)//可以使用布局填充器
                .inflate(R.layout.row_property_mgmt_fee_history_detail_header, (ViewGroup) findViewById(android.R.id.content), false);
        recyclerView.addHeaderView(header);
        TextView date = (TextView) header.findViewById(R.id.textView_date);
        date.setText(this.date);
        TextView pCode = (TextView) header.findViewById(R.id.textView_id);
        pCode.setText(String.format(getString(R.string.prompt_pay_for_history_item_id), this.pCode));

        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        listData = new ArrayList<>();

        mAdapter = new PropertyMgmtFeeDetailAdapter(this, listData, houseName);
        recyclerView.setAdapter(mAdapter);

        requestData();
    }

    private void requestData() {
        String url = API.erp.ERP_GETETSSERVICE;

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // strip the markup tags around the JSON body
                String regEx = "<.+?>";
                Pattern p = Pattern.compile(regEx, Pattern.DOTALL);
                Matcher m = p.matcher(response);
                response = m.replaceAll("").trim();

                ArrayList<PropertyMgmtFeeHistoryDetailRespEntity> mEntity;
                try {
                    // The TypeToken keeps the element type, so Gson builds detail entities rather
                    // than generic maps; empty text yields null.
                    mEntity = new Gson().fromJson(response, new TypeToken<ArrayList<PropertyMgmtFeeHistoryDetailRespEntity>>() {}.getType());
                } catch (JsonParseException e) {
                    mEntity = null;
                }

                // An empty array is handled like a failure and shows the empty image.
                if (null == mEntity || mEntity.size() <= 0) {
                    showError();
                } else {
                    emptyImage.setVisibility(View.GONE);

                    // Appended without clearing first; because the request runs once, the list is
                    // still empty at this point.
                    listData.addAll(mEntity);
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError();
            }
        };

        StringRequest request = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return getRequestParams();
            }
        };
        performRequest(request);
    }

    final void showError() {
        listData.clear();
        mAdapter.notifyDataSetChanged();
        emptyImage.setVisibility(View.VISIBLE);
    }

    final Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        PropertyMgmtFeeHistoryDetailReqEntity entityReq = new PropertyMgmtFeeHistoryDetailReqEntity();

        // Only the payment ID goes into the JSON body; p0 names the proof operation, and p7
        // carries that JSON.
        entityReq.setFnPaidID(fnPaidID);

        Gson gson = new Gson();
        String RequsetJson = gson.toJson(entityReq);

        params.put("strToken", "YOUR_STR_TOKEN");
        params.put("p0", "UserRev2_Service_GetFnpaidProof");
        params.put("p1", "");
        params.put("p2", "");
        params.put("p3", "");
        params.put("p4", "");
        params.put("p5", "");
        params.put("p6", "");
        params.put("p7", RequsetJson);

        return params;
    }

    private void initActionBar() {
        getXTActionBar().setTitleText("缴费明细");
    }
}
