/*
 * Lets the user choose a responsible employee for a work order and submits that assignment to the
 * repair service. onCreate reads WOID and OrgID, wires the person field and submit button, and
 * immediately requests the employee list for OrgID, which fills employeeEntities. Tapping the
 * person field opens DialogEmployees over that list, and picking a row stores employeeEntity and
 * shows its name. Submit needs a non-blank name; it shows a progress dialog and posts the
 * assignment, and a reply status of 1 sets a result code and finishes. Both requests POST form
 * fields to Contants.repairIp and strip tags from the reply before Gson parses it.
 */
package com.velvorix.service.activities.repair.macro;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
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
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.EmployeeEntity;
import com.velvorix.service.entities.RepairCallBackEntity;
import com.velvorix.service.utils.GsonUtils;
import com.velvorix.service.utils.JodaDateUtil;
import com.velvorix.service.utils.StringUtils;
import com.velvorix.service.widgets.repair.DialogEmployees;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class WorkOrderOwnerActivity extends XTActionBarActivity implements View.OnClickListener {
    public static final String TAG = "WorkOrderOwnerActivity";
    public String WOID, OrgID;
    public Button btnSubmit;
    public TextView textReceivePer;
    /**
     * Refilled in place (clear, then addAll) by the employee-list response and empty until it
     * arrives; onEmployeesItemClick indexes it by clicked position.
     */
    public ArrayList<EmployeeEntity> employeeEntities = new ArrayList<>();
    DialogEmployees dialogEmployees;
    /**
     * Last picked employee, null until a row is chosen; getRequestParams reads its ID without a
     * null check.
     */
    EmployeeEntity employeeEntity;

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_repair_workorder_owner);
        WOID = getIntent().getStringExtra("WOID");
        OrgID = getIntent().getStringExtra("OrgID");
        initActionBar();
        initialize();
        // Fetched at once so the list is usually loaded before the user opens the picker.
        geResponsiblePers();
    }

    private void initActionBar() {
        getXTActionBar().setTitleText("责任人");
    }

    private void initialize() {
        textReceivePer = (TextView) findViewById(R.id.textReceivePer);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        textReceivePer.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Validation checks the displayed name rather than employeeEntity; that text is
                // set only in onEmployeesItemClick, from a non-null entry.
                if (StringUtils.isBlank(textReceivePer.getText().toString().trim())) {
                    Toast.makeText(this, "请选择责任人", Toast.LENGTH_SHORT).show();
                } else {
                    showProgressDialog(R.string.gl_wait_msg);
                    customerServiceOrders();
                }
                break;
            case R.id.textReceivePer:
                // A fresh dialog is built on every tap over the current list contents, so it is
                // empty if the employee request has not returned yet.
                dialogEmployees = new DialogEmployees(this, employeeEntities, onEmployeesItemClick);
                dialogEmployees.show();
                break;
        }
    }

    private void customerServiceOrders() {
        // The background task only builds and queues the request; Volley delivers the listener
        // callbacks on the main thread, so the Toasts and finish below run there.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                StringRequest jsonObjectRequest = new StringRequest(
                        Request.Method.POST,
                        Contants.repairIp,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                removeProgressDialog();
                                // strip markup tags wrapping the JSON payload
                                String s = Pattern.compile("<.+?>", Pattern.DOTALL).matcher(response).replaceAll("").trim();
                                LogUtils.e(s);
                                try {
                                    RepairCallBackEntity repairCallBackEntity = GsonUtils.fromJson(s.toString(), RepairCallBackEntity.class);
                                    Toast.makeText(WorkOrderOwnerActivity.this, repairCallBackEntity.getMsg(), Toast.LENGTH_SHORT).show();
                                    // Any status other than 1 leaves the screen open with the
                                    // server's message shown.
                                    if (repairCallBackEntity.getStatus() == 1) {
                                        // 4098 is the result code the calling activity receives in
                                        // onActivityResult.
                                        setResult(4098);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(WorkOrderOwnerActivity.this, "" + s.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                removeProgressDialog();
                                Toast.makeText(WorkOrderOwnerActivity.this, "请求失败!", Toast.LENGTH_SHORT).show();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        return getRequestParams();
                    }
                };
                performRequest(jsonObjectRequest);
                return null;
            }
        }.execute();
    }

    final Map<String, String> getRequestParams() {
        ReqData reqData = new ReqData();
        reqData.WOID = WOID;
        // The receiving person comes from MacroServiceActivity's static infoEntity, sent as an
        // empty string when that is unset.
        if (MacroServiceActivity.infoEntity != null)
            reqData.ReceivePerId = MacroServiceActivity.infoEntity.getEmployeeId();
        else reqData.ReceivePerId = "";
        // ReceiveTime is the device's current time, formatted by JodaDateUtil.
        reqData.ReceiveTime = JodaDateUtil.formatDateTime1(new Date());
        reqData.ResponsiblePerId = employeeEntity.getID();
        // Gson uses the field names as JSON keys and by default omits null fields, so a missing
        // WOID extra drops the "WOID" key from p7.
        String json = new Gson().toJson(reqData);
        LogUtils.e(json);
        Map<String, String> params = new HashMap<>();
        params.put("strToken", "YOUR_STR_TOKEN");
        // p0 names the server operation, p1 to p6 are sent empty, and p7 carries the JSON body.
        params.put("p0", "UserRev2_Service_CustomerServiceOrders");
        params.put("p1", "");
        params.put("p2", "");
        params.put("p3", "");
        params.put("p4", "");
        params.put("p5", "");
        params.put("p6", "");
        params.put("p7", json);
        return params;
    }

    private void geResponsiblePers() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                StringRequest jsonObjectRequest = new StringRequest(
                        Request.Method.POST,
                        Contants.repairIp,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                removeProgressDialog();
                                // strip markup tags wrapping the JSON payload
                                String s = Pattern.compile("<.+?>", Pattern.DOTALL).matcher(response).replaceAll("").trim();
                                LogUtils.e(s);
                                try {
                                    // The TypeToken keeps the generic List<EmployeeEntity> type,
                                    // which a plain class literal would lose.
                                    Type type = new TypeToken<List<EmployeeEntity>>() {
                                    }.getType();
                                    final List<EmployeeEntity> entities = GsonUtils.fromJson(s.toString(), type);
                                    // A null parse result leaves the previous list untouched
                                    // instead of clearing it.
                                    if (entities != null) {
                                        employeeEntities.clear();
                                        employeeEntities.addAll(entities);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(WorkOrderOwnerActivity.this, "" + s.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                removeProgressDialog();
                                Toast.makeText(WorkOrderOwnerActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Same form layout as the assignment request; only the operation name and
                        // JSON body differ.
                        return getEmployeeParams();
                    }
                };
                performRequest(jsonObjectRequest);
                return null;
            }
        }.execute();
    }

    final Map<String, String> getEmployeeParams() {
        Map<String, String> params = new HashMap<>();
        ReqEmployeeData reqData = new ReqEmployeeData();
        reqData.OrgID = OrgID;
        // Sent as an empty string, so unlike a null field the key still appears in the JSON.
        reqData.DepartmentId = "";
        String json = new Gson().toJson(reqData);
        LogUtils.e(json);
        params.put("strToken", "YOUR_STR_TOKEN");
        params.put("p0", "UserRev2_GetEmployeeByDepartId");
        params.put("p1", "");
        params.put("p2", "");
        params.put("p3", "");
        params.put("p4", "");
        params.put("p5", "");
        params.put("p6", "");
        params.put("p7", json);
        return params;
    }

    /**
     * Field names here become the JSON keys of p7, so renaming any field changes what the server
     * receives.
     */
    class ReqData {
        public String WOID;
        public String ReceivePerId;
        public String ReceiveTime;
        public String ResponsiblePerId;
    }

    class ReqEmployeeData {
        public String OrgID;
        public String DepartmentId;
    }

    /**
     * The clicked position is used directly as an index into employeeEntities, and the name is
     * shown only when that entry is non-null.
     */
    private AdapterView.OnItemClickListener onEmployeesItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            dialogEmployees.dismiss();
            employeeEntity = employeeEntities.get(position);
            if (employeeEntity != null)
                textReceivePer.setText(employeeEntity.getName());
        }
    };
}
