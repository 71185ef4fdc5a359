package com.velvorix.service.activities.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.common.CircleCommentView;
import com.velvorix.service.activities.common.CircleView;
import com.velvorix.service.activities.common.reply.WriteReplyPhotoView;
import com.velvorix.service.activities.common.reply.WriteReplyView;
import com.velvorix.service.adapters.ListBindableAdapter;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.Drillable;
import com.velvorix.service.common.UploadFileType;
import com.velvorix.service.entities.CircleCommentEntity;
import com.velvorix.service.entities.request.CircleSendRequestEntity;
import com.velvorix.service.entities.request.ConvenienceReplyRequestEntity;
import com.velvorix.service.entities.request.ISCommentListRequestEntity;
import com.velvorix.service.entities.service.CircleDeleteComentRequestEntity;
import com.velvorix.service.entities.service.CircleTopRequestEntity;
import com.velvorix.service.models.circle.CircleModel;
import com.velvorix.service.models.service.ServiceDataModel;
import com.velvorix.service.network.OSSFileHelper;
import com.velvorix.service.network.RequestParamsWrapper;
import com.velvorix.service.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows one circle post as the list header with its comments below it. The photo reply bar posts
 * new comments, and the plain reply bar answers a single comment.
 */
public class CircleDetailActivity extends XTActionBarActivity implements WriteReplyPhotoView.WriteReplyPhotoListener, WriteReplyView.WriteReplyListener, Drillable {
    private static final String TAG = "CircleDetailActivityV2";

    private String rid = "";

    public static final String EXTRA_RID = "extra.rid";

    public static final String EXTRA_FROM = "extra.from";

    public static final String EXTRA_POSITION = "extra_position";

    public static final String EXTRA_CARRYOVERDATA = "extra_carryoverdata";

    /**
     * Stamps comments inserted locally after a send or reply with the current time in this
     * pattern, so they look like server rows until the list reloads.
     */
    static final SimpleDateFormat SIMPLEDATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private CircleModel mDataModel = new CircleModel();

    WriteReplyPhotoView mReplyPhotoView;

    WriteReplyView mReplyView;

    CircleView mCircleView;

    LoadMoreListViewContainer mLoadMoreListViewContainer;

    CommentAdapter mAdapter;

    /**
     * Adapter index of the comment being answered. It is set by a row click and read by postOther,
     * and it counts without the header view.
     */
    int replyPosition = 0;

    /**
     * Paging state for the comment list. The first page uses pidt "-1" and ptarget "first".
     * Load-more sets pidt to the last loaded comment's rid and ptarget "load".
     */
    ISCommentListRequestEntity mParams = new ISCommentListRequestEntity();

    /**
     * Row position in the list that opened this screen, echoed back in the comment-count
     * broadcast. It is -1 when the extra is absent.
     */
    int mPosition;

    CircleView.From mFrom;

    private String carryoverdata;

