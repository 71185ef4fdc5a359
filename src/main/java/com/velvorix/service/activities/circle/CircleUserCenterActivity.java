/*
 * Shows another user's profile page: a header with a level-progress avatar, post counts, a follow
 * toggle and a chat button, above a paged list of that user's circle posts. initialize reads the
 * user id and nickname from the intent, builds the collapsing toolbar and the RecyclerView, then
 * starts two independent requests: obtainData for the post list and obtainUserinfo for the header.
 * The shared params object carries the paging cursor: the first call sends "first", and the scroll
 * listener switches it to "load" with the last post's update time. isLoadable lets one more page
 * load only after a full page has arrived. A local broadcast receiver patches praise and comment
 * counts on list rows by position while the page is open.
 */
package com.velvorix.service.activities.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.velvorix.service.R;
import com.velvorix.service.activities.common.CircleView;
import com.velvorix.service.activities.common.ShowBigImageActivity;
import com.velvorix.service.activities.common.VerticalSpaceItemDecoration;
import com.velvorix.service.activities.easemob.ChatActivity;
import com.velvorix.service.api.API;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.CircleInfoEntity;
import com.velvorix.service.entities.CircleListEntity;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.entities.request.CancelAttentionRequestEntity;
import com.velvorix.service.entities.request.UserListRequestEntity;
import com.velvorix.service.models.circle.CircleModel;
import com.velvorix.service.models.mine.AttentionDataModel;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.utils.AlbumDisplayUtils;
import com.velvorix.service.utils.CommonUtils;
import com.velvorix.service.views.CircleProgressImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CircleUserCenterActivity extends XTActionBarActivity {

    /**
     * Returned by setTag and used as the base activity's tag for this screen.
     */
    public static final String TAG = "CircleUserCenterActivity";

    /**
     * mDataModel builds both the post-list and user-info requests, and mAttentionDataModel builds
     * the follow toggle request; each result goes through performRequest.
     */
    private CircleModel mDataModel = new CircleModel();
    private AttentionDataModel mAttentionDataModel = new AttentionDataModel();

    /**
     * Created once in onResume and reused on later resumes, so onDestroy unregisters the same
     * instance.
     */
    private Receiver mReceiver;

    CircleProgressImageView mHeadPhoto;
    TextView mAddAttention;
    TextView mConversation;
    TextView mUserDynamicView;

    CircleListAdapter mListAdapter;

    private String uid;

    /**
     * One request object shared by initialize, the scroll listener and obtainData; it is changed
     * in place, so each request sends whatever cursor and target were set last.
     */
    UserListRequestEntity params = new UserListRequestEntity();

    /**
     * "Y" shows the followed label; it is replaced by the server's isattention value and then
     * flipped by obtainAttention after each accepted toggle.
     */
    String attentionType = "Y";

    /**
     * Set true only when a page returns at least 15 posts, and cleared before the next page is
     * asked for, so further scrolling does not queue duplicate loads.
     */
    boolean isLoadable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_circle_user_center);
        initialize();
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns true after closing the page; other items defer to the base class.
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mReceiver == null) {
            mReceiver = new Receiver(this);
        }

        Log.d("BroadcastReceiver", "register Receiver");

        // Both actions go to the same receiver instance, so the single unregisterReceiver call in
        // onDestroy removes both filters.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                new IntentFilter("update_praise_num_for_uc"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                new IntentFilter("update_comment_num_for_uc"));
    }

    @Override
    protected void onDestroy() {
        if (mReceiver != null) {
            Log.d("BroadcastReceiver", "unregister Receiver");
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    private void initialize() {
        // The nickname is used only as the collapsing toolbar title; the uid drives every request
        // on this page.
        uid = getIntent().getStringExtra("extra.uid");
        String nickname = getIntent().getStringExtra("extra.nickname");
        params.setUserid(uid);
        // "-1" with "first" asks for the newest page, and page size "15" matches the full-page
        // check in obtainData.
        params.setPidt("-1");
        params.setPtarget("first");
        params.setPnum("15");
        int themeColor = getResources().getColor(R.color.theme_color);
        int white = getResources().getColor(R.color.white);
        int transparent = getResources().getColor(android.R.color.transparent);

        // The layout's own Toolbar replaces the base action bar; its up arrow reaches
        // onOptionsItemSelected as android.R.id.home.
        hideXTActionBar();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(nickname);
        collapsingToolbarLayout.setContentScrimColor(themeColor);
        // A transparent expanded title keeps the name hidden over the header image, and it appears
        // in white only once the toolbar collapses onto the theme-colored scrim.
        collapsingToolbarLayout.setExpandedTitleColor(transparent);
        collapsingToolbarLayout.setCollapsedTitleTextColor(white);

        mHeadPhoto = (CircleProgressImageView) findViewById(R.id.head_photo_img);
        mAddAttention = (TextView) findViewById(R.id.attention_add);
        mConversation = (TextView) findViewById(R.id.conversation_jump);
        mUserDynamicView = (TextView) findViewById(R.id.user_dynamic_tv);

        mListAdapter = new CircleListAdapter(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.listView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mListAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Puts a 2dp gap between post rows.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(CommonUtils.dip2px(this, 2.0F)));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on any scroll event once isLoadable is set, not only near the end of the
                // list.
                if (isLoadable) {
                    isLoadable = false;
                    // The cursor is the last loaded post's updatetime; the list cannot be empty
                    // here, because isLoadable turns true only after a non-empty page has been
                    // appended.
                    int position = mListAdapter.getItemCount() - 1;
                    CircleInfoEntity item = mListAdapter.getItem(position);
                    String pidt = item.getUpdatetime();
                    params.setPidt(pidt);
                    params.setPtarget("load");
                    obtainData();
                }
            }
        });
        // The two requests are independent and their responses may arrive in either order.
        obtainData();
        obtainUserinfo(uid);
    }

    final void obtainData() {
        performRequest(mDataModel.attemptUserCircleList(this, params, new GSonRequest.Callback<CircleListEntity>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(error);
            }

            @Override
            public void onResponse(CircleListEntity response) {
                // A null or empty page changes nothing, so isLoadable stays false and paging stops
                // after an empty "load" response.
                List<CircleInfoEntity> list = response.getList();
                if (list != null && list.size() > 0) {
                    String ptarget = params.getPtarget();
                    // A "first" response replaces the rows; a "load" response is appended after
                    // the existing ones.
                    if ("refresh".equals(ptarget) || "first".equals(ptarget)) {
                        mListAdapter.clear();
                    }
                    // A full page suggests more may follow: 15 posts sets isLoadable to true,
                    // while 9 posts sets it to false and ends paging.
                    int pnum = 15;
                    isLoadable = list.size() >= pnum;
                    mListAdapter.addItem(list);
                }
            }
        }));
    }

    private void obtainUserinfo(final String userId) {
        // Only the user-info request shows the loading view; both of its callbacks dismiss it.
        onShowLoadingView();
        performRequest(mDataModel.attmpetUserInfo(this, userId, new GSonRequest.Callback<UserInfoEntity>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(error);
                onLoadingComplete();
            }

            @Override
            public void onResponse(final UserInfoEntity response) {
                onLoadingComplete();
                // Progress towards the next level, in percent
                float r = (Float.parseFloat(response.getIntegraltotal()) -
                        Float.parseFloat(response.getIntegrallastthreshold())) /
                        (Float.parseFloat(response.getIntegralnextthreshold()) - Float.parseFloat(response.getIntegrallastthreshold()));
                // Worked example: total 150, last threshold 100, next threshold 200 gives (150 -
                // 100) / (200 - 100) = 0.5, so progress is 50.
                int progress = (int) (r * 100.0F);

                mHeadPhoto.setProgress(progress);
                mHeadPhoto.setLevelText(response.getCurrentlevel());
                // The relative avatar path feeds the header image, the large-image viewer and the
                // chat intent.
                final String headphoto = response.getHeadphoto();
                AlbumDisplayUtils.displayAvatarAlbumFromCDN(mHeadPhoto, headphoto, 80.0F);
                mHeadPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = null;
                        // The full URL serves both as the remote address and as the key for the
                        // image loader's disk cache lookup.
                        String file = API.API_OSS_BASE_URL + headphoto;
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        File localFile = DiskCacheUtils.findInCache(file, imageLoader.getDiskCache());
                        // A cached copy opens from the local file, which avoids a second download;
                        // otherwise the viewer loads the URL.
                        if (localFile != null && localFile.exists()) {
                            Uri localUri = Uri.fromFile(localFile);
                            intent = ShowBigImageActivity.makeShowLocalImageIntent(CircleUserCenterActivity.this, localUri);
                        } else {
                            intent = ShowBigImageActivity.makeShowRemoteImageIntent(CircleUserCenterActivity.this, file);
                        }
                        startActivity(intent);
                    }
                });
                // Shows the user's post count and follow-up count in one label.
                mUserDynamicView.setText(String.format("发帖 %s | 跟帖 %s", response.getSendcommentnum(), response.getFollowcommentnum()));
                mConversation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat opens with the id, nickname and avatar captured from this
                        // response.
                        startActivity(ChatActivity.makeSingleChatIntent(CircleUserCenterActivity.this, userId, response.getNickname(), headphoto));
                    }
                });
                // Any value other than "Y", including null, shows the unfollowed label.
                attentionType = response.getIsattention();
                changeAttentionText();
                // The follow button gets its listener only after user info arrives, so taps before
                // then do nothing.
                mAddAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        obtainAttention();
                    }
                });

                // One skin image serves two purposes: its top strip becomes the status bar
                // background and the rest fills the header.
                int resource = getSkinResource(response.getBgname());
                setSkinBackground(resource, (ImageView) findViewById(R.id.mine_top_bg));
                setStatusBarBackground(resource);
            }
        }));
    }

    final void changeAttentionText() {
        if ("Y".equals(attentionType)) {
            mAddAttention.setText("已关注");
        } else {
            mAddAttention.setText("关注");
        }
    }

    final void obtainAttention() {
        CancelAttentionRequestEntity requestEntity = new CancelAttentionRequestEntity();
        requestEntity.setUserid(uid);
        // The sent type is the target state: when attentionType is "Y" the request sends "N" to
        // unfollow, otherwise it sends "Y" to follow; both directions use cancelAttention.
        final String type = "Y".equals(attentionType) ? "N" : "Y";
        requestEntity.setType(type);
        performRequest(mAttentionDataModel.cancelAttention(this, requestEntity, new GSonRequest.Callback<BaseResponseWrapper.EmptyEntity>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(error);
            }

            @Override
            public void onResponse(BaseResponseWrapper.EmptyEntity response) {
                // The local state takes the sent type only after the server accepts, so a failed
                // request leaves the label as it was.
                attentionType = type;
                changeAttentionText();
            }
        }));
    }

    // Shows the skin image without its top strip (the part behind the status bar)
    final void setSkinBackground(int resource, ImageView target) {
        // Starts as null so the finally block recycles only a bitmap that was actually decoded.
        Bitmap originalBitmap = null;

        try {

            originalBitmap = BitmapFactory.decodeResource(getResources(), resource);

            if (originalBitmap != null) {
                // Starts the crop at the status bar height: for a 1000px-tall image and a 60px
                // status bar it keeps rows 60 to 999, a height of 940. A failure such as an image
                // shorter than the strip is caught and printed, which leaves the header unchanged.
                Bitmap cut = Bitmap.createBitmap(originalBitmap, 0, getStatusBarHeight(), originalBitmap.getWidth(), originalBitmap.getHeight() - getStatusBarHeight());
                target.setImageBitmap(cut);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Frees the decoded source after cropping; each of the two methods decodes its own
            // copy.
            if (originalBitmap != null) {
                originalBitmap.recycle();
            }
        }
    }

    // Uses the top strip of the skin image as the status bar background
    final void setStatusBarBackground(int resource) {

        Bitmap originalBitmap = null;
        try {
            originalBitmap = BitmapFactory.decodeResource(getResources(), resource);
            if (originalBitmap != null) {
                // Keeps only the top strip, as tall as the status bar, so it joins up with the
                // header crop in setSkinBackground.
                Bitmap cut = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), getStatusBarHeight());
                setStatusBarDrawable(new BitmapDrawable(cut));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (originalBitmap != null) {
                originalBitmap.recycle();
            }
        }
    }

    final int getSkinResource(String bgname) {

        // Any bgname outside minebg0 to minebg9 falls back to skin_bg_0.
        int resource = R.drawable.skin_bg_0;

        switch (bgname) {
            case "minebg0":
                resource = R.drawable.skin_bg_0;
                break;
            case "minebg1":
                resource = R.drawable.skin_bg_1;
                break;
            case "minebg2":
                resource = R.drawable.skin_bg_2;
                break;
            case "minebg3":
                resource = R.drawable.skin_bg_3;
                break;
            case "minebg4":
                resource = R.drawable.skin_bg_4;
                break;
            case "minebg5":
                resource = R.drawable.skin_bg_5;
                break;
            case "minebg6":
                resource = R.drawable.skin_bg_6;
                break;
            case "minebg7":
                resource = R.drawable.skin_bg_7;
                break;
            case "minebg8":
                resource = R.drawable.skin_bg_8;
                break;
            case "minebg9":
                resource = R.drawable.skin_bg_9;
                break;
        }

        return resource;
    }

    /**
     * The adapter is static and holds the context it is given, which it uses to open the post
     * detail page.
     */
    static class CircleListAdapter extends RecyclerView.Adapter<CircleListAdapter.ViewHolder> {

        /**
         * Posts are kept in arrival order, and the receiver looks up rows by their index in this
         * list.
         */
        private List<CircleInfoEntity> mDatas = new ArrayList<>();
        Context mContext;

        public CircleListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CircleView view = (CircleView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_circle_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The row's position goes into the view and the detail intent, so an update for that
            // row can refer back to this index.
            holder.bindTo(mDatas.get(position), position);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        public void clear() {
            // Both clear and addItem refresh the whole list instead of notifying only the changed
            // range.
            mDatas.clear();
            notifyDataSetChanged();
        }

        public void addItem(List<CircleInfoEntity> items) {
            mDatas.addAll(items);
            notifyDataSetChanged();
        }

        public CircleInfoEntity getItem(int position) {
            // Throws for an out-of-range index; callers pass the last index or a position sent in
            // a broadcast.
            return mDatas.get(position);
        }

        public final class ViewHolder extends RecyclerView.ViewHolder {
            public final CircleView itemView;

            public ViewHolder(CircleView itemView) {
                super(itemView);
                this.itemView = itemView;
            }

            public void bindTo(final CircleInfoEntity entity, final int position) {
                // Binds the post in a fixed configuration for this page, tagged with From.NONE.
                itemView.bindTo(entity, false, false, CircleView.From.NONE, position, true);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail page tagged as coming from the user center (From.UC),
                        // together with the row position.
                        mContext.startActivity(CircleDetailActivity.makeIntent(mContext,
                                entity.getRid(), entity.getCarryoverdata(), CircleView.From.UC, position));
                    }
                });
            }

        }
    }

    private static class Receiver extends BroadcastReceiver {
        /**
         * A weak reference keeps the registered receiver from holding the activity alive on its
         * own.
         */
        private WeakReference<CircleUserCenterActivity> mActivity;

        public Receiver(CircleUserCenterActivity a) {
            mActivity = new WeakReference<>(a);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("BroadcastReceiver", action);
            if ("update_praise_num_for_uc".equals(action)) {

                String status = intent.getStringExtra("ARGS_STATUS");
                String num = intent.getStringExtra("ARGS_NUM");
                // -1 marks a missing position extra, and the broadcast is then ignored.
                int position = intent.getIntExtra("ARGS_POSITION", -1);

                if (position >= 0) {
                    // The position indexes the adapter's current list; the entity is updated in
                    // place and the list is redrawn.
                    CircleUserCenterActivity activity = mActivity.get();
                    CircleInfoEntity entity = activity.mListAdapter.getItem(position);
                    entity.setIspraise(status);
                    entity.setPraisenum(num);
                    activity.mListAdapter.notifyDataSetChanged();
                }
            } else if ("update_comment_num_for_uc".equals(action)) {

                String num = intent.getStringExtra("ARGS_NUM");
                // Comment count updates follow the same position rule as praise updates, changing
                // only cmmtnum.
                int position = intent.getIntExtra("ARGS_POSITION", -1);

                if (position >= 0) {
                    CircleUserCenterActivity activity = mActivity.get();
                    CircleInfoEntity entity = activity.mListAdapter.getItem(position);
                    entity.setCmmtnum(num);
                    activity.mListAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
