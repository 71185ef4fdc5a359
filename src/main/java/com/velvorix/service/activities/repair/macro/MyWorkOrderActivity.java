/*
 * Loads the staff member's work orders from the repair service into one shared list shown by the
 * adapter. obtainPage is the single loader. First start, pull-to-refresh and a finished step ask
 * for page 1, which replaces the list, while load-more asks for the page after mPage, which
 * appends to it. mPage advances only when a response arrives, so after a failed load-more the next
 * load-more asks for the same page. Row buttons carry a position and state tag that picks the
 * screen to open.
 */
package com.velvorix.service.activities.repair.macro;

import android.content.Intent;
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
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velvorix.service.R;
import com.velvorix.service.activities.repair.Contants;
import com.velvorix.service.activities.repair.reqdata.RepairListBean;
import com.velvorix.service.adapters.WorkOrderListAdapter;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.WorkOrderEntity;
import com.velvorix.service.utils.GsonUtils;
import com.velvorix.service.views.loadmore.LoadMoreContainer;
import com.velvorix.service.views.loadmore.LoadMoreHandler;
import com.velvorix.service.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * "我的工单": the staff member's work orders in their projects, page by page. A row opens the
 * order's detail; its button opens the next step for the order's state, and a step that is done
 * (result 4098) reloads the list.
 */
public class MyWorkOrderActivity extends XTActionBarActivity implements AdapterView.OnItemClickListener {
    public static final String TAG = "MyWorkOrderActivity";
    static final String OPERATION = "UserRev2_Service_GetWorkordList";
    private static final int PAGE_SIZE = 20;
    private static final int REQ_CODE_STEP = 4097;
    private static final int RESULT_CODE_DONE = 4098;
    /**
     * Strips markup around the JSON body. DOTALL lets one tag span lines, and the lazy .+? stops
     * each match at the first '>'.
     */
    private static final Pattern TAGS = Pattern.compile("<.+?>", Pattern.DOTALL);