    /**
     * The from value travels as a Serializable extra. Together with position, it lets the opening
     * list update its own row when the comment count changes.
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

    private void initialize() {
        rid = getIntent().getStringExtra(EXTRA_RID);
        mFrom = (CircleView.From) getIntent().getSerializableExtra(EXTRA_FROM);
        mPosition = getIntent().getIntExtra(EXTRA_POSITION, -1);
        carryoverdata = getIntent().getStringExtra(EXTRA_CARRYOVERDATA);

        if (TextUtils.isEmpty(rid)) {
            finish();
        }

        // Page size "15" must match the 15 in the comment-list callback. A page of that size is
        // what signals that more pages may follow.
        mParams.setPidt("-1");
        mParams.setPtarget("first");
        mParams.setPnum("15");
        mParams.setRid(rid);
        mParams.setCarryoverdata(carryoverdata);

        getXTActionBar().setTitleText("详情");

        mReplyPhotoView = (WriteReplyPhotoView) findViewById(R.id.write_reply_photo);
        mReplyPhotoView.setListener(this);
        // hasBound always returns true here, so the photo reply bar is always shown and the
        // header's comment click is always wired.
        mReplyPhotoView.setVisibility(hasBound() ? View.VISIBLE : View.GONE);

        mReplyView = (WriteReplyView) findViewById(R.id.write_reply);
        mReplyView.setListener(this);

        mCircleView = new CircleView(this);
        // Header views in a ListView need AbsListView.LayoutParams rather than the generic
        // ViewGroup type.
        mCircleView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        if (hasBound()) {
            mCircleView.setCommentClickListener(new CircleDetailActivity$1(this));
        }

        mAdapter = new CommentAdapter(this);
        ListView listView = (ListView) findViewById(R.id.comment_list);
        // The header is added before setAdapter, as older ListView versions require. It shifts
        // every row's list position by one relative to the adapter.
        listView.addHeaderView(mCircleView);
        listView.setAdapter(mAdapter);
        listView.setOnItemLongClickListener(new CircleDetailActivity$2(this));

        final PtrClassicFrameLayout frameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        // The pull-to-refresh indicator stays visible for at least 1000 ms, even when the request
        // is queued at once.
        frameLayout.setLoadingMinTime(1000);
        frameLayout.setLastUpdateTimeRelateObject(this);
        frameLayout.setPtrHandler(new CircleDetailActivity$3(this, listView, frameLayout));
        mLoadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        mLoadMoreListViewContainer.useDefaultFooter();
        mLoadMoreListViewContainer.setShowLoadingForFirstPage(true);
        mLoadMoreListViewContainer.setLoadMoreHandler(new CircleDetailActivity$4(this));

        // The post detail and the first comment page are requested independently. Either can
        // arrive first.
        obtainCircleData();
        obtainCommentListData();
    }

    final void obtainCircleData() {
        onShowLoadingView();
        performRequest(mDataModel.attemptCircleDetail(this, rid, carryoverdata, new CircleDetailActivity$5(this)));
    }

    final void obtainCommentListData() {
        performRequest(mDataModel.attemptCircleCommentList(this, mParams, new CircleDetailActivity$6(this)));
    }

    @Override
    public void postOther(String content) {
        // replyPosition holds an adapter index, so no header offset is subtracted here.
        CircleCommentEntity remote = mAdapter.getItem(replyPosition);
        final ConvenienceReplyRequestEntity entity = new ConvenienceReplyRequestEntity();
        entity.setRid(rid);
        entity.setScontent(content);
        entity.setSuserid(VelvoRixApplication.getInstance().getCurrentUser().getUid());
        // The reply is addressed to the author of the chosen comment.
        entity.setRuserid(remote.getSuserid());
        entity.setCarryoverdata(carryoverdata);

        showProgressDialog(R.string.gl_wait_msg);
        performRequest(mDataModel.attemptCircleReply(this, entity, new CircleDetailActivity$7(this, entity, remote)));
    }

    @Override
    public void photos(int reqCode) {
        Intent baseIntent = new Intent(Intent.ACTION_PICK);
        baseIntent.setType("image/*");
        startActivityForResult(baseIntent, reqCode);
    }

    @Override
    public void camera(int reqCode) {
        Intent baseIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(baseIntent, reqCode);
    }

    /**
     * Uploads the photos first, then sends the comment carrying the object keys of the uploads
     * that succeeded. Failed uploads are dropped without notice.
     */
    @Override
    public void post(String content, List<String> photos) {
        showProgressDialog(R.string.gl_wait_msg);

        final ArrayList<String> objectKeyList = new ArrayList<>();
        final AtomicInteger atomicInteger = new AtomicInteger(0);
        // Counts uploads started. With no photos it stays 0, so the wait below passes at once.
        int count = 0;
        if (photos != null && !photos.isEmpty()) {
            for (String filePath : photos) {
                count++;
                OSSFileHelper.getInstance().asyncUpload(UploadFileType.CIRCLE, filePath, new CircleDetailActivity$8(this, objectKeyList, atomicInteger));
            }
        }

        // wait until every upload has reported success or failure
        while (count != atomicInteger.get()) {
        }

        final CircleSendRequestEntity entity = new CircleSendRequestEntity();
        entity.setContent(content);
        // Holds only keys of successful uploads, in completion order rather than selection order.
        entity.setPhotos(objectKeyList);
        entity.setRid(rid);
        entity.setUserid(VelvoRixApplication.getInstance().getCurrentUser().getUid());
        entity.setCarryoverdata(carryoverdata);

        performRequest(mDataModel.attemptCircleSend(this, entity, new CircleDetailActivity$9(this, entity)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only completed picks or captures reach the photo view. The request code is whatever
        // photos() or camera() was given.
        if (resultCode == RESULT_OK) {
            mReplyPhotoView.parseData(requestCode, data);
        }
    }

    /**
     * Maps the origin screen to its broadcast action. Any other origin, such as NONE from a drill
     * intent, sends nothing.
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
            intent.putExtra("ARGS_POSITION", position);
            intent.putExtra("ARGS_NUM", commentNum);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Drill intents carry From.NONE, so a comment posted from that screen sends no count
     * broadcast. Position is 0 and carryoverdata is left unset.
     */
    @Override
    public Intent makeDrillIntent(String rid) {
        final Intent intent = new Intent();
        intent.putExtra(EXTRA_RID, rid);
        intent.putExtra(EXTRA_FROM, CircleView.From.NONE);
        intent.putExtra(EXTRA_POSITION, 0);
        return intent;
    }

    final boolean hasBound() {
        return true;
    }

    /**
     * Each row is a CircleCommentView. The position passed to bindView is an adapter index without
     * the header.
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
            // The listener captures the position at bind time. Because it is replaced on every
            // bind, recycled rows stay correct.
            view.setOnClickListener(new CircleDetailActivity$CommentAdapter$1(this, position));
        }
    }


    DialogPlus actionDialog;
    private TextView banned;
    /**
     * Set by the long-click handler before the dialog opens. Both delete and gag act on it.
     */
    CircleCommentEntity selectItem;
    private ServiceDataModel mModel = new ServiceDataModel();

    /**
     * Builds the dialog once and reuses it afterwards. The top and hidden entries are hidden,
     * from_essence is relabelled to delete, and from_banned gags the author.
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

    private void circleUsergag() {
        showProgressDialog("请稍后...");
        CircleTopRequestEntity entity = new CircleTopRequestEntity();
        // The rid field carries the commenter's user id for the gag request, with type "Y".
        entity.setRid(selectItem.getSuserid());
        entity.setType("Y");
        RequestParamsWrapper<CircleTopRequestEntity> wrapper = new RequestParamsWrapper<>(this, entity);
        performRequest(mModel.circleUsergag(wrapper, new CircleDetailActivity$10(this)));
    }

    private void deleteComent() {
        showProgressDialog("请稍后...");
        CircleDeleteComentRequestEntity entity = new CircleDeleteComentRequestEntity();
        // A delete needs both the comment's rid and its author's id.
        entity.setRid(selectItem.getRid());
        entity.setUserid(selectItem.getSuserid());
        RequestParamsWrapper<CircleDeleteComentRequestEntity> wrapper = new RequestParamsWrapper<>(this, entity);
        performRequest(mModel.circleDeleteComment(wrapper, new CircleDetailActivity$11(this)));
    }
}
