/*
 * Submits a work-order assignment to the repair service when the submit button is tapped.
 * classifyWorkOrder fills the shared reqData field, and posClassifyRequest queues a Volley POST
 * whose body comes from getRequestParams at send time. The reply has its markup stripped and is
 * shown to the user as a toast. reqData is the only state these steps share, so it must be filled
 * before the request is sent.
 */
package com.velvorix.service.activities.repair.macro;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 接口：CustomerServiceOrders
 * WOID，ReceivePerId，ReceiveTime，ResponsiblePerId
 */

public class WorkOrderClassifyActivity extends XTActionBarActivity implements View.OnClickListener{
    public static final String TAG = "WorkOrderOwnerActivity";
    private Button btnSubmit;
    /**
     * One instance lives for the whole activity; each submit overwrites all four fields before
     * posting.
     */
    ReqData reqData = new ReqData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_repair_classify_workorder);
        initActionBar();
        initialize();
    }

    @Override
    public String setTag() {
        return TAG;
    }

    private void initActionBar() {
        getXTActionBar().setTitleText("指派分类");
    }


    private void initialize() {
            btnSubmit = (Button) findViewById(R.id.btnSubmit);
            btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnSubmit:
                classifyWorkOrder();
                break;
        }
    }

    private void classifyWorkOrder() {
        try {
            // All four fields are set to empty strings, so every submit sends the same empty
            // values.
            reqData.setWOID("");
            reqData.setReceivePerId("");
            reqData.setReceiveTime("");
            reqData.setResponsiblePerId("");
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Called outside the try, so the request is still sent if setting the fields throws.
        posClassifyRequest();
    }

    /**
     * Gson serialises the private fields by their names, giving the JSON keys WOID, ReceivePerId,
     * ReceiveTime and ResponsiblePerId. The getters play no part in that.
     */
    class ReqData {
        /// 工单ID
        private String WOID;
        /// 接收人ID
        private String ReceivePerId;
        /// 接收时间
        private String ReceiveTime;
        /// 责任人ID
        private String ResponsiblePerId;

        public void setWOID(String WOID) {
            this.WOID = WOID;
        }

        public void setReceivePerId(String receivePerId) {
            ReceivePerId = receivePerId;
        }

        public void setReceiveTime(String receiveTime) {
            ReceiveTime = receiveTime;
        }

        public void setResponsiblePerId(String responsiblePerId) {
            ResponsiblePerId = responsiblePerId;
        }

        public String getWOID() {
            return WOID;
        }

        public String getReceivePerId() {
            return ReceivePerId;
        }

        public String getReceiveTime() {
            return ReceiveTime;
        }

        public String getResponsiblePerId() {
            return ResponsiblePerId;
        }
    }


    private void posClassifyRequest() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Volley delivers both listeners on the main thread by default, which is why the
                // toasts can be shown directly from them.
                StringRequest request = new StringRequest(Request.Method.POST, Contants.repairIp, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        removeProgressDialog();
                        // The non-greedy pattern removes each tag separately, and DOTALL lets a
                        // tag span line breaks. For example, <string>OK</string> becomes OK, which
                        // is then shown as the toast text.
                        Pattern p = Pattern.compile("<.+?>", Pattern.DOTALL);
                        Matcher m = p.matcher(response);
                        String info = m.replaceAll("").trim();
                        LogUtils.e(info);
                        try {
                            // Whatever text remains is shown, even when it is empty. The fixed
                            // failure toast appears only if showing this one throws.
                            Toast.makeText(WorkOrderClassifyActivity.this, ""+info, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(WorkOrderClassifyActivity.this, "指派分类失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        removeProgressDialog();
                        Toast.makeText(WorkOrderClassifyActivity.this, "请求失败!", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Read when Volley builds the POST body, so reqData is serialised as it
                        // stands at that moment.
                        return getRequestParams();
                    }
                };
                performRequest(request);
                return null;
            }
        }.execute();
    }

    final Map<String, String> getRequestParams() {
        // Because the fields hold empty strings rather than nulls, all four keys appear in the
        // JSON even under Gson's default of skipping nulls.
        String reqDataToJson = new Gson().toJson(reqData);
        Map<String, String> map = new HashMap<>();
        map.put("strToken", "YOUR_STR_TOKEN");
        // p0 selects the service operation; p1 to p6 are sent empty, and p7 carries the serialised
        // reqData.
        map.put("p0", "UserRev2_Service_CustomerServiceOrders");
        map.put("p1", "");
        map.put("p2", "");
        map.put("p3", "");
        map.put("p4", "");
        map.put("p5", "");
        map.put("p6", "");
        map.put("p7", reqDataToJson);
        return map;
    }
}
