/*
 * Shows a paged, pull-to-refresh list of fee records in one of two modes chosen by the optional
 * title extra: with no title it loads maintenance-fee history through MaintenanceFeeHistoryModel,
 * and with a title it loads bills through MinePageDataModel and shows that title. onCreate, the
 * reload hooks, pull-down refresh and scroll-to-bottom loading all call the same pair of request
 * methods. Each call passes a page cursor, a request type ("first", "refresh" or "load") and a
 * page size of 15. Each response callback merges rows into the shared historyLists, which backs
 * the adapter, and the type decides whether the rows replace the list, go in front of it or go
 * after it. initView runs before the first request so the list and the load-more container exist
 * when callbacks fire.
 */
package com.velvorix.service.activities.maintenance_fee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.adapters.MaintenanceFeeHistoryAdapter;
import com.velvorix.service.base.OnReloadListener;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.MaintenanceFeeHistoryResponseEntity;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.entities.request.MaintenanceFeeHistoryRequestEntity;
import com.velvorix.service.models.maintenance_fee.MaintenanceFeeHistoryModel;
import com.velvorix.service.models.mine.MinePageDataModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.views.loadmore.LoadMoreContainer;
import com.velvorix.service.views.loadmore.LoadMoreHandler;
import com.velvorix.service.views.loadmore.LoadMoreListViewContainer;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * Description:维修费用记录
 */
public class MaintenanceFeeHistoryActivity extends XTActionBarActivity implements OnReloadListener {

    /**
     * Log tag
     */
    private static final String TAG = MaintenanceFeeHistoryActivity.class.getSimpleName();

    /**
     * Intent extra key. An empty or absent title selects the maintenance-fee mode; any other value
     * selects the bill mode and becomes the action bar title.
     */
    private static final String EXTRA_TITLE = "extra.title";

    /**
     * History list
     */
    ArrayList<MaintenanceFeeHistoryResponseEntity.MaintenanceFeeHistoryResponse> historyLists =
            new ArrayList<MaintenanceFeeHistoryResponseEntity.MaintenanceFeeHistoryResponse>();

    /**
     * Source of maintenance-fee history pages, used only when the title is empty.
     */
    private MaintenanceFeeHistoryModel mDataModel = new MaintenanceFeeHistoryModel();
    /**
     * Source of bill pages, used only when a title was passed in.
     */
    private MinePageDataModel mBillModel = new MinePageDataModel();


    /**
     * History list UI
     */
    ListView mHistoryList;

    /**
     * Refresh view
     */
    PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Refresh content view
     */
    LoadMoreListViewContainer loadMoreListViewContainer;

    /**
     * Created on the first non-empty response and bound to historyLists; later non-empty responses
     * only notify it.
     */
    MaintenanceFeeHistoryAdapter mHistoryAdapter;

    String title;
    private String uid;
    private UserInfoEntity userInfoEntity;

