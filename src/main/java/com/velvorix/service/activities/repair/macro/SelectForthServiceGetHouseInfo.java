/*
 * Lets the user pick one house entry for an organisation, group, building and unit, then hands the
 * pick back to the screen that opened it. onCreate reads the four ids from the intent, wires the
 * list and starts HouseLoadTask, which posts a HouseRequest to Contants.repairIp. Volley asks
 * HouseRequest.getParams for the form fields, and those come from getRequestParams.
 * HouseResponseListener removes markup tags from the reply, parses the rest as a JSON list into
 * houseInfoDatas and sets the adapter. HouseClickListener reads that same list, returns the tapped
 * entry with result code 4098 and finishes.
 */
package com.velvorix.service.activities.repair.macro;

import android.app.Dialog;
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
import com.velvorix.service.activities.repair.respdata.HouseInfoData;
import com.velvorix.service.activities.repair.respdata.SelectHouseDataAdapter;
import com.velvorix.service.base.XTActionBarActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectForthServiceGetHouseInfo extends XTActionBarActivity implements View.OnClickListener {

    public static final String TAG = "SelectThirdServiceGetUnitnoInfo";
    private Dialog dialogRepairResult;

    /**
     * Filled from the intent extras with the same names; a missing extra stays null, and Gson
     * leaves null fields out of the request JSON by default.
     */
    private String OrgID;
    private String GrpID;
    private String BudID;
    private String Unitno;

    /**
     * Stays null until a reply parses; the response listener sets it and the click listener reads
     * it, so taps before then do nothing.
     */
    public List<HouseInfoData> houseInfoDatas;
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_select_first_service_grpinfo);

        OrgID = getIntent().getStringExtra("OrgID");
        GrpID = getIntent().getStringExtra("GrpID");
        BudID = getIntent().getStringExtra("BudID");
        Unitno = getIntent().getStringExtra("Unitno");

        // initialize must run before postRequest, because the response listener sets its adapter
        // on listView.
        initActionBar();
        initialize();
        postRequest();
    }

    @Override
    public String setTag() {
        return TAG;
    }

    private void initActionBar() {
        getXTActionBar().setTitleText("选择位置");
    }

    private void initialize() {
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new HouseClickListener(this));
    }

    @Override
    public void onClick(View view) {

    }

    private void postRequest() {
        new HouseLoadTask(this).execute();
    }

    /**
     * Called from HouseRequest.getParams while Volley builds the POST body, so it reads the ids at
     * send time. Ids "1", "2", "3" and "4" put {"OrgID":"1","GrpID":"2","BudID":"3","Unitno":"4"}
     * into p7. p0 names the service call and p1 to p6 are sent empty.
     */
    final Map<String, String> getRequestParams() {

        ReqData data = new ReqData();
        data.OrgID = OrgID;
        data.GrpID = GrpID;
        data.BudID = BudID;
        data.Unitno = Unitno;

        Gson gson = new Gson();
        String reqDataJson = gson.toJson(data);
        LogUtils.e(reqDataJson);

        Map<String, String> map = new HashMap<String, String>();
        map.put("strToken", "STR_TOKEN_PLACEHOLDER");
        map.put("p0", "UserRev2_Service_GetHouseInfo");
        map.put("p1", "");
        map.put("p2", "");
        map.put("p3", "");
        map.put("p4", "");
        map.put("p5", "");
        map.put("p6", "");
        map.put("p7", reqDataJson);
        return map;

    }

    /**
     * Gson serialises these public fields under their Java names, so renaming one changes the JSON
     * key the server receives.
     */
    class ReqData{
        public String OrgID;
        public String GrpID;
        public String BudID;
        public String Unitno;

    }

    /**
     * Static nested class that keeps an explicit activity reference instead of being an inner
     * class; the other helper classes below follow the same pattern.
     */
    static class HouseClickListener implements AdapterView.OnItemClickListener {
        final SelectForthServiceGetHouseInfo activity;

        HouseClickListener(SelectForthServiceGetHouseInfo activity) {
            super();
            this.activity = activity;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(this.activity.houseInfoDatas != null) {
                // The position indexes the same list the adapter was built from, so the row order
                // and the list order must match.
                HouseInfoData houseInfoData = this.activity.houseInfoDatas.get(position);
                LogUtils.e(houseInfoData);
                // putExtra returns the activity's own launch intent, so the result carries the
                // original four ids plus houseInfoData; the group screen reads it back with
                // getSerializableExtra under result code 4098.
                this.activity.setResult(4098, this.activity.getIntent().putExtra("houseInfoData", houseInfoData));
                this.activity.finish();
            }

        }
    }

    static class HouseLoadTask extends AsyncTask<Void, Void, Void> {
        final SelectForthServiceGetHouseInfo activity;

        HouseLoadTask(SelectForthServiceGetHouseInfo activity) {
            super();
            this.activity = activity;
        }

        /**
         * The reply comes through the listeners, not as this task's result, which is always null.
         */
        protected Void doInBackground(Void... params) {
            // Only builds the request and passes it to the activity's performRequest; the reply
            // arrives later through the two listeners.
            HouseRequest stringRequest = new HouseRequest(this, Request.Method.POST, Contants.repairIp, new HouseResponseListener(this), new HouseErrorListener(this));
            this.activity.performRequest(stringRequest);
            return null;
        }
    }

    static class HouseResponseListener implements Response.Listener<String> {
        final HouseLoadTask task;

        HouseResponseListener(HouseLoadTask task) {
            super();
            this.task = task;
        }

        public void onResponse(String response) {
            // Both the success and the error listener remove the progress dialog first, so it
            // closes whatever the outcome.
            this.task.activity.removeProgressDialog();
            // The reluctant ".+?" matches one tag at a time, so "<string>[{...}]</string>" becomes
            // "[{...}]" rather than one match swallowing the whole body.
            String regEx = "<.+?>";
            // DOTALL strips tags spanning line breaks too. The text left between tags is parsed as
            // JSON.
            Pattern p = Pattern.compile(regEx, Pattern.DOTALL);
            Matcher m = p.matcher(response);
            String result = m.replaceAll("").trim();

            try {
                Type type = new HouseListType(this).getType();
                Gson gson = new Gson();
                // Malformed JSON throws and is caught below, leaving houseInfoDatas unchanged;
                // Gson returns null for an empty string, which leaves the list null, so clicks are
                // ignored.
                this.task.activity.houseInfoDatas = gson.fromJson(result.toString(), type);
                SelectHouseDataAdapter adapter = new SelectHouseDataAdapter(this.task.activity, this.task.activity.houseInfoDatas);
                this.task.activity.listView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.task.activity, "请求失败!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Subclassing TypeToken keeps the generic type List<HouseInfoData> at runtime, so Gson builds
     * HouseInfoData elements rather than plain maps.
     */
    static class HouseListType extends TypeToken<List<HouseInfoData>> {
        final HouseResponseListener listener;

        HouseListType(HouseResponseListener listener) {
            super();
            this.listener = listener;
        }
    }

    static class HouseErrorListener implements Response.ErrorListener {
        final HouseLoadTask task;

        HouseErrorListener(HouseLoadTask task) {
            super();
            this.task = task;
        }

        /**
         * On a network or server error the list keeps its previous state, and only a toast tells
         * the user.
         */
        public void onErrorResponse(VolleyError error) {
            this.task.activity.removeProgressDialog();
            Toast.makeText(this.task.activity, "请求失败!", Toast.LENGTH_SHORT).show();
        }
    }

    static class HouseRequest extends StringRequest {
        final HouseLoadTask task;

        HouseRequest(HouseLoadTask task, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.task = task;
        }

        /**
         * Overriding getParams makes Volley send these fields form-encoded in the POST body.
         */
        protected Map<String, String> getParams() throws AuthFailureError {
            return this.task.activity.getRequestParams();
        }
    }
}
