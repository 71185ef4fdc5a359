/*
 * Shows a paged, filterable list of complaint and repair records and lets each row's photos, voice
 * note, video and caller phone number be opened. onCreate loads the first page, and
 * pull-to-refresh and load-more then fetch the records before the first item or after the last,
 * merging them into the shared items list behind ThisAdapter. A top filter dialog rebuilds the
 * type and state lists and restarts paging from scratch. Rows hand their clicks to Click, which
 * downloads missing media from OSS and passes the cached path back through a main-thread Handler
 * into the activity's shared MediaPlayer, timer-driven audio animation and reusable video dialog.
 */
package com.velvorix.service.activities.maintenance_fee.service.complaints;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.velvorix.service.R;
import com.velvorix.service.activities.common.ViewPagerActivity;
import com.velvorix.service.adapters.CircleFilterTypeAdapter;
import com.velvorix.service.base.OnReloadListener;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.SysConstants;
import com.velvorix.service.entities.CircleTagResponseEntity.CircleTagEntity;
import com.velvorix.service.entities.service.ComplaintsListEntity;
import com.velvorix.service.entities.service.ComplaintsRequestEntity;
import com.velvorix.service.events.OnDataModifyEvent;
import com.velvorix.service.models.service.ServiceDataModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.OSSFileHelper;
import com.velvorix.service.network.RequestParamsWrapper;
import com.velvorix.service.utils.AlbumDisplayUtils;
import com.velvorix.service.utils.CircleBitmapProcessor;
import com.velvorix.service.utils.CommonUtils;
import com.velvorix.service.utils.ImageUtils;
import com.velvorix.service.views.loadmore.LoadMoreContainer;
import com.velvorix.service.views.loadmore.LoadMoreHandler;
import com.velvorix.service.views.loadmore.LoadMoreListViewContainer;
import com.xitaiinfo.xtlibs.AdapterBase;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also the reload target for the base class's error view. onShowErrorView is given this activity,
 * and onReload repeats the first-page request with the current filters.
 */
public class ComplaintsListActivity extends XTActionBarActivity implements OnReloadListener {

    public static final String TAG = "ComplaintsListActivity";
    ListView mListView;

    /**
     * Backs ThisAdapter directly, so the adapter reads this same list. Its order comes from the
     * merge rules in getComplaintsList: a refresh puts new records in front and a load-more puts
     * them at the end, so items.get(0) and the last element are always the paging anchors.
     */
    List<ComplaintsListEntity.ListEntity> items = new ArrayList<ComplaintsListEntity.ListEntity>();
    ThisAdapter mAdapter = null;

    DialogPlus filterTypeDialog;
    LoadMoreListViewContainer loadMoreListViewContainer;
    PtrClassicFrameLayout mPtrFrameLayout;
    /**
     * Activity-wide gate shared by every row's Click. It is false while a media file is marked as
     * loading and true once the loaded file has been handed to a player, so a second media click
     * waits for the first.
     */
    boolean isLoad = true;

