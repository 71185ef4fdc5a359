/*
 * Lists work orders fetched from the repair service and lets the user open one or turn it into a
 * new work order. obtainData posts a Volley request whose parameters come from getRequestParams,
 * using the Page and PageSize fields. The reply is cut out of its wrapping markup, parsed into
 * RepairHistoryModel objects, stripped of entries with blank IDs by getNewList, and put into
 * workOrdParaEntities, the list the adapter shares. Pull-to-refresh resets isRefresh and Page
 * before calling obtainData again. A result of 4098 from the create screen is passed up and closes
 * this screen.
 */
package com.velvorix.service.activities.repair.macro;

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
import com.velvorix.service.adapters.RedLifeOrderdapter;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.models.repair.RepairHistoryModel;
import com.velvorix.service.utils.GsonUtils;
import com.velvorix.service.utils.StringUtils;
import com.velvorix.service.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransWorkordActivity extends XTActionBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String TAG = "TransWorkordActivity";
    ListView mDataList;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced, and notifyDataSetChanged is enough to redraw.
     */
    List<RepairHistoryModel> workOrdParaEntities;
    PtrClassicFrameLayout mPtrFrameLayout;
    private RedLifeOrderdapter adapter;
    private LoadMoreListViewContainer mLoadMoreListViewContainer;
    /**
     * Starts true so the first reply fills the list. The response handler replaces the list
     * contents only while this is true, then sets it back to false.
     */
    boolean isRefresh = true;
    public int PageSize = 20;
    public int Page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_trans_workord);
        initActionBar();
        initView();
        // The dialog is removed in both the success and the error listener of the request.
        showProgressDialog(R.string.gl_wait_msg);
        obtainData();
    }

    @Override
    public String setTag() {
        return TAG;
    }

    private void initActionBar() {
        getXTActionBar().setTitleText("弘生活工单");
    }


    private void initView() {
        workOrdParaEntities = new ArrayList<>();
        adapter = new RedLifeOrderdapter(this, workOrdParaEntities, onListBtnClick);
        mDataList = (ListView) findViewById(R.id.list);
        mDataList.setOnItemClickListener(this);
        mDataList.setAdapter(adapter);
        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        mLoadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        mLoadMoreListViewContainer.useDefaultFooter();
        mLoadMoreListViewContainer.setShowLoadingForFirstPage(true);
        mPtrFrameLayout.setLoadingMinTime(1000);  // 最小显示下拉刷新完整的时间
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);      // 最后一次更新时间
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when mDataList itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mDataList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The 100 ms delay runs the reset on the UI thread. refreshComplete is called
                // right after the request is queued, so the header closes without waiting for the
                // reply.
                mPtrFrameLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        isRefresh = true;
                        Page = 1;
                        obtainData();
                        mPtrFrameLayout.refreshComplete();
                    }
                }, 100);
            }
        });
    }

    final void obtainData() {
        // The AsyncTask only builds and queues the request. Volley performs the network call and,
        // by default, delivers the listeners on the main thread, which is where the list is
        // changed.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                StringRequest request = new StringRequest(Request.Method.POST, Contants.repairIp, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        removeProgressDialog();
                        try {
                            // The JSON array sits between the first ">[" and the first "</". For a
                            // reply like <string>[{...}]</string> this takes ">[{...}]" and drops
                            // every '>' character. If either marker is missing, indexOf returns
                            // -1, substring throws, and the catch shows the failure toast.
                            String result = response.substring(response.indexOf(">["), response.indexOf("</")).replace(">", "");
                            LogUtils.e(result);
                            List<RepairHistoryModel> orderParaEntities = GsonUtils.fromJson(result, new TypeToken<List<RepairHistoryModel>>() {
                            }.getType());
                            // A reply that arrives while isRefresh is false leaves the list as it
                            // is and only triggers a redraw.
                            if (isRefresh) {
                                workOrdParaEntities.clear();
                                // A null or empty parse result still clears the list, so a refresh
                                // with no orders shows an empty list.
                                if (null != orderParaEntities && orderParaEntities.size() > 0)
                                    workOrdParaEntities.addAll(getNewList(orderParaEntities));
                                isRefresh = false;
                            }
                            updateData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("请求失败!", Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        removeProgressDialog();
                        showToast("请求失败!", Toast.LENGTH_SHORT);
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Volley calls this when it builds the POST body, so Page and PageSize are
                        // read at send time, not when obtainData was called.
                        return getRequestParams();
                    }
                };
                performRequest(request);
                return null;
            }

        }.execute();
    }

    final void updateData() {
        LogUtils.e("size : " + workOrdParaEntities.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Serialised by Gson into the p7 parameter. Every field is a string, including the page
     * numbers.
     */
    class ReqData {
        public String OrgID;
        public String ID;
        public String Page;
        public String PageSize;
        public String ResID;
        public String CstID;
    }

    @Override
    public void onClick(View v) {

    }

    private View.OnClickListener onListBtnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                // The tag is cast to Integer and used as an index into workOrdParaEntities, so the
                // button's tag has to hold the row position.
                Integer msgID = (Integer) v.getTag();
                RepairHistoryModel order = workOrdParaEntities.get(msgID);
                Intent intent = new Intent(TransWorkordActivity.this, CreateWorkOrderActivity.class);
                intent.putExtra("repairHistoryModel", order);
                // The chosen order travels whole as an extra; 4097 is the request code that
                // onActivityResult checks.
                TransWorkordActivity.this.startActivityForResult(intent, 4097);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4097 with result 4098 is acted on. The same result code is then set
        // here so the screen that opened this one receives it too.
        if (requestCode == 4097 && resultCode == 4098) {
            setResult(4098);
            this.finish();
        }
    }

    final Map<String, String> getRequestParams() {
        ReqData reqData = new ReqData();
        reqData.ResID = "";
        // Gson skips null fields by default, so CstID and ID are left out of the JSON, while the
        // empty ResID and OrgID are written as empty strings.
        reqData.CstID = null;
        reqData.ID = null;
        reqData.PageSize = "" + PageSize;
        reqData.Page = "" + Page;
        reqData.OrgID = "";
        // OrgID comes from the first entry of the static MacroServiceActivity.OrgIDs list and
        // stays empty when that list is null or empty.
        List<String> orgIds = MacroServiceActivity.OrgIDs;
        if (orgIds != null && orgIds.size() > 0) {
            reqData.OrgID = orgIds.get(0);
        }
        String reqDataToJson = new Gson().toJson(reqData);
        LogUtils.e(reqDataToJson);
        // The service takes positional parameters: p0 names the operation, p1 to p6 are sent
        // empty, and p7 carries the JSON built above.
        Map<String, String> map = new HashMap<>();
        map.put("strToken", "YOUR_STR_TOKEN");
        map.put("p0", "UserRev2_Service_GetTransWorkord");
        map.put("p1", "");
        map.put("p2", "");
        map.put("p3", "");
        map.put("p4", "");
        map.put("p5", "");
        map.put("p6", "");
        map.put("p7", reqDataToJson);
        return map;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RepairHistoryModel currentModel = workOrdParaEntities.get(position);
        if (currentModel != null) {
            Intent intent = new Intent(this, WorkOrderDetailActivity.class);
            intent.putExtra("WOID", currentModel.getID());
            intent.putExtra("IsHaveServiceValuation", "0");
            startActivity(intent);
        }
    }

    /**
     * Removes in place every model whose ID StringUtils.isBlank reports as blank, and returns the
     * same list. For three models where only the second ID is blank, the loop keeps index 2,
     * removes index 1 and keeps index 0, leaving the first and third. A null or empty list is
     * returned unchanged.
     */
    final List<RepairHistoryModel> getNewList(List<RepairHistoryModel> orderParaEntities) {
        if (orderParaEntities == null || orderParaEntities.size() == 0)
            return orderParaEntities;
        else {
            // 倒序遍历，删除元素时不会跳过下一个
            for (int i = orderParaEntities.size() - 1; i >= 0; i--) {
                boolean isBlank = StringUtils.isBlank(orderParaEntities.get(i).getID());
                if (isBlank) {
                    orderParaEntities.remove(i);
                }
            }
            return orderParaEntities;
        }
    }
}
