/*
 * Shows one circle post as a list header, with its comments beneath it. Comments are paged 15 at a
 * time through a pull-to-refresh frame and a load-more footer. mParams is the shared paging
 * cursor: first-page requests set pidt to "-1" and ptarget to "first", and load-more requests set
 * pidt to the last loaded comment's rid and ptarget to "load". CommentListCallback reads ptarget
 * back to decide whether to replace or append rows. Replies to one comment go through
 * WriteReplyView and postOther, and new comments with photos go through WriteReplyPhotoView and
 * post. On success the header count is bumped and broadcast locally, and the new comment is
 * inserted at the top without a refetch.
 */
package com.velvorix.service.activities.circle;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.VolleyError;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.common.CircleCommentView;
import com.velvorix.service.activities.common.CircleView;
import com.velvorix.service.activities.common.reply.WriteReplyPhotoView;
import com.velvorix.service.activities.common.reply.WriteReplyView;
import com.velvorix.service.adapters.ListBindableAdapter;
import com.velvorix.service.base.OnReloadListener;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.Drillable;
import com.velvorix.service.common.UploadFileType;
import com.velvorix.service.entities.CircleCommentEntity;
import com.velvorix.service.entities.CircleCommentListEntity;
import com.velvorix.service.entities.CircleDetailEntity;
import com.velvorix.service.entities.CircleInfoEntity;
import com.velvorix.service.entities.ContentDetailResponseEntity;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.entities.request.CircleSendRequestEntity;
import com.velvorix.service.entities.request.ConvenienceReplyRequestEntity;
import com.velvorix.service.entities.request.ISCommentListRequestEntity;
import com.velvorix.service.entities.service.CircleDeleteComentRequestEntity;
import com.velvorix.service.entities.service.CircleTopRequestEntity;
import com.velvorix.service.models.circle.CircleModel;
import com.velvorix.service.models.service.ServiceDataModel;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.OSSFileHelper;
import com.velvorix.service.network.RequestParamsWrapper;
import com.velvorix.service.views.loadmore.LoadMoreContainer;
import com.velvorix.service.views.loadmore.LoadMoreHandler;
import com.velvorix.service.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class CircleDetailActivity extends XTActionBarActivity implements WriteReplyPhotoView.WriteReplyPhotoListener, WriteReplyView.WriteReplyListener, Drillable {
    private static final String TAG = "CircleDetailActivityV2";

    /**
     * Id of the post shown, read from EXTRA_RID and sent with every detail, comment-list, reply
     * and send request; initialize calls finish when it is empty.
     */
    private String rid = "";

    /**
     * Extra keys written by makeIntent and makeDrillIntent and read back in initialize.
     */
    public static final String EXTRA_RID = "extra.rid";

    public static final String EXTRA_FROM = "extra.from";

    public static final String EXTRA_POSITION = "extra_position";

    public static final String EXTRA_CARRYOVERDATA = "extra_carryoverdata";

    /**
     * Stamps comments inserted locally after a successful send or reply, so they show a time
     * before the list is reloaded; the pattern gives the date, then 24-hour time to the second.
     */
    static final SimpleDateFormat SIMPLEDATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Builds the detail, comment-list, reply and send requests; moderation requests go through
     * mModel instead.
     */
    private CircleModel mDataModel = new CircleModel();

    WriteReplyPhotoView mReplyPhotoView;

    WriteReplyView mReplyView;

    CircleView mCircleView;

    LoadMoreListViewContainer mLoadMoreListViewContainer;

    CommentAdapter mAdapter;

    /**
     * Adapter index of the comment being replied to. It is set by CommentRowClickListener and read
     * by postOther, so a row must be tapped before a reply is posted.
     */
    int replyPosition = 0;

    /**
     * Paging cursor shared by the first-page, refresh and load-more paths. Each path sets pidt and
     * ptarget before calling obtainCommentListData, and the list callback reads ptarget back.
     */
    ISCommentListRequestEntity mParams = new ISCommentListRequestEntity();

    /**
     * Position of this post in the list that opened the screen, or -1 when the intent has none;
     * echoed in the comment-count broadcast.
     */
    int mPosition;

    /**
     * Which list opened this screen; sendUpdateCommentNumBroadcast uses it to choose the broadcast
     * action.
     */
    CircleView.From mFrom;

    private String carryoverdata;

    /**
     * Packs all four extras that initialize reads; from is stored as a Serializable and read back
     * with getSerializableExtra.
     */
    public static Intent makeIntent(Context context, String rId, String carryoverdata, CircleView.From from, int position) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra(EXTRA_RID, rId);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_CARRYOVERDATA, carryoverdata);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_circle_detail_v2);
        initialize();
    }

    @Override
    public String setTag() {
        return TAG;
    }

    /**
     * Reads the extras, sets up the first-page cursor, wires both input views and the list, then
     * starts the detail and comment requests together.
     */
    private void initialize() {
        rid = getIntent().getStringExtra(EXTRA_RID);
        mFrom = (CircleView.From) getIntent().getSerializableExtra(EXTRA_FROM);
        mPosition = getIntent().getIntExtra(EXTRA_POSITION, -1);
        carryoverdata = getIntent().getStringExtra(EXTRA_CARRYOVERDATA);

        if (TextUtils.isEmpty(rid)) {
            finish();
        }

        // The first page asks for 15 rows from the start marker "-1"; CommentListCallback treats a
        // page of 15 or more as meaning more may follow.
        mParams.setPidt("-1");
        mParams.setPtarget("first");
        mParams.setPnum("15");
        mParams.setRid(rid);
        mParams.setCarryoverdata(carryoverdata);

        getXTActionBar().setTitleText("详情");

        mReplyPhotoView = (WriteReplyPhotoView) findViewById(R.id.write_reply_photo);
        mReplyPhotoView.setListener(this);
        // hasBound always returns true, so the photo reply box starts visible and the text-only
        // reply box keeps its layout default until a row is tapped.
        mReplyPhotoView.setVisibility(hasBound() ? View.VISIBLE : View.GONE);

        mReplyView = (WriteReplyView) findViewById(R.id.write_reply);
        mReplyView.setListener(this);

        mCircleView = new CircleView(this);
        // A list header needs AbsListView.LayoutParams, because the ListView casts its children's
        // params to that type.
        mCircleView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        if (hasBound()) {
            mCircleView.setCommentClickListener(new PhotoReplyClickListener(this));
        }

        mAdapter = new CommentAdapter(this);
        ListView listView = (ListView) findViewById(R.id.comment_list);
        // The header goes in before setAdapter, which older Android versions require. It also
        // shifts list positions by one relative to adapter indexes.
        listView.addHeaderView(mCircleView);
        listView.setAdapter(mAdapter);
        listView.setOnItemLongClickListener(new CommentLongClickListener(this));

        final PtrClassicFrameLayout frameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        // Keeps the refresh indicator up for at least 1000 ms, even though
        // FirstCommentPageRunnable calls refreshComplete right after queuing the request.
        frameLayout.setLoadingMinTime(1000);
        frameLayout.setLastUpdateTimeRelateObject(this);
        frameLayout.setPtrHandler(new CommentRefreshHandler(this, listView, frameLayout));
        mLoadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        mLoadMoreListViewContainer.useDefaultFooter();
        // Shows the footer's loading state while the first page loads, not only on later pages.
        mLoadMoreListViewContainer.setShowLoadingForFirstPage(true);
        mLoadMoreListViewContainer.setLoadMoreHandler(new CommentLoadMoreHandler(this));

        // Both requests are queued at once. Only the detail request shows the full-screen loading
        // view, which DetailCallback hides.
        obtainCircleData();
        obtainCommentListData();
    }

    /**
     * Shows the loading view before the request; DetailCallback calls onLoadingComplete on success
     * and on error.
     */
    final void obtainCircleData() {
        onShowLoadingView();
        performRequest(mDataModel.attemptCircleDetail(this, rid, carryoverdata, new DetailCallback(this)));
    }

    /**
     * Uses whatever mParams holds now, so callers must set pidt and ptarget first.
     */
    final void obtainCommentListData() {
        performRequest(mDataModel.attemptCircleCommentList(this, mParams, new CommentListCallback(this)));
    }

    /**
     * Replies to the comment at replyPosition, with the current user as sender and that comment's
     * author as receiver. The entity and target comment go to ReplyCallback so it can build the
     * local row without a refetch.
     */
    @Override
    public void postOther(String content) {
        CircleCommentEntity remote = mAdapter.getItem(replyPosition);
        final ConvenienceReplyRequestEntity entity = new ConvenienceReplyRequestEntity();
        entity.setRid(rid);
        entity.setScontent(content);
        entity.setSuserid(VelvoRixApplication.getInstance().getCurrentUser().getUid());
        entity.setRuserid(remote.getSuserid());
        entity.setCarryoverdata(carryoverdata);

        showProgressDialog(R.string.gl_wait_msg);
        performRequest(mDataModel.attemptCircleReply(this, entity, new ReplyCallback(this, entity, remote)));
    }

    /**
     * Opens an image picker with the caller's request code; the chosen image comes back through
     * onActivityResult to mReplyPhotoView.parseData.
     */
    @Override
    public void photos(int reqCode) {
        Intent baseIntent = new Intent(Intent.ACTION_PICK);
        baseIntent.setType("image/*");
        startActivityForResult(baseIntent, reqCode);
    }

    /**
     * Launches the camera with no output Uri, so the capture result arrives only in the returned
     * intent's data.
     */
    @Override
    public void camera(int reqCode) {
        Intent baseIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(baseIntent, reqCode);
    }

    /**
     * Starts one upload per photo path, then sends the comment from a background task once every
     * upload has reported. Each callback counts success or failure alike, but only successful
     * uploads add a key. For example, with three photos where one fails, the counter reaches 3 and
     * the comment carries two keys.
     */
    @Override
    public void post(String content, List<String> photos) {
        showProgressDialog(R.string.gl_wait_msg);

        // Upload callbacks come on the storage client's threads, several at once.
        final List<String> objectKeyList = Collections.synchronizedList(new ArrayList<String>());
        // Incremented once per finished upload, whatever the outcome; the wait loop compares it
        // against uploadCount.
        final AtomicInteger atomicInteger = new AtomicInteger(0);
        int count = 0;
        if (photos != null && !photos.isEmpty()) {
            for (String filePath : photos) {
                count++;
                OSSFileHelper.getInstance().asyncUpload(UploadFileType.CIRCLE, filePath, new PhotoUploadCallback(this, objectKeyList, atomicInteger));
            }
        }

        // Final copy for the anonymous task. With no photos it is 0 and equals the counter at
        // once, so the send goes out without waiting.
        final int uploadCount = count;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // wait, off the UI thread, until every upload has reported success or failure
                while (uploadCount != atomicInteger.get()) {
                }

                final CircleSendRequestEntity entity = new CircleSendRequestEntity();
                entity.setContent(content);
                // Keys are in the order uploads succeeded, which need not match the order the
                // photos were picked.
                entity.setPhotos(objectKeyList);
                entity.setRid(rid);
                entity.setUserid(VelvoRixApplication.getInstance().getCurrentUser().getUid());
                entity.setCarryoverdata(carryoverdata);

                performRequest(mDataModel.attemptCircleSend(CircleDetailActivity.this, entity, new CommentSendCallback(CircleDetailActivity.this, entity)));
                return null;
            }
        }.execute();
    }

    /**
     * Only RESULT_OK is forwarded, so a cancelled pick or capture leaves the photo view unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            mReplyPhotoView.parseData(requestCode, data);
        }
    }

    /**
     * Maps the source list to its own local broadcast action. Any other From value, such as NONE
     * from makeDrillIntent, leaves intent null and sends nothing.
     */
    final void sendUpdateCommentNumBroadcast(CircleView.From fromFlag, int position, String commentNum) {
        Intent intent = null;
        switch (fromFlag) {
            case HOME:
                intent = new Intent("update_comment_num_for_list");
                break;
            case UC:
                intent = new Intent("update_comment_num_for_uc");
                break;
            case POST:
                intent = new Intent("update_comment_num_for_post");
                break;
            case THREAD:
                intent = new Intent("update_comment_num_for_thread");
                break;
        }
        if (intent != null) {
            // The position identifies the row in the source list, and the count travels as a
            // string.
            intent.putExtra("ARGS_POSITION", position);
            intent.putExtra("ARGS_NUM", commentNum);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Builds a drill-down intent with no target component; From.NONE means this screen will send
     * no count broadcast.
     */
    @Override
    public Intent makeDrillIntent(String rid) {
        final Intent intent = new Intent();
        intent.putExtra(EXTRA_RID, rid);
        intent.putExtra(EXTRA_FROM, CircleView.From.NONE);
        intent.putExtra(EXTRA_POSITION, 0);
        return intent;
    }

    /**
     * Gates the reply UI, the header comment listener and row tap-to-reply. Because it returns
     * true, all of them are always enabled.
     */
    final boolean hasBound() {
        return true;
    }

    /**
     * Binds each comment into a CircleCommentView row. Each bind attaches a fresh click listener
     * that captures the row's adapter index.
     */
    static class CommentAdapter extends ListBindableAdapter<CircleCommentEntity> {

        CircleDetailActivity activity;

        public CommentAdapter(CircleDetailActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public View newView(LayoutInflater inflater, int position, ViewGroup container) {
            return inflater.inflate(R.layout.row_circle_comment_item, container, false);
        }

        @Override
        public void bindView(CircleCommentEntity item, int position, View view) {
            CircleCommentView layout = (CircleCommentView) view;
            layout.bindTo(item, 0);
            // A new listener is set on every bind because rows are recycled, so the captured
            // position always matches the current item.
            view.setOnClickListener(new CommentRowClickListener(this, position));
        }
    }


    /**
     * Created on first long-press and reused afterwards. selectItem holds the comment the dialog
     * acts on, and the delete and gag callbacks dismiss it on success.
     */
    DialogPlus actionDialog;
    private TextView banned;
    CircleCommentEntity selectItem;
    /**
     * Model used only for the moderation requests: delete comment and gag user.
     */
    private ServiceDataModel mModel = new ServiceDataModel();

    /**
     * Reuses a shared settings layout: the top and hidden options are hidden, from_essence is
     * relabelled as delete, and from_banned triggers the gag request.
     */
    final void showActionDialog() {
        if (actionDialog == null) {
            View holder = getLayoutInflater().inflate(R.layout.service_layout_circle_setting_dialog, null);
            actionDialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(holder))
                    .setCancelable(true)
                    .create();

            ServiceOnclick onclick = new ServiceOnclick();
            actionDialog.getHolderView().findViewById(R.id.from_setting_top).setVisibility(View.GONE);
            actionDialog.getHolderView().findViewById(R.id.from_hidden).setVisibility(View.GONE);
            actionDialog.getHolderView().findViewById(R.id.from_cancel).setOnClickListener(onclick);
            TextView essence = (TextView) actionDialog.getHolderView().findViewById(R.id.from_essence);
            essence.setOnClickListener(onclick);
            essence.setText(R.string.delete);
            banned = (TextView) actionDialog.getHolderView().findViewById(R.id.from_banned);
            banned.setOnClickListener(onclick);
        }

        actionDialog.show();
    }

    /**
     * Routes dialog taps by view id: cancel dismisses, from_essence deletes and from_banned gags.
     */
    private class ServiceOnclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.from_cancel:
                    actionDialog.dismiss();
                    break;
                case R.id.from_essence:
                    deleteComent();
                    break;
                case R.id.from_banned:
                    circleUsergag();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Puts the selected comment's author id, not the comment id, into the request's rid field,
     * with type "Y".
     */
    private void circleUsergag() {
        showProgressDialog("请稍后...");
        CircleTopRequestEntity entity = new CircleTopRequestEntity();
        entity.setRid(selectItem.getSuserid());
        entity.setType("Y");
        RequestParamsWrapper<CircleTopRequestEntity> wrapper = new RequestParamsWrapper<>(this, entity);
        performRequest(mModel.circleUsergag(wrapper, new GagCallback(this)));
    }

    /**
     * Deletes selectItem by its rid along with its author's user id; DeleteCommentCallback removes
     * the same object from the adapter on success.
     */
    private void deleteComent() {
        showProgressDialog("请稍后...");
        CircleDeleteComentRequestEntity entity = new CircleDeleteComentRequestEntity();
        entity.setRid(selectItem.getRid());
        entity.setUserid(selectItem.getSuserid());
        RequestParamsWrapper<CircleDeleteComentRequestEntity> wrapper = new RequestParamsWrapper<>(this, entity);
        performRequest(mModel.circleDeleteComment(wrapper, new DeleteCommentCallback(this)));
    }

    /**
     * Attached to the header. A tap switches from the per-comment reply box back to the photo
     * comment box and focuses it.
     */
    static class PhotoReplyClickListener implements View.OnClickListener {
        final CircleDetailActivity activity;

        PhotoReplyClickListener(CircleDetailActivity circleDetailActivity) {
            this.activity = circleDetailActivity;
        }

        @Override
        public void onClick(View v) {
            activity.mReplyView.setVisibility(View.GONE);
            activity.mReplyPhotoView.setVisibility(View.VISIBLE);
            activity.mReplyPhotoView.setRequestFocus();
        }
    }

    /**
     * Permission comes from the user's roles with type "1010", and the last matching role's state
     * wins. For example, roles 1010:N then 1010:Y give "Y", and no such role leaves "", which
     * shows the no-permission toast.
     */
    static class CommentLongClickListener implements AdapterView.OnItemLongClickListener {
        final CircleDetailActivity activity;

        CommentLongClickListener(CircleDetailActivity circleDetailActivity) {
            this.activity = circleDetailActivity;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            String permission = "";
            for (UserInfoEntity.Roles roles : VelvoRixApplication.getInstance().getCurrentUser().getRoles()) {
                permission = roles.getType().equals("1010") ? roles.getState() : permission;
            }
            if (permission.equals("Y")) {
                // position 0 is the circle header view
                this.activity.selectItem = (CircleCommentEntity) this.activity.mAdapter.getItem(i - 1);
                this.activity.showActionDialog();
            } else {
                this.activity.showToast("对不起，你没有操作权限", Toast.LENGTH_SHORT);
            }
            // Returns true to consume the long press, so no row click fires after it.
            return true;
        }
    }

    /**
     * Drives pull-to-refresh for the comment list; the post header is not refetched.
     */
    static class CommentRefreshHandler implements PtrHandler {
        final CircleDetailActivity activity;
        final ListView listView;
        final PtrClassicFrameLayout frameLayout;

        CommentRefreshHandler(CircleDetailActivity circleDetailActivity, ListView listView, PtrClassicFrameLayout ptrClassicFrameLayout) {
            this.activity = circleDetailActivity;
            this.listView = listView;
            this.frameLayout = ptrClassicFrameLayout;
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Reloads the first page after 100 ms on the frame's handler.
            this.frameLayout.postDelayed(new FirstCommentPageRunnable(this), 100L);
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Refresh is allowed only when the list cannot scroll further up, so pulling mid-list
            // scrolls instead.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.listView, header);
        }
    }

    /**
     * Resets the cursor to the first page before requesting it. refreshComplete runs as soon as
     * the request is queued, and the 1000 ms minimum keeps the header visible.
     */
    static class FirstCommentPageRunnable implements Runnable {
        final CommentRefreshHandler handler;

        FirstCommentPageRunnable(CommentRefreshHandler refreshHandler) {
            this.handler = refreshHandler;
        }

        @Override
        public void run() {
            this.handler.activity.mParams.setPidt("-1");
            this.handler.activity.mParams.setPtarget("first");
            this.handler.activity.obtainCommentListData();
            this.handler.frameLayout.refreshComplete();
        }
    }

    /**
     * Triggered by the load-more footer; posts NextCommentPageRunnable after 500 ms.
     */
    static class CommentLoadMoreHandler implements LoadMoreHandler {
        final CircleDetailActivity activity;

        CommentLoadMoreHandler(CircleDetailActivity circleDetailActivity) {
            this.activity = circleDetailActivity;
        }

        @Override
        public void onLoadMore(LoadMoreContainer loadMoreContainer) {
            this.activity.mLoadMoreListViewContainer.postDelayed(new NextCommentPageRunnable(this), 500L);
        }
    }

    /**
     * Uses the last row's rid as the cursor. For example, after 15 rows whose last rid is X, the
     * next request has pidt X and ptarget "load". With an empty adapter nothing is requested.
     */
    static class NextCommentPageRunnable implements Runnable {
        final CommentLoadMoreHandler handler;

        NextCommentPageRunnable(CommentLoadMoreHandler loadMoreHandler) {
            this.handler = loadMoreHandler;
        }

        @Override
        public void run() {
            if (this.handler.activity.mAdapter.getCount() != 0) {
                CircleCommentEntity itemModel = (CircleCommentEntity) this.handler.activity.mAdapter.getItem(this.handler.activity.mAdapter.getCount() - 1);
                this.handler.activity.mParams.setPidt(itemModel.getRid());
                this.handler.activity.mParams.setPtarget("load");
                this.handler.activity.obtainCommentListData();
            }
        }
    }

    /**
     * Fills the header when the detail arrives; a response with no post, or an error, offers a
     * reload that calls obtainCircleData again.
     */
    static class DetailCallback implements GSonRequest.Callback<CircleDetailEntity> {
        final CircleDetailActivity activity;

        DetailCallback(CircleDetailActivity circleDetailActivity) {
            this.activity = circleDetailActivity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            this.activity.onLoadingComplete();
            this.activity.handleError(error, new DetailErrorReloadListener(this));
        }

        @Override
        public void onResponse(CircleDetailEntity response) {
            this.activity.onLoadingComplete();
            CircleInfoEntity circleInfoEntity = response.getList();
            if (circleInfoEntity != null) {
                this.activity.mCircleView.bindTo(circleInfoEntity, true, this.activity.mFrom, this.activity.mPosition);
            } else {
                this.activity.showReloadView(new DetailEmptyReloadListener(this));
            }
        }
    }

    /**
     * Retry used after a network error; it repeats the full detail request with its loading view.
     */
    static class DetailErrorReloadListener implements OnReloadListener {
        final DetailCallback callback;

        DetailErrorReloadListener(DetailCallback detailCallback) {
            this.callback = detailCallback;
        }

        @Override
        public void onReload() {
            this.callback.activity.obtainCircleData();
        }
    }

    /**
     * Retry used when the detail response holds no post; it behaves the same as the error retry.
     */
    static class DetailEmptyReloadListener implements OnReloadListener {
        final DetailCallback callback;

        DetailEmptyReloadListener(DetailCallback detailCallback) {
            this.callback = detailCallback;
        }

        @Override
        public void onReload() {
            this.callback.activity.obtainCircleData();
        }
    }

    /**
     * Replaces rows for "refresh" or "first" and appends for "load". An empty page returns early,
     * before the clear, so the rows already shown stay.
     */
    static class CommentListCallback implements GSonRequest.Callback<CircleCommentListEntity> {
        final CircleDetailActivity activity;

        CommentListCallback(CircleDetailActivity circleDetailActivity) {
            this.activity = circleDetailActivity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            this.activity.handleError(error);
            // Only load-more failures mark the footer with an error; first-page and refresh
            // failures go to handleError alone.
            if (TextUtils.equals("load", this.activity.mParams.getPtarget())) {
                this.activity.mLoadMoreListViewContainer.loadMoreError(0, "");
            }
        }

        @Override
        public void onResponse(CircleCommentListEntity response) {
            List<CircleCommentEntity> circleCommentEntity = response.getList();
            if (circleCommentEntity == null || circleCommentEntity.isEmpty()) {
                this.activity.mLoadMoreListViewContainer.loadMoreFinish(false, false);
                return;
            }
            if (TextUtils.equals("refresh", this.activity.mParams.getPtarget()) || TextUtils.equals("first", this.activity.mParams.getPtarget())) {
                this.activity.mAdapter.clear();
            }
            // A page of 15 or more reports that more may follow. For example, 15 rows keeps
            // load-more enabled and 9 rows ends it.
            this.activity.mLoadMoreListViewContainer.loadMoreFinish(false, circleCommentEntity.size() >= 15);
            this.activity.mAdapter.addItem(circleCommentEntity);
        }
    }

    /**
     * On success and on error it hides the reply box and shows the photo box again. On success it
     * also inserts a local row naming the reply target.
     */
    static class ReplyCallback implements GSonRequest.Callback<ContentDetailResponseEntity> {
        final CircleDetailActivity activity;
        final ConvenienceReplyRequestEntity entity;
        final CircleCommentEntity replyTarget;

        ReplyCallback(CircleDetailActivity circleDetailActivity, ConvenienceReplyRequestEntity convenienceReplyRequestEntity, CircleCommentEntity circleCommentEntity) {
            this.activity = circleDetailActivity;
            this.entity = convenienceReplyRequestEntity;
            this.replyTarget = circleCommentEntity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            this.activity.handleError(error);
            this.activity.removeProgressDialog();
            this.activity.mReplyPhotoView.setVisibility(View.VISIBLE);
            this.activity.mReplyView.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(ContentDetailResponseEntity response) {
            this.activity.removeProgressDialog();
            this.activity.mReplyPhotoView.setVisibility(View.VISIBLE);
            this.activity.mReplyView.setVisibility(View.GONE);
            // updateCommentNum returns the header's new count, which is passed on so the source
            // list shows the same number.
            int commentNum = this.activity.mCircleView.updateCommentNum();
            activity.sendUpdateCommentNumBroadcast(activity.mFrom, activity.mPosition, "" + commentNum);
            UserInfoEntity userInfoEntity = VelvoRixApplication.getInstance().getCurrentUser();
            CircleCommentEntity _circleCommentEntity = new CircleCommentEntity();
            _circleCommentEntity.setSconent(this.entity.getScontent());
            _circleCommentEntity.setSnickname(userInfoEntity.getNickname());
            _circleCommentEntity.setSheadphoto(userInfoEntity.getHeadphoto());
            _circleCommentEntity.setStime(CircleDetailActivity.SIMPLEDATEFORMAT.format(new Date()));
            _circleCommentEntity.setRnickname(this.replyTarget.getSnickname());
            _circleCommentEntity.setRuserid(this.replyTarget.getSuserid());
            _circleCommentEntity.setCarryoverdata(this.replyTarget.getCarryoverdata());
            this.activity.mAdapter.addFirstItem(_circleCommentEntity);
        }
    }

    /**
     * Runs on the storage client's threads. It counts every finished upload so the waiting task
     * can finish, and records an object key only on success.
     */
    static class PhotoUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        final CircleDetailActivity activity;
        final AtomicInteger completedCount;
        final List uploadedKeys;

        PhotoUploadCallback(CircleDetailActivity circleDetailActivity, List list, AtomicInteger atomicInteger) {
            this.activity = circleDetailActivity;
            this.uploadedKeys = list;
            this.completedCount = atomicInteger;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            this.uploadedKeys.add(request.getObjectKey());
            this.completedCount.addAndGet(1);
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            this.completedCount.addAndGet(1);
        }
    }

    /**
     * Clears focus from the photo box and inserts a local row built from the sent request,
     * including the uploaded photo keys and the current user's profile.
     */
    static class CommentSendCallback implements GSonRequest.Callback<ContentDetailResponseEntity> {
        final CircleDetailActivity activity;
        final CircleSendRequestEntity request;

        CommentSendCallback(CircleDetailActivity circleDetailActivity, CircleSendRequestEntity circleSendRequestEntity) {
            this.activity = circleDetailActivity;
            this.request = circleSendRequestEntity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            this.activity.removeProgressDialog();
            this.activity.handleError(error);
        }

        @Override
        public void onResponse(ContentDetailResponseEntity response) {
            this.activity.removeProgressDialog();
            this.activity.mReplyPhotoView.clearFocus();
            int commentNum = this.activity.mCircleView.updateCommentNum();
            activity.sendUpdateCommentNumBroadcast(activity.mFrom, activity.mPosition, "" + commentNum);
            UserInfoEntity userInfoEntity = VelvoRixApplication.getInstance().getCurrentUser();
            CircleCommentEntity _circleCommentEntity = new CircleCommentEntity();
            _circleCommentEntity.setPhotos(this.request.getPhotos());
            _circleCommentEntity.setSconent(this.request.getContent());
            _circleCommentEntity.setSnickname(userInfoEntity.getNickname());
            _circleCommentEntity.setSheadphoto(userInfoEntity.getHeadphoto());
            _circleCommentEntity.setSuserid(this.request.getUserid());
            _circleCommentEntity.setStime(CircleDetailActivity.SIMPLEDATEFORMAT.format(new Date()));
            _circleCommentEntity.setCarryoverdata(this.request.getCarryoverdata());
            this.activity.mAdapter.addFirstItem(_circleCommentEntity);
        }
    }

    /**
     * On error only the progress dialog is removed and the action dialog stays open; on success
     * both close after a toast.
     */
    static class GagCallback implements GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> {
        final CircleDetailActivity activity;

        GagCallback(CircleDetailActivity circleDetailActivity) {
            this.activity = circleDetailActivity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            this.activity.removeProgressDialog();
        }

        @Override
        public void onResponse(BaseResponseWrapper.EmptyEntity response) {
            Toast.makeText(this.activity, "操作成功", Toast.LENGTH_SHORT).show();
            this.activity.removeProgressDialog();
            this.activity.actionDialog.dismiss();
        }
    }

    /**
     * On success it removes selectItem from the adapter, so the row disappears without reloading
     * the list.
     */
    static class DeleteCommentCallback implements GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> {
        final CircleDetailActivity activity;

        DeleteCommentCallback(CircleDetailActivity circleDetailActivity) {
            this.activity = circleDetailActivity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            this.activity.removeProgressDialog();
        }

        @Override
        public void onResponse(BaseResponseWrapper.EmptyEntity response) {
            Toast.makeText(this.activity, "设置成功", Toast.LENGTH_SHORT).show();
            this.activity.removeProgressDialog();
            this.activity.mAdapter.removeItem(this.activity.selectItem);
            this.activity.actionDialog.dismiss();
        }
    }

    /**
     * position is the adapter index from bindView, so it indexes mAdapter directly without the
     * header offset used on long press.
     */
    static class CommentRowClickListener implements View.OnClickListener {
        final CircleDetailActivity.CommentAdapter adapter;
        final int position;

        CommentRowClickListener(CircleDetailActivity.CommentAdapter commentAdapter, int i) {
            this.adapter = commentAdapter;
            this.position = i;
        }

        @Override
        public void onClick(View v) {
            if (this.adapter.activity.hasBound()) {
                this.adapter.activity.replyPosition = this.position;
                CircleCommentEntity remote = (CircleCommentEntity) this.adapter.activity.mAdapter.getItem(this.adapter.activity.replyPosition);
                this.adapter.activity.mReplyPhotoView.setVisibility(View.GONE);
                this.adapter.activity.mReplyView.setVisibility(View.VISIBLE);
                // The hint names the comment's author, and postOther sends the reply to that same
                // comment.
                this.adapter.activity.mReplyView.setHint(String.format("回复 %s:", new Object[]{remote.getSnickname()}));
                this.adapter.activity.mReplyView.setRequestFocus();
            }
        }
    }
}
