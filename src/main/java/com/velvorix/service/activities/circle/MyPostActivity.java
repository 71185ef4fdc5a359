/*
 * Shows one user's posts in a list with pull-to-refresh and paged load-more, lets a long press
 * delete a post, and patches praise and comment counts from local broadcasts. onCreate reads the
 * user id, starts the first-page request, then builds the action bar and views. Every list fetch
 * goes through requestRefreshListData, and its requestType string ("first", "refresh" or "load")
 * decides whether the callback clears the adapter, ends the pull header or ends the load-more
 * footer. The adapter is the shared state: refresh anchors on its first item, load-more on its
 * last, and broadcasts change items by index.
 */
package com.velvorix.service.activities.circle;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.velvorix.service.R;
import com.velvorix.service.activities.common.CircleView;
import com.velvorix.service.adapters.ListBindableAdapter;
import com.velvorix.service.base.OnReloadListener;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.CircleInfoEntity;
import com.velvorix.service.entities.CircleListEntity;
import com.velvorix.service.entities.request.DeleteRequestEntity;
import com.velvorix.service.entities.request.UserInfoListRequestEntity;
import com.velvorix.service.models.circle.MyPostDeleteModel;
import com.velvorix.service.models.circle.MyPostModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.views.loadmore.LoadMoreContainer;
import com.velvorix.service.views.loadmore.LoadMoreHandler;
import com.velvorix.service.views.loadmore.LoadMoreListViewContainer;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyPostActivity extends XTActionBarActivity implements OnReloadListener{

    /**
     * Returned by setTag and also used as the log tag for responses.
     */
    static final String TAG = MyPostActivity.class.getSimpleName();

    /**
     * Holds every loaded post in display order; paging anchors, deletes and broadcast updates all
     * read or change this list.
     */
    MyPostAdapter circleFragmentAdapter;

    private Receiver mReceiver;

    LoadMoreListViewContainer loadMoreListViewContainer;

    private MyPostModel mDataModel = new MyPostModel();

	/**
	 * Used only by the long-press delete flow, separate from the list-fetch model above.
	 */
	MyPostDeleteModel mDeleteDataModel = new MyPostDeleteModel();

    ListView mCircleList;

    PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Read from the "uid" intent extra and sent as the user id in every list request.
     */
    private String strUid;

    /**
     * Stays empty in this class; first-page and reload requests pass it as the carryover value.
     */
    private String carryoverdata = "";


    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide listView, ptr_frame and load_more_list_view_container, which
        // initView and initRefreshView look up.
        setXTContentView(R.layout.activity_myself_post);

        Intent intent = getIntent();

        strUid = intent.getStringExtra("uid");

        // The first page is requested before initView builds the adapter; the adapter is only
        // touched later, inside the response callback.
        requestRefreshListData("-1", carryoverdata, "first", "15");

        initActionBar();
        initView();
    }

    /**
     * pidt is the paging anchor ("-1" when there is none), carryoverData goes to the server
     * unchanged, and pageSize is sent as a string such as "15". requestType selects the loading
     * indicator and how the result merges into the list.
     */
    final void requestRefreshListData(String pidt, final String carryoverData, final String
            requestType, final String pageSize) {

        // Only the first load shows the full-screen loading view; refresh and load use the pull
        // header and the footer instead.
        if(requestType.equals("first")) {
            onShowLoadingView();
        }

        UserInfoListRequestEntity requestEntity = new UserInfoListRequestEntity();
        requestEntity.setUserid(strUid);
        requestEntity.setPidt(pidt);
        requestEntity.setPtarget(requestType);
        requestEntity.setPnum(pageSize);
        requestEntity.setCarryoverdata(carryoverData);

        Request request = mDataModel.attemptMyPost(
                MyPostActivity.this, requestEntity, new GSonRequest.Callback<CircleListEntity>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Runs for every request type, so a failed refresh or load also clears any
                        // loading view.
                        onLoadingComplete();
                        // Stops whichever indicator this request started; a failed "first" request
                        // has neither, so neither is touched.
                        if (requestType.equals("refresh")) {
                            mPtrFrameLayout.refreshComplete();
                        } else if (requestType.equals("load")) {
                            loadMoreListViewContainer.loadMoreError(0, "");
                        }
                        // Retry always restarts from scratch as a "first" request with anchor
                        // "-1", whatever kind of request failed.
                        handleError(error, new OnReloadListener() {
                            @Override
                            public void onReload() {
                                requestRefreshListData("-1", carryoverData, "first" , "15");
                            }
                        });
                    }

                    @Override
                    public void onResponse(CircleListEntity response) {

                        Log.e(TAG, "onResponse+++++++++++++++++++: " + response);

                        if (requestType.equals("first")) {
                            onLoadingComplete();
                        }

                        List<CircleInfoEntity> list = response.getList();

                        // A null list is handled the same as an empty one.
                        if (null != list && !list.isEmpty()){

                            // Refresh and first replace the list instead of appending. For
                            // example, after a refresh anchored on the top post's rid, the
                            // returned items become the whole list.
                            if(requestType.equals("refresh") || requestType.equals("first")) {
                                circleFragmentAdapter.clear();
                                mPtrFrameLayout.refreshComplete();

                            }

                            // Reports a non-empty page, unlike the (false, false) call below that
                            // runs when a load returns nothing.
                            loadMoreListViewContainer.loadMoreFinish(false, true);
                            circleFragmentAdapter.addItem(list);

                        }else {

                            // An empty first page shows the empty state; an empty refresh keeps
                            // the current items and only closes the header.
                            if (requestType.equals("first")){
                                handleEmptyList(MyPostActivity.this);
                            }else if (requestType.equals("load")){
                                loadMoreListViewContainer.loadMoreFinish(false, false);
                            }else if (requestType.equals("refresh")) {
                                mPtrFrameLayout.refreshComplete();
                            }

                        }
                    }
                });

        // Nothing is sent until the built request is handed to performRequest.
        performRequest(request);
	}

    private void initView() {

        mCircleList = (ListView) findViewById(R.id.listView);

        // Created after the first request was issued, so it exists before that request's callback
        // runs.
        circleFragmentAdapter = new MyPostAdapter(this);

        mCircleList.setAdapter(circleFragmentAdapter);

        initRefreshView();
    }

    private void initRefreshView() {
        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        loadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);

        // 使用默认加载更多视图
        loadMoreListViewContainer.useDefaultFooter();
        // Lets the footer show its loading state for the first page as well.
        loadMoreListViewContainer.setShowLoadingForFirstPage(true);

        // Keeps the refresh header visible for at least 1000 ms, even when the response comes back
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);

        // 刷新回调
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mCircleList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh anchors on the rid of the first (top) post with empty carryover; with no
                // posts loaded it falls back to "-1".
                if (circleFragmentAdapter.getCount() != 0) {
                    requestRefreshListData(((CircleInfoEntity) circleFragmentAdapter.getItem(0)).getRid(), "", "refresh", "15");
                } else {
                    requestRefreshListData("-1", "", "refresh", "15");
                }
            }
        });

        // 加载更多回调
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Load-more anchors on the last post's update time and carryover data; with an
                // empty list no request is sent.
                if (circleFragmentAdapter.getCount() !=0) {
                    requestRefreshListData(((CircleInfoEntity) circleFragmentAdapter.getItem(circleFragmentAdapter.getCount() - 1))
                            .getUpdatetime(), ((CircleInfoEntity) circleFragmentAdapter.getItem(circleFragmentAdapter.getCount() - 1)).getCarryoverdata(), "load", "15");
                }
            }
        });
    }

    private void initActionBar() {
        getXTActionBar().setTitleText(R.string.activity_title_my_post);
    }

    /**
     * Inflates row_circle_item for each post; its root must be a CircleView for bindView's cast.
     */
    class MyPostAdapter extends ListBindableAdapter<CircleInfoEntity> {

        public MyPostAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View newView(LayoutInflater inflater, int position, ViewGroup container) {
            return inflater.inflate(R.layout.row_circle_item, container, false);
        }

        @Override
        public void bindView(final CircleInfoEntity item, final int position, final View view) {
            ((CircleView) view).bindTo((CircleInfoEntity) getItem(position), false, CircleView.From.NONE, position);
            // A tap opens the detail screen for this post with its rid, carryover data, From.POST
            // and the row index.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    getContext().startActivity(CircleDetailActivity.makeIntent(getContext(), item
                            .getRid(), item.getCarryoverdata(), CircleView.From.POST, position));

                }
            });

			// Returning true consumes the long press, so the tap listener does not also fire.
			view.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View arg0) {

					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setMessage(getContext().getResources().getString(R.string.prompt_delete_my_comment));
					builder.setNegativeButton(getContext().getResources().getString(R.string.action_cancel_btn),
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					builder.setPositiveButton(getContext().getResources().getString(R.string.action_sure_btn),
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// 发送请求

									MyPostActivity.this.showProgressDialog();

									DeleteRequestEntity requestEntity = new DeleteRequestEntity();
									// Only the post's rid identifies what to delete.
									requestEntity.setRid(item.getRid());
									Request request = mDeleteDataModel.attemptMyPostDelete
                                            (MyPostActivity.this, requestEntity,
											new GSonRequest.Callback<Object>() {

										@Override
										public void onErrorResponse(VolleyError error) {
                                            MyPostActivity.this.removeProgressDialog();
											handleError(error);
										}

                                        @Override
                                        public void onResponse(Object response) {

                                            MyPostActivity.this.removeProgressDialog();

                                            // Removes the captured item object rather than an
                                            // index, so earlier list changes cannot make it remove
                                            // the wrong row.
                                            circleFragmentAdapter.removeItem(item);
                                            circleFragmentAdapter.notifyDataSetChanged();

                                        }
									});
									MyPostActivity.this.performRequest(request);

								}
							});
					builder.show();
					return true;
				}
			});
        }

    }

    @Override
    public void onReload() {
        // Reload always starts again from the first page.
        requestRefreshListData("-1", carryoverdata, "first", "15");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs an analytics event on every resume.
        MobclickAgent.onEvent(this, "mycircle");
        // The receiver is created once and reused across resumes; it is unregistered in onDestroy.
        if (mReceiver == null)
            mReceiver = new Receiver(this);
        Log.d("BroadcastReceiver", "register Receiver");
        // Both actions go to the same receiver, which tells them apart in onReceive by action
        // string.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("update_praise_num_for_post"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter
                ("update_comment_num_for_post"));
    }

    @Override
    protected void onDestroy() {
        if (mReceiver != null)
        {
            Log.d("BroadcastReceiver", "unregister Receiver");
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    /**
     * Static, holding the activity only through a WeakReference, so the receiver keeps no strong
     * reference to the screen.
     */
    private static class Receiver extends BroadcastReceiver {

        private WeakReference<MyPostActivity> mActivity;

        public Receiver(MyPostActivity activity)
        {
            this.mActivity = new WeakReference<MyPostActivity>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            Log.d("BroadcastReceiver", action);
            if ("update_praise_num_for_post".equals(action))
            {
                String status = intent.getStringExtra("ARGS_STATUS");
                String num = intent.getStringExtra("ARGS_NUM");
                // A missing position extra defaults to -1, and the update is skipped.
                int position = intent.getIntExtra("ARGS_POSITION", -1);
                if (position >= 0)
                {
                    MyPostActivity activity = (MyPostActivity) mActivity.get();
                    // The position is used directly as an adapter index, so it must match the row
                    // order currently shown.
                    CircleInfoEntity item = (CircleInfoEntity) activity.circleFragmentAdapter.getItem(position);
                    // Copies the broadcast praise status and count into the cached item, then
                    // redraws the list so the row shows them.
                    item.setIspraise(status);
                    item.setPraisenum(num);
                    activity.circleFragmentAdapter.notifyDataSetChanged();
                }
            }else if ("update_comment_num_for_post".equals(action)) {
                String num = intent.getStringExtra("ARGS_NUM");
                int position = intent.getIntExtra("ARGS_POSITION", -1);
                if (position >= 0)
                {
                    MyPostActivity activity = (MyPostActivity) mActivity.get();
                    CircleInfoEntity item = (CircleInfoEntity) activity.circleFragmentAdapter.getItem(position);
                    // Only the comment count changes here; praise fields stay untouched.
                    item.setCmmtnum(num);
                    activity.circleFragmentAdapter.notifyDataSetChanged();
                }
            }
        }

    }

}
