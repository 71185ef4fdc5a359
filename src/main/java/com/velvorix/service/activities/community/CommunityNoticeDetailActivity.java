/*
 * Shows one community notice: its HTML body, date, comment count and share button sit in a list
 * header, and a paged comment list fills the rows below. onCreate reads the notice id from the
 * launching intent, then starts two independent requests, one for the notice detail and one for
 * the first comment page. Pull-to-refresh reloads the first page, and scrolling to the end asks
 * for the page after the last loaded comment's rid. A reply written in WriteReplyView is posted,
 * then shown at once at the top of the list, and the header count is bumped. All three flows share
 * mDetailResponseList, mDetailAdapter and detailEntity.
 */
package com.velvorix.service.activities.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.circle.CircleUserCenterActivity;
import com.velvorix.service.activities.common.reply.WriteReplyView;
import com.velvorix.service.base.OnReloadListener;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.Drillable;
import com.velvorix.service.common.ErrorWebViewClient;
import com.velvorix.service.entities.CommentResponseEntity;
import com.velvorix.service.entities.CommunityNoticeDetailEntity;
import com.velvorix.service.entities.CommunityNoticeEntity;
import com.velvorix.service.entities.ConvenienceDetailResponseEntity;
import com.velvorix.service.entities.ShareEntity;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.entities.request.CommunityNoticeCommentListRequestEnity;
import com.velvorix.service.entities.request.CommunityNoticeDetailRequestEntity;
import com.velvorix.service.entities.request.CommunityNoticeSendCommentRequestEnity;
import com.velvorix.service.models.community.CommunityNoticePageDataModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.utils.AlbumDisplayUtils;
import com.velvorix.service.utils.CircleBitmapProcessor;
import com.velvorix.service.utils.ShareUtil;
import com.velvorix.service.views.NoScrollGridView;
import com.velvorix.service.views.loadmore.LoadMoreContainer;
import com.velvorix.service.views.loadmore.LoadMoreHandler;
import com.velvorix.service.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the reply listener for the WriteReplyView in its layout and as a Drillable that builds
 * its own launch intent.
 */
public class CommunityNoticeDetailActivity extends XTActionBarActivity implements WriteReplyView.WriteReplyListener, Drillable {

    private static final String TAG = CommunityNoticeDetailActivity.class.getSimpleName();

    /**
     * The activity itself; the adapter uses it to resolve the highlight color for reply prefixes.
     */
    private Context context = CommunityNoticeDetailActivity.this;

    private CommunityNoticeEntity communityNoticeEntity;

    private TextView mTitle;

    ListView mCommentList;

    private WriteReplyView mWriteReplyView;

    WebView mWebView;

    TextView mtime;

    CommunityNoticeDetailEntity detailEntity;

    TextView mCommentCount;

    /**
     * Text of the comment count after the latest successful local post.
     */
    String newCommentNum;

    ImageView mShare;

    /**
     * Read from the "position" extra; -1 when the extra is absent.
     */
    private int position;

    UserInfoEntity mCurrentUser;

    private InputMethodManager manager;

    /**
     * Rows behind the adapter. Load-more and new posts mutate this object in place, but a
     * first-page response replaces it, so the adapter must be rebuilt whenever it is replaced.
     */
    List<ConvenienceDetailResponseEntity.ConvenienceDetailResponse> mDetailResponseList = new ArrayList<>();

    PtrClassicFrameLayout mPtrFrameLayout;

    LoadMoreListViewContainer loadMoreListViewContainer;

    DetailAdapter mDetailAdapter;

    /**
     * Holds the most recent comment-list request; every call overwrites it.
     */
    private CommunityNoticeCommentListRequestEnity requestEnity;

    private DisplayImageOptions options;

    private List<ConvenienceDetailResponseEntity.ConvenienceDetailResponse> ResponseList;

    /**
     * Cursor sent as pid for the first page; load-more uses the last loaded comment's rid instead.
     */
    String pidt = "-1";

