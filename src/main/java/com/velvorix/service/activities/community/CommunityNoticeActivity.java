/*
 * Shows a paged list of community notices from a server, with pull-to-refresh adding entries at
 * the top and scroll-to-end loading adding them at the bottom. onCreate builds the views and asks
 * for the first page, and every fetch goes through obtainCommunityNoticeFromServer. That method
 * stores its request entity in a shared field. onResponse and onErrorResponse read that entity's
 * ptarget ("first", "refresh" or "load") to choose how to merge the list and which loading
 * indicator to close. Tapping a row opens the detail screen with that notice's rid and its row
 * position.
 */
package com.velvorix.service.activities.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.velvorix.service.R;
import com.velvorix.service.adapters.CommunityNoticeAdapter;
import com.velvorix.service.base.OnReloadListener;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.Drillable;
import com.velvorix.service.entities.CommunityNoticeEntity;
import com.velvorix.service.entities.request.CommunityNoticeListRequestEntity;
import com.velvorix.service.models.community.CommunityNoticePageDataModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.views.loadmore.LoadMoreContainer;
import com.velvorix.service.views.loadmore.LoadMoreHandler;
import com.velvorix.service.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class CommunityNoticeActivity extends XTActionBarActivity implements
        OnReloadListener, Drillable, GSonRequest.Callback<CommunityNoticeEntity.CommunityNoticeListEntity> {
    /**
     * The activity itself, kept so the anonymous item click listener can build its Intent.
     */
    Context context = this;
    PtrClassicFrameLayout mPtrFrameLayout;
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    ListView mCommunityNoticeList;
    /**
     * Holds the notices shown on screen; the rids of its first and last items are sent as the
     * cursor for refresh and load-more. The first-load response replaces it outright.
     */
    List<CommunityNoticeEntity> communityNoticeList = new ArrayList<>();
    /**
     * Replaced on every fetch, so the callbacks always read ptarget from the most recently built
     * request.
     */
    private CommunityNoticeListRequestEntity requestEntity;
    private CommunityNoticeEntity communityNoticeEntity = new CommunityNoticeEntity();

    /**
     * Cursor sent for first loads and reloads; it is never reassigned here, and the handlers below
     * declare local variables of the same name that shadow it.
     */
    String pidt = "-1";
    private static final String TAG = CommunityNoticeActivity.class
            .getSimpleName();

    /**
     * @Fields EXTRA_RID : extar for open notice detail
     */
    public static final String EXTRA_RID = "rid";
    /**
     * @Fields EXTAR_POSITION : 给详情界面使用
     */
    public static final String EXTAR_POSITION = "position";

    /**
     * Page size, sent to the server as the string "20".
     */
    private static final int PAGE_NUMBER = 20;
    /**
     * The callbacks switch on the literal strings "first", "refresh" and "load", so these values
     * must stay identical to them.
     */
    private String LOADING_PTARGET_TYPE_FIRST = "first";
    String LOADING_PTARGET_TYPE_REFRESH = "refresh";
    String LOADING_PTARGET_TYPE_LOAD = "load";

    private CommunityNoticeAdapter adapter;


    /**
     * Returns an Intent with no target component, carrying only param under EXTRA_RID.
     */
    @Override
    public Intent makeDrillIntent(String param) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RID, param);
        return intent;
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_community_notice);

        initActionBar();
        initView();
        //init data
        obtainCommunityNoticeFromServer(pidt, LOADING_PTARGET_TYPE_FIRST, String.valueOf(PAGE_NUMBER));
    }

    /**
     * 初始化titleBar
     */
    private void initActionBar() {
        getXTActionBar().setTitleText(R.string.activity_title_community);
        getXTActionBar().setLeftImage(R.drawable.ic_back);
    }

    /**
     * 初始化view
     */
    private void initView() {
        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.community_notice_ptr_frame);
        mLoadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.community_notice_load_more_list_view_container);
        mCommunityNoticeList = (ListView) findViewById(R.id.community_notice_list);

        initRefreshView();

        // init listener
        initListener();
    }

    /**
     * 初始化刷新界面
     */
    private void initRefreshView() {
        mLoadMoreListViewContainer.useDefaultFooter();

        mLoadMoreListViewContainer.setShowLoadingForFirstPage(true);

        // init default frame layout
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when mCommunityNoticeList can no longer scroll up, that
                // is, when it is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mCommunityNoticeList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // An empty list gives no cursor, so the pull is closed at once and no request is
                // sent.
                if (communityNoticeList.size() != 0) {
                    // The rid of the topmost notice asks the server for entries placed before it.
                    String pidt = communityNoticeList.get(0).getRid();
                    obtainCommunityNoticeFromServer(pidt, LOADING_PTARGET_TYPE_REFRESH, String.valueOf(PAGE_NUMBER));
                } else {
                    mPtrFrameLayout.refreshComplete();
                }
                mPtrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //nothing to do
                    }
                }, 100);
            }
        });

        mLoadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // With no items there is no cursor, so no request is sent.
                if (communityNoticeList.size() != 0) {
                    // The rid of the last notice is the cursor for the next page appended below.
                    String pidt = communityNoticeList.get(communityNoticeList.size() - 1).getRid();
                    obtainCommunityNoticeFromServer(pidt, LOADING_PTARGET_TYPE_LOAD, String.valueOf(PAGE_NUMBER));
                }
                mLoadMoreListViewContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //nothing to do
                    }
                }, 100);
            }
        });
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        mCommunityNoticeList.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 从服务器获取小区公告数据
     */
    final void obtainCommunityNoticeFromServer(String pidt, String ptarget, String size) {
        // Only the first load shows the full-screen loading view; refresh and load-more use the
        // pull header and the list footer instead.
        if (ptarget.equals(LOADING_PTARGET_TYPE_FIRST))
            onShowLoadingView();
        CommunityNoticePageDataModel communityNoticeModel = new CommunityNoticePageDataModel();
        // Must be set before performRequest, because both callbacks read ptarget from this field.
        requestEntity = new CommunityNoticeListRequestEntity(pidt, ptarget, size);
        performRequest(communityNoticeModel.obtainCommunityNoticeListFromServer(this, requestEntity, this));
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Chooses the error handling by the kind of request that failed; a ptarget matching none
        // of the cases does nothing.
        switch (requestEntity.getPtarget()) {
            case "first":
                onLoadingComplete();
                onShowErrorView(volleyError, new OnReloadListener() {
                    @Override
                    public void onReload() {
                        // The retry uses the field pidt with a size of "15" rather than
                        // PAGE_NUMBER.
                        obtainCommunityNoticeFromServer(pidt, "first", "15");
                    }
                });
                break;
            case "refresh":
                mPtrFrameLayout.refreshComplete();
                showVolleyError(volleyError);
                break;
            case "load":
                // Puts the footer into its error state so the user can see that loading more
                // failed.
                mLoadMoreListViewContainer.loadMoreError(0, "");
                showVolleyError(volleyError);
                break;

        }
    }

    @Override
    public void onResponse(CommunityNoticeEntity.CommunityNoticeListEntity response) {
        // Stays -1 if ptarget matches no case; the merge switch then does nothing, but the adapter
        // step below still runs.
        int code = -1;
        String ptarget = requestEntity.getPtarget();
        // Requires getList() to be non-null. For example, a first load of 20 items followed by a
        // refresh returning 3 gives 23 items with the new 3 at indexes 0 to 2, and a load-more
        // returning 20 then gives 43.
        if (response.getList().size() > 0) {
            switch (ptarget) {
                case "first":
                    code = 0;
                    break;
                case "refresh":
                    code = 1;
                    break;
                case "load":
                    code = 2;
                    break;
            }
            switch (code) {
                case 0:
                    //first
                    communityNoticeList = response.getList();
                    onLoadingComplete();
                    break;
                case 1:
                    //refresh: newer notices go on top
                    communityNoticeList.addAll(0, response.getList());
                    mPtrFrameLayout.refreshComplete();
                    break;
                case 2:
                    //load more
                    communityNoticeList.addAll(response.getList());
                    // The second argument is true here and false when a load-more page comes back
                    // empty.
                    mLoadMoreListViewContainer.loadMoreFinish(false, true);
                    break;
            }
            // The adapter is created once, on the first non-empty response, around the list
            // reference current at that moment; later responses only call notifyDataSetChanged.
            if (adapter == null) {
                adapter = new CommunityNoticeAdapter(this,
                        communityNoticeList);
                mCommunityNoticeList.setAdapter(adapter);

            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            // An empty page: only the matching indicator is closed and the list is left unchanged.
            switch (ptarget) {
                case "first":
                    code = 0;
                    break;
                case "refresh":
                    code = 1;
                    break;
                case "load":
                    code = 2;
                    break;
            }
            switch (code) {
                case 0:
                    //first
                    onLoadingComplete();
                    // On an empty first page, the empty view's reload action repeats the first
                    // request.
                    onShowEmptyView(new OnReloadListener() {
                        @Override
                        public void onReload() {
                            obtainCommunityNoticeFromServer(pidt, "first", "15");
                        }
                    });
                    break;
                case 1:
                    //refresh
                    mPtrFrameLayout.refreshComplete();
                    break;
                case 2:
                    //load more
                    mLoadMoreListViewContainer.loadMoreFinish(false, false);
                    break;
            }
        }
    }

    @Override
    public void onReload() {
        // Sends a refresh request using the field pidt, so its response goes down the refresh path
        // and any results are inserted at the top.
        obtainCommunityNoticeFromServer(pidt, LOADING_PTARGET_TYPE_REFRESH, String.valueOf(PAGE_NUMBER));
    }

    /**
     * community notice list on item click listener
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long itemID) {
            // The cast requires the adapter's items to be CommunityNoticeEntity objects.
            CommunityNoticeEntity entity = (CommunityNoticeEntity) parent.getItemAtPosition(position);
            Intent intent = new Intent(context, CommunityNoticeDetailActivity.class);
            intent.putExtra(EXTRA_RID, entity.getRid());
            // Passes the row position along with the rid for use by the detail screen.
            intent.putExtra(EXTAR_POSITION, position);
            startActivity(intent);
        }
    };

}
