package com.velvorix.service.activities.repair.macro;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.velvorix.service.R;
import com.velvorix.service.activities.repair.respdata.HouseInfoData;
import com.velvorix.service.base.XTActionBarActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Last step of the location picker. It lists the houses for the OrgID, GrpID, BudID and Unitno
 * passed in by the earlier steps, then returns the one picked.
 */
public class SelectForthServiceGetHouseInfo extends XTActionBarActivity implements View.OnClickListener {

    public static final String TAG = "SelectThirdServiceGetUnitnoInfo";
    private Dialog dialogRepairResult;

    private String OrgID;
    private String GrpID;
    private String BudID;
    private String Unitno;

    public List<HouseInfoData> houseInfoDatas;
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_select_first_service_grpinfo);

        // A missing extra stays null, and Gson then leaves that field out of the request JSON.
        OrgID = getIntent().getStringExtra("OrgID");
        GrpID = getIntent().getStringExtra("GrpID");
        BudID = getIntent().getStringExtra("BudID");
        Unitno = getIntent().getStringExtra("Unitno");

        initActionBar();
        initialize();
        // The list stays empty until the response arrives, and houseInfoDatas is null until then.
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
        listView.setOnItemClickListener(new SelectForthServiceGetHouseInfo$1(this));
    }

    @Override
    public void onClick(View view) {

    }

    private void postRequest() {
        new SelectForthServiceGetHouseInfo$2(this).execute();
    }

    /**
     * Builds the POST form: p0 names the server method, p7 carries the IDs as JSON, and p1 to p6
     * are sent empty.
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

    class ReqData{
        public String OrgID;
        public String GrpID;
        public String BudID;
        public String Unitno;

    }

}
