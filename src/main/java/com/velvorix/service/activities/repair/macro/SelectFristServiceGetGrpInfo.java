/*
 * Lets the user pick a group in an organisation and is the first screen in a chooser chain that
 * ends with a house entry. It loads the groups the same way the house screen loads houses:
 * GroupLoadTask posts a GroupRequest, and GroupResponseListener removes the tags and parses the
 * JSON. A tap opens SelectSecondServiceGetBudInfo with OrgID and GrpID under request code 4097.
 * When a result with code 4098 comes back, onActivityResult passes its houseInfoData on to this
 * screen's caller. An empty reply becomes one placeholder group named "默认", and tapping it returns
 * an empty HouseInfoData at once.
 */
package com.velvorix.service.activities.repair.macro;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvorix.service.R;
import com.velvorix.service.activities.repair.Contants;
import com.velvorix.service.activities.repair.respdata.GrpData;
import com.velvorix.service.activities.repair.respdata.HouseInfoData;
import com.velvorix.service.activities.repair.respdata.SelectGrpDataAdapter;
import com.velvorix.service.base.XTActionBarActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectFristServiceGetGrpInfo extends XTActionBarActivity implements View.OnClickListener {

    public static final String TAG = "SelectFristServiceGetGrpInfo";
    private Dialog dialogRepairResult;
    /**
     * Package-private so GroupClickListener can copy it into the next screen's intent.
     */
    String OrgID;

    /**
     * Starts as an empty list in initialize, and the response listener appends to it; only
     * onCreate sends a request, so it is filled once.
     */
    public List<GrpData> grpDatas;
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_select_first_service_grpinfo);

        OrgID = getIntent().getStringExtra("OrgID");

        initActionBar();
        initialize();
        postRequest();
    }


    @Override
    public String setTag() {
        return TAG;
    }

    private void initActionBar() {
        getXTActionBar().setTitleText("选择组团");
    }

    private void initialize() {
        // Must be set before postRequest, because the response listener calls addAll and add on
        // this list without a null check.
        grpDatas = new ArrayList<GrpData>();
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new GroupClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4097 is the code GroupClickListener passes to startActivityForResult, and 4098 is what
        // the later screens set on a pick; backing out gives another result code, so nothing is
        // forwarded and this screen stays open.
        if (requestCode == 4097 && resultCode == 4098) {
            HouseInfoData houseInfoData = (HouseInfoData) data.getSerializableExtra("houseInfoData");
            // Reuses this screen's own launch intent, so the caller gets back its OrgID extra plus
            // the chosen houseInfoData.
            setResult(4098, getIntent().putExtra("houseInfoData", houseInfoData));
            SelectFristServiceGetGrpInfo.this.finish();
        }
    }

    @Override
    public void onClick(View view) {

    }

    private void postRequest() {
        new GroupLoadTask(this).execute();
    }

    /**
     * Sends only OrgID, so p7 is {"OrgID":"..."}, and p0 names the group service call; the other
     * fields match the house screen.
     */
    final Map<String, String> getRequestParams() {

        ReqData data = new ReqData();
        data.OrgID = OrgID;

        Gson gson = new Gson();
        String reqDataJson = gson.toJson(data);
        LogUtils.e(reqDataJson);

        Map<String, String> map = new HashMap<String, String>();
        map.put("strToken", "STR_TOKEN_PLACEHOLDER");
        map.put("p0", "UserRev2_Service_GetGrpInfo");
        map.put("p1", "");
        map.put("p2", "");
        map.put("p3", "");
        map.put("p4", "");
        map.put("p5", "");
        map.put("p6", "");
        map.put("p7", reqDataJson);
        return map;

    }

    class ReqData{
        public String OrgID;

    }

    static class GroupClickListener implements AdapterView.OnItemClickListener {
        final SelectFristServiceGetGrpInfo activity;

        GroupClickListener(SelectFristServiceGetGrpInfo activity) {
            super();
            this.activity = activity;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(this.activity.grpDatas != null) {
                // Treats a list of exactly one group named "默认" as the placeholder the response
                // listener adds on an empty reply; a server reply made of that single name takes
                // the same path. The returned HouseInfoData is freshly constructed with no fields
                // set.
                if (this.activity.grpDatas.size() == 1 && "默认".equals(this.activity.grpDatas.get(0).getGrpName())) {
                    HouseInfoData data = new HouseInfoData();
                    this.activity.setResult(4098, this.activity.getIntent().putExtra("houseInfoData", data));
                    this.activity.finish();
                } else {
                    // Any other tap moves down the chain with the chosen group's id, and the
                    // result comes back through onActivityResult.
                    GrpData grpData = this.activity.grpDatas.get(position);
                    Intent intent = new Intent(this.activity, SelectSecondServiceGetBudInfo.class);
                    intent.putExtra("OrgID", this.activity.OrgID);
                    intent.putExtra("GrpID", grpData.getGrpID());
                    this.activity.startActivityForResult(intent, 4097);
                }
            }

        }
    }

    static class GroupLoadTask extends AsyncTask<Void, Void, Void> {
        final SelectFristServiceGetGrpInfo activity;

        GroupLoadTask(SelectFristServiceGetGrpInfo activity) {
            super();
            this.activity = activity;
        }

        /**
         * The reply comes through the listeners, not as this task's result, which is always null.
         */
        protected Void doInBackground(Void... params) {
            // Like the house screen, this only queues the request through performRequest; the
            // listeners below deliver the outcome.
            GroupRequest stringRequest = new GroupRequest(this, Request.Method.POST, Contants.repairIp, new GroupResponseListener(this), new GroupErrorListener(this));
            this.activity.performRequest(stringRequest);
            return null;
        }
    }

    static class GroupResponseListener implements Response.Listener<String> {
        final GroupLoadTask task;

        GroupResponseListener(GroupLoadTask task) {
            super();
            this.task = task;
        }

        public void onResponse(String response) {
            // The progress dialog is removed before parsing, so a parse failure still closes it.
            this.task.activity.removeProgressDialog();
            String regEx = "<.+?>";
            // DOTALL removes tags spread over several lines too. The remaining text is parsed as
            // JSON.
            Pattern p = Pattern.compile(regEx, Pattern.DOTALL);
            Matcher m = p.matcher(response);
            String result = m.replaceAll("").trim();
            // A reply of "<string>[]</string>" leaves "[]", which parses to an empty list and so
            // takes the placeholder branch.
            LogUtils.d(result);

            try {
                Type type = new GroupListType(this).getType();
                Gson gson = new Gson();
                List dataList = gson.fromJson(result.toString(), type);
                // A null result (empty text) or an empty array both add the placeholder, so a
                // reply that parses always leaves at least one row to tap.
                if(dataList != null && dataList.size() != 0) {
                    this.task.activity.grpDatas.addAll(dataList);
                } else {
                    this.task.activity.grpDatas.add(new GrpData("", "默认"));
                }

                LogUtils.e("size : " + this.task.activity.grpDatas.size());
                SelectGrpDataAdapter adapter = new SelectGrpDataAdapter(this.task.activity, this.task.activity.grpDatas);
                this.task.activity.listView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
                // The parse-failure toast text differs from the network-error toast, which shows
                // which of the two failed.
                Toast.makeText(this.task.activity, "获取分组失败", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Keeps List<GrpData> at runtime so Gson builds GrpData elements; the raw List in onResponse
     * relies on this.
     */
    static class GroupListType extends TypeToken<List<GrpData>> {
        final GroupResponseListener listener;

        GroupListType(GroupResponseListener listener) {
            super();
            this.listener = listener;
        }
    }

    static class GroupErrorListener implements Response.ErrorListener {
        final GroupLoadTask task;

        GroupErrorListener(GroupLoadTask task) {
            super();
            this.task = task;
        }

        /**
         * On a network error grpDatas stays empty and no adapter is set, so the list shows nothing
         * and taps have no rows to hit.
         */
        public void onErrorResponse(VolleyError error) {
            this.task.activity.removeProgressDialog();
            Toast.makeText(this.task.activity, "请求失败!", Toast.LENGTH_SHORT).show();
        }
    }

    static class GroupRequest extends StringRequest {
        final GroupLoadTask task;

        GroupRequest(GroupLoadTask task, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.task = task;
        }

        /**
         * Volley calls this while building the POST body, which sends the fields from
         * getRequestParams form-encoded.
         */
        protected Map<String, String> getParams() throws AuthFailureError {
            return this.task.activity.getRequestParams();
        }
    }
}