    /**
     * Get tag name
     * @return Log tag
     */
    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is read before initActionBar and the first request because both branch on it.
        title = getIntent().getStringExtra(EXTRA_TITLE);
        setXTContentView(R.layout.activity_maintenance_fee_history);
        // getUid is called on the result directly, so a current user must exist when this screen
        // opens.
        userInfoEntity = VelvoRixApplication.getInstance().getCurrentUser();
        uid = userInfoEntity.getUid();
        initActionBar();
        initView();
        // "-1" is the cursor for the first page, "first" turns on the full-screen loading view,
        // and 15 is the page size every request in this class uses.
        if (TextUtils.isEmpty(title)) {
            requestRefreshData("-1", "first", "15");
        } else {
            myBillRefreshData("-1", "first", "15");
        }

    }

    /**
     * 我的账单数据请求
     */
    final void myBillRefreshData(final String pageId, final String type, final String num) {
        // Only the initial load uses the full-screen loading view; refresh and load rely on the
        // pull header and the list footer instead.
        if (type.equals("first")) {
            onShowLoadingView();
        }
        // The cursor goes in pidt, the request type in ptarget and the page size in pnum. In bill
        // mode the cursor is a row's order time rather than its rid.
        MaintenanceFeeHistoryRequestEntity entity = new MaintenanceFeeHistoryRequestEntity();
        entity.setPidt(pageId);
        entity.setPtarget(type);
        entity.setPnum(num);

        performRequest(mBillModel.getBillForServer(this, entity, new GSonRequest.Callback<MaintenanceFeeHistoryResponseEntity>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed first load shows an error view whose retry repeats the first request.
                // Other failures only show the error, and a failed "load" also puts the footer
                // into its error state.
                if (type.equals("first")) {
                    showError(error, new OnReloadListener() {
                        @Override
                        public void onReload() {
                            myBillRefreshData("-1", "first", "15");
                        }
                    });
                } else {
                    showError(error);
                    if (type.equals("load")) {
                        loadMoreListViewContainer.loadMoreError(0, "");
                    }
                }
            }

            @Override
            public void onResponse(MaintenanceFeeHistoryResponseEntity response) {
                // Only "first" showed the loading view, so only it hides it here.
                if (type.equals("first")) {
                    onLoadingComplete();
                }
                // An empty page leaves historyLists unchanged.
                if (response.getList().size() != 0) {
                    if (type.equals("first")) {

                        // The first page replaces the list with the response's own list, which
                        // must be an ArrayList for this cast to succeed.
                        historyLists = (ArrayList<MaintenanceFeeHistoryResponseEntity.MaintenanceFeeHistoryResponse>) response.getList();

                    } else if (type.equals("load")) {

                        // Older rows go after the current ones, and the footer is told loading
                        // finished with a second argument of true.
                        historyLists.addAll(response.getList());
                        loadMoreListViewContainer.loadMoreFinish(false, true);

                    } else if (type.equals("refresh")) {

                        // Refresh puts the returned rows ahead of the current ones: with [A, B]
                        // shown and [X, Y] returned, the list becomes [X, Y, A, B]. The copy is
                        // needed because historyLists is cleared before the old rows are added
                        // back.
                        ArrayList<MaintenanceFeeHistoryResponseEntity.MaintenanceFeeHistoryResponse> list = new ArrayList<MaintenanceFeeHistoryResponseEntity.MaintenanceFeeHistoryResponse>();
                        list.addAll(historyLists);
                        historyLists.clear();
                        historyLists.addAll(response.getList());
                        historyLists.addAll(list);
                    }

                    // The adapter holds historyLists itself, so after an append or prepend a
                    // notify is enough to redraw.
                    if (mHistoryAdapter != null) {
                        mHistoryAdapter.notifyDataSetChanged();
                    } else {
                        mHistoryAdapter = new MaintenanceFeeHistoryAdapter(MaintenanceFeeHistoryActivity.this, historyLists);
                        mHistoryList.setAdapter(mHistoryAdapter);
                    }
                    mHistoryList.setDividerHeight(0);

                } else {
                    // An empty first page shows the empty view. An empty "load" page ends
                    // load-more with a second argument of false, unlike the true passed for a
                    // non-empty page. An empty "refresh" does nothing.
                    if (type.equals("first")) {
                        showEmptyView(MaintenanceFeeHistoryActivity.this);
                    } else if (type.equals("load")) {
                        loadMoreListViewContainer.loadMoreFinish(false, false);
                    }
                }
            }
        }));
    }

    /**
     * 维修费用记录下载
     */
    final void requestRefreshData(final String pageId, final String type, final String num) {

        // Same flow as myBillRefreshData but through the maintenance-fee model, with record ids as
        // cursors; a change to one usually belongs in the other.
        if (type.equals("first")) {
            onShowLoadingView();
        }
        MaintenanceFeeHistoryRequestEntity entity = new MaintenanceFeeHistoryRequestEntity();
        entity.setPidt(pageId);
        entity.setPtarget(type);
        entity.setPnum(num);

        performRequest(mDataModel.attemptMaintenanceFeeHistory(this, entity, new GSonRequest.Callback<MaintenanceFeeHistoryResponseEntity>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (type.equals("first")) {
                    showError(error, new OnReloadListener() {
                        @Override
                        public void onReload() {
                            // Retry restarts from the first page in maintenance-fee mode.
                            requestRefreshData("-1", "first", "15");
                        }
                    });
                } else {
                    showError(error);
                    if (type.equals("load")) {
                        loadMoreListViewContainer.loadMoreError(0, "");
                    }
                }
            }

            @Override
            public void onResponse(MaintenanceFeeHistoryResponseEntity response) {
                if (type.equals("first")) {
                    onLoadingComplete();
                }

                if (response.getList().size() != 0) {
                    if (type.equals("first")) {

                        // Same ArrayList cast as in bill mode; the response list becomes the
                        // backing list.
                        historyLists = (ArrayList<MaintenanceFeeHistoryResponseEntity.MaintenanceFeeHistoryResponse>) response.getList();

                    } else if (type.equals("load")) {

                        historyLists.addAll(response.getList());
                        loadMoreListViewContainer.loadMoreFinish(false, true);

                    } else if (type.equals("refresh")) {

                        // Prepends the refreshed rows ahead of the existing ones, using a copy
                        // because historyLists is cleared first.
                        ArrayList<MaintenanceFeeHistoryResponseEntity.MaintenanceFeeHistoryResponse> list = new ArrayList<MaintenanceFeeHistoryResponseEntity.MaintenanceFeeHistoryResponse>();
                        list.addAll(historyLists);
                        historyLists.clear();
                        historyLists.addAll(response.getList());
                        historyLists.addAll(list);
                    }

                    if (mHistoryAdapter != null) {
                        mHistoryAdapter.notifyDataSetChanged();
                    } else {
                        mHistoryAdapter = new MaintenanceFeeHistoryAdapter(MaintenanceFeeHistoryActivity.this, historyLists);
                        mHistoryList.setAdapter(mHistoryAdapter);
                    }
                    mHistoryList.setDividerHeight(0);
                } else {
                    if (type.equals("first")) {
                        showEmptyView(MaintenanceFeeHistoryActivity.this);
                    } else if (type.equals("load")) {
                        loadMoreListViewContainer.loadMoreFinish(false, false);
                    }
                }
            }
        }));
    }

    @Override
    protected void onResume() {
        // Logs the "mybill" analytics event on every resume, in both modes.
        MobclickAgent.onEvent(this, "mybill");
        super.onResume();
    }

    /**
     * 初始化View
     */
    private void initView() {

        mHistoryList = (ListView) findViewById(R.id.history_listView);
        // Row clicks are received but do nothing.
        mHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Runs after mHistoryList is assigned because the pull-down check reads it.
        initRefreshView();
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefreshView() {
        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        loadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);

        loadMoreListViewContainer.useDefaultFooter();
        // Lets the footer show its loading state even while only the first page is present.
        loadMoreListViewContainer.setShowLoadingForFirstPage(true);

        // Keeps the refresh header visible for at least 1000 ms.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mHistoryList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {


                // After 100 ms the header is closed at once and then the request is sent, so the
                // header does not wait for the network reply.
                mPtrFrameLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mPtrFrameLayout.refreshComplete();
                        if (TextUtils.isEmpty(title)) {
                            if (historyLists.size() != 0) {
                                // The first row's rid is the cursor and the reply is prepended;
                                // with no rows, "-1" is sent as on the first load.
                                requestRefreshData(historyLists.get(0).getRid(), "refresh", "15");
                            } else {
                                requestRefreshData("-1", "refresh", "15");
                            }
                        } else {
                            if (historyLists.size() != 0) {
                                // Bill mode uses the first row's order time as the cursor instead
                                // of an id.
                                myBillRefreshData(historyLists.get(0).getOrdertime(), "refresh", "15");
                            } else {
                                myBillRefreshData("-1", "refresh", "15");
                            }
                        }
                    }
                }, 100);
            }
        });

        // load more from network
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {

                // Waits 500 ms, then asks for the page after the last row.
                loadMoreListViewContainer.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (TextUtils.isEmpty(title)) {
                            if (historyLists.size() != 0) {
                                // The last row's rid is the cursor; with an empty list no request
                                // is sent.
                                requestRefreshData(historyLists.get(historyLists.size() - 1).getRid(), "load", "15");
                            }
                        } else {
                            if (historyLists.size() != 0) {
                                // Bill mode pages by the last row's order time.
                                myBillRefreshData(historyLists.get(historyLists.size() - 1).getOrdertime(), "load", "15");
                            }
                        }
                    }
                }, 500);
            }
        });
    }

    private void initActionBar() {
        // The action bar shows the default history title unless a title was passed in.
        if (TextUtils.isEmpty(title)) {
            getXTActionBar().setTitleText(R.string.activity_title_maintenance_fee_history);
        } else {
            getXTActionBar().setTitleText(title);
        }
    }

    @Override
    public void onReload() {
        // Retry hook for the base activity; it restarts from the first page in whichever mode the
        // title selects.
        if (TextUtils.isEmpty(title)) {
            requestRefreshData("-1", "first", "15");
        } else {
            myBillRefreshData("-1", "first", "15");
        }
    }
}
