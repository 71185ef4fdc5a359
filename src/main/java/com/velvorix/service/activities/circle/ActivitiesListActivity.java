/*
 * Shows a pull-to-refresh, paged list of activities for the current community and opens a detail
 * screen when a row is tapped. One shared request-parameter object drives the first load, the
 * refresh and the load-more paths: each path sets the mode (ptarget) and cursor (pidt) and then
 * calls obtainData. That method builds and sends the request and reads the same mode to decide how
 * to handle the reply. A first load uses the full-screen loading, error and empty views, a refresh
 * replaces the rows, and load-more appends rows after the last one shown.
 */
package com.velvorix.service.activities.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.adapters.ListBindableAdapter;
import com.velvorix.service.api.API;
import com.velvorix.service.base.OnReloadListener;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.Drillable;
import com.velvorix.service.entities.ActivityEntity;
import com.velvorix.service.entities.ActivityResponse;
import com.velvorix.service.entities.request.ActivitiesRequestEntity;
import com.velvorix.service.models.activity.ActivityModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.views.loadmore.LoadMoreContainer;
import com.velvorix.service.views.loadmore.LoadMoreHandler;
import com.velvorix.service.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class ActivitiesListActivity extends XTActionBarActivity implements Drillable{

    @Override
    public String setTag() {
        return TAG;
    }

    private static final String TAG = ActivitiesListActivity.class.getSimpleName();

    /**
     * Binds each ActivityEntity row to the item layout: cover image, title and publish time.
     */
    static class ActivitiesListAdapter extends ListBindableAdapter<ActivityEntity>{

        public ActivitiesListAdapter(Context context) {
            super(context);
        }

        @Override
        public View newView(LayoutInflater inflater, int position, ViewGroup container) {
            return inflater.inflate(R.layout.view_circle_activities_item,container,false);
        }

        @Override
        public void bindView(ActivityEntity activityEntity, int position, View convertView) {
            ImageView activitiesCoverIV = (ImageView) convertView.findViewById(R.id.activities_cover_iv);
            TextView activitiesTitle = (TextView) convertView.findViewById(R.id.activities_title_text);
            TextView activitiesDate = (TextView) convertView.findViewById(R.id.activities_date_text);
            TextView activitiesTag = (TextView) convertView.findViewById(R.id.activities_tag_text);

            // The cover URL is the CDN host, a slash, then the entity's thumbnail path; Glide
            // shows the placeholder drawable until the image loads.
            String imageUrl = API.API_CDN_HOST_ADDRESS+"/"+activityEntity.getThumbnail();
            Glide.with(getContext()).load(imageUrl).placeholder(R.drawable.default_convenience_image).into(activitiesCoverIV);
            activitiesTitle.setText(activityEntity.getActivitytitle());
            activitiesDate.setText(activityEntity.getPublishtime());
        }
    }

    private ActivityModel mDataModel;

    ListView mActivitiesListView;
    ActivitiesListAdapter mListAdapter;
    PtrClassicFrameLayout mPtrFrameLayout;
    LoadMoreListViewContainer mLoadMoreListViewContainer;

    /**
     * Shared by every fetch. Its ptarget and pidt values persist between calls, so the response
     * callback reads the mode of the most recent fetch.
     */
    ActivitiesRequestEntity mRequestParams = new ActivitiesRequestEntity();

    private static final String EXTRA_RID = "extra.rid";

    private String communityid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_activities_list);
        initActionBar();
        initialize();
        initView();
        // The model is created after initView has registered the handlers but before the first
        // obtainData call, which needs it.
        mDataModel = new ActivityModel();
        obtainData();
    }

    private void initActionBar() {
        getXTActionBar().setTitleText("活动");
    }

    /**
     * Needs the application's current community to be set; the community id is read once here and
     * reused for every later request.
     */
    private void initialize() {
        communityid = VelvoRixApplication.getInstance().getCurrentCommunity().getCommunityId();
        // Start in first-load mode so obtainData shows the full-screen loading view and the reply
        // fills an empty list.
        mRequestParams.setPtarget("first");

        // A pidt of -1 means "from the top"; load-more replaces it with the rid of the last row
        // shown.
        mRequestParams.setPidt("-1");
        // The page size of 15 must match the threshold in onResponse, which treats a full page as
        // a sign that more rows may exist.
        mRequestParams.setPnum("15");
        mRequestParams.setCommunityid(communityid);
        mRequestParams.setIspost("1");
    }

    private void initView() {
        mActivitiesListView = (ListView) findViewById(R.id.activities_list_view);
        mListAdapter = new ActivitiesListAdapter(ActivitiesListActivity.this);
        mActivitiesListView.setAdapter(mListAdapter);
        mActivitiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped row's rid to the detail screen under EXTRA_RID.
                ActivityEntity activityEntity = (ActivityEntity) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra(EXTRA_RID,activityEntity.getRid());
                intent.setClass(ActivitiesListActivity.this,ActivitiesDetailActivity.class);
                startActivity(intent);
            }
        });
        mPtrFrameLayout = (PtrClassicFrameLayout)findViewById(R.id.ptr_frame);
        mLoadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        mLoadMoreListViewContainer.useDefaultFooter();
        // Shows the footer loading state for the first page as well.
        mLoadMoreListViewContainer.setShowLoadingForFirstPage(true);

        // Keeps the refresh header visible for at least 1000 ms.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows pull-down only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mActivitiesListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPtrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh resets the cursor to the top and switches to refresh mode, so
                        // the reply clears the list instead of appending to it.
                        mRequestParams.setPidt("-1");
                        mRequestParams.setPtarget("refresh");
                        obtainData();
                        mPtrFrameLayout.refreshComplete();
                    }
                }, 100);
            }
        });

        mLoadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                mLoadMoreListViewContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With no rows there is no cursor to page from, so no request is sent.
                        if (mListAdapter.getCount() == 0) {
                            // 无数据
                        } else {
                            // Cursor paging: the next page starts after the rid of the last loaded
                            // row, for example the 15th row after one full page.
                            ActivityEntity d = (ActivityEntity) mListAdapter.getItem(mListAdapter.getCount() - 1);
                            mRequestParams.setPidt(d.getRid());
                            mRequestParams.setPtarget("load");
                            obtainData();
                        }
                    }
                },500);
            }
        });
    }

    final void obtainData() {

        // Only a first load covers the screen with the loading view; refresh and load-more use
        // their own header and footer indicators.
        if ("first".equals(mRequestParams.getPtarget())) {
            onShowLoadingView();
        }

        GSonRequest<ActivityResponse> request = mDataModel.attemptActivitiesList(ActivitiesListActivity.this,
                mRequestParams,
                new GSonRequest.Callback<ActivityResponse>(){

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if ("first".equals(mRequestParams.getPtarget())) {
                            // On a first load the error view offers a reload, which repeats
                            // obtainData with the same first-mode parameters.
                            onShowErrorView(error, new OnReloadListener() {
                                @Override
                                public void onReload() {
                                    obtainData();
                                }
                            });
                        } else {
                            // Refresh and load failures leave the current rows in place; a load
                            // failure also puts the footer into its error state.
                            onRequestError(error);
                            if ("load".equals(mRequestParams.getPtarget())) {
                                mLoadMoreListViewContainer.loadMoreError(0, "");
                            }
                        }
                    }

                    @Override
                    public void onResponse(ActivityResponse response) {

                        List<ActivityEntity> actDetailComments = response.getList();
                        // A null or empty list is treated as "no rows", not as an error.
                        if (actDetailComments != null && !actDetailComments.isEmpty()) {

                            onLoadingComplete();
                            // Refresh and first load replace the rows; load mode appends them.
                            if ("refresh".equals(mRequestParams.getPtarget()) ||
                                    "first".equals(mRequestParams.getPtarget()))
                                mListAdapter.clear();
                            mListAdapter.addItem(actDetailComments);
                            // More pages are assumed only when a full page came back: 15 rows
                            // means load-more stays enabled, 9 rows means the end was reached.
                            mLoadMoreListViewContainer.loadMoreFinish(false, actDetailComments.size() >= 15);

                        } else {
                            if ("first".equals(mRequestParams.getPtarget()) ||
                                    "refresh".equals(mRequestParams.getPtarget())) {
                                // An empty first page or refresh shows the empty view without a
                                // reload action.
                                onShowEmptyView((OnReloadListener) null);
                            } else {
                                // An empty load-more reply marks the end of the list.
                                mLoadMoreListViewContainer.loadMoreFinish(false, false);
                            }
                        }
                    }
                });
        // Queues the built request; its reply arrives later through the callback above.
        performRequest(request);

    }

    @Override
    public Intent makeDrillIntent(String rid) {
        return new Intent();
    }
}
