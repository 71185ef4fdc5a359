package com.velvorix.service.activities.repair.macro;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.velvorix.service.R;
import com.velvorix.service.activities.repair.respdata.GrpData;
import com.velvorix.service.activities.repair.respdata.HouseInfoData;
import com.velvorix.service.base.XTActionBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * First step of the location picker. It lists the groups of OrgID and, once later steps finish,
 * passes the chosen house back to its own caller.
 */
public class SelectFristServiceGetGrpInfo extends XTActionBarActivity implements View.OnClickListener {

    public static final String TAG = "SelectFristServiceGetGrpInfo";
    private Dialog dialogRepairResult;
    String OrgID;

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
        // Starts empty rather than null, so the response handler can append to it and the click
        // handler's null check always passes.
        grpDatas = new ArrayList<GrpData>();
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new SelectFristServiceGetGrpInfo$1(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4097 marks the building step launched from here. On 4098 its houseInfoData is forwarded
        // unchanged and this step closes too. Any other result, such as back, keeps this list
        // open.
        if (requestCode == 4097 && resultCode == 4098) {
            HouseInfoData houseInfoData = (HouseInfoData) data.getSerializableExtra("houseInfoData");
            setResult(4098, getIntent().putExtra("houseInfoData", houseInfoData));
            SelectFristServiceGetGrpInfo.this.finish();
        }
    }

    @Override
    public void onClick(View view) {

    }

    private void postRequest() {
        new SelectFristServiceGetGrpInfo$2(this).execute();
    }

    /**
     * Same form as the house step, but p7 carries only OrgID.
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

}
