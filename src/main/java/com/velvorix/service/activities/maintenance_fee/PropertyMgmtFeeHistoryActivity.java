/*
 * Shows a paged list of fee payment records for the receiver ID taken from the intent. requestData
 * posts a Volley StringRequest whose form fields come from getRequestParams, including a JSON body
 * with the receiver ID, a page size of 15 and the current page. Each response has its tags
 * stripped and is parsed with Gson, then bindView replaces the rows on page 1 or appends them on
 * later pages. Pull-to-refresh resets page to 1, and load-more advances page while it is below
 * pageTotal, which each successful response updates. Tapping a row opens the detail activity with
 * that row's house name, payment ID, date and code as extras.
 */
package com.velvorix.service.activities.maintenance_fee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velvorix.service.R;
import com.velvorix.service.api.API;
import com.velvorix.service.base.XTActionBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PropertyMgmtFeeHistoryActivity extends XTActionBarActivity {
    @Bind(R.id.recyclerview)
    XRecyclerView recyclerView;
    @Bind(R.id.imageView_empty)
    ImageView emptyImage;

    /**
     * The one list shared with mAdapter; bindView and showError change it in place and then
     * notify, and never replace it.
     */
    ArrayList<PropertyMgmtFeeHistoryRespEntity.PropertyMgmtFeeHistoryItemRespEntity> listData;
    PropertyMgmtFeeAdapter mAdapter;
    /**
     * page is 1-based and sent as the request's page field; pageTotal stays 5 until a response
     * supplies getPageCount.
     */
    int page = 1;
    int pageTotal = 5;
    private String reciverID;

    @Override
    public String setTag() {
        return "PropertyMgmtFeeHistoryActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_property_mgmt_fee_history);
        initActionBar();

        // Must be read before initView, because initView's first requestData sends it through
        // getRequestParams.
        reciverID = getIntent().getStringExtra("reciverID");

        initView();
    }

    private void initView() {
        ButterKnife.bind(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadingListener(xLoadingListener);
        recyclerView.setRefreshProgressStyle(22);//设置进度圈样式
        recyclerView.setLaodingMoreProgressStyle(0);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        listData = new ArrayList<>();

        mAdapter = new PropertyMgmtFeeAdapter(this, listData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(itemClickListener);

        // First load; page is still 1, so bindView replaces the rows.
        requestData();
    }

    final void requestData() {
        String url = API.erp.ERP_GETETSSERVICE;

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // strip the markup tags around the JSON body
                String regEx = "<.+?>";
                // DOTALL lets a tag span line breaks, and the reluctant .+? removes each tag on
                // its own, e.g. "<string>{"a":1}</string>" leaves {"a":1}.
                Pattern p = Pattern.compile(regEx, Pattern.DOTALL);
                Matcher m = p.matcher(response);
                response = m.replaceAll("").trim();

                // Text that is not JSON leaves mEntity null. Empty text gives null too. Both are
                // handled below.
                PropertyMgmtFeeHistoryRespEntity mEntity = null;
                try {
                    mEntity = new Gson().fromJson(response, PropertyMgmtFeeHistoryRespEntity.class);
                } catch (JsonParseException e) {
                    mEntity = null;
                }

                // An empty FNPaid list is handled like a failure, and showError clears every row,
                // including pages already loaded.
                if (null == mEntity || null == mEntity.getFNPaid() || mEntity.getFNPaid().size() <= 0) {
                    showError();
                } else {
                    emptyImage.setVisibility(View.GONE);

                    // For example, a page count of 3 lets load-more go from page 1 to 2 and then
                    // to 3, then stop.
                    pageTotal = mEntity.getPageCount();

                    // The cast requires getFNPaid to return an ArrayList instance.
                    bindView((ArrayList<PropertyMgmtFeeHistoryRespEntity.PropertyMgmtFeeHistoryItemRespEntity>) mEntity.getFNPaid());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // When a later page fails, page steps back so the next load-more asks for the same
                // page again, and loaded rows stay; on page 1 the list is cleared and the empty
                // image shown.
                if (page > 1) {
                    page--;
                } else {
                    showError();
                }
            }
        };

        StringRequest request = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, so the body carries the value
                // page has at that moment.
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

    final void bindView(ArrayList<PropertyMgmtFeeHistoryRespEntity.PropertyMgmtFeeHistoryItemRespEntity> listItem) {
        // Page 1 replaces the rows (first load or refresh); higher pages append, e.g. page 2's 15
        // rows follow page 1's 15.
        if (page == 1) {
            listData.clear();
            listData.addAll(listItem);
        } else {
            listData.addAll(listItem);
        }

        mAdapter.notifyDataSetChanged();
    }

    final Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        PropertyMgmtFeeHistoryReqEntity entityReq = new PropertyMgmtFeeHistoryReqEntity();

        entityReq.setReciverID(reciverID);
        entityReq.setPageSize("15");
        entityReq.setPage(String.valueOf(page));

        Gson gson = new Gson();
        String RequsetJson = gson.toJson(entityReq);

        // p0 names the remote operation, p1 to p6 are sent empty, and p7 carries the JSON request
        // entity.
        params.put("strToken", "YOUR_STR_TOKEN");
        params.put("p0", "UserRev2_Service_GetFnpaidByReciverID");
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
        getXTActionBar().setTitleText(R.string.activity_title_maintenance_fee_history);
    }


    private PropertyMgmtFeeAdapter.OnItemClickListener itemClickListener = new PropertyMgmtFeeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // position indexes listData directly to pick the row's values for the extras.
            Intent intent = new Intent(PropertyMgmtFeeHistoryActivity.this, PropertyMgmtFeeHistoryDetailActivity.class);

            intent.putExtra("houseName", listData.get(position).getResName());
            intent.putExtra("fnPaidID", listData.get(position).getFnPaidID());
            intent.putExtra("date", listData.get(position).getFillDate());
            intent.putExtra("pCode", listData.get(position).getPCode());
            startActivity(intent);
        }
    };

    private XRecyclerView.LoadingListener xLoadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // Back to page 1 so bindView replaces the rows rather than appending them.
            page = 1;
            requestData();

            // Called right after requestData returns, not from the response listener.
            recyclerView.refreshComplete();
        }

        @Override
        public void onLoadMore() {
            // More is requested only while page is below pageTotal. page is incremented on
            // every call either way, before the request reads it.
            if (page < pageTotal) {
                recyclerView.loadMoreComplete();
                page++;
                requestData();

                recyclerView.refreshComplete();
            } else {
                // Past the last page no request is sent; only the load-more indicator is closed.
                mAdapter.notifyDataSetChanged();
                recyclerView.loadMoreComplete();
                page++;
            }
        }
    };
}
