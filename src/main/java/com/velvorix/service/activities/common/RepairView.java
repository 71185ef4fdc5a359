/*
 * Shows one repair or complaint entity: its type icon, time, text, photos, a status progress
 * background, and the dates of up to four processing stages, or the gaps between those stages.
 * initialize caches the child views once. bindTo then fills them and, when asked, calls
 * initBlobFile, which fetches audio and video attachments from object storage into local files so
 * that later binds reuse those files. Timestamp parsing and relative-time wording use static
 * formatters shared by all instances, and betweenTime resets the shared reference time before each
 * format.
 */
package com.velvorix.service.activities.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.velvorix.service.R;
import com.velvorix.service.adapters.PhotosAdapter;
import com.velvorix.service.entities.RepairEntity;
import com.velvorix.service.network.OSSFileHelper;
import com.velvorix.service.utils.CommonUtils;
import com.velvorix.service.views.RecordPlayerButton;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;
import org.ocpsoft.prettytime.units.JustNow;
import org.ocpsoft.prettytime.units.Millisecond;
import org.ocpsoft.prettytime.units.Second;

/**
 * 报修投诉
 */
public class RepairView extends LinearLayout {

    private ImageView mTypeView;
    private TextView mTimeView;
    private TextView mContentView;
    private GridView mPhotosView;
    private LinearLayout mFlowLineView;
    /**
     * These lists hold four stage slots, each with a type label and a date view, and slot 0's
     * label shows the entity type. mFlowdataInner holds the three gap labels that sit between
     * consecutive stages.
     */
    private List<TextView> mFlowtype = new ArrayList<>(4);
    private List<TextView> mFlowdate = new ArrayList<>(4);
    private List<TextView> mFlowdataInner = new ArrayList<>(3);
    RecordPlayerButton mPlayButton;
    ImageButton mVideoPlayButton;
    private DialogPlus videoDialog;

    /**
     * SDF_TIME parses the server timestamps and SDF_DATE writes them back out as just the day
     * part. For example, a full date-time keeps only its year-month-day.
     */
    private static final SimpleDateFormat SDF_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static final SimpleDateFormat SDF_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private static final PrettyTime PRETTY_TIME = new PrettyTime(Locale.CHINESE);

    static {
        // With these units removed, short gaps are worded in minutes or larger units instead of
        // seconds or a just-now phrase.
        PRETTY_TIME.removeUnit(JustNow.class);
        PRETTY_TIME.removeUnit(Second.class);
        PRETTY_TIME.removeUnit(Millisecond.class);
    }


