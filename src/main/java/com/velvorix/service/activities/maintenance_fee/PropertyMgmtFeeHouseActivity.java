/*
 * Shows a list of properties for one organisation and returns the one the user taps to the calling
 * screen. On creation it binds views, sets up a vertical list with pull-refresh and load-more
 * turned off, reads orgId from the launching intent and sends one POST request. The response has
 * its markup stripped, is parsed into property rows and is appended to listData, the same list the
 * adapter renders; any failure clears that list and shows the empty image. A tap packs the row's
 * ids, name and mobile into a result intent and finishes.
 */
package com.velvorix.service.activities.maintenance_fee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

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
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PropertyMgmtFeeHouseActivity extends XTActionBarActivity {
    @Bind(R.id.recyclerview)
    XRecyclerView recyclerView;
    @Bind(R.id.imageView_empty)
    ImageView emptyImageView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    PropertyMgmtFeeHouseAdapter mAdapter;
    ArrayList<PropertyMgmtFeeHouseRespEntity.UserGetETSUserEntity.TableEntity> listData;

    private String orgId;

    @Override
    public String setTag() {
        return "PropertyMgmtFeeHouseActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_property_mgmt_fee_history);
        initActionBar();
        initView();
    }

    private void initActionBar() {
        getXTActionBar().setTitleText("房产列表");
    }

    private void initView() {
        // Must run before any use of recyclerView, emptyImageView or progressBar, which stay null
        // until bound.
        ButterKnife.bind(this);

        LinearLayoutManager llmg = new LinearLayoutManager(this);
        llmg.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llmg);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(PropertyMgmtFeeHouseActivity.this, 1));

        // Null if the launcher sent no orgId; it is passed unchanged as request parameter p1.
        orgId = getIntent().getStringExtra("orgId");

        listData = new ArrayList<>();
        // The adapter keeps this same list object, so later addAll and clear calls on listData
        // change what it shows once it is notified.
        mAdapter = new PropertyMgmtFeeHouseAdapter(listData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(itemClickListener);

        progressBar.setVisibility(View.VISIBLE);
        requestData();
    }

    private PropertyMgmtFeeHouseAdapter.OnItemClickListener itemClickListener = new PropertyMgmtFeeHouseAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(PropertyMgmtFeeHouseActivity.this, PropertyMgmtFeeActivity.class);
            // position is the index the adapter stored on the tapped row's view, so it addresses
            // listData directly.
            intent.putExtra("resID", listData.get(position).getResID());
            intent.putExtra("cstID", listData.get(position).getCstID());
            intent.putExtra("resName", listData.get(position).getResName());
            intent.putExtra("mobile", listData.get(position).getMobile());
            // Returns the selection with RESULT_OK and closes this screen; the caller receives it
            // only if it started this activity for a result.
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private void requestData() {
        final String url = API.erp.ERP_GETSERVICE;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // strip markup tags around the JSON payload
                Pattern p = Pattern.compile("<.+?>", Pattern.DOTALL);
                // The pattern is non-greedy and uses DOTALL, so each tag is removed on its own
                // even across line breaks: <string>{"a":1}</string> becomes {"a":1}.
                Matcher m = p.matcher(response);
                response = m.replaceAll("");
                response = response.trim();
                PropertyMgmtFeeHouseRespEntity resp;
                try {
                    // Malformed JSON is turned into null here, so it takes the same error path as
                    // an empty result instead of ending the callback with an exception.
                    resp = new Gson().fromJson(response, PropertyMgmtFeeHouseRespEntity.class);
                } catch (JsonParseException e) {
                    resp = null;
                }
                if (resp != null) {
                    // Only the Table of the first element is used; a null or empty outer list
                    // leaves data null.
                    List<PropertyMgmtFeeHouseRespEntity.UserGetETSUserEntity> users = resp.getUser_GetETSUser();
                    ArrayList<PropertyMgmtFeeHouseRespEntity.UserGetETSUserEntity.TableEntity> data =
                            (users != null && !users.isEmpty()) ? users.get(0).getTable() : null;
                    if (data != null && data.size() > 0) {
                        emptyImageView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        // Appends to the list the adapter holds; notifyDataSetChanged then redraws
                        // the rows.
                        listData.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        showError();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    showError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                showError();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the POST body and form-encodes the returned
                // map.
                return getRequestParams();
            }
        };
        performRequest(request);
    }

    final void showError() {
        // Clearing before notifying brings getItemCount to zero, so no stale rows stay under the
        // empty image.
        listData.clear();
        mAdapter.notifyDataSetChanged();
        emptyImageView.setVisibility(View.VISIBLE);
    }

    final Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        // p0 names the remote call; the same name is the response entity's list field.
        params.put("p0", "User_GetETSUser");
        params.put("p1", orgId);
        // The remaining slots p2 to p7 are sent as empty strings rather than left out.
        params.put("p2", "");
        params.put("p3", "");
        params.put("p4", "");
        params.put("p5", "");
        params.put("p6", "");
        params.put("p7", "");
        return params;
    }

}
