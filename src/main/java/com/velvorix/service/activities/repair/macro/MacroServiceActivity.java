/*
 * Shows a repair and complaint menu with two entries, one opening a create-work-order screen and
 * one opening a my-work-orders screen, and on creation asks the server for the current staff
 * member's details. The response handler strips markup from the reply, parses it into the static
 * infoEntity and collects organisation IDs into the static OrgIDs list for later screens. Both
 * entries stay blocked until that parse succeeds, so a slow or failed request keeps the user here
 * with a snackbar.
 */
package com.velvorix.service.activities.repair.macro;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.repair.Contants;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.StaffInfoEntity;
import com.velvorix.service.utils.GsonUtils;
import com.velvorix.service.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MacroServiceActivity extends XTActionBarActivity implements View.OnClickListener {
    public static final String TAG="MacroServiceActivity";
    /**
     * Static so other screens can read it. It stays null until the first response parses, and a
     * later failed parse resets it to null.
     */
    public static StaffInfoEntity infoEntity;

    /**
     * Organisation IDs from the parsed position list, in response order, skipping null entries and
     * blank IDs but keeping duplicates; it is replaced only when a response parses to a non-null
     * entity, so it is null before that and keeps the previous list after a failed parse.
     */
    public static List<String> OrgIDs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_macro_service);

        initActionBar();
        initialize();
        // The request starts after initialize, so the menu is clickable while the reply is
        // pending; clicks before then are refused by the check in onClick.
        getStaffInfo();

    }

    @Override
    public String setTag() {
        return TAG;
    }

    private void initActionBar(){
        getXTActionBar().setTitleText("报修投诉");
        getXTActionBar().setLeftImage(R.drawable.ic_back);
    }
    private void initialize(){
        TextView textAddWordOrder=(TextView)findViewById(R.id.textAddWordOrder);
        TextView textMyWordOrder=(TextView)findViewById(R.id.textMyWordOrder);

        textAddWordOrder.setOnClickListener(this);
        textMyWordOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An empty position list, or an empty OrgIDs, still passes this check; only a missing
        // entity, empty employee ID or null position list blocks it.
        if(infoEntity==null||TextUtils.isEmpty(infoEntity.getEmployeeId())||infoEntity.getPositionInfo()==null){
            Snackbar.make(v,"员工信息为空，请在ERP上维护相关信息！",Snackbar.LENGTH_LONG).show();
            return;
        }
        switch (v.getId()){
            case R.id.textAddWordOrder:
                createWorkOrder();
                break;
            case R.id.textMyWordOrder:
                myWorkOrder();
                break;
        }
    }

    private void createWorkOrder(){
        Intent itCreate=new Intent(MacroServiceActivity.this,CreateWorkOrderActivity.class);
        startActivity(itCreate);

    }

    private void myWorkOrder(){
        Intent itMy=new Intent(MacroServiceActivity.this,MyWorkOrderActivity.class);
        startActivity(itMy);
    }


    /*****************************************
     * 异步获取员工信息
     *****************************************/
    private void getStaffInfo(){

        // This only builds and hands off the request off the main thread; the listeners below are
        // what touch the UI and the static fields.
        new AsyncTask<Void, Void,Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                StringRequest staffRequest=new StringRequest(Request.Method.POST,Contants.repairIp,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                removeProgressDialog();

                                // Lazy match from a '<' to the next '>', across line breaks
                                // because of DOTALL, so a reply such as <string>{"a":1}</string>
                                // becomes {"a":1}; a '<' or '>' inside the JSON itself would also
                                // be cut.
                                String regEx="<.+?>";
                                Pattern p=Pattern.compile(regEx,Pattern.DOTALL);
                                Matcher m=p.matcher(response);
                                response=m.replaceAll("").trim();
                                LogUtils.d(response);
                                // A parse failure clears infoEntity and tells the user; OrgIDs is
                                // not updated.
                                try {
                                    infoEntity= GsonUtils.fromJson(response.toString(),StaffInfoEntity.class);
                                    if(infoEntity!=null){

                                        // A fresh list each time, so IDs from an earlier response
                                        // never accumulate.
                                        OrgIDs=new ArrayList<>();
                                        List<StaffInfoEntity.PositionInfoEntity> position=infoEntity.getPositionInfo();
                                        if(position!=null){
                                            for(StaffInfoEntity.PositionInfoEntity positionInfoEntity:position){
                                                if(positionInfoEntity!=null&&StringUtils.isNotBlank(positionInfoEntity.getOrgID())){
                                                    OrgIDs.add(positionInfoEntity.getOrgID());
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    infoEntity=null;
                                    Toast.makeText(MacroServiceActivity.this,"员工信息获取失败!",Toast.LENGTH_SHORT).show();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        removeProgressDialog();
                        Toast.makeText(MacroServiceActivity.this,"请求失败!",Toast.LENGTH_SHORT).show();
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Volley calls this when it encodes the POST body, so the phone number is
                        // read at send time rather than when the request is built.
                        Map<String,String> map=getRequestParams();
                        return map;
                    }
                };
                performRequest(staffRequest);
                return null;
            }
        }.execute();
    }

    /**
     * Builds the form fields for the staff lookup: a fixed token, the operation name in p0, empty
     * p1 to p6, and in p7 the JSON of a ReqData holding the phone number.
     */
    final Map<String,String> getRequestParams(){

        ReqData staffData=new ReqData();
        String phone ="";
        // With no user token the phone stays empty and p7 becomes {"HandSetNo":""}; Gson by
        // default leaves out null fields, so a null phone gives {}.
        if(VelvoRixApplication.getInstance().getUserToken()!=null) {
            phone = VelvoRixApplication.getInstance().getCurrentUser().getPhone();
            LogUtils.e("phone :"+phone);
        }
        staffData.setHandSetNo(phone);
        Gson gs=new Gson();
        String json=gs.toJson(staffData);
        Map<String,String> map=new HashMap<>();
        map.put("strToken","YOUR_STR_TOKEN");
        map.put("p0","UserRev2_Service_GetStaffInfo");
        map.put("p1","");
        map.put("p2","");
        map.put("p3","");
        map.put("p4","");
        map.put("p5","");
        map.put("p6","");
        map.put("p7",json);
        return map;
    }

    class ReqData{
        private String HandSetNo;

        public String getHandSetNo() {
            return HandSetNo;
        }

        public void setHandSetNo(String handSetNo) {
            HandSetNo = handSetNo;
        }
    }
}