    public RepairView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_repair, this);
        initialize();
    }

    public RepairView(Context context) {
        this(context, null);
    }

    public RepairView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initialize() {
        mTypeView = (ImageView) findViewById(R.id.rtype_img);
        mTimeView = (TextView) findViewById(R.id.rtime_text);
        mContentView = (TextView) findViewById(R.id.rcontent_text);
        mPlayButton = (RecordPlayerButton) findViewById(R.id.play_button);
        mVideoPlayButton = (ImageButton) findViewById(R.id.video_play);
        mPhotosView = (GridView) findViewById(R.id.photos_view);
        mFlowLineView = (LinearLayout) findViewById(R.id.flow_line_ly);

        // Order matters here, because bindTo indexes these lists by stage number, so slots must be
        // added from stage 0 upward.
        mFlowtype.add((TextView) findViewById(R.id.flowtype_0));
        mFlowdate.add((TextView) findViewById(R.id.flowdate_0));

        mFlowtype.add((TextView) findViewById(R.id.flowtype_1));
        mFlowdate.add((TextView) findViewById(R.id.flowdate_1));

        mFlowtype.add((TextView) findViewById(R.id.flowtype_2));
        mFlowdate.add((TextView) findViewById(R.id.flowdate_2));

        mFlowtype.add((TextView) findViewById(R.id.flowtype_3));
        mFlowdate.add((TextView) findViewById(R.id.flowdate_3));

        mFlowdataInner.add((TextView) findViewById(R.id.flowdata_inner_1));
        mFlowdataInner.add((TextView) findViewById(R.id.flowdata_inner_2));
        mFlowdataInner.add((TextView) findViewById(R.id.flowdata_inner_3));
    }

    /**
     * A null entity leaves the view untouched. showFlowdate chooses between showing the per-stage
     * dates and filling the gap labels, and showRecord decides whether the attachment row is
     * loaded or hidden.
     */
    public void bindTo(final RepairEntity entity, boolean showFlowdate, boolean showRecord) {
        if (entity != null) {
            mTimeView.setText(entity.getRtime());
            mContentView.setText(entity.getRcontent());
            //repair 报修  ， complaint 投诉
            if ("repair".equals(entity.getRtype())) {
                mFlowtype.get(0).setText(" 报修");
                mTypeView.setBackgroundResource(R.drawable.repair_img);
            } else if ("complaint".equals(entity.getRtype())) {
                mFlowtype.get(0).setText(" 投诉");
                mTypeView.setBackgroundResource(R.drawable.complaint_img);
            }

            /*语音和视频*/
            if (showRecord) {
                String radioname = entity.getRadioname();
                initBlobFile(entity.getVideoname(), radioname);
            } else {
                findViewById(R.id.record_player_ly).setVisibility(GONE);
            }


            PhotosAdapter mAdapter = new PhotosAdapter(getContext(), 1);
            mAdapter.addItem(entity.getPhotos());
            mPhotosView.setAdapter(mAdapter);
            mPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = ViewPagerActivity.makeShowRemoteIntent(getContext(),
                            (ArrayList<String>) entity.getPhotos(), position);
                    getContext().startActivity(intent);
                }
            });

            // This sets the progress background from the status before the stage dates are filled.
            initStatus(entity.getRstatus());

            // Every date slot is reset to the white placeholder first, so a stage with no date in
            // this entity does not keep a date from an earlier binding.
            for (TextView dateView : mFlowdate) {
                dateView.setText("yyyy-mm-dd");
                dateView.setTextColor(getContext().getResources().getColor(R.color.white));
            }

            List<RepairEntity.FlowEntity> flows = entity.getFlows();
            if (flows != null) {
                // Flow i writes into date slot i, so the entity may carry at most four flows. A
                // timestamp that fails to parse leaves its slot showing the placeholder.
                for (int index = 0; index < flows.size(); ++index) {
                    RepairEntity.FlowEntity flow = flows.get(index);
                    try {
                        String time = flow.getFlowdate();
                        if (!TextUtils.isEmpty(time)) {
                            TextView dateView = mFlowdate.get(index);
                            dateView.setText(SDF_DATE.format(SDF_TIME.parse(time)));
                            dateView.setTextColor(getContext().getResources().getColor(R.color.gray_959595));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                if (!showFlowdate) {
                    // Gap label i shows the time from flow i to flow i+1. The loop stops after
                    // three labels or at the last pair, so two flows fill only label 0, while five
                    // flows fill labels 0 to 2.
                    for (int index = 0; index < mFlowdataInner.size() && index + 1 < flows.size(); ++index) {
                        TextView view = mFlowdataInner.get(index);
                        RepairEntity.FlowEntity flow = flows.get(index);
                        RepairEntity.FlowEntity flowLater = flows.get(index + 1);
                        if (flow != null && flowLater != null) {
                            String earlierDate = flow.getFlowdate();
                            String laterDate = flowLater.getFlowdate();
                            if (!TextUtils.isEmpty(earlierDate) && !TextUtils.isEmpty(laterDate)) {
                                view.setText(betweenTime(earlierDate, laterDate));
                            }
                        }
                    }
                }
            }

            // The date row is shown only in date mode; in gap mode only the gap labels carry the
            // timing.
            findViewById(R.id.ly_flowdate).setVisibility(showFlowdate ? VISIBLE : GONE);
        }
    }

    /**
     * The dialog is built on the first call and reused afterwards. Each call gives the same
     * VideoView a new media controller and source and starts playback before showing the dialog.
     * An empty path does nothing.
     */
    final void showPlayVideoDialog(String localPath) {
        if (!TextUtils.isEmpty(localPath)) {
            if (videoDialog == null) {
                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_play_dialog, null);
                videoDialog = DialogPlus.newDialog(getContext())
                        .setContentHolder(new ViewHolder(contentView))
                        .setGravity(Gravity.CENTER)
                        .setCancelable(true)
                        .create();
            }

            VideoView videoView = (VideoView) videoDialog.getHolderView().findViewById(R.id.video_view);
            videoView.setMediaController(new MediaController(getContext()));
            videoView.setVideoURI(Uri.parse(localPath));
            videoView.start();


            videoDialog.show();
        }
    }


    private void initStatus(String status) {
        // Each of the four status codes picks one progress background, and any other value leaves
        // the current background in place. Switching on a String requires status to be non-null.
        switch (status) {
            case "0":
                mFlowLineView.setBackgroundResource(R.drawable.flow_2);
                break;
            case "2":
                mFlowLineView.setBackgroundResource(R.drawable.flow_3);
                break;
            case "4":
                mFlowLineView.setBackgroundResource(R.drawable.flow_4);
                break;
            case "8":
                mFlowLineView.setBackgroundResource(R.drawable.flow_5);
                break;
        }
    }


    /**
     * Hides the whole attachment row when neither name is set. For each name that is present, the
     * local cache file is checked first. If it is missing, the object is fetched asynchronously
     * under the same name and streamed into that file, and the matching button is hidden if the
     * download or the copy fails.
     */
    private void initBlobFile(String videoName, String radioName) {
        if (TextUtils.isEmpty(videoName)
                && TextUtils.isEmpty(radioName)) {
            findViewById(R.id.record_player_ly).setVisibility(GONE);
        } else {
            findViewById(R.id.record_player_ly).setVisibility(VISIBLE);

            if (!TextUtils.isEmpty(radioName)) {
                mPlayButton.setVisibility(VISIBLE);
                final File radioFile = CommonUtils.getRadioFile(radioName);
                if (radioFile.exists()) {
                    mPlayButton.initialize(radioFile.getPath());
                } else {
                    OSSFileHelper.getInstance().asyncGetObject(radioName, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                        @Override
                        public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                            InputStream inputStream = result.getObjectContent();
                            byte[] buffer = new byte[2048];
                            int len = 0;
                            // copied turns true only after the output has been flushed and closed.
                            // An exception anywhere in the copy loop therefore leaves it false,
                            // and the partial file is deleted below.
                            boolean copied = false;
                            FileOutputStream fileOutputStream = null;
                            try {
                                fileOutputStream = new FileOutputStream(radioFile);
                                while ((len = inputStream.read(buffer)) != -1) {
                                    fileOutputStream.write(buffer, 0, len);
                                }
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                copied = true;
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // The streams may already be closed above, and closeQuietly
                                // tolerates that as well as null and any IOException.
                                closeQuietly(fileOutputStream);
                                closeQuietly(inputStream);
                            }
                            if (!copied) {
                                radioFile.delete();
                                mPlayButton.setVisibility(GONE);
                                return;
                            }
                            // The player is initialized only with a completely written file,
                            // whether that file was freshly downloaded or already cached.
                            mPlayButton.initialize(radioFile.getPath());

                        }

                        @Override
                        public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // A failed fetch hides only the audio button; the row stays visible
                            // for a video that may still be present.
                            mPlayButton.setVisibility(GONE);
                            // clientException is null when the failure comes from the service
                            if (clientException != null) {
                                clientException.printStackTrace();
                            }
                        }
                    });
                }

            } else {
                mPlayButton.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(videoName)) {
                // The button stays visible while the download runs, but it gets its click listener
                // only once the file is complete, inside onSuccess.
                mVideoPlayButton.setVisibility(VISIBLE);
                final File videoFile = CommonUtils.getVideoFile(videoName);
                if (!videoFile.exists()) {
                    OSSFileHelper.getInstance().asyncGetObject(videoName, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                        @Override
                        public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                            InputStream inputStream = result.getObjectContent();
                            byte[] buffer = new byte[2048];
                            int len = 0;
                            boolean copied = false;
                            FileOutputStream fileOutputStream = null;
                            try {
                                fileOutputStream = new FileOutputStream(videoFile);
                                while ((len = inputStream.read(buffer)) != -1) {
                                    fileOutputStream.write(buffer, 0, len);
                                }
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                copied = true;
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                closeQuietly(fileOutputStream);
                                closeQuietly(inputStream);
                            }
                            if (!copied) {
                                // Deleting the partial file means the next bind finds no cache
                                // file and downloads again, rather than playing a truncated video.
                                videoFile.delete();
                                mVideoPlayButton.setVisibility(GONE);
                                return;
                            }
                            //点击播放

                            mVideoPlayButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showPlayVideoDialog(videoFile.getPath());
                                }
                            });
                        }

                        @Override
                        public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            mVideoPlayButton.setVisibility(GONE);
                            // clientException is null when the failure comes from the service
                            if (clientException != null) {
                                clientException.printStackTrace();
                            }
                        }
                    });
                } else {
                    // A cached file can be played straight away, so the listener is attached
                    // without a download.
                    mVideoPlayButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPlayVideoDialog(videoFile.getPath());
                        }
                    });
                }
            } else {
                mVideoPlayButton.setVisibility(GONE);
            }
        }

    }

    /**
     * The later time becomes the PrettyTime reference, so the earlier time is worded as a past
     * duration relative to it. Stripping the spaces and the 前 marker leaves only the amount and
     * the unit; for a three-day gap, the past phrase becomes just "three days". If either
     * timestamp fails to parse, the result is an empty string.
     */
    private String betweenTime(String earlierDate, String laterDate) {
        String result = "";
        try {
            PRETTY_TIME.setReference(SDF_TIME.parse(laterDate));
            result = PRETTY_TIME.format(SDF_TIME.parse(earlierDate)).replaceAll(" ", "").replace("前", "");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * A null-tolerant close that swallows IOException, used in the finally blocks of both download
     * callbacks.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
