/*
 * Shows one user's comments, chosen by the "uid" intent extra, in a list with pull-to-refresh,
 * load-more paging and long-press delete. All fetching goes through requestRefreshListData, and
 * its requestType string ("first", "refresh" or "load") decides which loading indicator runs and
 * how a page is merged into mResponseList. The adapter wraps that same list object, so each change
 * to the list is followed by notifyDataSetChanged. Local broadcasts about praise or comment
 * counts, registered in onResume and removed in onDestroy, reload the list from its first page. A
 * deleted comment leaves the list only after the server accepts the delete.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.velvorix.service.R;
import com.velvorix.service.activities.common.CircleView;
import com.velvorix.service.adapters.MyCommentsAdapter;
import com.velvorix.service.base.OnReloadListener;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.MyCommentsResponseEntity;
import com.velvorix.service.entities.request.DeleteRequestEntity;
import com.velvorix.service.entities.request.UserInfoListRequestEntity;
import com.velvorix.service.models.circle.MyCommentsDeleteModel;
import com.velvorix.service.models.circle.MyCommentsModel;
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
import java.util.ArrayList;
import java.util.List;

public class MyCommentsActivity extends XTActionBarActivity implements OnReloadListener {
    static final String TAG = MyCommentsActivity.class.getSimpleName();

    @Override
    public String setTag() {
        return TAG;
    }

    ListView mCircleList;
    /**
     * The single list shown by the adapter; first loads replace it, refresh pages go in front of
     * it and load-more pages go after it.
     */
    List<MyCommentsResponseEntity.MyCommentsResponse> mResponseList = new ArrayList<MyCommentsResponseEntity.MyCommentsResponse>();
    //刷新
    PtrClassicFrameLayout mPtrFrameLayout;
    LoadMoreListViewContainer loadMoreListViewContainer;
    /**
     * Never reassigned in this class, so the initial request in onCreate sends an empty carry-over
     * value.
     */
    private String carryoverdata = "";
    /**
     * Holds the item most recently tapped, read back from the adapter.
     */
    MyCommentsResponseEntity.MyCommentsResponse selectedComment;
    MyCommentsAdapter myCommentsAdapter;
    private String strUid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_myself_post);
        // Sent as the userid of every list request; getStringExtra gives null if the extra is
        // absent.
        strUid = getIntent().getStringExtra("uid");
        initActionBar();
        initView();
        //加载数据
        requestRefreshListData("-1", carryoverdata, "first", "15");
    }

    private MyCommentsModel mDataModel = new MyCommentsModel();

    /**
     * Builds one list request; pidt is the anchor post id ("-1" for none, the first item's postid
     * for refresh, the last item's for load), carryoverData is echoed from the last item on load,
     * and pageSize is always "15" in this class.
     */
    final void requestRefreshListData(String pidt, final String carryoverData, final String requestType, String pageSize) {
        // Only the first load uses the full-screen loading view; refresh and load rely on the pull
        // header and list footer instead.
        if (requestType.equals("first")) {
            //第一次加载loading
            onShowLoadingView();
        }
        UserInfoListRequestEntity requestEntity = new UserInfoListRequestEntity();
        requestEntity.setUserid(strUid);
        requestEntity.setPidt(pidt);
        requestEntity.setPtarget(requestType);
        requestEntity.setPnum(pageSize);
        requestEntity.setCarryoverdata(carryoverData);
        Request request = mDataModel.attemptMyComments(this, requestEntity, new GSonRequest.Callback<MyCommentsResponseEntity>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadingComplete();
                // Stops whichever indicator started this request so the header or footer does not
                // keep spinning after a failure.
                if (requestType.equals("refresh")) {
                    mPtrFrameLayout.refreshComplete();
                } else if (requestType.equals("load")) {
                    loadMoreListViewContainer.loadMoreError(0, "");
                }
                // The retry always reloads as "first" with anchor "-1", but reuses the carry-over
                // value of the request that failed.
                showLoadError(error, new OnReloadListener() {
                    @Override
                    public void onReload() {
                        requestRefreshListData("-1", carryoverData, "first", "15");
                    }
                });
            }

            @Override
            public void onResponse(MyCommentsResponseEntity response) {
                if (requestType.equals("first")) {
                    onLoadingComplete();
                }
                // A null list and an empty list are handled alike, as "no new items".
                if (response.getList() != null && response.getList().size() != 0) {
                    if (requestType.equals("first")) {
                        mResponseList.clear();
                        mResponseList.addAll(response.getList());
                    } else if (requestType.equals("refresh")) {
                        // Copies the old items, refills the list with the new page and then
                        // appends the copy, so newer comments land on top; with [C, B] shown and
                        // [E, D] returned the list becomes [E, D, C, B].
                        List<MyCommentsResponseEntity.MyCommentsResponse> temp = new ArrayList<>();
                        temp.addAll(mResponseList);
                        mResponseList.clear();
                        mResponseList.addAll(response.getList());
                        mResponseList.addAll(temp);
                        mPtrFrameLayout.refreshComplete();
                    } else if (requestType.equals("load")) {
                        mResponseList.addAll(response.getList());
                        // This call and the one in the empty branch differ only in the second
                        // argument: true when a page arrived, false when nothing came back.
                        loadMoreListViewContainer.loadMoreFinish(false, true);
                    }
                    // initView already creates the adapter over mResponseList, so normally only
                    // the notify branch runs; the else branch builds one over the same list.
                    if (myCommentsAdapter != null) {
                        myCommentsAdapter.notifyDataSetChanged();
                    } else {
                        myCommentsAdapter = new MyCommentsAdapter(MyCommentsActivity.this, mResponseList);
                        mCircleList.setAdapter(myCommentsAdapter);
                    }
                    mCircleList.setDividerHeight(0);
                } else {
                    if (requestType.equals("first")) {
                        // Passes this activity, which implements OnReloadListener, to the empty
                        // view.
                        showEmptyView(MyCommentsActivity.this);
                    } else if (requestType.equals("load")) {
                        loadMoreListViewContainer.loadMoreFinish(false, false);
                    } else if (requestType.equals("refresh")) {
                        mPtrFrameLayout.refreshComplete();
                    }
                }
                // Runs for every response type, after the branches above, so the pull header is
                // closed however the request was started.
                mPtrFrameLayout.refreshComplete();
            }
        });
        performRequest(request);
    }

    @Override
    protected void onResume() {
        // Logs an analytics event each time the screen comes to the foreground.
        MobclickAgent.onEvent(this, "myfollow");
        //注册广播 onResume()方法中
        if (mReceiver == null) {
            mReceiver = new Receiver(this);
        }
        Log.d("BroadcastReceiver", "register Receiver");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                new IntentFilter("update_praise_num_for_thread"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                new IntentFilter("update_comment_num_for_thread"));
        super.onResume();
    }

    private Receiver mReceiver;

    /**
     * Static and holding only a weak reference, so the receiver keeps no strong reference to the
     * activity. Either action with a non-negative ARGS_POSITION reloads the whole list as a first
     * load instead of updating one row.
     */
    private static class Receiver extends BroadcastReceiver {
        private WeakReference<MyCommentsActivity> mActivity;

        public Receiver(MyCommentsActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("BroadcastReceiver", action);
            if ("update_praise_num_for_thread".equals(action)) {
                String mPraiseNum = intent.getStringExtra("ARGS_NUM");
                int mPosition = intent.getIntExtra("ARGS_POSITION", -1);
                // ARGS_POSITION defaults to -1 when the extra is missing, and then no reload is
                // made.
                if (mPosition >= 0) {
                    mActivity.get().requestRefreshListData("-1", "", "first", "15");
                }
            } else if ("update_comment_num_for_thread".equals(action)) {
                int mPosition = intent.getIntExtra("ARGS_POSITION", -1);
                if (mPosition >= 0) {
                    mActivity.get().requestRefreshListData("-1", "", "first", "15");
                }
            }
        }
    }

    private void initView() {
        mCircleList = (ListView) findViewById(R.id.listView);
        //绑定适配器
        myCommentsAdapter = new MyCommentsAdapter(this, mResponseList);
        mCircleList.setAdapter(myCommentsAdapter);
        mCircleList.setDividerHeight(0);
        mCircleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the adapter, then opens the detail screen with its rid, a
                // THREAD origin and the tapped position.
                selectedComment = (MyCommentsResponseEntity.MyCommentsResponse) parent.getItemAtPosition(position);
                Intent intent = new Intent(MyCommentsActivity.this, CircleDetailActivity.class);
                intent.putExtra("extra.rid", selectedComment.getRid());
                intent.putExtra("extra.from", CircleView.From.THREAD);
                intent.putExtra("extra_position", position);
                startActivity(intent);
            }
        });
        mCircleList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //长按删除自己的评论
                showDialogs(position);
                // Returning true consumes the long press, so the item click listener does not also
                // open the detail screen.
                return true;
            }
        });
        initRefreshView();
    }

    MyCommentsDeleteModel mDeleteDataModel = new MyCommentsDeleteModel();

    /**
     * Asks for confirmation and, on the positive button, deletes the comment at position using its
     * postid as rid and its carry-over value.
     */
    final void showDialogs(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);  //先得到构造器
        builder.setMessage(getResources().getString(R.string.prompt_delete_my_comment));
        builder.setNegativeButton(getResources().getString(R.string.action_cancel_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.action_sure_btn), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgressDialog();
                //根据当前条目的id删除
                final MyCommentsResponseEntity.MyCommentsResponse currentResponse = mResponseList.get(position);
                DeleteRequestEntity requestEntity = new DeleteRequestEntity();
                requestEntity.setRid(currentResponse.getPostid());
                requestEntity.setCarryoverdata(currentResponse.getCarryoverdata());
                Log.i(TAG, "onClick: " + requestEntity.getCarryoverdata());
                Request request = mDeleteDataModel.attemptMyCommentsDelete(MyCommentsActivity.this, requestEntity, new GSonRequest.Callback<Object>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        removeProgressDialog();
                        showRequestError(error);
                    }

                    @Override
                    public void onResponse(Object response) {
                        removeProgressDialog();
                        // The list changes only after the server succeeds; on error the item stays
                        // and the error is shown.
                        mResponseList.remove(currentResponse);
                        myCommentsAdapter.notifyDataSetChanged();
                    }
                });
                performRequest(request);
            }
        });
        builder.show();
    }

    /**
     * 下拉刷新上加载更多
     */
    private void initRefreshView() {
        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        loadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        loadMoreListViewContainer.useDefaultFooter();
        // 因为要加载更多，所以“加载中”的文字提醒在加载更多的容器里面显示
        loadMoreListViewContainer.setShowLoadingForFirstPage(true);

        // Keeps the refresh header visible for at least 1000 ms, even when the response arrives
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mCircleList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Asks for items newer than the current top entry, with an empty carry-over; an
                // empty list refreshes with the "-1" anchor.
                if (mResponseList.size() != 0) {
                    requestRefreshListData(mResponseList.get(0).getPostid(), "", "refresh", "15");
                } else {
                    requestRefreshListData("-1", "", "refresh", "15");
                }
            }
        });
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Load-more is skipped on an empty list; otherwise it pages from the last item's
                // postid and carry-over value.
                if (mResponseList.size() != 0) {
                    requestRefreshListData(mResponseList.get(mResponseList.size() - 1).getPostid(), mResponseList.get(mResponseList.size() - 1).getCarryoverdata(), "load", "15");
                }
            }
        });
    }


    private void initActionBar() {
        // action bar
        getXTActionBar().setTitleText(R.string.activity_title_my_comments);
    }

    @Override
    protected void onDestroy() {
        //销毁广播
        if (mReceiver != null) {
            Log.d("BroadcastReceiver", "unregister Receiver");
            // One unregister call removes the receiver from both filters it was registered with.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onReload() {
        // Restarts from the first page with anchor "-1" and an empty carry-over, showing the full
        // loading view.
        requestRefreshListData("-1", "", "first", "15");
    }
}
