/*
 * Shows a community feed in a list, with a strip of activities and a type/sort filter bar as list
 * headers, plus pull-to-refresh and load-more paging. When the view is first set up, initialize()
 * fires three requests: feed, activities and types. A background AsyncTask polls the volatile
 * flags those callbacks set and, back on the main thread, attaches the headers and adapter or
 * shows an error view. All feed requests share mRequestParams, whose ptarget ("first", "refresh"
 * or "load") decides whether a response replaces or extends the list. Filter taps and local
 * broadcasts either reload the list or patch single rows in place.
 */
package com.velvorix.service.activities.circle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.activities.common.CircleView;
import com.velvorix.service.activities.common.FixRequestDisallowTouchEventPtrFrameLayout;
import com.velvorix.service.activities.common.MovieRecorderActivity;
import com.velvorix.service.adapters.ListBindableAdapter;
import com.velvorix.service.api.API;
import com.velvorix.service.base.BaseFragment;
import com.velvorix.service.base.XTBaseActivity;
import com.velvorix.service.entities.ActivityEntity;
import com.velvorix.service.entities.ActivityResponse;
import com.velvorix.service.entities.CircleInfoEntity;
import com.velvorix.service.entities.CircleListEntity;
import com.velvorix.service.entities.CircleTagResponseEntity;
import com.velvorix.service.entities.request.ActivitiesRequestEntity;
import com.velvorix.service.entities.request.CircleRequestEntity;
import com.velvorix.service.entities.request.CircleTypeRequestEntity;
import com.velvorix.service.events.CommunityChangedEvent;
import com.velvorix.service.models.activity.ActivityModel;
import com.velvorix.service.models.circle.CircleModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.views.loadmore.LoadMoreContainer;
import com.velvorix.service.views.loadmore.LoadMoreHandler;
import com.velvorix.service.views.loadmore.LoadMoreListViewContainer;
import com.umeng.analytics.MobclickAgent;
import com.xitaiinfo.xtlibs.AdapterBase;
import com.xitaiinfo.xtlibs.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CircleFragment extends BaseFragment {
    private static final String TAG = "CircleFragment";
    /**
     * Request code for the video recorder started from the post dialog; onActivityResult only acts
     * on this code with RESULT_OK.
     */
    private static final int REQ_CODE_VIDEO = 10;

    Context mContext;
    /**
     * mFilterHeaderView scrolls with the list as its second header, while mFilterView is a pinned
     * copy shown only once the activities header has scrolled away.
     */
    FilterView mFilterHeaderView, mFilterView;
    CircleTagResponseEntity.CircleTagEntity mTypeTag;
    CircleTagResponseEntity.CircleTagEntity mSortTag;

    LayoutInflater mLayoutInflater;
    View mActivitiesHeaderView;
    ListView mCircleList;
    /**
     * Shared paging state for every feed request: pidt is the cursor ("-1" for the start,
     * otherwise the last row's updatetime), ptarget the request mode, and carryoverdata is copied
     * from the last row.
     */
    CircleRequestEntity mRequestParams = new CircleRequestEntity();
    CircleListAdapter mListAdapter;
    FixRequestDisallowTouchEventPtrFrameLayout mPtrFrameLayout;
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    private LinearLayout mProgressContainer;
    private ImageView mProgress;
    private TextView mTypeImg;

    /**
     * mTypeList holds the types from the server, while allTypeList is a copy with an extra leading
     * "all" entry and is built only after a successful first load.
     */
    ArrayList<CircleTagResponseEntity.CircleTagEntity> mTypeList = new ArrayList<>();
    ArrayList<CircleTagResponseEntity.CircleTagEntity> mSortList = new ArrayList<>();
    ArrayList<CircleTagResponseEntity.CircleTagEntity> allTypeList;

    private CircleModel mDataModel = new CircleModel();
    private ActivityModel mActivityDataModel = new ActivityModel();

    private View rootView;
    /**
     * Filled in initialize() and sent with the activities request.
     */
    private String communityId = "";
    /**
     * Set once the first requests are fired and cleared by a community change, so the next
     * onViewCreated reloads everything.
     */
    private boolean isInitialized = false;

    /**
     * Written by network callbacks and read by the listener's background loop; volatile makes each
     * write visible to that other thread.
     */
    volatile boolean circleLoaded = false;
    volatile boolean activityLoaded = false;
    volatile boolean typeLoaded = false;
    volatile boolean hasError = false;

    /**
     * Rebuilt before every run because an AsyncTask instance can be executed only once.
     */
    AsyncTask<Void, Void, Void> dataListener;
    private Receiver mReceiver;
    private DialogPlus mSelectDialog;

    /**
     * Clears the load state but starts no request; the reload happens the next time onViewCreated
     * runs and sees isInitialized false.
     */
    public void onEventMainThread(CommunityChangedEvent event) {
        isInitialized = false;
        circleLoaded = false;
        activityLoaded = false;
        typeLoaded = false;
        hasError = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration for CommunityChangedEvent, undone in onDestroy.
        EventBus.getDefault().register(this);

        mLayoutInflater = LayoutInflater.from(getContext());
        // Sort options, whose rid is sent as the sort parameter; the first one starts selected and
        // initialize() selects it again on every reset.
        mSortList.add(new CircleTagResponseEntity.CircleTagEntity("default", "默认", "Y"));
        mSortList.add(new CircleTagResponseEntity.CircleTagEntity("publishtime", "按发布时间", "N"));
        mSortList.add(new CircleTagResponseEntity.CircleTagEntity("commenttime", "按回复时间", "N"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // The root view is inflated once and reused when the view is recreated, so the list and
        // its headers survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_circle, container, false);
        }
        ViewGroup p = (ViewGroup) rootView.getParent();
        // A reused root may still be attached to its old container, and a view cannot have two
        // parents, so it is detached before being returned.
        if (p != null) {
            p.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        this.rootView = rootView;

        initActionBar();

        //加载数据
        dataListener = newDataListener();

        // When the fragment is already initialized, the existing views and data are kept and no
        // request is sent.
        if (!isInitialized) {
            // The listener is started first and then the three requests are fired; their callbacks
            // flip the flags it is waiting on.
            dataListener.execute();
            //请求列表数据
            initialize();
        }
    }

    /**
     * A new task that waits for the first loads of the feed, the activities and the types, then shows
     * them or the error view.
     */
    private AsyncTask<Void, Void, Void> newDataListener() {
        return new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return waitForLoads(params);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                handleResult(aVoid);
            }

            // busy-waits until all three requests have finished or one has failed
            protected Void waitForLoads(Void... params) {
                // Runs on the background thread; the loop ends only when all three load flags are
                // set or any request has reported an error.
                while (true) {
                    if (circleLoaded && activityLoaded && typeLoaded) break;
                    if (hasError) break;
                }
                return null;
            }

            // Runs on the main thread once the loop has ended.
            protected void handleResult(Void aVoid) {
                super.onPostExecute(aVoid);

                if (hasError) {
                    // The error view is shown only for the first load; refresh and load-more
                    // failures are shown by the load-more footer instead.
                    if ("first".equals(mRequestParams.getPtarget())) {
                        onShowErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry clears the error and starts a new listener along with
                                // all three requests; load flags set by earlier successes stay
                                // set, so the new wait ends as soon as the rest succeed or one
                                // fails.
                                hasError = false;
                                dataListener = newDataListener();
                                dataListener.execute();
                                obtainData();
                                obtainActivityData();
                                obtainTypeData();
                            }
                        });
                    }
                } else {
                    onLoadingComplete();

                    allTypeList = new ArrayList<>(mTypeList);
                    // Adds a leading "all" entry with an empty rid, selected by default; choosing
                    // it sends an empty string as the type id.
                    allTypeList.add(0, new CircleTagResponseEntity.CircleTagEntity("", "全部", "Y"));
                    mFilterHeaderView.setTypeList(allTypeList);
                    mFilterHeaderView.setSortList(mSortList);
                    mFilterView.setTypeList(allTypeList);
                    mFilterView.setSortList(mSortList);

                    // Header positions matter: the activities header is item 0 and the filter
                    // header item 1, which the scroll listener relies on. Headers are added before
                    // setAdapter because older Android versions reject addHeaderView after an
                    // adapter is set.
                    mCircleList.addHeaderView(mActivitiesHeaderView, null, false);
                    mCircleList.addHeaderView(mFilterHeaderView, null, false);

                    mCircleList.setAdapter(mListAdapter);
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_VIDEO && resultCode == Activity.RESULT_OK) {
            // The recorder returns the video path, which is passed to the post screen together
            // with the current type list.
            String path = data.getStringExtra("path");
            Intent intent = new Intent(mContext, PostMessageActivity.class);
            intent.putParcelableArrayListExtra("types", mTypeList);
            intent.putExtra("video", path);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Resets the request to the first page of 15 with default sort and no type filter, rebinds the
     * views, installs the refresh and load-more handlers, then fires the three initial requests.
     */
    private void initialize() {
        communityId = VelvoRixApplication.getInstance().getCurrentCommunity().getCommunityId();

        mRequestParams.setCommunitytype(Arrays.asList(communityId));
        mRequestParams.setPidt("-1");
        mRequestParams.setPtarget("first");
        // Page size 15, matching the ">= 15" has-more checks in the response handlers.
        mRequestParams.setPnum("15");
        mRequestParams.setSort("default");
        mRequestParams.setTypeid(null);
        for (int i = 0; i < mSortList.size(); i++) {
            mSortList.get(i).setIsSelect(i == 0 ? "Y" : "N");
        }
        mRequestParams.setCarryoverdata("");

        // These views are looked up in the host activity's layout, not in rootView.
        mProgressContainer = (LinearLayout) getActivity().findViewById(R.id.progress_container);
        mProgress = (ImageView) getActivity().findViewById(R.id.progress);
        mTypeImg = (TextView) getActivity().findViewById(R.id.type_text);

        mFilterView = (FilterView) rootView.findViewById(R.id.filter_view);
        mFilterView.setVisibility(View.GONE);
        mFilterView.setOnTypeItemClickListener(mOnTypeItemClickListener);
        mFilterView.setOnSortItemClickListener(mOnSortItemClickListener);

        mCircleList = (ListView) rootView.findViewById(R.id.listView);
        // On a re-initialization, for example after a community change, the old headers are taken
        // off the list first, because the listener adds fresh ones again.
        if (mActivitiesHeaderView != null) {
            mCircleList.removeHeaderView(mActivitiesHeaderView);
        }
        mActivitiesHeaderView = mLayoutInflater.inflate(R.layout.view_circle_header_activities, null);

        if (mFilterHeaderView != null) {
            mCircleList.removeHeaderView(mFilterHeaderView);
        }
        mFilterHeaderView = new FilterView(getContext());
        mFilterHeaderView.setOnTypeItemClickListener(mOnTypeItemClickListener);
        mFilterHeaderView.setOnSortItemClickListener(mOnSortItemClickListener);

        // The adapter is created once and emptied on each re-initialization.
        if (mListAdapter == null) {
            mListAdapter = new CircleListAdapter(getActivity());
        }
        mListAdapter.clear();


        mPtrFrameLayout = (FixRequestDisallowTouchEventPtrFrameLayout) getActivity().findViewById(R.id.ptr_frame);

        mLoadMoreListViewContainer = (LoadMoreListViewContainer) getActivity().findViewById(R.id.load_more_list_view_container);
        mLoadMoreListViewContainer.useDefaultFooter();

        mLoadMoreListViewContainer.setShowLoadingForFirstPage(true);
        mLoadMoreListViewContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem >= 1 means the activities header at position 0 is off screen,
                // so the pinned filter is shown in place of the inline one. Visibility is only
                // changed when it differs from the current state.
                if (firstVisibleItem >= 1 && mFilterView.getVisibility() == View.GONE) {
                    mFilterView.setVisibility(View.VISIBLE);
                } else if (firstVisibleItem < 1 && mFilterView.getVisibility() == View.VISIBLE) {
                    mFilterView.setVisibility(View.GONE);
                }

                // Every scroll hands touch interception back to the pull-to-refresh frame, so it
                // can catch a pull after a child has blocked interception.
                mPtrFrameLayout.requestDisallowInterceptTouchEvent(false);
            }
        });

        // Keeps the refresh indicator visible for at least 1000 ms.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mCircleList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After 100 ms the cursor is reset and the first page is requested in refresh
                // mode; refreshComplete is called right away, so the indicator closes without
                // waiting for the response.
                mPtrFrameLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mRequestParams.setPidt("-1");
                        mRequestParams.setPtarget("refresh");
                        mRequestParams.setCarryoverdata("");
                        obtainData();
                        mPtrFrameLayout.refreshComplete();
                    }
                }, 100);
            }
        });

        mLoadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // After 500 ms the last row's updatetime and carryoverdata become the cursor; for
                // example, with 15 rows loaded, row 14's values are sent. Nothing is requested
                // while the adapter is empty.
                mLoadMoreListViewContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListAdapter.getCount() != 0){
                            mRequestParams.setPidt(mListAdapter.getItem(mListAdapter.getCount() - 1).getUpdatetime());
                            mRequestParams.setPtarget("load");
                            mRequestParams.setCarryoverdata(mListAdapter.getItem(mListAdapter.getCount()-1).getCarryoverdata());
                            obtainData();
                        }
                    }
                }, 500);
            }
        });

        // The three requests run in parallel. isInitialized is set as soon as they are fired, not
        // when they succeed.
        obtainTypeData();

        obtainData();

        obtainActivityData();

        isInitialized = true;

    }

    /**
     * Feed request shared by the first load, pull-to-refresh, load-more and the empty-view retry,
     * with the branch chosen by ptarget; only the first load shows the full-screen loading view.
     */
    final void obtainData() {
        if ("first".equals(mRequestParams.getPtarget())) {
            onShowLoadingView();
        }

        Request requests = mDataModel.attemptCircleList(getActivity(), mRequestParams, new GSonRequest.Callback<CircleListEntity>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // hasError lets the waiting listener end and show the error view; for refresh and
                // load the footer reports the failure instead.
                hasError = true;
                if (!"first".equals(mRequestParams.getPtarget())) {
                    mLoadMoreListViewContainer.loadMoreError(0, "");
                }
            }

            @Override
            public void onResponse(CircleListEntity response) {
                onLoadingComplete();

                List<CircleInfoEntity> list = response.getList();

                // An empty first page shows the empty view, which retries on tap. An empty refresh
                // or load tells the footer there is no more data.
                if (list == null || list.isEmpty()) {
                    if ("first".equals(mRequestParams.getPtarget())) {
                        onShowEmptyView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                obtainData();
                            }
                        });
                    } else {
                        mLoadMoreListViewContainer.loadMoreFinish(false, false);
                    }
                } else {
                    // First and refresh responses replace the rows; load responses append to them.
                    if ("refresh".equals(mRequestParams.getPtarget())
                            || "first".equals(mRequestParams.getPtarget())) {
                        mListAdapter.clear();
                    }
                    mListAdapter.addItem(list);

                    // A full page means more may follow: 15 rows keep load-more enabled, 9 rows
                    // end it.
                    mLoadMoreListViewContainer.loadMoreFinish(false, list.size() >= 15);
                    if ("refresh".equals(mRequestParams.getPtarget())
                            || "first".equals(mRequestParams.getPtarget())) {
                        mCircleList.setSelection(0);
                    }
                }

                // Set on every successful response, including an empty one, but never on an error.
                circleLoaded = true;
            }
        });
        ((XTBaseActivity) getActivity()).performRequest(requests);

    }

    /**
     * Feed request used after a filter change or an upload broadcast. It always replaces the rows,
     * shows the loading view, and never touches the load flags or hasError; an error only hides
     * the loading view.
     */
    final void obtainDataByFilter() {
        onShowLoadingView();

        Request requests = mDataModel.attemptCircleList(getActivity(), mRequestParams, new GSonRequest.Callback<CircleListEntity>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadingComplete();
            }

            @Override
            public void onResponse(CircleListEntity response) {
                onLoadingComplete();

                List<CircleInfoEntity> list = response.getList();

                if (list == null || list.isEmpty()) {
                    // An empty filtered result clears the rows and shows a short toast, without
                    // calling loadMoreFinish.
                    mListAdapter.clear();
                    Toast.makeText(getActivity(), "该分类下无数据", Toast.LENGTH_SHORT).show();
                } else {
                    mListAdapter.clear();
                    mListAdapter.addItem(list);
                    mCircleList.setSelection(0);
                    mLoadMoreListViewContainer.loadMoreFinish(false, list.size() >= 15);
                }

            }
        });
        ((XTBaseActivity) getActivity()).performRequest(requests);
    }

    /**
     * Loads the activities shown in the first header and rebuilds its horizontal strip of cards.
     */
    final void obtainActivityData() {
        ActivitiesRequestEntity requestEntity = new ActivitiesRequestEntity();
        requestEntity.setCommunityid(communityId);
        requestEntity.setIspost("0");

        Request requests = mActivityDataModel.attemptActivitiesList(getActivity(), requestEntity, new GSonRequest.Callback<ActivityResponse>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hasError = true;
            }

            @Override
            public void onResponse(ActivityResponse response) {
                if (response == null) {
                } else {
                    ImageView allActivityView = (ImageView) mActivitiesHeaderView.findViewById(R.id.all_activity_iv);
                    LinearLayout container = (LinearLayout) mActivitiesHeaderView.findViewById(R.id.activity_container);
                    // Emptied first, so a retry does not duplicate the cards.
                    container.removeAllViews();

                    allActivityView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ActivitiesListActivity.class);
                            startActivity(intent);
                        }
                    });

                    final List<ActivityEntity> list = response.getList();
                    if (list != null && list.size() > 0) {
                        // i counts the cards added so far, so a 1dp divider goes after every card
                        // but the last; three cards get two dividers.
                        int i = 0;
                        for (final ActivityEntity entity : list) {
                            i++;
                            View childView = mLayoutInflater.inflate(R.layout.view_circle_activities_item, null);
                            ImageView coverImageView = (ImageView) childView.findViewById(R.id.activities_cover_iv);
                            TextView titleTextView = (TextView) childView.findViewById(R.id.activities_title_text);
                            TextView dateTextView = (TextView) childView.findViewById(R.id.activities_date_text);

                            // The image URL is the CDN host, a slash, and the entity's thumbnail
                            // path.
                            String url = API.API_CDN_HOST_ADDRESS + "/" +  entity.getThumbnail();
                            Glide.with(getContext()).load(url).placeholder(R.drawable.default_convenience_image).into(coverImageView);
                            titleTextView.setText(entity.getActivitytitle());
                            dateTextView.setText(entity.getPublishtime());

                            // Each card is a fixed 324dp wide.
                            container.addView(childView, new LinearLayout.LayoutParams(ViewUtils.dip2px(getContext(), 324), LinearLayout.LayoutParams.WRAP_CONTENT));

                            if (i != list.size()) {
                                View splitView = new View(getActivity());
                                splitView.setBackgroundColor(getResources().getColor(R.color.gl_listview_divider_color));
                                container.addView(splitView, new LinearLayout.LayoutParams(ViewUtils.dip2px(getContext(), 1), ViewGroup.LayoutParams.MATCH_PARENT));
                            }

                            childView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    // The detail screen receives the activity's rid under
                                    // "extra.rid".
                                    intent.putExtra("extra.rid", entity.getRid());
                                    intent.setClass(getActivity(), ActivitiesDetailActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }

                // Set even when the response is null, so an empty reply does not block the
                // listener.
                activityLoaded = true;
            }
        });
        ((XTBaseActivity) getActivity()).performRequest(requests);
    }

    /**
     * Loads the post types used by the filters and passed to the post screen; an empty reply shows
     * a toast and keeps mTypeList as it was.
     */
    final void obtainTypeData() {
        CircleTypeRequestEntity requestEntity = new CircleTypeRequestEntity();

        Request requests = mDataModel.attemptCircleType(getActivity(), requestEntity, new GSonRequest.Callback<CircleTagResponseEntity>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hasError = true;
            }

            @Override
            public void onResponse(CircleTagResponseEntity response) {
                if (response == null) {
                } else {
                    List<CircleTagResponseEntity.CircleTagEntity> list = response.getList();
                    if (list == null || list.isEmpty()) {
                        Toast.makeText(getActivity(), "无标签", Toast.LENGTH_LONG).show();
                    } else {
                        // Cleared before filling so a retry does not duplicate types.
                        mTypeList.clear();
                        mTypeList.addAll(list);
                    }
                }

                typeLoaded = true;
            }
        });
        ((XTBaseActivity) getActivity()).performRequest(requests);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initActionBar() {
        // Tapping the title or the action bar scrolls the list back to the top, once the list
        // exists.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCircleList != null) {
                    mCircleList.smoothScrollToPosition(0);
                }
            }
        };

        ((MainActivity) getActivity()).showXTActionBar();
        ((MainActivity) getActivity()).setStatusBarResource(R.color.status_bar_color);
        ((MainActivity) getActivity()).getXTActionBar().clearTitleTextSelector();
        ((MainActivity) getActivity()).getXTActionBar().setTitleDrawable(0, 0, 0, 0);
        ((MainActivity) getActivity()).getXTActionBar().setTitleTextOnClickListener(listener);
        ((MainActivity) getActivity()).getXTActionBar().setTitleText(getResources().getText(R.string.activity_title_circle).toString());
        ((MainActivity) getActivity()).getXTActionBar().hideLeftView();
        ((MainActivity) getActivity()).getXTActionBar().clearRightView();

        ((MainActivity) getActivity()).getXTActionBar().setOnClickListener(listener);

        // The right-hand icon opens the photo/video choice dialog.
        ImageView mCamera = new ImageView(getActivity());
        mCamera.setImageResource(R.drawable.ic_sender);
        ((MainActivity) getActivity()).getXTActionBar().addRightView(mCamera, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initSelectDialog();
            }
        });

    }

    /**
     * The dialog is built on first use and reused afterwards. Position 0 opens the post screen
     * with the type list; position 1 starts the recorder for a result, which comes back to this
     * fragment's onActivityResult because startActivityForResult is called on the fragment.
     */
    final void initSelectDialog() {
        if(mSelectDialog == null) {
            final String[] groups = {"照片", "小视频"};
            mSelectDialog = DialogPlus.newDialog(getActivity())
                    .setContentHolder(new ListHolder())
                    .setMargin(100, 0, 100, 0)
                    .setAdapter(new PostListAdapter(Arrays.asList(groups), getActivity()))
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            dialog.dismiss();

                            switch (position) {
                                case 0:
                                    Intent intent = new Intent(mContext, PostMessageActivity.class);
                                    intent.putParcelableArrayListExtra("types", mTypeList);
                                    getActivity().startActivity(intent);
                                    break;
                                case 1:
                                    startActivityForResult(new Intent(getActivity(), MovieRecorderActivity.class), REQ_CODE_VIDEO);
                                    break;
                            }
                        }
                    })
                    .setGravity(Gravity.CENTER)
                    .setCancelable(true)
                    .create();

            // The dialog's list gets the same divider colour as the feed, 3 px high.
            ListView listView = (ListView) mSelectDialog.getHolderView();
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.gl_listview_divider_color)));
            listView.setDividerHeight(3);
        }

        mSelectDialog.show();
    }

    /**
     * The loading, content, empty and error states switch the same three views: the progress
     * container, mTypeImg (empty or error image) and the refresh frame. Each state method shows
     * exactly one of them.
     */
    final void onLoadingComplete() {
        mProgressContainer.setVisibility(View.GONE);
        mTypeImg.setVisibility(View.GONE);
        mPtrFrameLayout.setVisibility(View.VISIBLE);

        // Assumes the progress view's background is a frame animation; it is stopped only while it
        // is running.
        AnimationDrawable anim = (AnimationDrawable) mProgress.getBackground();
        if (anim.isRunning()) {
            anim.stop();
        }
    }

    private void onShowLoadingView() {
        mProgressContainer.setVisibility(View.VISIBLE);
        mTypeImg.setVisibility(View.GONE);
        mPtrFrameLayout.setVisibility(View.GONE);

        AnimationDrawable anim = (AnimationDrawable) mProgress.getBackground();
        // Started only when it is not already running.
        if (!anim.isRunning()) {
            anim.start();
        }
    }

    final void onShowEmptyView(View.OnClickListener listener) {
        mProgressContainer.setVisibility(View.GONE);
        mTypeImg.setVisibility(View.VISIBLE);
        mPtrFrameLayout.setVisibility(View.GONE);

        mTypeImg.setBackgroundResource(R.drawable.empty_img);
        // mTypeImg serves as both the empty and the error image, so its tap listener is replaced
        // on every call.
        mTypeImg.setOnClickListener(listener);
    }

    final void onShowErrorView(View.OnClickListener listener) {
        mProgressContainer.setVisibility(View.GONE);
        mTypeImg.setVisibility(View.VISIBLE);
        mPtrFrameLayout.setVisibility(View.GONE);

        mTypeImg.setBackgroundResource(R.drawable.error_img);
        mTypeImg.setOnClickListener(listener);
    }

    /**
     * Rows for the photo/video choice dialog, reusing convertView when it is given.
     */
    private class PostListAdapter extends AdapterBase<String> {
        public PostListAdapter(List<String> data, Context context) {
            super(data, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.group_item, parent, false);
            }

            TextView tv = obtainViewFromViewHolder(v, R.id.tv_group_item);
            tv.setText(getItem(position));

            return v;
        }
    }

    /**
     * Binds feed rows as CircleView instances. The adapter position passed to the detail intent is
     * also the index the broadcast receiver later uses to look up a row.
     */
    static class CircleListAdapter extends ListBindableAdapter<CircleInfoEntity> {

        public CircleListAdapter(Context context) {
            super(context);
        }

        @Override
        public View newView(LayoutInflater inflater, int position, ViewGroup container) {
            return inflater.inflate(R.layout.row_circle_item, container, false);
        }

        @Override
        public void bindView(final CircleInfoEntity entity, final int position, View view) {
            ((CircleView) view).bindTo(getItem(position), false, CircleView.From.NONE, position);
            ((CircleView) view).bindClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = getContext();
                    context.startActivity(CircleDetailActivity.makeIntent(context, entity.getRid(),
                            entity.getCarryoverdata(), CircleView.From.HOME, position));
                }
            });
        }
    }

    private AdapterView.OnItemClickListener mOnTypeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked entry is read from the clicked list itself, so it is an object from
            // allTypeList, the list this handler deselects.
            mTypeTag = (CircleTagResponseEntity.CircleTagEntity) parent.getItemAtPosition(position);

            for (int i = 0; i < allTypeList.size(); i++) {
                allTypeList.get(i).setIsSelect("N");
            }
            mTypeTag.setIsSelect("Y");
            // Sends a single-element type array; the "all" entry sends an empty rid. The cursor is
            // reset so the filtered list starts from the first page.
            mRequestParams.setTypeid(new String[]{mTypeTag.getRid()});
            mRequestParams.setPidt("-1");
            mRequestParams.setPtarget("first");
            mRequestParams.setCarryoverdata("");

            // Both filter views are closed, since they share the same lists and selection state.
            mFilterHeaderView.dismiss();
            mFilterView.dismiss();


            obtainDataByFilter();
        }
    };

    private AdapterView.OnItemClickListener mOnSortItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same flow as the type filter, but it sets the sort key: "default", "publishtime" or
            // "commenttime".
            mSortTag = (CircleTagResponseEntity.CircleTagEntity) parent.getItemAtPosition(position);

            for (int i = 0; i < mSortList.size(); i++) {
                mSortList.get(i).setIsSelect("N");
            }
            mSortTag.setIsSelect("Y");
            mRequestParams.setSort(mSortTag.getRid());
            mRequestParams.setPidt("-1");
            mRequestParams.setPtarget("first");
            mRequestParams.setCarryoverdata("");

            mFilterHeaderView.dismiss();
            mFilterView.dismiss();

            obtainDataByFilter();
        }
    };


    /**
     * Converts each long to its decimal string; a null or empty array gives null. For example, {3,
     * 7} becomes {"3", "7"}.
     */
    private String[] longToStrings(long[] longs) {
        String[] strings = null;

        if (longs != null && longs.length >= 1) {
            strings = new String[longs.length];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = String.valueOf(longs[i]);
            }
        }
        return strings;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "circle");

        // The receiver is created and registered once per fragment instance, for three actions;
        // onDestroy removes all three registrations with a single unregister call.
        if (mReceiver == null) {
            mReceiver = new Receiver(this);
            Log.d("BroadcastReceiver", "register Receiver");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter("update_praise_num_for_home"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter("update_comment_num_for_list"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter("send_home_page_upload_data"));
        }
    }

    /**
     * Holds the fragment through a WeakReference, so the broadcast registration does not keep it
     * strongly reachable.
     */
    private static class Receiver extends BroadcastReceiver {
        private WeakReference<CircleFragment> mFragment;

        public Receiver(CircleFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("BroadcastReceiver", action);
            if ("update_praise_num_for_home".equals(action)) {
                String status = intent.getStringExtra("ARGS_STATUS");
                String numString = intent.getStringExtra("ARGS_NUM");
                // A missing position defaults to -1, which skips the update; otherwise it is used
                // directly as an index into mListAdapter.
                int position = intent.getIntExtra("ARGS_POSITION", -1);

                if (position >= 0) {
                    CircleFragment fragment = mFragment.get();
                    CircleInfoEntity info = fragment.mListAdapter.getItem(position);
                    // Praise status and count arrive as strings and are written into the row
                    // before a redraw.
                    info.setIspraise(status);
                    info.setPraisenum(numString);
                    fragment.mListAdapter.notifyDataSetChanged();
                }
            } else if ("update_comment_num_for_list".equals(action)) {
                String numString = intent.getStringExtra("ARGS_NUM");
                int position = intent.getIntExtra("ARGS_POSITION", -1);

                if (position >= 0) {
                    CircleFragment fragment = mFragment.get();
                    CircleInfoEntity info = fragment.mListAdapter.getItem(position);
                    // Only the comment count changes here; the position handling matches the
                    // praise branch.
                    info.setCmmtnum(numString);
                    fragment.mListAdapter.notifyDataSetChanged();
                }
            } else if ("send_home_page_upload_data".equals(action)) {

                CircleFragment fragment = mFragment.get();
                // After an upload, the first page is reloaded with the current type and sort
                // filters kept.
                fragment.mListAdapter.clear();

                fragment.mRequestParams.setPidt("-1");
                fragment.mRequestParams.setPtarget("first");
                fragment.mRequestParams.setCarryoverdata("");
                fragment.obtainDataByFilter();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            Log.d("BroadcastReceiver", "unregister mReceiver");
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }

        EventBus.getDefault().unregister(this);
    }

    private boolean hasBound() {
        return true;
    }

    static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the system "status_bar_height" dimension; getIdentifier returns 0 when it is
        // missing, so the result stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
