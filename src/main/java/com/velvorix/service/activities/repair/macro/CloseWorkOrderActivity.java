/*
 * Collects a close reason and posts a force-close request for the work order whose id arrives in
 * the "WOID" intent extra. onClick checks the reason, shows a progress dialog and calls
 * closeWorkOrder, which builds a Volley POST and hands it to performRequest from a background
 * task. The form fields come from getRequestParams, which reads the reason stored by onClick. Both
 * response listeners remove the dialog and show a toast.
 */
package com.velvorix.service.activities.repair.macro;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.velvorix.service.R;
import com.velvorix.service.activities.repair.Contants;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.RepairCallBackEntity;
import com.velvorix.service.utils.GsonUtils;
import com.velvorix.service.utils.JodaDateUtil;
import com.velvorix.service.utils.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName: CloseWorkOrderActivity
 * @Description: 关闭工单
 */
public class CloseWorkOrderActivity extends XTActionBarActivity implements View.OnClickListener {

    public static final String TAG = "CloseWorkOrderActivity";

    private Button btnFinished;
    private String reason;
    private EditText textReason;

    public String WOID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_repair_close_workorder);
        // May be null when the extra is missing; it is copied unchanged into the request JSON.
        WOID = getIntent().getStringExtra("WOID");

        initActionBar();
        initialize();
    }

    @Override
    public String setTag() {
        return TAG;
    }

    /**
     * 设置ActionBar
     */
    private void initActionBar() {
        getXTActionBar().setTitleText("关闭工单");
    }

    private void initialize() {
        btnFinished = (Button) findViewById(R.id.btnFinished);
        textReason = (EditText) findViewById(R.id.textReason);

        btnFinished.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFinished: {
                // Trimming makes whitespace-only input count as blank. The value is kept in a
                // field because getRequestParams reads it later, when the request body is built.
                reason = textReason.getText().toString().trim();
                if (StringUtils.isBlank(reason)) {
                    Toast.makeText(this, "请输入关闭原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is removed in both the success and error listeners, so each finished
                // request closes it.
                showProgressDialog(R.string.gl_wait_msg);
                closeWorkOrder();
            }
            break;
        }

    }

    private void closeWorkOrder() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            protected Void doInBackground(Void... params) {
                StringRequest request = new StringRequest(Request.Method.POST, Contants.repairIp, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        removeProgressDialog();
                        // Strip any markup wrapped around the JSON payload
                        Pattern pattern = Pattern.compile("<.+?>", Pattern.DOTALL);
                        Matcher matcher = pattern.matcher(s);
                        // The non-greedy DOTALL pattern removes each tag separately, even across
                        // line breaks; for example, "<string>{...}</string>" becomes "{...}".
                        String string = matcher.replaceAll("").trim();
                        try {
                            // Any exception from parsing the text or reading the message ends in
                            // the catch, which shows the generic failure toast instead.
                            RepairCallBackEntity entity = GsonUtils.fromJson(string.toString(), RepairCallBackEntity.class);
                            Toast.makeText(CloseWorkOrderActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(CloseWorkOrderActivity.this, "关闭工单失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        removeProgressDialog();
                        Toast.makeText(CloseWorkOrderActivity.this, "请求失败!", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Volley calls getParams when it encodes the POST body, so the map
                        // reflects the reason and time at send time.
                        return getRequestParams();
                    }
                };
                performRequest(request);
                return null;
            }
        };
        task.execute(new Void[0]);
    }

    /**
     * Builds the form fields for the service call. p0 names the operation, p1 to p6 are sent empty
     * and p7 carries the JSON payload.
     */
    final Map<String, String> getRequestParams() {
        ReqData reqData = new ReqData();
        reqData.WOID = WOID;
        // CloseBy falls back to an empty string when MacroServiceActivity has no infoEntity, so
        // the request is still sent.
        if (null != MacroServiceActivity.infoEntity) {
            reqData.CloseBy = MacroServiceActivity.infoEntity.getEmployeeId();
        } else {
            reqData.CloseBy = "";
        }
        reqData.CloseReason = reason;
        // The close time is the device's current time, formatted by JodaDateUtil.
        reqData.CloseTime = JodaDateUtil.formatDateTime1(new Date());
        String jsonData = new Gson().toJson(reqData);
        LogUtils.e(jsonData);

        Map<String, String> map = new HashMap<>();
        map.put("strToken", "YOUR_STR_TOKEN");
        map.put("p0", "UserRev2_Service_ForceCloseWorkOrder");
        map.put("p1", "");
        map.put("p2", "");
        map.put("p3", "");
        map.put("p4", "");
        map.put("p5", "");
        map.put("p6", "");
        map.put("p7", jsonData);
        return map;
    }

    /**
     * Gson uses these field names verbatim as the JSON keys, so renaming a field changes the
     * payload the server receives.
     */
    class ReqData {
        public String CloseBy;
        public String CloseReason;
        public String CloseTime;
        public String WOID;
    }

}