    /**
     * Backs the adapter. Page 1 replaces its contents and later pages append to it, and it is
     * indexed both by row position and by the button tags.
     */
    private final List<WorkOrderEntity.WorkOrdParaEntity> mOrders = new ArrayList<>();
    private WorkOrderListAdapter mAdapter;
    private PtrClassicFrameLayout mPtrFrameLayout;
    private LoadMoreListViewContainer mLoadMore;
    /**
     * The last page that loaded; load-more requests mPage + 1.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_my_work_order);
        getXTActionBar().setTitleText("我的工单");
        mAdapter = new WorkOrderListAdapter(this, mOrders, onStepClick);
        final ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        mLoadMore = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        mLoadMore.useDefaultFooter();
        mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                obtainPage(mPage + 1);
            }
        });
        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, list, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                obtainPage(1);
            }
        });
        // The loading view covers the screen until the first response or error arrives.
        onShowLoadingView();
        obtainPage(1);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    final void obtainPage(final int page) {
        final RepairListBean bean = new RepairListBean();
        // Only the first OrgID is sent; when there is none, the empty string is sent.
        bean.setOrgID(MacroServiceActivity.OrgIDs == null || MacroServiceActivity.OrgIDs.isEmpty()
                ? "" : MacroServiceActivity.OrgIDs.get(0));
        bean.setPage(String.valueOf(page));
        bean.setPageSize(String.valueOf(PAGE_SIZE));
        performRequest(new StringRequest(Request.Method.POST, Contants.repairIp, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The refresh indicator is stopped on every response, even one that fails to
                // parse.
                mPtrFrameLayout.refreshComplete();
                WorkOrderEntity entity;
                try {
                    entity = GsonUtils.fromJson(TAGS.matcher(response).replaceAll("").trim(), WorkOrderEntity.class);
                } catch (JsonParseException e) {
                    entity = null;
                }
                // A body that cannot be parsed, or one with no order list, counts as an empty
                // page.
                List<WorkOrderEntity.WorkOrdParaEntity> orders = entity == null || entity.getWorkOrdPara() == null
                        ? new ArrayList<WorkOrderEntity.WorkOrdParaEntity>() : entity.getWorkOrdPara();
                // Page 1 replaces the list, so a refresh or a finished step never keeps old rows.
                if (page == 1) {
                    mOrders.clear();
                }
                mOrders.addAll(orders);
                mPage = page;
                mAdapter.notifyDataSetChanged();
                // More pages remain while page < pageCount, e.g. page 2 of 3 allows another load
                // and page 3 of 3 ends it. When no entity was parsed, no further load is offered.
                mLoadMore.loadMoreFinish(mOrders.isEmpty(), entity != null && page < entity.getPageCount());
                // An empty list after any page shows the empty view; otherwise the loading view is
                // cleared.
                if (mOrders.isEmpty()) {
                    onShowEmptyView(null);
                } else {
                    onLoadingComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mPtrFrameLayout.refreshComplete();
                onLoadingComplete();
                // mPage is left as it was, so a retried load-more asks for the same page again.
                mLoadMore.loadMoreError(0, "");
                showToast("请求失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("strToken", "YOUR_STR_TOKEN");
                params.put("p0", OPERATION);
                for (int i = 1; i <= 6; i++) {
                    params.put("p" + i, "");
                }
                // The bean is serialised as JSON into p7 when the request is sent.
                params.put("p7", new Gson().toJson(bean));
                return params;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight into mOrders, so a header row added to the list would shift every
        // index.
        WorkOrderEntity.WorkOrdParaEntity order = mOrders.get(position);
        Intent intent = new Intent(this, WorkOrderDetailActivity.class);
        intent.putExtra("WOID", order.getWOID());
        intent.putExtra("IsHaveServiceValuation", order.getIsHaveServiceValuation());
        startActivity(intent);
    }

    /**
     * The row button's tag is "position;state"; each state has its next step.
     */
    private final View.OnClickListener onStepClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // E.g. the tag "3;WOSta_Proc" opens the feedback screen for the order at row 3.
            String[] tag = String.valueOf(v.getTag()).split(";");
            WorkOrderEntity.WorkOrdParaEntity order = mOrders.get(Integer.parseInt(tag[0]));
            Intent intent;
            switch (tag[1]) {
                case "WOSta_Add":
                    intent = new Intent(MyWorkOrderActivity.this, CreateWorkOrderActivity.class);
                    intent.putExtra("workOrdParaEntity", order);
                    break;
                case "WOSta_Sub":
                    intent = new Intent(MyWorkOrderActivity.this, WorkOrderOwnerActivity.class);
                    intent.putExtra("WOID", order.getWOID());
                    intent.putExtra("OrgID", order.getOrgID());
                    break;
                case "WOSta_Proc":
                    intent = new Intent(MyWorkOrderActivity.this, RepairFeedBackActivity.class);
                    intent.putExtra("WOID", order.getWOID());
                    // The first question's ID and type are passed only when the order has
                    // questions; the state and progress are passed either way.
                    if (order.getWorkOrdQues() != null && !order.getWorkOrdQues().isEmpty()) {
                        WorkOrderEntity.WorkOrdParaEntity.WorkOrdQuesEntity question = order.getWorkOrdQues().get(0);
                        intent.putExtra("WOQuestionID", question.getWOQuestionID());
                        intent.putExtra("VQuesType", question.getVQuesType());
                        intent.putExtra("VQuesTypeName", question.getVQuesTypeName());
                    }
                    intent.putExtra("WorkOrdState", order.getWorkOrdState());
                    intent.putExtra("WholeProgress", order.getWholeProgress());
                    break;
                case "WOSta_Finish":
                    intent = new Intent(MyWorkOrderActivity.this, ClientReviewActivity.class);
                    intent.putExtra("WOID", order.getWOID());
                    break;
                default:
                    // Any other state has no next step, so nothing opens.
                    return;
            }
            startActivityForResult(intent, REQ_CODE_STEP);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads from page 1 only when the step screen reports it finished.
        if (requestCode == REQ_CODE_STEP && resultCode == RESULT_CODE_DONE) {
            obtainPage(1);
        }
    }
}
