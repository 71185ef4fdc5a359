/*
 * Lets the user pick a unit in the building whose BudID comes in with OrgID and GrpID as intent
 * extras, then either ends with an empty HouseInfoData or moves on to house selection. onCreate
 * reads the extras, wires list clicks and posts the unit query; the response listener strips
 * markup, parses JSON into UnitnoData and binds the list. Clicking a unit opens the house screen
 * with request 4097 and passes its 4098 result upward with the same code. unitnoDatas is shared by
 * the response and click listeners, so list positions index straight into it.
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
import com.velvorix.service.activities.repair.respdata.HouseInfoData;
import com.velvorix.service.activities.repair.respdata.SelectUnitnoDataAdapter;
import com.velvorix.service.activities.repair.respdata.UnitnoData;
import com.velvorix.service.base.XTActionBarActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectThirdServiceGetUnitnoInfo extends XTActionBarActivity implements View.OnClickListener{

    public final static String TAG = "SelectThirdServiceGetUnitnoInfo";
    public ListView listView;
    public List<UnitnoData> unitnoDatas;
    /**
     * Read once from the launching intent; BudID is the one value this screen adds to the query
     * beyond the building screen's two, and all three are forwarded to the house screen.
     */
    String OrgID,GrpID,BudID;
    private Dialog dialogRepairResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_select_first_service_grpinfo);
        Intent intent = getIntent();
        OrgID = intent.getStringExtra("OrgID");
        GrpID = intent.getStringExtra("GrpID");
        BudID = intent.getStringExtra("BudID");
        initActionBar();
        initialize();
        // Runs after initialize so unitnoDatas and listView exist before the response listener
        // touches them.
        postRequest();
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {

    }

    private void initActionBar() {
        getXTActionBar().setTitleText("选择单元");
    }

    private void initialize() {
        unitnoDatas = new ArrayList<UnitnoData>();
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if(unitnoDatas!=null){
                    // only the placeholder entry: return an empty house info directly
                    if(unitnoDatas.size()==1&&("默认").equals(unitnoDatas.get(0).getUnitno())){
                        HouseInfoData data = new HouseInfoData();
                        // 4098 matches the code onActivityResult accepts from the house screen, so
                        // an empty HouseInfoData reaches the caller the same way a real one does.
                        setResult(4098, getIntent().putExtra("houseInfoData", data));
                        finish();
					}else{
						// With real data, position indexes unitnoDatas directly, because the
						// adapter was built on that same list.
						UnitnoData unitnoData = unitnoDatas.get(position);
						Intent intent = new Intent(SelectThirdServiceGetUnitnoInfo.this, SelectForthServiceGetHouseInfo.class);
						intent.putExtra("OrgID", OrgID);
						intent.putExtra("GrpID", GrpID);
						intent.putExtra("BudID", BudID);
						// The value from getUnitno is both what the placeholder check compares and
						// the Unitno extra sent onward, so the house screen receives the unit
						// exactly as listed.
						intent.putExtra("Unitno", unitnoData.getUnitno());
						startActivityForResult(intent, 4097);
					}
				}
			}
		});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 4097:
                // Only 4098 from request 4097 is handled; any other result, such as the cancel
                // code after Back, leaves this list open so another unit can be chosen.
                switch (resultCode){
                    case 4098:
                        // The extra is passed on as received, so whatever the house screen chose
                        // reaches this screen's caller unchanged.
                        HouseInfoData houseInfoData = (HouseInfoData) data.getSerializableExtra("houseInfoData");
                        setResult(4098, getIntent().putExtra("houseInfoData", houseInfoData));
                        finish();
                        break;
                }
                break;
        }
    }

    private void postRequest() {
    	new AsyncTask<Void, Void, Void>(){

			@Override
			protected Void doInBackground(Void... params) {
				StringRequest stringRequest = new StringRequest(Request.Method.POST, Contants.repairIp,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                            	removeProgressDialog();
                            	// strip XML/HTML tags around the JSON payload
                            	String regEx="<.+?>";
                            	// DOTALL with the lazy .+? removes each tag on its own, even
                            	// across line breaks; for example <string>[...]</string> leaves
                            	// just [...] for Gson.
                            	Pattern p = Pattern.compile(regEx,Pattern.DOTALL);
                            	Matcher m = p.matcher(response);
                            	String respStr = m.replaceAll("").trim();
                                LogUtils.e(respStr);
                                try {
                                    Type type = new TypeToken<List<UnitnoData>>(){}.getType();
                                    List<UnitnoData> datas = new Gson().fromJson(respStr.toString(),type);
                                    LogUtils.e("datas : "+datas);
                                    // A blank body makes Gson return null, and an empty array
                                    // gives size 0; both lead to the single 默认 entry below.
                                    if(datas!=null&&datas.size()!=0){
                                        unitnoDatas.addAll(datas);
                                    }else{
                                    	// UnitnoData is built from the unit value alone, so the
                                    	// placeholder is recognised through getUnitno rather than
                                    	// a separate name.
                                    	unitnoDatas.add(new UnitnoData("默认"));
                                    }
                                    LogUtils.e("size : "+unitnoDatas.size());
                                    SelectUnitnoDataAdapter dataAdapter = new SelectUnitnoDataAdapter(SelectThirdServiceGetUnitnoInfo.this, unitnoDatas);
                                    listView.setAdapter(dataAdapter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(SelectThirdServiceGetUnitnoInfo.this,"请求失败!",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        removeProgressDialog();
                        Toast.makeText(SelectThirdServiceGetUnitnoInfo.this,"请求失败!",Toast.LENGTH_SHORT).show();
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Volley asks for the params when it builds the POST body, so the fields
                        // reflect the three IDs as they are at send time.
                        return getRequestParams();
                    }
                };
                performRequest(stringRequest);
				return null;
			}
    	}.execute();
    }

    /**
     * Builds the form fields for the unit query: p0 names the service call, p7 carries the JSON
     * arguments and p1 to p6 are sent empty. For OrgID "A", GrpID "B" and BudID "C", p7 becomes
     * {"OrgID":"A","GrpID":"B","BudID":"C"}; Gson leaves out a field that is null.
     */
    final Map<String, String> getRequestParams() {
        ReqData reqData = new ReqData();
        reqData.OrgID = OrgID;
        reqData.GrpID = GrpID;
        reqData.BudID = BudID;
        Gson gson = new Gson();
        String jsonStr = gson.toJson(reqData);

        LogUtils.e(jsonStr);

        Map<String, String> requestMaps = new HashMap<String, String>();
        String token = "YOUR_STR_TOKEN";
        requestMaps.put("strToken", token);
        requestMaps.put("p0", "UserRev2_Service_GetUnitnoInfo");
        requestMaps.put("p1", "");
        requestMaps.put("p2", "");
        requestMaps.put("p3", "");
        requestMaps.put("p4", "");
        requestMaps.put("p5", "");
        requestMaps.put("p6", "");
        requestMaps.put("p7", jsonStr);
        return requestMaps;
    }

    /**
     * Gson turns the field names into the JSON keys of p7, so renaming a field changes the request
     * the service receives.
     */
    class  ReqData{
        public String OrgID;
        public String GrpID;
        public String BudID;
    }

}
