/*
 * Detail screen for one repair, complaint or consultation record, whose id arrives in the
 * "argCommon" extra. The detail request's callback stores the record in item and calls setData,
 * which fills a list header, picks the status badge and type label, and for status 0 loads service
 * types so a type can be assigned through a dialog. Attached audio and video are played from local
 * files or downloaded first, with the download callbacks posting back through mHandler. While
 * audio plays, a Timer-driven AudioPlayTimerTask posts frame numbers to AudioAnimationHandler.
 * Many members are package-visible because these helper classes read and write them directly.
 */
package com.velvorix.service.activities.maintenance_fee.service.complaints;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.velvorix.service.R;
import com.velvorix.service.activities.circle.CircleUserCenterActivity;
import com.velvorix.service.activities.common.ViewPagerActivity;
import com.velvorix.service.adapters.ListBindableAdapter;
import com.velvorix.service.base.OnReloadListener;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.Drillable;
import com.velvorix.service.entities.service.ComplaintsDetailEntity;
import com.velvorix.service.entities.service.ComplaintsDetailRequestEntity;
import com.velvorix.service.entities.service.SendServiceTypeEntity;
import com.velvorix.service.entities.service.ServiceTypeEntity;
import com.velvorix.service.models.service.ServiceDataModel;
import com.velvorix.service.network.OSSFileHelper;
import com.velvorix.service.network.RequestParamsWrapper;
import com.velvorix.service.utils.AlbumDisplayUtils;
import com.velvorix.service.utils.CircleBitmapProcessor;
import com.velvorix.service.utils.CommonUtils;
import com.xitaiinfo.xtlibs.AdapterBase;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ComplaintsInfoActivity extends XTActionBarActivity implements
        View.OnClickListener, OnReloadListener, Drillable {

    public static final String TAG = "ComplaintsInfoActivity";
    private TextView dataText, descText, deelType;
    private ImageView headImage;
    private ImageView photo_0;
    private ImageView photo_1;
    private ImageView photo_2;
    private TextView nameText;
    private RelativeLayout bottomLayout;
    private GridView mGridView;
    /**
     * Package-visible because SendServiceTypeCallback and ServiceTypeCancelListener change their
     * text and visibility after the type dialog closes.
     */
    TextView affirmText, classType;
    private TextView adress;
    /**
     * Record id sent with the detail and type requests. It comes from the "argCommon" extra and is
     * replaced by the id HandleActivity returns.
     */
    private String rid;
    private Button typeImage;
    private ImageView callImage;
    private FrameLayout videoLayout;
    private LinearLayout playLayout;
    /**
     * playImage is the icon animated during audio playback. playText shows the recording's length
     * in seconds, and videoText shows video download status.
     */
    ImageView playImage;
    TextView playText, videoText;

    /**
     * The last loaded record. It is null until the first detail response arrives, and setData and
     * the click handlers read it without checking.
     */
    ComplaintsDetailEntity item;
    List<ComplaintsDetailEntity.SolvesEntity> solveItems = new ArrayList<>();
    ListView mListView;

    //选择类型
    String hopeTypeCode;
    /**
     * Together with hopeTypeCode, holds the type currently checked in the dialog. Both become
     * empty when the user unchecks the entry, which makes onClick refuse to submit.
     */
    String hopeTYpeValue;
    List<ServiceTypeEntity.TypeEntity> mServiceTypeList;
    /**
     * Set to true after a type is submitted successfully, so cancelling the dialog afterwards no
     * longer resets classType to the prompt text.
     */
    boolean serviceTypeReadySelected = false;
    /**
     * Built lazily on the first showActionDialog call and reused afterwards.
     * SendServiceTypeCallback dismisses it after a successful submit.
     */
    DialogPlus actionDialog;
    private DialogPlus videoDialog;
    // 播放
    MediaPlayer mPlayer;
    /**
     * Created together with the activity, so it is bound to the main looper. PlayMessageCallback
     * therefore runs download results on the UI thread.
     */
    Handler mHandler = new Handler(new PlayMessageCallback(this));
    /**
     * These values match the what codes PlayMessageCallback handles: 11 and 14 are progress text,
     * 12 is a finished video and 13 is a finished audio file.
     */
    private static final int VIDEO_PROGRESS = 11;
    private static final int VIDEO_SUCCES = 12;
    private static final int VADEO_SUCCES = 13;
    private static final int VADEO_PROGRESS = 14;
    private ImageView mPlayImage;
    /**
     * Replaced on every audio playback start and cleared by stopTimer. A null value means no
     * animation timer is running.
     */
    Timer mTimer = null;
    TimerTask mTimerTask = null;
    /**
     * Current animation frame (0 to 2), advanced by AudioPlayTimerTask and never reset between
     * plays. Because it starts at 1, the first tick of the first playback shows frame 2.
     */
    int index = 1;
    /**
     * Created anew for each playback and tied to that playback's icon. It stays null until audio
     * has played once.
     */
    AudioAnimationHandler animationHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras, rid stays null and the detail request is still sent with it.
        if (extras != null)
            rid = extras.getString("argCommon");
        setXTContentView(R.layout.service_activity_complaints_info);
        // Must run before getComplaintsDetail, because the response callback writes into the views
        // that setContent looks up.
        setContent();
        getComplaintsDetail();

    }

    private void setContent() {
        // The record details live in a separately inflated view that becomes the ListView header,
        // so they scroll together with the solve timeline.
        View view = LayoutInflater.from(this).inflate(R.layout.service_view_complaints_list, null);
        dataText = (TextView) view.findViewById(R.id.complaint_data);
        descText = (TextView) view.findViewById(R.id.complaint_desc_text);
        deelType = (TextView) view.findViewById(R.id.complaint_deal_type_text);
        typeImage = (Button) view.findViewById(R.id.complaint_type_img);
        headImage = (ImageView) view.findViewById(R.id.complaint_head_iamge);
        nameText = (TextView) view.findViewById(R.id.complaint_name);
        photo_0 = (ImageView) view.findViewById(R.id.photo_0);
        photo_1 = (ImageView) view.findViewById(R.id.photo_1);
        // affirm_text, bottom_layout and complaint_list belong to the activity layout, not to the
        // header view, so they are looked up with the activity's findViewById.
        findViewById(R.id.affirm_text).setOnClickListener(this);
        headImage.setOnClickListener(this);
        descText.setMaxLines(100);
        affirmText = (TextView) findViewById(R.id.affirm_text);
        classType = (TextView) view.findViewById(R.id.complaint_class_type_text);
        videoLayout = (FrameLayout) view.findViewById(R.id.video_play_layout);
        playLayout = (LinearLayout) view.findViewById(R.id.play_layout);
        playImage = (ImageView) view.findViewById(R.id.play_image);
        playText = (TextView) view.findViewById(R.id.time_text);
        videoText = (TextView) view.findViewById(R.id.load_text);
        adress = (TextView) view.findViewById(R.id.complaint_address);
        callImage = (ImageView) view.findViewById(R.id.call_image);
        callImage.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        mListView = (ListView) findViewById(R.id.complaint_list);

        //add header
        mListView.addHeaderView(view);
        classType.setOnClickListener(this);
    }

    /**
     * Fills the header from item, which must already be set, and is run again on every reload.
     */
    final void setData() {
        dataText.setText(item.getRtime());
        descText.setText(item.getRcontent());
        nameText.setText(item.getNickname());
        adress.setText(item.getHousename());
        if (!TextUtils.isEmpty(item.getClassifytype())) {
            classType.setText(item.getClassifytype());
            classType.setVisibility(View.VISIBLE);
        } else {
            classType.setVisibility(View.GONE);
        }
        // There are only two thumbnail slots, so only the first two photo URLs are shown. Each
        // slot's click opens the full list at its own index. For example, with three photos,
        // tapping the second slot opens the viewer at position 1 of all three.
        final List<ImageView> photos = new ArrayList<ImageView>();
        photos.add(photo_0);
        photos.add(photo_1);
        if (item.getPhotos().size() > 0) {
            String url;
            for (int i = 0; i < item.getPhotos().size(); i++) {
                url = item.getPhotos().get(i);
                if (i < 2) {
                    photos.get(i).setVisibility(View.VISIBLE);
                    AlbumDisplayUtils.displayCircleAlbumFromCDN(photos.get(i), url, 50);
                    photos.get(i).setOnClickListener(new imageClick(i, (ArrayList<String>) item.getPhotos()));
                }
            }
        }
        // rstatus is parsed as an integer, and a non-numeric value throws NumberFormatException.
        // The codes 0, 2, 4 and 8 each pick a badge label and colour; any other value leaves the
        // badge unchanged.
        switch (Integer.parseInt(item.getRstatus())) {
            case 0:
                deelType.setText("待受理");
                deelType.setBackgroundResource(R.drawable.service_btn_orange_shape);
                deelType.setTextColor(getResources().getColor(R.color.orange));
                // For status 0 the types are always fetched. ServiceTypeCallback opens the
                // selection dialog by itself when no classify type is set yet.
                getTypeList();
                // The affirm button is offered only once a classify type exists.
                // SendServiceTypeCallback reveals it after a type is submitted.
                if (TextUtils.isEmpty(item.getClassifytype())) {
                    affirmText.setVisibility(View.GONE);
                } else {
                    affirmText.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                deelType.setText("处理中");
                deelType.setBackgroundResource(R.drawable.service_btn_red_shape);
                deelType.setTextColor(getResources().getColor(R.color.red));
                break;
            case 4:
                deelType.setText("已解决");
                deelType.setBackgroundResource(R.drawable.service_btn_green_shape);
                deelType.setTextColor(getResources().getColor(R.color.green));
                affirmText.setVisibility(View.GONE);
                break;
            case 8:
                deelType.setText("已评价");
                deelType.setBackgroundResource(R.drawable.service_btn_blue_shape);
                deelType.setTextColor(getResources().getColor(R.color.blue));
                affirmText.setVisibility(View.GONE);
                // Status 8 appends a footer with the user's evaluation below the timeline.
                setListfoot();
                break;
        }

        // "repair" and "complaint" get their own labels and titles. Any other rtype is shown as a
        // consultation.
        if (item.getRtype().equals("repair")) {
            typeImage.setText("报修");
            typeImage.setBackgroundResource(R.drawable.service_btn_repair);
            typeImage.setTextColor(getResources().getColor(R.color.repair_color));
            getXTActionBar().setTitleText(R.string.activity_title_repair_info);
        } else if (item.getRtype().equals("complaint")) {
            typeImage.setText("投诉");
            typeImage.setBackgroundResource(R.drawable.service_btn_complaint);
            typeImage.setTextColor(getResources().getColor(R.color.complaints_color));
            getXTActionBar().setTitleText(R.string.activity_title_complaints_info);
        } else {
            typeImage.setText("咨询");
            typeImage.setBackgroundResource(R.drawable.service_btn_consult);
            typeImage.setTextColor(getResources().getColor(R.color.blue));
            getXTActionBar().setTitleText(R.string.activity_title_consult_info);
        }

        DisplayImageOptions opts = new DisplayImageOptions.Builder().postProcessor(new CircleBitmapProcessor()).build();
        AlbumDisplayUtils.displayAvatarAlbumFromCDN(headImage, item.getUserphoto(), 40);

        //录音功能
        if (item.getRadioname().equals("")) {
            // An empty radio name hides both the play button and the duration text. Otherwise the
            // name is the key that playRadio looks up or downloads.
            playLayout.setVisibility(View.GONE);
            playText.setVisibility(View.GONE);
        } else {
            playLayout.setVisibility(View.VISIBLE);
            playText.setVisibility(View.VISIBLE);
        }

        // An empty video name hides the video block. Otherwise the name is the key passed to
        // playVideo on click.
        if (item.getVideoname().equals("")) {
            videoLayout.setVisibility(View.GONE);
        } else {
            videoLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * On first creation, the first type is pre-checked and copied into hopeTypeCode and
     * hopeTYpeValue, so confirming without touching the list submits that type. Later calls reuse
     * the dialog with whatever selection was left. mServiceTypeList must be non-empty on the first
     * call.
     */
    final void showActionDialog() {
        if (actionDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.layout_take_list_dialog, null);
            actionDialog = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(view))
                    .setGravity(Gravity.CENTER)
                    .setOnCancelListener(new ServiceTypeCancelListener(ComplaintsInfoActivity.this))
                    .setCancelable(true).create();
            mServiceTypeList.get(0).setCheck(true);
            hopeTypeCode = mServiceTypeList.get(0).getCode();
            hopeTYpeValue = mServiceTypeList.get(0).getValue();
            final HopeAdapter hopeAdapter = new HopeAdapter(this, mServiceTypeList);
            ListView list = (ListView) actionDialog.getHolderView().findViewById(R.id.dialog_list);
            list.setAdapter(hopeAdapter);
            list.setOnItemClickListener(new HopeItemClickListener(this, hopeAdapter));
            // This button is routed to onClick, where it submits the selected type instead of only
            // closing the dialog.
            actionDialog.getHolderView().findViewById(R.id.from_cancel).setOnClickListener(this);
        }
        actionDialog.show();
    }

    /**
     * Builds the evaluation footer (text, time and star score) and appends it to the list.
     */
    private void setListfoot() {
        View view = LayoutInflater.from(this).inflate(R.layout.service_view_complaints_info_food, null);
        TextView content, data;
        content = (TextView) view.findViewById(R.id.evaluateresult);
        data = (TextView) view.findViewById(R.id.evaluatetime);
        RatingBar rbar = (RatingBar) view.findViewById(R.id.evaluatescore);
        content.setText(item.getEvaluateresult());
        data.setText(item.getEvaluatetime());
        // The score string is parsed as a float. For example, "4.5" shows four and a half stars,
        // and a non-numeric value throws NumberFormatException.
        rbar.setRating(Float.parseFloat(item.getEvaluatescore()));

        mListView.addFooterView(view);
    }


    @Override
    public String setTag() {
        return this.TAG;
    }

    @Override
    public Intent makeDrillIntent(String key) {
        Intent intent = new Intent();
        intent.putExtra("argCommon", key);
        return intent;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // An empty code means the user unchecked every entry. A toast is shown and the dialog
            // stays open.
            case R.id.from_cancel:
                if (TextUtils.isEmpty(hopeTypeCode)) {
                    showToast("请选择类型!", Toast.LENGTH_SHORT);
                } else
                    sendTypeList();
                break;
            // Opens HandleActivity with request code 0 and the record's id, type and status. Its
            // result is handled in onActivityResult.
            case R.id.affirm_text:
                Bundle bundle = new Bundle();
                bundle.putString("rid", item.getRid());
                bundle.putString("rtype", item.getRtype());
                bundle.putString("rstatus", item.getRstatus());
                startActivityForResult(HandleActivity.class, bundle, 0);
                break;
            case R.id.complaint_head_iamge:
                Intent intent2 = new Intent(this, CircleUserCenterActivity.class);
                intent2.putExtra("extra.uid", item.getUserid());
                intent2.putExtra("extra.nickname", item.getNickname());
                startActivity(intent2);
                break;
            case R.id.call_image:
                // ACTION_CALL dials immediately instead of opening the dialer, and needs the
                // CALL_PHONE permission.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getUsertel())));
                break;
            case R.id.complaint_class_type_text:
                // The type dialog opens only after a non-empty type list has been loaded.
                if (mServiceTypeList != null && !mServiceTypeList.isEmpty()) showActionDialog();
                break;
            case R.id.video_play_layout:
                // Any audio that is playing is stopped first, so audio and video do not play at
                // the same time.
                if (mPlayer != null && mPlayer.isPlaying())
                    stopPlaying();
                playVideo(item.getVideoname());
                break;
            case R.id.play_layout:
                playRadio(item.getRadioname());
                break;
        }
    }

    /**
     * A local file is shown at once. Otherwise the object is downloaded, and VideoDownloadCallback
     * posts what = 12 with the cached path, which leads to showPlayVideoDialog.
     */
    private void playVideo(String videoName) {
        File videoFile = CommonUtils.getVideoFile(videoName);
        if (!videoFile.exists()) {
            //如果文件不存在，正在下载
            OSSFileHelper.getInstance().asyncGetObject(videoName, new VideoDownloadCallback(this));

        } else {
            showPlayVideoDialog(videoFile.getPath());
        }
    }

    /**
     * DecimalFormat's "0.0%" pattern multiplies by 100 and keeps one decimal place. For example,
     * current 1 and total 4 give 0.25, formatted as "25.0%".
     */
    private String formatPercent(int current, int total) {
        double percent = (double) current * 1.0 / total;
        DecimalFormat percentFormat = new DecimalFormat("0.0%");
        String percentStr = percentFormat.format(percent);
        return percentStr;
    }

    /**
     * An empty name does nothing. An existing local file plays at once; otherwise
     * AudioDownloadCallback posts what = 13 with the cached path, and PlayMessageCallback calls
     * startPlaying.
     */
    private void playRadio(String radioName) {
        if (!TextUtils.isEmpty(radioName)) {
            File audioFile = CommonUtils.getRadioFile(radioName);
            if (audioFile.exists()) {
                startPlaying(audioFile.getPath(), playImage);
            } else {
                OSSFileHelper.getInstance().asyncGetObject(radioName, new AudioDownloadCallback(this));
            }
        }
    }

    /**
     * 视频播放Dialog
     */
    final void showPlayVideoDialog(String path) {
        // The dialog is built once. While it is showing, a new path is ignored; otherwise its
        // VideoView is pointed at the path and started before the dialog appears.
        if (!TextUtils.isEmpty(path)) {
            if (videoDialog == null) {
                View view = LayoutInflater.from(this).inflate(R.layout.layout_video_play_dialog, null);
                videoDialog = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(view))
                        .setGravity(Gravity.CENTER)
                        .setCancelable(true)
                        .create();
            }
            if (!videoDialog.isShowing()) {
                VideoView videoView = (VideoView) videoDialog.getHolderView().findViewById(R.id.video_view);
                videoView.setMediaController(new MediaController(this));
                videoView.setVideoURI(Uri.parse(path));
                videoView.start();
                videoDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from HandleActivity that carries a rid reloads the screen. That
        // rid replaces the current one, so the returned record is the one shown.
        if (requestCode == 0 && resultCode == RESULT_OK && data.getStringExtra("rid") != null) {
            rid = data.getStringExtra("rid");
            getComplaintsDetail();
        }
    }

    /**
     * Shared by onCreate, onReload and onActivityResult. The loading view shown here is cleared by
     * ComplaintsDetailCallback through the loading-complete, empty or error view.
     */
    private void getComplaintsDetail() {
        ComplaintsDetailRequestEntity entity = new ComplaintsDetailRequestEntity();
        entity.setRid(rid);
        RequestParamsWrapper<ComplaintsDetailRequestEntity> requestWrapper = new RequestParamsWrapper<>(this,
                entity);
        onShowLoadingView();
        performRequest(new ServiceDataModel().repairDetail(requestWrapper, new ComplaintsDetailCallback(this)));
    }

    /**
     * Remembers the full photo list and one index, and opens ViewPagerActivity at that index.
     */
    private class imageClick implements View.OnClickListener {

        private ArrayList<String> photos = new ArrayList<>();
        private int postion;

        public imageClick(int i, ArrayList<String> photos) {
            this.postion = i;
            this.photos = photos;
        }

        @Override
        public void onClick(View v) {
            startActivity(ViewPagerActivity.makeShowRemoteIntent(ComplaintsInfoActivity.this, photos, postion));
        }
    }

    /**
     * ServiceTypeCallback removes this progress dialog on both success and error.
     */
    private void getTypeList() {
        showProgressDialog("请稍后...");
        performRequest(new ServiceDataModel().getServiceTypeApi(this, new ServiceTypeCallback(this)));
    }

    /**
     * Sends rid with the checked type code. SendServiceTypeCallback updates the label, dismisses
     * the dialog and clears the progress.
     */
    private void sendTypeList() {
        showProgressDialog("请稍后...");
        ServiceDataModel model = new ServiceDataModel();
        SendServiceTypeEntity entity = new SendServiceTypeEntity();
        entity.setRid(rid);
        entity.setCode(hopeTypeCode);
        RequestParamsWrapper<SendServiceTypeEntity> requestWrapper = new RequestParamsWrapper<>(this, entity);
        performRequest(model.sendServiceTypeApi(requestWrapper, new SendServiceTypeCallback(this)));
    }

    /**
     * Any previous player is released and a new one is created, so only one recording plays at a
     * time. prepare() is synchronous and blocks until the file is ready. Only IOException is
     * caught; other exceptions from the player propagate.
     */
    final void startPlaying(String path, ImageView imageView) {
        try {
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = new MediaPlayer();
            mPlayer.reset();
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            // Whole seconds, truncated. For example, a duration of 7350 ms shows "7''".
            playText.setText(mPlayer.getDuration() / 1000 + "''");
            // On completion the timer stops and frame 3 is posted, so the icon returns to its
            // resting image without waiting for the next tick.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopTimer();
                    if (animationHandler != null) {
                        animationHandler.sendEmptyMessage(3);
                    }
                }
            });
            mPlayer.start();
            // Started after mPlayer.start(), so the first tick finds the player playing.
            playAudioAnimation(imageView);
        } catch (IOException e) {
            Log.e(TAG, "prepare() failed");
        }
    }

    /**
     * mPlayer must be non-null. The player is stopped but not released; the next startPlaying or
     * onDestroy releases it.
     */
    private void stopPlaying() {
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
            animationHandler.sendEmptyMessage(3);
            stopTimer();
        }
    }

    /**
     * Renders the solve records as a vertical timeline in the ListView below the header.
     */
    class ThisListAdapter extends AdapterBase<ComplaintsDetailEntity.SolvesEntity> {

        public ThisListAdapter(List<ComplaintsDetailEntity.SolvesEntity> objects, Context context) {
            super(objects, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView)
                convertView = getLayoutInflater().inflate(R.layout.service_view_row_timeline_item, parent, false);
            TextView dateText = (TextView) obtainViewFromViewHolder(convertView, R.id.solvedata_text);
            TextView timeTExt = (TextView) obtainViewFromViewHolder(convertView, R.id.solvetime_text);
            TextView decText = (TextView) obtainViewFromViewHolder(convertView, R.id.solveresult_text);
            View topView = obtainViewFromViewHolder(convertView, R.id.top_view);
            View buttomView = obtainViewFromViewHolder(convertView, R.id.bottom_view);
            GridView mPhotosGrid = (GridView) obtainViewFromViewHolder(convertView, R.id.photos_view);
            ComplaintsDetailEntity.SolvesEntity entity = null;
            if (getItem(position) != null)
                entity = (ComplaintsDetailEntity.SolvesEntity) getItem(position);
            if (entity != null) {
                if (!TextUtils.isEmpty(entity.getSolvetime())) {
                    // The first 10 characters become the date and the rest the time. For example,
                    // a value shaped like "yyyy-MM-dd HH:mm" gives "yyyy-MM-dd" and " HH:mm", with
                    // the leading space kept. A value shorter than 10 characters throws
                    // StringIndexOutOfBoundsException.
                    dateText.setText(entity.getSolvetime().substring(0, 10));
                    timeTExt.setText(entity.getSolvetime().substring(10, entity.getSolvetime().length()));
                }
                decText.setText(entity.getSolvetype() + " " + entity.getSolvename() + "\n" + entity.getSolveresult());
                //设置图片
                if (entity.getSolverphotos().size() != 0) {
                    PhotosAdapter adapter = new PhotosAdapter(getContext());
                    adapter.addItem(entity.getSolverphotos());
                    mPhotosGrid.setAdapter(adapter);
                    mPhotosGrid.setOnItemClickListener(new SolvePhotoClickListener(this, entity));
                } else {
                    mPhotosGrid.setAdapter(null);
                    mPhotosGrid.setOnItemClickListener(null);
                }

                // Sets the connector lines. With three rows, row 0 hides the top line, row 2 hides
                // the bottom line and row 1 shows both. A single row hides both lines.
                if (getCount() == 1) {
                    topView.setVisibility(View.INVISIBLE);
                    buttomView.setVisibility(View.INVISIBLE);
                } else if (position == 0) {
                    topView.setVisibility(View.INVISIBLE);
                    buttomView.setVisibility(View.VISIBLE);
                } else if (position == getCount() - 1) {
                    topView.setVisibility(View.VISIBLE);
                    buttomView.setVisibility(View.INVISIBLE);
                } else {
                    topView.setVisibility(View.VISIBLE);
                    buttomView.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        /**
         * 处理List 里面 Grid 图片Adapter
         */
        private class PhotosAdapter extends ListBindableAdapter<String> {

            public PhotosAdapter(Context context) {
                super(context);
            }

            /**
             * The holder is stored in the view's tag, so bindView can reuse the looked-up
             * ImageView instead of searching again.
             */
            @Override
            public View newView(LayoutInflater inflater, int position, ViewGroup container) {
                View view = inflater.inflate(R.layout.view_post_message_upload_image_item, container, false);
                view.setTag(new ViewHolder(view));
                return view;
            }

            @Override
            public void bindView(String item, int position, View view) {
                ViewHolder holder = (ViewHolder) view.getTag();
                holder.displayImage(item);
            }


            /**
             * Inside PhotosAdapter this name shadows the imported DialogPlus ViewHolder, so
             * references here mean this class.
             */
            private class ViewHolder {
                private ImageView mImageView;

                ViewHolder(View view) {
                    mImageView = (ImageView) view.findViewById(R.id.upload_image);
                }

                void displayImage(String filePath) {
                    AlbumDisplayUtils.displayCircleAlbumFromCDN(mImageView, filePath, 50);
                }
            }
        }
    }

    /**
     * Queries the DATA column for the URI and returns the first row's value. It returns null when
     * the cursor has no rows.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = this.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }


    /**
     * Static, so it keeps no implicit reference to the activity. Because it is created on the main
     * thread, messages posted by the timer thread are applied on the UI thread. Frames 0, 1 and 2
     * map to three images, and any other value (3 is used to stop) falls back to the third image.
     */
    public static class AudioAnimationHandler extends Handler {

        ImageView imageView;

        public AudioAnimationHandler(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    imageView.setImageResource(R.drawable.voice_playing_f1);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.voice_playing_f2);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.voice_playing_f3);
                    break;
                default:
                    imageView.setImageResource(R.drawable.voice_playing_f3);
                    break;
            }
        }
    }

    /**
     * Uses MediaMetadataRetriever through reflection. On newer APIs it prefers the embedded
     * picture and falls back to a frame at an unspecified time. Any exception is logged and null
     * is returned. The finally block releases the retriever even after a successful return.
     */
    public static Bitmap createVideoThumbnail(String url) {
        Class<?> clazz = null;
        Object instance = null;
        try {
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            instance = clazz.newInstance();

            Method method = clazz.getMethod("setDataSource", String.class);
            method.invoke(instance, url);

            // On API level 9 and below the frame is read with captureFrame()
            if (Build.VERSION.SDK_INT <= 9) {
                return (Bitmap) clazz.getMethod("captureFrame")
                        .invoke(instance);
            } else {
                byte[] data = (byte[]) clazz.getMethod("getEmbeddedPicture")
                        .invoke(instance);
                if (data != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null)
                        return bitmap;
                }
                return (Bitmap) clazz.getMethod("getFrameAtTime")
                        .invoke(instance);
            }
        } catch (Exception e) {
            Log.e("TAG", "createVideoThumbnail", e);
        } finally {
            try {
                if (instance != null) {
                    clazz.getMethod("release").invoke(instance);
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public void onReload() {
        getComplaintsDetail();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the player is released, so no further ticks are scheduled
        // against a released player.
        stopTimer();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 启动定时器，更新动画
     */
    private void playAudioAnimation(ImageView imageView) {
        // Cancels any timer left from an earlier playback, so only one task animates at a time.
        stopTimer();
        mTimer = new Timer();
        // The old handler is told to show the resting frame before it is replaced, so a previously
        // animated icon does not stay on a middle frame.
        if (animationHandler != null) {
            Message msg = new Message();
            msg.what = 3;
            animationHandler.sendMessage(msg);
        }
        animationHandler = new AudioAnimationHandler(imageView);
        mTimerTask = new AudioPlayTimerTask(this);
        // The first tick runs immediately, then one every 500 ms.
        mTimer.schedule(mTimerTask, 0, 500);
    }

    /**
     * Cancels and clears both the timer and its task. Repeated calls do nothing once both are
     * null.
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

}