    String rid;

    /**
     * onResponse checks loadType against the literals "first" and "load" as well as against these
     * fields, so their values must stay in step.
     */
    String LOADING_PTARGET_TYPE_FIRST = "first";

    private String LOADING_PTARGET_TYPE_REFRESH = "refresh";

    String LOADING_PTARGET_TYPE_LOAD = "load";

    /**
     * Sets only the "rid" extra that initIntent reads back; no target component is set here.
     */
    @Override
    public Intent makeDrillIntent(String id) {
        Intent intent = new Intent();
        intent.putExtra("rid", id);
        return intent;
    }

    @Override
    public String setTag() {
        return TAG;
    }

    /**
     * The layout must be set before initView looks up views, and both requests run after initView
     * because their callbacks write to those views and the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_community_notice_detail);
        mCurrentUser = VelvoRixApplication.getInstance().getCurrentUser();
        initIntent();
        initActionBar();
        initView();
        obtainCommuntiyNoticeDetailFromServer();
        obtainCommunityNoticeCommentListFromServer(pidt, LOADING_PTARGET_TYPE_FIRST, "15");
    }

    /**
     * With no intent or no extra, rid stays null and the requests below are built with a null id.
     */
    private void initIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            rid = intent.getStringExtra("rid");
            position = intent.getIntExtra("position", -1);
        }
    }

    private void initActionBar() {
        this.getXTActionBar().setTitleText(R.string.activity_title_community);
    }

    private void initView() {
        mWriteReplyView = (WriteReplyView) findViewById(R.id.write_community_reply);
        mCommentList = (ListView) findViewById(R.id.community_notice_detail_comment_list);
        mWriteReplyView.setListener(this);
        // Inflating with the list as parent but without attaching gives the header proper layout
        // params before addHeaderView adds it.
        View headView = LayoutInflater.from(this).inflate(R.layout.view_community_detail_header, mCommentList, false);
        mTitle = (TextView) headView.findViewById(R.id.community_notice_detail_title);
        mTitle.setVisibility(View.GONE);
        mtime = (TextView) headView.findViewById(R.id.community_notice_detail_time);
        mCommentCount = (TextView) headView.findViewById(R.id.community_notice_detail_comment_count);
        mWebView = (WebView) headView.findViewById(R.id.community_notice_web);
        // The cache is cleared and JavaScript enabled again when the detail arrives;
        // ErrorWebViewClient handles page-level failures.
        mWebView.clearCache(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new ErrorWebViewClient());
        mShare = (ImageView) headView.findViewById(R.id.notice_share_img);
        // The header becomes ListView position 0, so comment index 0 is shown at list position 1.
        mCommentList.addHeaderView(headView, null, true);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        loadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        // The adapter keeps a reference to mDetailResponseList itself, which is why in-place
        // changes followed by notifyDataSetChanged show up.
        mDetailAdapter = new DetailAdapter(this, mDetailResponseList);
        mCommentList.setAdapter(mDetailAdapter);

        initRefreshView();
    }

    private void initRefreshView() {
        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh_list_view_container);
        loadMoreListViewContainer.useDefaultFooter();
        loadMoreListViewContainer.setShowLoadingForFirstPage(true);
        // Keeps the refresh header visible for at least 1000 ms, even when the response comes back
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling starts a refresh only while the comment list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mCommentList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                /** 这里做网络请求 */
                obtainCommunityNoticeCommentListFromServer(pidt, LOADING_PTARGET_TYPE_FIRST, "15");

            }
        });

        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Nothing is requested while the list is empty. Otherwise the last comment's rid
                // is the cursor: with rows whose rids are 5, 9 and 12, the next page is asked for
                // after 12.
                if (mDetailResponseList.size() != 0) {
                    String pidt = mDetailResponseList.get(mDetailResponseList.size() - 1).getRid();
                    Log.d("pidtmmm", pidt);
                    obtainCommunityNoticeCommentListFromServer(pidt, LOADING_PTARGET_TYPE_LOAD, "15");
                }

            }
        });
    }

    /**
     * Fetches the notice body and metadata; the loading view shown here is cleared in the success
     * callback.
     */
    public void obtainCommuntiyNoticeDetailFromServer() {
        onShowLoadingView();
        CommunityNoticeDetailRequestEntity entity = new CommunityNoticeDetailRequestEntity(rid);
        CommunityNoticePageDataModel model = new CommunityNoticePageDataModel();
        GSonRequest<CommunityNoticeDetailEntity> request = model.obtainCommuntiyNoticeDetailFromServer(this, entity, new GSonRequest.Callback<CommunityNoticeDetailEntity>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(error);
            }

            @Override
            public void onResponse(CommunityNoticeDetailEntity response) {
                if (response != null) {
                    onLoadingComplete();
                    detailEntity = response;
                    mWebView.clearCache(true);
                    WebSettings webSettings = mWebView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    // A null base URL means relative links inside the HTML have no page to resolve
                    // against.
                    mWebView.loadDataWithBaseURL(null, detailEntity.getNcontent(), "text/html", "UTF-8", null);
                    mtime.setText(detailEntity.getNnoticedate());
                    mCommentCount.setText(detailEntity.getNcommentnum());
                    // The share click listener is attached only after the detail arrives, so a tap
                    // before that does nothing. The share then uses the notice's detail field as
                    // its title and the raw HTML as its content.
                    mShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareEntity entity = new ShareEntity();
                            entity.setId(rid);
                            entity.setTitle(detailEntity.getNdetail());
                            entity.setContent(detailEntity.getNcontent());
                            ShareUtil.openShare(CommunityNoticeDetailActivity.this, entity, 1);
                        }
                    });
                } else {
                    showReloadView(new OnReloadListener() {
                        @Override
                        public void onReload() {
                        }
                    });
                }
            }
        });
        performRequest(request);
    }

    /**
     * Loads one page of comments for rid. pid is the cursor, loadType picks how the page is merged
     * ("first" replaces, "load" appends), and pageSize is sent as given; every caller here passes
     * "15".
     */
    public void obtainCommunityNoticeCommentListFromServer(final String pid, final String loadType, final String pageSize) {
        requestEnity = new CommunityNoticeCommentListRequestEnity(rid, pid, loadType, pageSize);
        CommunityNoticePageDataModel model = new CommunityNoticePageDataModel();
        GSonRequest<ConvenienceDetailResponseEntity> request = model.obtainCommunityNoticeCommentListFromServer(this, requestEnity, new GSonRequest.Callback<ConvenienceDetailResponseEntity>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed first page stops both loading indicators and offers a reload that
                // retries the first page with the same cursor.
                if (loadType.equals(LOADING_PTARGET_TYPE_FIRST)) {
                    onLoadingComplete();
                    mPtrFrameLayout.refreshComplete();
                    showError(error, new OnReloadListener() {
                        @Override
                        public void onReload() {
                            obtainCommunityNoticeCommentListFromServer(pid, "first", "15");
                        }
                    });
                }
                // A failed load-more closes the footer and keeps paging enabled for a retry.
                if (loadType.equals(LOADING_PTARGET_TYPE_LOAD)) {
                    loadMoreListViewContainer.loadMoreError(0, "");
                    showError(error);
                }

            }

            @Override
            public void onResponse(final ConvenienceDetailResponseEntity response) {
                // A missing response or list is handled like an empty page.
                if (response != null && response.getList() != null && response.getList().size() > 0) {
                    // A first page or refresh replaces the list object, so a new adapter bound to
                    // it is set on the list.
                    if (loadType.equals("first")) {
                        mDetailResponseList = response.getList();
                        mDetailAdapter = new DetailAdapter(CommunityNoticeDetailActivity.this, mDetailResponseList);
                        mCommentList.setAdapter(mDetailAdapter);
                        mPtrFrameLayout.refreshComplete();
                    } else if (loadType.equals("load")) {
                        // Appends to the same list object the adapter holds.
                        mDetailResponseList.addAll(response.getList());
                        /** 加载更多就是继续添加 */
                        loadMoreListViewContainer.loadMoreFinish(false, true);
                    }

                    // Redraws rows after an append; a new adapter is created only if none exists
                    // yet.
                    if (mDetailAdapter != null) {
                        mDetailAdapter.notifyDataSetChanged();
                    } else {
                        mDetailAdapter = new DetailAdapter(CommunityNoticeDetailActivity.this, mDetailResponseList);
                        mCommentList.setAdapter(mDetailAdapter);
                    }
                } else {
                    // An empty or missing first page still has to stop the loading view and
                    // refresh header, and it passes false for both flags. A non-empty load passes
                    // true as the second flag instead.
                    if (loadType.equals(LOADING_PTARGET_TYPE_FIRST)) {
                        onLoadingComplete();
                        mPtrFrameLayout.refreshComplete();
                        loadMoreListViewContainer.loadMoreFinish(false, false);
                    }
                    if (loadType.equals(LOADING_PTARGET_TYPE_LOAD)) {
                        loadMoreListViewContainer.loadMoreFinish(false, false);
                    }
                }

            }
        });
        performRequest(request);
    }

    /**
     * Sends the reply text for this notice as the current user; the progress dialog is removed in
     * both callbacks. The comment is never re-fetched. On success it is built locally from the
     * server's returned rid plus the user's own nickname and avatar, and inserted into the list.
     */
    @Override
    public void postOther(String other) {
        showProgressDialog("请稍等");

        String uid = mCurrentUser.getUid();
        final String sconent = other;
        final CommunityNoticeSendCommentRequestEnity enity = new CommunityNoticeSendCommentRequestEnity(rid, uid, sconent);
        CommunityNoticePageDataModel model = new CommunityNoticePageDataModel();
        GSonRequest<CommentResponseEntity> request = model.attemptCommunityNoticeCommentSend(this, enity, new GSonRequest.Callback<CommentResponseEntity>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(error);
                removeProgressDialog();
            }

            @Override
            public void onResponse(CommentResponseEntity response) {
                removeProgressDialog();
                if (response != null) {
                    // Stamps the local copy with the device's current time in the default time
                    // zone, in the same text form used by the other comments.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String str = simpleDateFormat.format(curDate);
                    ConvenienceDetailResponseEntity.ConvenienceDetailResponse detailResponse = new ConvenienceDetailResponseEntity.ConvenienceDetailResponse();
                    detailResponse.setRid(response.getRid());
                    detailResponse.setSnickname(mCurrentUser.getNickname());
                    detailResponse.setSheadphoto(mCurrentUser.getHeadphoto());
                    detailResponse.setSconent(sconent);
                    detailResponse.setStime(str);
                    // Index 0 puts the new comment first, directly under the header.
                    mDetailResponseList.add(0, detailResponse);
                    mDetailAdapter.notifyDataSetChanged();
                    // Position 1 is the first row after the header, which is the comment just
                    // inserted.
                    mCommentList.setSelection(1);
                    // Expects the stored count to be decimal text, so "12" becomes "13". It is
                    // written back into detailEntity so later posts keep counting from the new
                    // value.
                    int count = Integer.parseInt(detailEntity.getNcommentnum());
                    newCommentNum = String.valueOf((count + 1));
                    detailEntity.setNcommentnum(newCommentNum);
                    mCommentCount.setText(newCommentNum);
                }
            }
        });
        performRequest(request);
    }

    /**
     * Activity.onTouchEvent only receives touches that no view consumed; a touch-down there hides
     * the soft keyboard for whichever view holds focus.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null) {
                if (this.getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Loads every tapped link inside the same WebView, and returns true so the system does not
     * open it anywhere else.
     */
    private class MyWebViewClient extends WebViewClient {
        // 点击WebView内部产生的超链接回调此方法
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Binds comment rows to view_circle_detail_list_item using the view-holder pattern. Position
     * numbers here count from the first comment and exclude the list header.
     */
    public class DetailAdapter extends BaseAdapter {

        private List<ConvenienceDetailResponseEntity.ConvenienceDetailResponse> list = new ArrayList<>();
        Context mContext;
        private LayoutInflater mInflater;

        public DetailAdapter(Context context, List<ConvenienceDetailResponseEntity.ConvenienceDetailResponse> circleDetailResponseEntities) {
            this.mContext = context;
            this.list = circleDetailResponseEntities;
            this.mInflater = LayoutInflater.from(mContext);
            // Every construction also rebuilds the activity's avatar options: circle-cropped, a
            // default avatar for an empty URI, and cached in memory and on disk.
            options = new DisplayImageOptions.Builder().postProcessor(new CircleBitmapProcessor()).showImageForEmptyUri(R.drawable.default_avatar)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }

        private class ViewHolder {
            private ImageView comImage;
            private TextView comNickname;
            private TextView comTitleTime;
            private TextView comTitleText;
            private NoScrollGridView comTitlePhotos;
            private TextView floorNum;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change when a comment is inserted at the top.
            return position;
        }

        /**
         * Lookups and the hidden floor label happen once per inflated row. Text, avatar and click
         * listener are set again on every bind, because recycled rows carry the previous comment's
         * data.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            ConvenienceDetailResponseEntity.ConvenienceDetailResponse response = list.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.view_circle_detail_list_item, null);
                holder.comImage = (ImageView) convertView.findViewById(R.id.head_photo_img);
                holder.comNickname = (TextView) convertView.findViewById(R.id.nickname_text);
                holder.comTitleTime = (TextView) convertView.findViewById(R.id.title_time);
                holder.comTitleText = (TextView) convertView.findViewById(R.id.title_text);
                holder.comTitlePhotos = (NoScrollGridView) convertView.findViewById(R.id.photo_gridview);
                holder.floorNum = (TextView) convertView.findViewById(R.id.floor_num);
                // The floor label is hidden when the row is created, so the text set below stays
                // invisible unless its visibility is changed.
                holder.floorNum.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Position 0 is labeled floor 1.
            holder.floorNum.setText(String.valueOf(position + 1) + "楼");
            ImageView image = holder.comImage;
            AlbumDisplayUtils.displayAvatarAlbumFromCDN(image, response.getSheadphoto().trim(), 40.0f);
            // A fresh listener per bind makes the avatar open the user center of the comment now
            // shown, not the one the row last held.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommunityNoticeDetailActivity.this, CircleUserCenterActivity.class);
                    intent.putExtra("extra.uid", response.getSuserid());
                    intent.putExtra("extra.nickname", response.getSnickname());
                    CommunityNoticeDetailActivity.this.startActivity(intent);
                }
            });

            Log.d("getSnickname()", "" + response.getSnickname());
            holder.comNickname.setText(response.getSnickname());
            holder.comTitleTime.setText(response.getStime());
            // Both an empty and a null reply target fall back to the plain comment text. Locally
            // posted comments set no target, so they always take this branch.
            if ((!"".equals(response.getRnickname())) && response.getRnickname() != null) {
                String allString = "回复  " + response.getRnickname() + ":  "
                        + response.getSconent();
                SpannableStringBuilder style = new SpannableStringBuilder(allString);
                // "回复  " is four characters long, so the nickname starts at index 4. The span runs
                // from 3 to length + 5, which covers the space before the nickname, the nickname
                // and the colon. For the nickname "Ann" that is indices 3 to 8, exclusive,
                // coloring " Ann:".
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)),
                        3, response.getRnickname().length() + 3
                                + ":".length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.comTitleText.setText(style);
            } else {
                holder.comTitleText.setText(response.getSconent());
            }
            return convertView;
        }
    }
}
