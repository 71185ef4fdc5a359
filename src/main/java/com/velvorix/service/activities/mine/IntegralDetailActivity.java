/*
 * Shows the user's points history as a list that loads 15 entries per request through a data model
 * and displays them through an inner adapter. The first load, which also runs on reload, fills the
 * list. Pull-to-refresh sends the first item's rid and adds the result to the front. Scrolling to
 * the end sends the last item's rid and adds the result to the back. All three paths go through
 * one request method, whose target string decides how the response is merged and which loading
 * widget is told it finished.
 */
package com.velvorix.service.activities.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvorix.service.R;
import com.velvorix.service.base.OnReloadListener;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.IntegralDetailsEntity;
import com.velvorix.service.entities.request.RefreshRequestEntity;
import com.velvorix.service.models.mine.MinePageDataModel;
import com.velvorix.service.network.RequestParamsWrapper;
import com.velvorix.service.views.loadmore.LoadMoreContainer;
import com.velvorix.service.views.loadmore.LoadMoreHandler;
import com.velvorix.service.views.loadmore.LoadMoreListViewContainer;
import com.umeng.analytics.MobclickAgent;
import com.xitaiinfo.xtlibs.AdapterBase;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailActivity extends XTActionBarActivity implements OnReloadListener {
    private static final String TAG = IntegralDetailActivity.class.getSimpleName();

    ListView mListView;
    PtrClassicFrameLayout mPtrFrameLayout;
    LoadMoreListViewContainer loadMoreListViewContainer;
    ThisAdapter mAdapter;
    /**
     * Shared with the adapter and read by both handlers: its first item's rid is the refresh
     * cursor and its last item's rid is the load-more cursor.
     */
    List<IntegralDetailsEntity.IntegralsEntity> items = new ArrayList<>();
    /**
     * Created on the first call to requestData and reused after that.
     */
    private MinePageDataModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_integral_deatils);
        initView();
        initRefreshView();
        // "-1" is sent as the cursor when nothing is loaded yet; the "first" target makes the
        // full-screen loading view appear.
        requestData("-1", "15", "first");
    }

    private void initRefreshView() {

        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.integral_ptr_frame);
        loadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.integral_load);

        // 设置加载更多的样式（可选）
        loadMoreListViewContainer.useDefaultFooter();
        // Lets the footer show its loading state for the first page too.
        loadMoreListViewContainer.setShowLoadingForFirstPage(true);

        // 设置下拉刷新
        mPtrFrameLayout.setLoadingMinTime(1000);
        // Ties the pull header's last-updated time to this activity.
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With items loaded, the newest item's rid is the cursor. With an empty list, the
                // pull animation is ended at once and a full first load runs instead.
                if (items.size() != 0) {
                    requestData(items.get(0).getRid(), "15", "refresh");
                } else {
                    mPtrFrameLayout.refreshComplete();
                    requestData("-1", "15", "first");
                }
            }
        });

        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // With an empty list no load-more request is sent.
                if (items.size() != 0) {
                    requestData(items.get(items.size() - 1).getRid(), "15", "load");
                }
            }
        });
    }

    /**
     * lastId is the rid cursor, pageSize is sent as a string, and target is "first", "refresh" or
     * "load". Any other value matches no case in the switch statements below.
     */
    final void requestData(final String lastId, final String pageSize, final String target) {
        //请求数据
        if (model == null) {
            model = new MinePageDataModel();
        }
        RefreshRequestEntity entity = new RefreshRequestEntity();
        entity.setPidt(lastId);
        entity.setPnum(pageSize);
        entity.setPtarget(target);
        // Only the first load covers the screen; refresh and load use the pull header and the list
        // footer instead.
        if (target.equals("first")) {
            onShowLoadingView();
        }
        RequestParamsWrapper wrapper = new RequestParamsWrapper<>(this, entity);
        performRequest(model.getIntegralDetailsForServer(wrapper, new Response.Listener<IntegralDetailsEntity>() {
            @Override
            public void onResponse(IntegralDetailsEntity integralDetailsEntity) {
                // Only a non-null page holding at least one entry is merged. A null entity, a null
                // list or an empty list goes to the empty-result branch.
                if (null != integralDetailsEntity && null != integralDetailsEntity.getIntegrals() && integralDetailsEntity.getIntegrals().size() > 0) {
                    switch (target) {
                        case "first":
                            items = integralDetailsEntity.getIntegrals();
                            onLoadingComplete();
                            break;
                        case "refresh":
                            // Inserting at index 0 keeps the newest entries at the top, so
                            // items.get(0) stays the cursor for the next refresh.
                            items.addAll(0, integralDetailsEntity.getIntegrals());
                            mPtrFrameLayout.refreshComplete();
                            break;
                        case "load":
                            items.addAll(integralDetailsEntity.getIntegrals());
                            // Reports a non-empty result and leaves loading more enabled.
                            loadMoreListViewContainer.loadMoreFinish(false, true);
                            break;
                    }
                    // The adapter is created on the first non-empty page and only notified after
                    // that.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new ThisAdapter(items, IntegralDetailActivity.this);
                        mListView.setAdapter(mAdapter);
                    }
                } else {
                    switch (target) {
                        case "first":
                            // Shows the empty state with this activity as the reload listener, so
                            // a retry calls onReload.
                            onFirstPageEmpty(IntegralDetailActivity.this);
                            break;
                        case "refresh":
                            mPtrFrameLayout.refreshComplete();
                            break;
                        case "load":
                            // Reports that there is nothing more to load, which stops further
                            // load-more requests.
                            loadMoreListViewContainer.loadMoreFinish(false, false);
                            break;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                switch (target) {
                    case "first":
                        // Shows the error state; retrying from it goes through onReload.
                        onFirstPageError(error, IntegralDetailActivity.this);
                        break;
                    case "refresh":
                        mPtrFrameLayout.refreshComplete();
                        break;
                    case "load":
                        // Switches the footer to its error state with code 0 and an empty message.
                        loadMoreListViewContainer.loadMoreError(0, "");
                        break;
                }
            }
        }));

    }


    @Override
    protected void onResume() {
        // Logs an analytics event each time the screen comes to the front.
        MobclickAgent.onEvent(this, "myintegraldetail");
        super.onResume();
    }

    private void initView() {
        getXTActionBar().setTitleText(R.string.activity_title_integral_detils);
        mListView = (ListView) findViewById(R.id.integral_list);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onReload() {
        // Repeats the initial request from the "-1" cursor.
        requestData("-1", "15", "first");
    }


    /**
     * Renders one row per entry, using the activity's inflater and resources.
     */
    class ThisAdapter extends AdapterBase<IntegralDetailsEntity.IntegralsEntity> {

        public ThisAdapter(List<IntegralDetailsEntity.IntegralsEntity> items, Context context) {
            super(items, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.view_integral_deatils, parent, false);
            }
            TextView title = (TextView) obtainViewFromViewHolder(convertView, R.id.title_text);
            TextView time = (TextView) obtainViewFromViewHolder(convertView, R.id.time_text);
            TextView count = (TextView) obtainViewFromViewHolder(convertView, R.id.count_text);

            // When the item is null, the row's views are left as they were.
            IntegralDetailsEntity.IntegralsEntity item = getItem(position) != null ? (IntegralDetailsEntity.IntegralsEntity) getItem(position) : null;
            if (item != null) {
                // For example, a "plus" entry with value 20 shows "+20" in green and a "minus"
                // entry shows "-20" in orange. Any other type leaves the count view unchanged.
                if (item.getType().equals("plus")) {
                    count.setText("+" + item.getIntegralvalue());
                    count.setTextColor(IntegralDetailActivity.this.getResources().getColor(R.color.green));
                } else if (item.getType().equals("minus")) {
                    count.setText("-" + item.getIntegralvalue());
                    count.setTextColor(IntegralDetailActivity.this.getResources().getColor(R.color.orange));
                }
                title.setText(item.getIntegralname());
                time.setText(item.getIntegraldate());
            }
            return convertView;
        }
    }
}
