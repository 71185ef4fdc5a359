/*
 * Screen that shows one activity's HTML content followed by a paged list of its comments, with a
 * reply box for posting new ones. onCreate reads the rid from the intent, prepares one
 * comment-list request object and fires the detail request and the first comment page together.
 * That request object is shared state: pull-to-refresh resets its cursor to the first page,
 * load-more points it at the last shown comment, and the response handler reads its ptarget to
 * decide whether to replace or append rows. The WebView sits in a list header, so adapter item n
 * is list position n + 1.
 */
package com.velvorix.service.activities.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.common.reply.WriteReplyView;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.Drillable;
import com.velvorix.service.entities.ActivityCommentListResponse;
import com.velvorix.service.entities.ActivityDetailResponse;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.entities.request.ActivityCommentListRequestEntity;
import com.velvorix.service.entities.request.ActivityCommentRequestEntity;
import com.velvorix.service.entities.request.ActivityDetailRequestEntity;
import com.velvorix.service.models.activity.ActivityModel;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.utils.AlbumDisplayUtils;
import com.velvorix.service.utils.CircleBitmapProcessor;
import com.velvorix.service.views.NoScrollGridView;
import com.velvorix.service.views.loadmore.LoadMoreContainer;
import com.velvorix.service.views.loadmore.LoadMoreHandler;
import com.velvorix.service.views.loadmore.LoadMoreListViewContainer;
import com.xitaiinfo.xtlibs.AdapterBase;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivitiesDetailActivity extends XTActionBarActivity implements WriteReplyView.WriteReplyListener, Drillable {
    private static final String TAG = ActivitiesDetailActivity.class.getSimpleName();
    private WriteReplyView mWriteReplyView;
    /**
     * Key under which the activity id arrives in the incoming intent and is placed in drill
     * intents.
     */
    public static final String EXTRA_RID = "extra.rid";
    private String rid;
    ListView mCommentList;
    PtrClassicFrameLayout mPtrFrameLayout;
    LoadMoreListViewContainer loadMoreListViewContainer;
    /**
     * Reused for every page request; pidt and ptarget are rewritten before each call and read back
     * in the response callback, so the handler acts on whatever they hold when the answer arrives.
     */
    ActivityCommentListRequestEntity mActivityCommentListRequest;
    CommentListAdapter mCommentListAdapter;
    WebView mWebView;
    private ActivityModel mActivityModel;
    private InputMethodManager manager;

    @Override
    public Intent makeDrillIntent(String d) {
        // The Intent carries only the rid extra and no target component; the caller has to set
        // where it goes.
        Intent t = new Intent();
        t.putExtra(EXTRA_RID, d);
        return t;
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // rid stays null when the intent is missing or lacks the extra, and both requests are then
        // sent with a null rid.
        Intent intent = getIntent();
        if(intent != null) {
            rid = intent.getStringExtra(EXTRA_RID);
        }
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_activities_detail);
        initActionBar();
        initView();
        mActivityModel = new ActivityModel();
        mActivityCommentListRequest = new ActivityCommentListRequestEntity();
        mActivityCommentListRequest.setRid(rid);
        // Same starting values that pull-to-refresh uses; page size 15 matches the >= 15 test the
        // response handler uses to decide whether more pages exist.
        mActivityCommentListRequest.setPidt("-1");
        mActivityCommentListRequest.setPtarget("first");
        mActivityCommentListRequest.setPnum("15");
        // The two requests are independent and may answer in either order, since they update
        // different views.
        obtainCommentListFromServer();
        obtainActivitiesDetail();
    }

    private void initActionBar() {
        getXTActionBar().setTitleText("活动内容");

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        mWriteReplyView = (WriteReplyView) findViewById(R.id.write_community_reply);
        mCommentList = (ListView)findViewById(R.id.community_notice_detail_comment_list);
        mWriteReplyView.setListener(this);
        manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        loadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        // Inflated against the list so it gets list layout params, but not attached; addHeaderView
        // then runs before setAdapter, which older Android versions require.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_activity_detail_header, mCommentList,false);
        mWebView = (WebView) headerView.findViewById(R.id.web_view);
        mCommentListAdapter = new CommentListAdapter(new ArrayList<ActivityCommentListResponse.Comment>(), this);
        // clearCache(true) drops disk-cached files too; the default WebViewClient keeps link taps
        // inside this WebView instead of handing them to another app.
        mWebView.clearCache(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient());
        // The header takes list position 0, which is why postOther later selects position 1 to
        // show the newest comment.
        mCommentList.addHeaderView(headerView,null,true);
        mCommentList.setAdapter(mCommentListAdapter);
        initRefreshView();
    }

    private void initRefreshView() {
        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh_list_view_container);
        loadMoreListViewContainer.useDefaultFooter();
        loadMoreListViewContainer.setShowLoadingForFirstPage(true);
        // The refresh indicator stays for at least 1000 ms even when the response is faster.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the comment list itself rather than the passed content view, so a pull
                // triggers a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mCommentList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Puts the shared request back on the first page; the response handler then clears
                // the adapter before adding rows.
                mActivityCommentListRequest.setPidt("-1");
                mActivityCommentListRequest.setPtarget("first");
                obtainCommentListFromServer();
            }
        });

        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
               // Runs 500 ms later. With an empty adapter nothing is requested; otherwise the last
               // row's rid becomes the cursor, so if the last shown comment has rid 88 the next
               // request carries pidt 88 with ptarget load.
               loadMoreListViewContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mCommentListAdapter.getCount()!=0){
                            ActivityCommentListResponse.Comment item = (ActivityCommentListResponse.Comment) mCommentListAdapter.getItem(mCommentListAdapter.getCount()-1);
                            String id = item.getRid();
                            mActivityCommentListRequest.setPidt(id);
                            mActivityCommentListRequest.setPtarget("load");
                            obtainCommentListFromServer();
                        }
                    }
                },500);
            }
        });
    }

    private void obtainActivitiesDetail() {
        ActivityDetailRequestEntity request = new ActivityDetailRequestEntity();
        request.setRid(rid);
        performRequest(mActivityModel.attemptActivityDetail(
                this,
                request,
                new GSonRequest.Callback<ActivityDetailResponse>() {
                    @Override
                    public void onResponse(ActivityDetailResponse response) {
                        // Only non-empty content is loaded; with a null base URL, relative links
                        // in the HTML have no page address to resolve against.
                        if (response != null && !TextUtils.isEmpty(response.getContent())) {
                            mWebView.loadDataWithBaseURL(null,response.getContent(),"text/html","UTF-8",null);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleRequestError(error);
                    }
                }
        ));
    }

    /**
     *  获取评论列表
     */
    public void obtainCommentListFromServer() {
        performRequest(mActivityModel.attemptActivityCommentList(
                this,
                mActivityCommentListRequest,
                new GSonRequest.Callback<ActivityCommentListResponse>() {
                    @Override
                    public void onResponse(ActivityCommentListResponse response) {
                        List<ActivityCommentListResponse.Comment> items = response.getList();
                        if (items != null && !items.isEmpty()) {
                            // For a non-empty page, first or refresh replaces the rows and ends
                            // the pull spinner while load appends. More pages are expected only
                            // when at least 15 rows came back: 15 rows gives true, 9 gives false.
                            onLoadingComplete();
                            if("refresh".equals(mActivityCommentListRequest.getPtarget())||"first".equals(mActivityCommentListRequest.getPtarget())){
                                mCommentListAdapter.clear();
                                mPtrFrameLayout.refreshComplete();
                            }
                            mCommentListAdapter.addItem(items);
                            loadMoreListViewContainer.loadMoreFinish(false, items.size() >= 15);
                        }else {
                            // An empty page ends paging in every case; only first or refresh also
                            // has a pull spinner to stop.
                            if("first".equals(mActivityCommentListRequest.getPtarget())||"refresh".equals(mActivityCommentListRequest.getPtarget())){
                                mPtrFrameLayout.refreshComplete();
                                loadMoreListViewContainer.loadMoreFinish(false, false);
                            }else{
                                loadMoreListViewContainer.loadMoreFinish(false, false);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleRequestError(error);
                        // The pull spinner is stopped on any error, while the load-more footer
                        // shows an error only when the failed request was a load.
                        mPtrFrameLayout.refreshComplete();
                        if ("load".equals(mActivityCommentListRequest.getPtarget())) {
                            loadMoreListViewContainer.loadMoreError(0, "");
                        }
                    }
                }));
    }
    @Override
    public void postOther(final String content) {
        // The progress dialog is removed on both the success and the error path.
        showProgressDialog("请稍等");
        // The user is read once before sending and later supplies the nickname, photo and uid for
        // the local copy of the comment, so a current user must be set.
        final UserInfoEntity userInfoEntity = VelvoRixApplication.getInstance().getCurrentUser();
        ActivityCommentRequestEntity request = new ActivityCommentRequestEntity();
        request.setRid(rid);
        request.setContent(content);
        performRequest(mActivityModel.attemptActivityComment(
                this,
                request,
                new GSonRequest.Callback<BaseResponseWrapper.EmptyEntity>() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleRequestError(error);
                        removeProgressDialog();
                    }

                    @Override
                    public void onResponse(BaseResponseWrapper.EmptyEntity response) {
                        removeProgressDialog();
                        // On success the comment is built locally instead of reloading the list,
                        // stamped with the device clock as yyyy-MM-dd HH:mm:ss and inserted at
                        // adapter index 0, ahead of older comments.
                        if (response!=null){
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String createTime = dateFormat.format(new Date(System.currentTimeMillis()));
                            ActivityCommentListResponse.Comment newComment = new ActivityCommentListResponse.Comment();
                            newComment.setSnickname(userInfoEntity.getNickname());
                            newComment.setSheadphoto(userInfoEntity.getHeadphoto());
                            newComment.setSconent(content);
                            newComment.setStime(createTime);
                            newComment.setSuserid(userInfoEntity.getUid());
                            mCommentListAdapter.addItem(0,newComment);
                            mCommentListAdapter.notifyDataSetChanged();
                            // List position 1 is the first adapter row because the WebView header
                            // occupies position 0.
                            mCommentList.setSelection(1);
                        }
                    }
                }
        ));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside a focused input closes the keyboard.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && (getCurrentFocus() != null) && (getCurrentFocus().getWindowToken() != null)) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }
    /**
     * Adapter over the list handed to AdapterBase; each mutator below notifies observers itself,
     * so callers need not.
     */
    public class CommentListAdapter extends AdapterBase<ActivityCommentListResponse.Comment> {
        private LayoutInflater mInflater;
        private DisplayImageOptions options;

        public CommentListAdapter(List<ActivityCommentListResponse.Comment> dataList, Context context) {
            super(dataList, context);
            mInflater = LayoutInflater.from(context);
            options = new DisplayImageOptions.Builder()
                    .postProcessor(new CircleBitmapProcessor())
                    .showImageForEmptyUri(R.drawable.default_avatar)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        /**
         * Appends a page at the end; the elements are added to the adapter's own list, and the
         * passed list itself is not kept.
         */
        public void addItem(List<ActivityCommentListResponse.Comment> items) {
            getDataList().addAll(items);
            notifyDataSetChanged();
        }
        public void addItem(int position,ActivityCommentListResponse.Comment items) {
            getDataList().add(position,items);
            notifyDataSetChanged();
        }
        public void clear() {
            getDataList().clear();
            notifyDataSetChanged();
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each view used below is looked up and set again for the new
            // position.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.view_circle_detail_list_item, parent, false);
            }
            ImageView headphotoImg = obtainViewFromViewHolder(convertView, R.id.head_photo_img);
            TextView nicknameText = obtainViewFromViewHolder(convertView, R.id.nickname_text);
            TextView timeText = obtainViewFromViewHolder(convertView, R.id.title_time);
            TextView titleText = obtainViewFromViewHolder(convertView, R.id.title_text);
            NoScrollGridView photoGridview = obtainViewFromViewHolder(convertView, R.id.photo_gridview);
            TextView floorNum = obtainViewFromViewHolder(convertView, R.id.floor_num);
            // The floor label is hidden; its text is still computed from position + 1, so index 0
            // would read 1楼.
            floorNum.setVisibility(View.GONE);
            final ActivityCommentListResponse.Comment comment = (ActivityCommentListResponse.Comment) getItem(position);
            //设置楼号
            floorNum.setText(String.format("%s楼", String.valueOf(position + 1)));
            AlbumDisplayUtils.displayAvatarAlbumFromCDN(headphotoImg, comment.getSheadphoto().trim(), 40);
            // The comment is stored on the view and read back on click, so a recycled row opens
            // the comment it currently shows.
            headphotoImg.setTag(comment);
            headphotoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityCommentListResponse.Comment obj = (ActivityCommentListResponse.Comment)v.getTag();
                    // Clicking one's own avatar does nothing; any other user's avatar opens their
                    // user centre with uid and nickname extras.
                    if(!VelvoRixApplication.getInstance().getCurrentUser().getUid().equals(obj.getSuserid())){
                        Intent intent = new Intent(ActivitiesDetailActivity.this,CircleUserCenterActivity.class);
                        intent.putExtra("extra.uid",obj.getSuserid());
                        intent.putExtra("extra.nickname",obj.getSnickname());
                        startActivity(intent);
                    }
                }
            });
            nicknameText.setText(comment.getSnickname());
            timeText.setText(comment.getStime());

            // The empty-string test comes first but cannot throw on null; a comment with a
            // non-empty rnickname is shown as a reply line with a coloured part, otherwise only
            // the content is shown.
            if(!"".equals(comment.getRnickname())&&comment.getRnickname()!=null){
                String text = "回复" + "  " + comment.getRnickname() + ":"+  "  " + comment.getSconent();
                SpannableStringBuilder style =new SpannableStringBuilder(text);
                ForegroundColorSpan span =new ForegroundColorSpan(getResources().getColor(R.color.blue));
                // The span runs from index 3 to rnickname length + 5. For rnickname Ann (length 3)
                // the text is 回复, two spaces, Ann:, two spaces and the content, and the span
                // covers indices 3 to 7: the second space, Ann and the colon.
                style.setSpan(span, 3, comment.getRnickname().length() + 3 + ":".length() + 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleText.setText(style);
            }else{
                titleText.setText(comment.getSconent());
            }

            return convertView;
        }
    }
}