    /**
     * Filter codes that go with every list request. The filter dialog's confirm button clears and
     * refills both lists. Empty lists are sent when nothing is checked.
     */
    List<String> state = new ArrayList<String>();
    List<String> type = new ArrayList<String>();

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for OnDataModifyEvent, which only sets shouldBeReload. onDestroy unregisters
        // it so the bus no longer holds a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        setXTContentView(R.layout.service_activity_complaints_list);
        initView();
        initRefreshView();
        // "-1" as the anchor id and "first" as the target mark a fresh first page of 15. The same
        // call is reused by onReload, by the filter confirm button and by pull-to-refresh on an
        // empty list.
        getComplaintsList("-1", "15", "first", state, type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the animation timer before the player is released. A later timer tick would call
        // mPlayer.isPlaying() on a player that has been released or is null.
        stopTimer();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Set by a data-modify event while another screen is in front. The reload is put off until
     * this screen resumes, and the flag is cleared so one event gives one reload.
     */
    private boolean shouldBeReload = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldBeReload) {
            onReload();
            shouldBeReload = false;
        }
    }

    /**
     * Connects the pull-down header and the list footer to getComplaintsList. Both completion
     * calls at the end of each response stop the spinners, whichever of the two started them.
     */
    private void initRefreshView() {
        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.integral_ptr_frame);
        loadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.integral_load);
        loadMoreListViewContainer.useDefaultFooter();
        loadMoreListViewContainer.setShowLoadingForFirstPage(true);
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down only starts a refresh when the ListView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh asks for records relative to the current first item's rid and prepends
                // them. With an empty list there is no anchor, so it falls back to a full
                // first-page load.
                if (items.size() != 0)
                    getComplaintsList(items.get(0).getRid(), "15", "refresh", state, type);
                else
                    getComplaintsList("-1", "15", "first", state, type);
            }

        });
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Load-more uses the last item's rid as the anchor and appends the result. When
                // the list is empty the handler does nothing and the footer is never marked
                // finished.
                if (items.size() != 0)
                    getComplaintsList(items.get(items.size() - 1).getRid(), "15", "load", state, type);
            }
        });

    }

    /**
     * Builds the request from an anchor id, a page size, a target of "first", "refresh" or "load",
     * and the filter lists. Only "first" drives the base class's loading, error and empty views;
     * the other two change the list silently. Example: with 15 items loaded and rids r1..r15, a
     * load sends pidt=r15, target "load", and any returned records end up after r15.
     */
    final void getComplaintsList(String pidt, String pnum, final String requestType, List<String> stateList, List<String> typeList) {
        ComplaintsRequestEntity requestEntity = new ComplaintsRequestEntity();
        requestEntity.setPidt(pidt);
        requestEntity.setPnum(pnum);
        requestEntity.setPtarget(requestType);
        requestEntity.setState(stateList);
        requestEntity.setType(typeList);
        RequestParamsWrapper<ComplaintsRequestEntity> params = new RequestParamsWrapper<>(this, requestEntity);
        // Only a first-page load replaces the whole screen with the loading view. Refresh and
        // load-more already show their own header and footer indicators.
        if (requestType.equals("first"))
            onShowLoadingView();
        performRequest(new ServiceDataModel().repairList(params, new GSonRequest.Callback<ComplaintsListEntity>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showRequestError(error);
                if (requestType.equals("first"))
                    onShowErrorView(error, ComplaintsListActivity.this);
                // Both indicators are finished in the error path as well, otherwise a failed pull
                // or load would leave its spinner running.
                mPtrFrameLayout.refreshComplete();
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }

            @Override
            public void onResponse(ComplaintsListEntity response) {
                // An empty page changes nothing for refresh or load. For a first load it shows the
                // empty view, which covers a filter that matches nothing; items is not cleared in
                // that case.
                if (response.getList().size() != 0) {
                    if (requestType.equals("first")) {
                        items.clear();
                        items.addAll(response.getList());
                    } else if (requestType.equals("refresh")) {
                        items.addAll(0, response.getList());
                    } else if (requestType.equals("load")) {
                        items.addAll(response.getList());
                    }
                    // The adapter is created on the first non-empty response and reused
                    // afterwards, because it holds the same items list that was just changed.
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                    else {
                        mAdapter = new ThisAdapter(items, ComplaintsListActivity.this);
                        mListView.setAdapter(mAdapter);
                    }
                    // Leaves the loading view only for a first load that returned data. Empty
                    // first loads go to the empty view instead.
                    if (requestType.equals("first")){
                        onLoadingComplete();
                    }
                } else {
                    if (requestType.equals("first")) {
                        onShowEmptyView(ComplaintsListActivity.this);
                    }
                }
                mPtrFrameLayout.refreshComplete();
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }
        }));
    }

    private void initView() {
        getXTActionBar().setTitleText(R.string.action_repair_complaint);
        initFilterTypeDialog();
        ImageView siftView = new ImageView(this);
        siftView.setImageResource(R.drawable.ic_sift);
        getXTActionBar().addRightView(siftView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once in initView and reused. Its grids keep their checked
                // items between openings, and focus moves to the first grid when it opens.
                filterTypeDialog.show();
                View focusView = filterTypeDialog.getHolderView().findViewById(R.id.gvgridView);
                focusView.requestFocus();
            }
        });
        mListView = (ListView) findViewById(R.id.complain_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle mBundle = new Bundle();
                // The list has no header rows, so position indexes items directly. The record's
                // rid is the only thing passed to the detail screen.
                mBundle.putString("argCommon", items.get(position).getRid());
                startActivity(ComplaintsInfoActivity.class, mBundle);
            }
        });
    }


    private void initFilterTypeDialog() {
        // Used as the dialog's top margin so the top-aligned filter panel opens below the system
        // status bar.
        int statusBarHeight = getStatusBarHeight(this);
        if (filterTypeDialog == null) {
            filterTypeDialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(R.layout.service_layout_dialog_filter))
                    .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setMargin(0, statusBarHeight, 0, 0)
                    .setGravity(Gravity.TOP)
                    .setExpanded(false)
                    .setCancelable(true)
                    .create();

        }
        // Fixed choices for the type grid. The rid given to each entry is what the confirm button
        // compares with the grid's checked ids, and the code is what goes into the request.
        final ArrayList<CircleTagEntity> filterTypes = new ArrayList<>();
        CircleTagEntity t = new CircleTagEntity();
        t.setValue("投诉");
        t.setCode("complaint");
        t.setRid("1");
        CircleTagEntity t1 = new CircleTagEntity();
        t1.setValue("报修");
        t1.setCode("repair");
        t1.setRid("2");
        filterTypes.add(t);
        filterTypes.add(t1);

        // State choices with codes 0, 2, 4 and 8, the same values that the row status switch in
        // ThisAdapter renders. Their rids 3 to 6 do not overlap the type rids 1 and 2.
        final List<CircleTagEntity> states = new ArrayList<>();
        CircleTagEntity t2 = new CircleTagEntity();
        t2.setValue("未受理");
        t2.setCode("0");
        t2.setRid("3");
        states.add(t2);

        CircleTagEntity t3 = new CircleTagEntity();
        t3.setValue("已受理");
        t3.setCode("2");
        t3.setRid("4");
        states.add(t3);

        CircleTagEntity t4 = new CircleTagEntity();
        t4.setValue("已解决");
        t4.setCode("4");
        t4.setRid("5");
        states.add(t4);

        CircleTagEntity t5 = new CircleTagEntity();
        t5.setValue("已评价");
        t5.setCode("8");
        t5.setRid("6");
        states.add(t5);

        final View contentView = filterTypeDialog.getHolderView();

        TextView title = (TextView) contentView.findViewById(R.id.tv_title_bar_title);
        title.setText("投诉报修分类");
        View leftBackBtn = contentView.findViewById(R.id.iv_title_bar_left);
        leftBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterTypeDialog.dismiss();
            }
        });
        final GridView gridView = (GridView) contentView.findViewById(R.id.gvgridView);
        // Multiple choice lets several types and several states be checked at once.
        // getCheckedItemIds then reports the ids of all checked cells.
        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        CircleFilterTypeAdapter adapter = new CircleFilterTypeAdapter(filterTypes, this);
        gridView.setAdapter(adapter);
        final GridView gridView1 = (GridView) contentView.findViewById(R.id.gvgridView1);
        gridView1.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        CircleFilterTypeAdapter adapter1 = new CircleFilterTypeAdapter(states, this);
        gridView1.setAdapter(adapter1);
        View choose = contentView.findViewById(R.id.have_type);
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterTypeDialog.dismiss();
                // The matching below assumes the grid's item ids are the entries' rids. Example:
                // checking "complaint" and the states with codes 0 and 4 reports ids [1] and [3,
                // 5], which gives type ["complaint"] and state ["0", "4"].
                String[] tagIds = longToStrings(gridView.getCheckedItemIds());
                String[] viewPointIds = longToStrings(gridView1.getCheckedItemIds());
                type.clear();
                state.clear();
                // longToStrings returns null when nothing is checked, which leaves that filter
                // list empty after the clear above.
                if (tagIds != null) {
                    for (CircleTagEntity tag : filterTypes) {
                        for (String pos : Arrays.asList(tagIds)) {
                            if (tag.getRid().equals(pos)) {
                                type.add(tag.getCode());
                            }

                        }
                    }
                }
                if (viewPointIds != null) {
                    for (CircleTagEntity tag : states) {
                        for (String pos : Arrays.asList(viewPointIds)) {
                            if (tag.getRid().equals(pos)) {
                                state.add(tag.getCode());
                            }
                        }
                    }
                }
                // A changed filter restarts paging from the first page, because the old anchors
                // belong to a differently filtered list.
                getComplaintsList("-1", "15", "first", state, type);
            }
        });
    }

    /**
     * Converts the grid's checked ids to decimal strings for comparison with entity rids. It
     * returns null, not an empty array, for a null or zero-length input.
     */
    final String[] longToStrings(long[] ids) {
        String[] tagIds = null;
        if (ids != null && ids.length >= 1) {
            tagIds = new String[ids.length];
            for (int i = 0; i < tagIds.length; i++) {
                tagIds[i] = String.valueOf(ids[i]);
            }
        }
        return tagIds;
    }


    @Override
    public void onReload() {
        getComplaintsList("-1", "15", "first",state,type);
    }

    /**
     * Reads the platform dimension named status_bar_height from the "android" package.
     * getIdentifier returns 0 when no such resource exists, and then the height stays 0.
     */
    static int getStatusBarHeight(Context c) {
        Resources res = c.getResources();
        int result = 0;
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * EventBus delivers events to methods named onEventMainThread on the main thread. Here the
     * event only marks the list for reload on the next onResume.
     */
    public void onEventMainThread(OnDataModifyEvent event) {
        shouldBeReload = true;
    }

    /**
     * A single player shared by all rows. Starting a voice note anywhere releases the previous
     * one, so only one clip plays at a time.
     */
    MediaPlayer mPlayer;

    /**
     * Prepares the file synchronously on the calling thread and then starts it. The duration label
     * is whole seconds: 12500 ms gives "12''". An IOException from setDataSource or prepare is
     * only logged, and the new player is left unstarted.
     */
    final void startPlaying(String path, ImageView imageView, TextView vadoText) {
        try {
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.reset();
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            vadoText.setText(mPlayer.getDuration() / 1000 + "''");
            mPlayer.start();
            playAudioAnimation(imageView);
        } catch (IOException e) {
            Log.e(TAG, "prepare() failed");
        }
    }


    final void stopPlaying() {
        // Only a running clip is stopped. Message 3 goes to the current animation handler, and the
        // timer is cancelled so the next tick cannot change that row's icon again.
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
            audioAnimationHandler.sendEmptyMessage(3);
            stopTimer();
        }
    }


    /**
     * Frame counter for the voice-note animation. Each tick advances it and takes it modulo 3, so
     * from 1 the ticks send 2, 0, 1, 2 and so on.
     */
    int index = 1;
    Timer mTimer = null;
    TimerTask mTimerTask = null;
    /**
     * Handler for the row whose icon is animating now. It is replaced on each new playback, after
     * the old one has been sent message 3.
     */
    ComplaintsInfoActivity.AudioAnimationHandler audioAnimationHandler = null;

    /**
     * Restarts the animation for a new row. It cancels the old timer, sends 3 to the old row's
     * handler, binds a new handler to iv, and then ticks every 500 ms starting at once.
     */
    private void playAudioAnimation(ImageView iv) {
        stopTimer();
        mTimer = new Timer();
        if (audioAnimationHandler != null) {
            Message msg = new Message();
            msg.what = 3;
            audioAnimationHandler.sendMessage(msg);
        }
        audioAnimationHandler = new ComplaintsInfoActivity.AudioAnimationHandler(iv);
        mTimerTask = new TimerTask() {
            // Guards against stopping too early. If the first tick sees the player not yet
            // playing, the timer keeps running; it cancels itself only after playback has been
            // seen at least once and then ended.
            public boolean hasPlayed = false;

            @Override
            public void run() {
                // Runs on the Timer's background thread. The icon is never touched here; each
                // frame number or the 3 is posted as a message to audioAnimationHandler.
                if (mPlayer.isPlaying()) {
                    hasPlayed = true;
                    index++;
                    index = index % 3;
                    Message msg = new Message();
                    msg.what = index;
                    audioAnimationHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 3;
                    audioAnimationHandler.sendMessage(msg);
                    if (hasPlayed) {
                        stopTimer();
                    }
                }
            }
        };
        // 每隔500毫秒进行一次画面更新
        mTimer.schedule(mTimerTask, 0, 500);
    }

    /**
     * Can be reached from the timer thread inside its own task as well as from the main thread.
     * Each reference is cleared after cancelling so that repeated calls do nothing.
     */
    final void stopTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private DialogPlus videoDialog;

    /**
     * The dialog and its VideoView are inflated once and reused. A click while the dialog is open
     * is ignored, and an empty url does nothing.
     */
    final void showPlayVideoDialog(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (videoDialog == null) {
                View videoView = LayoutInflater.from(this).inflate(R.layout.layout_video_play_dialog, null);
                videoDialog = DialogPlus.newDialog(this)
                        .setContentHolder(new ViewHolder(videoView))
                        .setGravity(Gravity.CENTER)
                        .setCancelable(true)
                        .create();
            }
            if (!videoDialog.isShowing()) {
                VideoView videoPlayView = (VideoView) videoDialog.getHolderView().findViewById(R.id.video_view);//视频显示
                // A new MediaController is attached on every opening, and playback starts before
                // the dialog is shown.
                videoPlayView.setMediaController(new MediaController(this));
                videoPlayView.setVideoURI(Uri.parse(url));
                videoPlayView.start();
                videoDialog.show();
            }
        }
    }

    /**
     * Binds one list row per record. Recycled rows are reset for the fields that vary between
     * records (photos, status, type, media), and every clickable part gets a new Click holding
     * that record's data.
     */
    class ThisAdapter extends AdapterBase<ComplaintsListEntity.ListEntity> {
        private DisplayImageOptions dio = new DisplayImageOptions.Builder().postProcessor(new CircleBitmapProcessor()).build();

        public ThisAdapter(List<ComplaintsListEntity.ListEntity> objects, Context context) {
            super(objects, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           // Inflates a row only when no recycled view is offered. All sub-views are then looked
           // up through the base class helper.
           if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.service_view_complaints_list, parent, false);
           }
            TextView complaintsDate = (TextView) obtainViewFromViewHolder(convertView, R.id.complaint_data);
            TextView complaintsTypeText = (TextView) obtainViewFromViewHolder(convertView, R.id.complaint_deal_type_text);
            Button complaintsType = (Button) obtainViewFromViewHolder(convertView, R.id.complaint_type_img);
            TextView complaintsDescText = (TextView) obtainViewFromViewHolder(convertView, R.id.complaint_desc_text);
            TextView complaintsClassTypeText = (TextView) obtainViewFromViewHolder(convertView, R.id.complaint_class_type_text);
            ImageView image0 = (ImageView) obtainViewFromViewHolder(convertView, R.id.photo_0);
            ImageView image1 = (ImageView) obtainViewFromViewHolder(convertView, R.id.photo_1);
            List<ImageView> images = new ArrayList<>();
            images.add(image0);
            images.add(image1);

            ImageView complaintsHeadImg = (ImageView) obtainViewFromViewHolder(convertView, R.id.complaint_head_iamge);
            TextView complaintsName = (TextView) obtainViewFromViewHolder(convertView, R.id.complaint_name);
            ImageView playImage = (ImageView) obtainViewFromViewHolder(convertView, R.id.play_image);
            TextView playTime = (TextView) obtainViewFromViewHolder(convertView, R.id.time_text);
            LinearLayout playBut = (LinearLayout) obtainViewFromViewHolder(convertView, R.id.play_layout);
            FrameLayout videoBut = (FrameLayout) obtainViewFromViewHolder(convertView, R.id.video_play_layout);
            ImageView vadioImage = (ImageView) obtainViewFromViewHolder(convertView, R.id.video_iamge);
            ImageView firstIamge = (ImageView) obtainViewFromViewHolder(convertView, R.id.first_iamge);
            TextView loadText = (TextView) obtainViewFromViewHolder(convertView, R.id.load_text);
            TextView complaintsAddress = (TextView) obtainViewFromViewHolder(convertView, R.id.complaint_address);
            ImageView callImage = (ImageView) obtainViewFromViewHolder(convertView, R.id.call_image);
            ComplaintsListEntity.ListEntity entity = null;
            if (getItem(position) != null) {
                entity = (ComplaintsListEntity.ListEntity) getItem(position);
            }
            if (entity != null) {
                complaintsDate.setText(entity.getRtime());
                complaintsDescText.setText(entity.getRcontent());
                complaintsName.setText(entity.getNickname());
                complaintsAddress.setText(entity.getHousename());
                callImage.setOnClickListener(new Click(entity.getUsertel()));
                if (!TextUtils.isEmpty(entity.getClassifytype())) {
                    complaintsClassTypeText.setText(entity.getClassifytype());
                    complaintsClassTypeText.setVisibility(View.VISIBLE);
                } else {
                    complaintsClassTypeText.setVisibility(View.GONE);
                }

                // rstatus is parsed as an int, and only 0, 2, 4 and 8 restyle the status label.
                // Any other value keeps whatever a recycled row showed before.
                switch (Integer.parseInt(entity.getRstatus())) {
                    case 0:
                        complaintsTypeText.setText("待受理");
                        complaintsTypeText.setBackgroundResource(R.drawable.service_btn_orange_shape);
                        complaintsTypeText.setTextColor(getResources().getColor(R.color.orange));
                        break;
                    case 2:
                        complaintsTypeText.setText("处理中");
                        complaintsTypeText.setBackgroundResource(R.drawable.service_btn_red_shape);
                        complaintsTypeText.setTextColor(getResources().getColor(R.color.red));
                        break;
                    case 4:
                        complaintsTypeText.setText("已解决");
                        complaintsTypeText.setBackgroundResource(R.drawable.service_btn_green_shape);
                        complaintsTypeText.setTextColor(getResources().getColor(R.color.green));
                        break;
                    case 8:
                        complaintsTypeText.setText("已评价");
                        complaintsTypeText.setBackgroundResource(R.drawable.service_btn_blue_shape);
                        complaintsTypeText.setTextColor(getResources().getColor(R.color.blue));
                        break;
                }

                // Types other than "repair" and "complaint" all get the third label and the blue
                // style.
                if (entity.getRtype().equals("repair")) {
                    complaintsType.setText("报修");
                    complaintsType.setBackgroundResource(R.drawable.service_btn_repair);
                    complaintsType.setTextColor(getResources().getColor(R.color.repair_color));
                } else if (entity.getRtype().equals("complaint")) {
                    complaintsType.setText("投诉");
                    complaintsType.setBackgroundResource(R.drawable.service_btn_complaint);
                    complaintsType.setTextColor(getResources().getColor(R.color.complaints_color));
                } else {
                    complaintsType.setText("咨询");
                    complaintsType.setBackgroundResource(R.drawable.service_btn_consult);
                    complaintsType.setTextColor(getResources().getColor(R.color.blue));
                }
               Log.d(TAG,"postion:"+position);
               Log.d(TAG,"photosSize:"+entity.getPhotos().size());
               Log.d(TAG,"==========================================");
                // Both photo slots are hidden first, because a recycled row may still show another
                // record's photos. At most two are then shown again.
                images.get(0).setVisibility(View.GONE);
                images.get(1).setVisibility(View.GONE);
                if (entity.getPhotos().size()>0&&entity.getPhotos()!=null) {
                    for (int i = 0; i < entity.getPhotos().size(); i++) {
                        if (i < 2) {
                            images.get(i).setVisibility(View.VISIBLE);
                            String path = entity.getPhotos().get(i);
                            AlbumDisplayUtils.displayCircleAlbumFromCDN(images.get(i), path, 50);
                            // Each thumbnail gets the full photo list and its own index, so
                            // tapping the second one opens the pager at index 1 with all photos.
                            images.get(i).setOnClickListener(new Click(i, (ArrayList<String>) entity.getPhotos()));
                        }
                    }
                }
                AlbumDisplayUtils.displayAvatarAlbumFromCDN(complaintsHeadImg, entity.getUserphoto(), 40);

                // An empty radioname means the record has no voice note. The play button and its
                // time label are then hidden, so the whole block disappears.
                if (entity.getRadioname().equals("")) {
                    playBut.setVisibility(View.GONE);
                    playTime.setVisibility(View.GONE);
                } else {
                    playBut.setVisibility(View.VISIBLE);
                    playTime.setVisibility(View.VISIBLE);
                    File path = CommonUtils.getRadioFile(entity.getRadioname());
                    if (path.exists()) {
                        playTime.setVisibility(View.GONE);
                    } else {
                        playTime.setVisibility(View.GONE);
                    }
                    playBut.setOnClickListener(new Click(entity.getRadioname(), playImage, playTime));
                }
                if (entity.getVideoname().equals("")) {
                    videoBut.setVisibility(View.GONE);
                } else {
                    videoBut.setVisibility(View.VISIBLE);
                    // If the video is already cached, the loading text is hidden and the
                    // first-frame image stays. If it is not cached, that image is hidden instead.
                    File path = CommonUtils.getVideoFile(entity.getVideoname());
                    if (path.exists()) {
                        loadText.setVisibility(View.GONE);
                    } else {
                        firstIamge.setVisibility(View.GONE);
                    }
                    videoBut.setOnClickListener(new Click(entity.getVideoname(), videoBut, firstIamge, loadText));
                }
            }

            return convertView;
        }

        /**
         * One listener class for four kinds of click. The constructor fills only the fields its
         * click needs, and onClick chooses by the clicked view's id. Photo thumbnails match no
         * listed id, so they fall into the final else branch that opens the photo pager.
         */
        class Click implements View.OnClickListener {
            /**
             * Message codes for mHandler: 11 and 12 belong to video, 14 and 13 to the voice note.
             * The SUCCES codes carry the downloaded file's path under "path"; the PROGRESS codes
             * carry text under "count".
             */
            private static final int VADEO_PROGRESS = 14;
            private static final int VADEO_SUCCES = 13;
            private static final int VIDEO_PROGRESS = 11;
            private static final int VIDEO_SUCCES = 12;
            private FrameLayout vadioLayout;
            private ImageView vadioImage;
            private ImageView firstImage;
            private TextView mTimeText;
            private String call;
            private String path;
            private int postion;
            private ArrayList<String> photos;
            private DialogPlus mDialog;
            TextView vidoText;

            /**
             * Created while a row is bound on the main thread, so it runs on the main looper. OSS
             * download callbacks post here, and this is where the result goes back to the views
             * and the players.
             */
            Handler mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Bundle bundle = msg.getData();
                    if (msg.what == VIDEO_PROGRESS) {
                        isLoad = false;
                        vidoText.setVisibility(View.VISIBLE);
                        vidoText.setText(bundle.getString("count"));
                    } else if (msg.what == VIDEO_SUCCES) {
                        String url = bundle.getString("path");
                        vidoText.setVisibility(View.GONE);
                        isLoad = true;
                        // A voice note still playing is stopped before the video opens, so the two
                        // never sound together.
                        if (mPlayer != null && mPlayer.isPlaying())
                            stopPlaying();
                        showPlayVideoDialog(url);

                    } else if (msg.what == VADEO_PROGRESS) {
                        isLoad = false;
                        mTimeText.setVisibility(View.VISIBLE);
                        mTimeText.setText(bundle.getString("count"));
                    } else if (msg.what == VADEO_SUCCES) {
                        isLoad = true;
                        mTimeText.setVisibility(View.VISIBLE);
                        // The downloaded voice note starts playing in the row that was clicked,
                        // using the icon and time label that the constructor saved.
                        startPlaying(bundle.getString("path"), vadioImage, mTimeText);
                    }
                    return false;
                }
            });


            public Click(int postion, ArrayList<String> photos) {
                this.postion = postion;
                this.photos = photos;
            }

            public Click(String path, ImageView vadioImage, TextView mTimeText) {
                this.path = path;
                this.vadioImage = vadioImage;
                this.mTimeText = mTimeText;
            }

            public Click(String path, FrameLayout vadioLayout, ImageView firstImage, TextView vidoText) {
                this.path = path;
                this.vadioLayout = vadioLayout;
                this.firstImage = firstImage;
                this.vidoText = vidoText;
            }

            public Click(String call) {
                this.call = call;
            }

            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.video_play_layout) {
                    // Both media branches check the network and the activity-wide isLoad first.
                    // The check is done even when the file is already cached.
                    if (CommonUtils.isNetWorkAvailable(mContext)) {
                        if (isLoad) {
                            playVideo(path);
                        } else {
                            showToast("正在加载上个文件请稍后...", Toast.LENGTH_LONG);
                        }

                    } else {
                        showToast("当前网路不可用，请检查网络", Toast.LENGTH_SHORT);
                    }
                } else if (i == R.id.play_layout) {
                    if (CommonUtils.isNetWorkAvailable(mContext)) {
                        if (isLoad) {
                            // The time label is shown before playback, because getView hides it
                            // for every row.
                            mTimeText.setVisibility(View.VISIBLE);
                            playRadio(path);
                        } else {
                            showToast("正在加载上个文件请稍后...", Toast.LENGTH_LONG);
                        }
                    } else {
                        showToast("当前网路不可用，请检查网络", Toast.LENGTH_SHORT);
                    }
                } else if (i == R.id.call_image) {
                    showTelDialog();
                } else if (i == R.id.from_cancel) {
                    mDialog.dismiss();
                } else if (i == R.id.form_call) {
                    // ACTION_CALL starts dialling the stored number at once, without the dialer's
                    // confirmation step, and then the dialog closes.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + call));
                    startActivity(intent);
                    mDialog.dismiss();
                } else {
                    mContext.startActivity(ViewPagerActivity.makeShowRemoteIntent(mContext, photos, postion));
                }
            }

            private void showTelDialog() {
                // A null or empty number shows a prompt and no dialog.
                if (call == null || call.length() <= 0)
                    Toast.makeText(ComplaintsListActivity.this, R.string.prompt_has_no_tel, Toast.LENGTH_SHORT).show();
                else {
                    initTelDialog();
                }
            }

            /**
             * A new dialog is built on every tap and kept in mDialog, which the cancel and call
             * branches of onClick then dismiss.
             */
            private void initTelDialog() {
                mDialog = DialogPlus.newDialog(getContext())
                        .setContentHolder(new ViewHolder(R.layout.service_row_cancel_view))
                        .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setCancelable(true)
                        .create();
                View contentView = mDialog.getHolderView();

                contentView.findViewById(R.id.from_cancel)
                        .setOnClickListener(this);
                TextView callText = (TextView) contentView.findViewById(R.id.form_call);
                callText.setText(call);
                callText.setOnClickListener(this);
                mDialog.show();
            }

            private void playVideo(String path) {
                File videoPath = CommonUtils.getVideoFile(path);
                // When the video is not cached, the OSS object is read into memory in full and
                // written to a new app cache file under a generated name. Its path then goes to
                // mHandler as VIDEO_SUCCES, and the dialog opens from there.
                if (videoPath.exists() == false) {
                    OSSFileHelper.getInstance().asyncGetObject(path, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                        @Override
                        public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                            try {
                                Message msg = new Message();
                                msg.what = VIDEO_SUCCES;
                                Bundle bundle = new Bundle();
                                byte[] bytes = IOUtils.readStreamAsBytesArray(result.getObjectContent());
                                String fileName = CommonUtils.generateCacheFileName(SysConstants.FileType.FILE_TYPE_VIDEO);
                                File file = CommonUtils.getAppCacheFile(fileName, ComplaintsListActivity.this);
                                ImageUtils.writeByteArrayToFile(bytes, file);
                                bundle.putString("path", file.getAbsolutePath());
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            Toast.makeText(ComplaintsListActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                        }

                    });
                } else {
                    // A cached video plays at once from its local path, after any voice note has
                    // been stopped.
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        stopPlaying();
                    }
                    showPlayVideoDialog(videoPath.getPath());
                }

            }

            private void playRadio(String radioPath) {
                if (!TextUtils.isEmpty(radioPath)) {
                    File file = CommonUtils.getRadioFile(radioPath);
                    if (file.exists()) {
                        // A cached voice note plays at once. Otherwise it is downloaded the same
                        // way as a video and posted as VADEO_SUCCES, and mHandler starts it.
                        startPlaying(file.getPath(), vadioImage, mTimeText);
                    } else {
                        OSSFileHelper.getInstance().asyncGetObject(radioPath, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                            @Override
                            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                                try {
                                    Message msg = new Message();
                                    msg.what = VADEO_SUCCES;

                                    Bundle bundle = new Bundle();
                                    byte[] bytes = IOUtils.readStreamAsBytesArray(result.getObjectContent());
                                    String fileName = CommonUtils.generateCacheFileName(SysConstants.FileType.FILE_TYPE_AUDIO);
                                    File file = CommonUtils.getAppCacheFile(fileName, ComplaintsListActivity.this);
                                    ImageUtils.writeByteArrayToFile(bytes, file);
                                    bundle.putString("path", file.getAbsolutePath());
                                    msg.setData(bundle);
                                    mHandler.sendMessage(msg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            }

                        });
                    }
                }
            }
        }
    }

}
