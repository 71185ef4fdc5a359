/*
 * Renders one circle post as a reusable card. bindTo fills the avatar, badges, text, photo grid or
 * video thumbnail, counts and praise icon from a CircleInfoEntity, and resets the click listeners
 * for that post, so the same view can be rebound to another post. A praise tap toggles the like
 * through CircleModel on Volley's request queue. On success it updates the entity and the count,
 * then announces the new count in a local broadcast whose action depends on the From value. A
 * video tap plays a cached local file, or first downloads it from OSS and hands the result back
 * through mHandler to the thread that created the view.
 */
package com.velvorix.service.activities.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.circle.CircleUserCenterActivity;
import com.velvorix.service.adapters.CircleItemPhotosAdapter;
import com.velvorix.service.entities.CircleInfoEntity;
import com.velvorix.service.entities.ShareEntity;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.entities.request.CirclePraiseRequestEntity;
import com.velvorix.service.models.circle.CircleModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.OSSFileHelper;
import com.velvorix.service.utils.AlbumDisplayUtils;
import com.velvorix.service.utils.CommonUtils;
import com.velvorix.service.utils.ShareUtil;
import com.velvorix.service.views.CircleImageView;
import com.velvorix.service.views.NoScrollGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CircleView extends FrameLayout {
    /**
     * Action strings for local broadcasts, one pair per host screen; the praise actions are chosen
     * by sendUpdatePraiseNumBroadcast, and receivers read the ARGS_ extras below from the intent.
     */
    public static final String ACTION_SEND_UPDATE_COMMENT_NUM_FOR_UC = "update_comment_num_for_uc";
    public static final String ACTION_SEND_UPDATE_PRAISE_NUM_FOR_UC = "update_praise_num_for_uc";
    public static final String ACTION_SEND_UPDATE_COMMENT_NUM_FOR_HOME = "update_comment_num_for_list";
    public static final String ACTION_SEND_UPDATE_PRAISE_NUM_FOR_HOME = "update_praise_num_for_home";

    public static final String ACTION_SEND_UPDATE_COMMENT_NUM_FOR_POST = "update_comment_num_for_post";
    public static final String ACTION_SEND_UPDATE_PRAISE_NUM_FOR_POST = "update_praise_num_for_post";

    public static final String ACTION_SEND_UPDATE_COMMENT_NUM_FOR_THREAD = "update_comment_num_for_thread";
    public static final String ACTION_SEND_UPDATE_PRAISE_NUM_FOR_THREAD = "update_praise_num_for_thread";

    /**
     * Extra keys carried by the praise broadcast: the list position given to bindTo, the new like
     * status "Y" or "N", and the new count as a string.
     */
    public static final String ARGS_POSITION = "ARGS_POSITION";
    public static final String ARGS_STATUS = "ARGS_STATUS";
    public static final String ARGS_NUM = "ARGS_NUM";

    /**
     * Tells which screen hosts the card, and so which praise action is broadcast; NONE matches no
     * case in sendUpdatePraiseNumBroadcast, so nothing is sent.
     */
    public enum From {HOME, UC, POST, NONE, THREAD}

    /**
     * Message codes passed from the OSS download callback to mHandler; DOWNLOAD_SUCCESS carries
     * the local file path in msg.obj.
     */
    private static final int DOWNLOAD_SUCCESS = 1000;
    private static final int DOWNLOAD_ERROR = 1001;

    private CircleImageView mHeadPhotoView;
    private TextView mPointLevelView;
    private TextView mIsManagerView;
    private TextView mIsHideView;
    private TextView mIsEliteView;
    private TextView mIsEssenceView;
    private TextView mNicknameView;
    private TextView mCommunitynameView;
    private TextView mContentView;
    private NoScrollGridView mPhotosView;
    private TextView mPhotosCountView;
    private TextView mTypenameView;
    private TextView mPublishdateView;
    TextView mPraisenumView;
    private TextView mCmmtnumView;
    private ImageView mShareView;

    private FrameLayout mVideoView;
    private ImageView mVideoImg;
    ImageView mVideoPlayer;
    ProgressBar mVideoProgress;
    private DialogPlus videoDialog;

    /**
     * One model per card, used only to build the praise request.
     */
    CircleModel mDataModel = new CircleModel();

    /**
     * Built without an explicit Looper, so it is bound to the thread that constructs the view; the
     * download callback posts here so the view changes and the dialog happen on that thread rather
     * than in the callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // On error the play button comes back and the spinner hides, so the user can tap to
            // retry.
            if (msg.what == DOWNLOAD_ERROR) {
                mVideoPlayer.setVisibility(VISIBLE);
                mVideoProgress.setVisibility(GONE);
                Toast.makeText(getContext(), "视频加载失败", Toast.LENGTH_SHORT).show();
            } else if (msg.what == DOWNLOAD_SUCCESS) {
                // The path is the local file just written, so playback starts from disk, not from
                // the network.
                String path = String.valueOf(msg.obj);
                showPlayVideoDialog(path);
                mVideoPlayer.setVisibility(VISIBLE);
                mVideoProgress.setVisibility(GONE);
            }
            // Returning false marks the message as not consumed, but this Handler has no other
            // handleMessage, so nothing more runs.
            return false;
        }
    });

    /**
     * Both shorter constructors chain into the three-argument one, so inflation and view lookup
     * happen the same way however the view is created.
     */
    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is attached directly to this FrameLayout, and initialize must run after it,
        // or every findViewById would return null.
        inflater.inflate(R.layout.view_circle, this);
        initialize();
    }

    private void initialize() {
        mHeadPhotoView = (CircleImageView) findViewById(R.id.headphoto_img);
        mPointLevelView = (TextView) findViewById(R.id.pointlevel_text);
        mIsManagerView = (TextView) findViewById(R.id.ismanager_text);
        mIsHideView = (TextView) findViewById(R.id.ishide_text);
        mIsEliteView = (TextView) findViewById(R.id.iselite_text);
        mIsEssenceView = (TextView) findViewById(R.id.isessence_text);
        mNicknameView = (TextView) findViewById(R.id.nickname_text);
        mCommunitynameView = (TextView) findViewById(R.id.communityname_text);
        mContentView = (TextView) findViewById(R.id.content_text);
        mPhotosView = (NoScrollGridView) findViewById(R.id.photos_view);
        mPhotosCountView = (TextView) findViewById(R.id.photos_count);
        mTypenameView = (TextView) findViewById(R.id.typename_text);
        mVideoView = (FrameLayout) findViewById(R.id.video_view);
        mVideoImg = (ImageView) findViewById(R.id.video_img);
        mVideoPlayer = (ImageView) findViewById(R.id.video_player);
        mVideoProgress = (ProgressBar) findViewById(R.id.video_progress);
        mPublishdateView = (TextView) findViewById(R.id.publishdate_text);
        mPraisenumView = (TextView) findViewById(R.id.praisenum_text);
        mCmmtnumView = (TextView) findViewById(R.id.cmmtnum_text);
        mShareView = (ImageView) findViewById(R.id.share_img);
    }

    public int updateCommentNum() {
        // Reads the number back from the label, so the label must hold plain digits; text such as
        // "1.2k" or an empty label makes parseInt throw NumberFormatException. Example: "4"
        // becomes 5, which is shown and returned.
        int result = Integer.parseInt(mCmmtnumView.getText().toString()) + 1;
        mCmmtnumView.setText(result + "");
        return result;
    }

    public void bindTo(final CircleInfoEntity entity, boolean shouldShowAllPhotos, From from, int position) {
        bindTo(entity, shouldShowAllPhotos, true, from, position, true);
    }

    public void bindTo(final CircleInfoEntity entity, boolean shouldShowAllPhotos, From from, int position, boolean shouldShowPointlevel) {
        bindTo(entity, shouldShowAllPhotos, true, from, position, shouldShowPointlevel);
    }

    /**
     * Must run on every bind, because each listener captures this entity; a recycled card would
     * otherwise act on the previous post.
     */
    public void bindTo(final CircleInfoEntity entity, boolean shouldShowAllPhotos, boolean shouldJumpToOwnProfile, From from, int position, boolean shouldShowPointlevel) {
        AlbumDisplayUtils.displayAvatarAlbumFromCDN(mHeadPhotoView, entity.getHeadphoto(), 40.0F);
        // An empty listener first replaces any listener left from an earlier bind, so the avatar
        // does nothing when the jump is off, no user is signed in, or the post is the user's own.
        mHeadPhotoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (shouldJumpToOwnProfile) {
            final UserInfoEntity userInfoEntity = VelvoRixApplication.getInstance().getCurrentUser();
            if (userInfoEntity != null) {
                // Only another user's avatar opens CircleUserCenterActivity, passing that user's
                // id and nickname as extras.
                if (!entity.getUserid().equals(userInfoEntity.getUid())) {
                    mHeadPhotoView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), CircleUserCenterActivity.class);
                            intent.putExtra("extra.uid", entity.getUserid());
                            intent.putExtra("extra.nickname", entity.getNickname());
                            getContext().startActivity(intent);
                        }
                    });
                }
            }
        }
        mPointLevelView.setText(entity.getPointlevel());
        mPointLevelView.setVisibility(shouldShowPointlevel ? VISIBLE : GONE);
        // An empty value hides the badge; a null value is not equal to "" and falls to the last
        // branch, showing the raw value.
        if ("".equals(entity.getIsmanager())) {
            mIsManagerView.setVisibility(GONE);
        } else {
            mIsManagerView.setVisibility(VISIBLE);
            // "owner" hides the badge again after it was just made visible; "property" shows a
            // fixed label; any other value is shown as it is.
            if ("owner".equals(entity.getIsmanager())) {
                mIsManagerView.setVisibility(GONE);
            } else if ("property".equals(entity.getIsmanager())) {
                mIsManagerView.setText("物");
            } else {
                mIsManagerView.setText(entity.getIsmanager());
            }
        }
        // The hide, elite and essence badges each show only for "Y" in any case; any other value,
        // null included, hides them.
        if ("Y".equalsIgnoreCase(entity.getIshide())) {
            mIsHideView.setVisibility(VISIBLE);
        } else {
            mIsHideView.setVisibility(GONE);
        }
        if ("Y".equalsIgnoreCase(entity.getIselite())) {
            mIsEliteView.setVisibility(VISIBLE);
        } else {
            mIsEliteView.setVisibility(GONE);
        }
        if ("Y".equalsIgnoreCase(entity.getIsessence())) {
            mIsEssenceView.setVisibility(VISIBLE);
        } else {
            mIsEssenceView.setVisibility(GONE);
        }
        mNicknameView.setText(entity.getNickname());
        mCommunitynameView.setText(entity.getCommunityname());
        mContentView.setText(entity.getContent());
        // In list mode the text is capped at five lines and is not selectable; in full mode every
        // line is shown and the text can be selected.
        if (!shouldShowAllPhotos) {
            mContentView.setTextIsSelectable(false);
            mContentView.setMaxLines(5);
        } else {
            mContentView.setTextIsSelectable(true);
            mContentView.setMaxLines(Integer.MAX_VALUE);
        }
        mTypenameView.setText(entity.getTypename());
        mPublishdateView.setText(entity.getPublishdate());
        mPraisenumView.setText(entity.getPraisenum());
        mCmmtnumView.setText(entity.getCmmtnum());
        updatePraiseIcon(entity.getIspraise());
        int photoCount = entity.getPhotos().size();
        // The badge shows the total only when the grid is cut short. Example: 7 photos in list
        // mode show "7", with the badge background at alpha 100 of 255.
        if (photoCount > 3 && !shouldShowAllPhotos) {
            mPhotosCountView.setVisibility(VISIBLE);
            mPhotosCountView.setText(String.format("%s", photoCount));
            mPhotosCountView.getBackground().setAlpha(100);
        } else {
            mPhotosCountView.setVisibility(GONE);
        }
        List<String> mrblobs = new ArrayList<>();
        // The grid gets at most the first three keys in list mode, and all of them in full mode.
        // Example: 7 keys give indexes 0 to 2.
        if (!shouldShowAllPhotos) {
            List<String> mediaKeys = entity.getPhotos();
            if (photoCount > 3) {
                for (int i = 0; i < 3; i++) {
                    mrblobs.add(mediaKeys.get(i));
                }
            } else {
                mrblobs.addAll(mediaKeys);
            }
        } else {
            mrblobs.addAll(entity.getPhotos());
        }

        String blob = entity.getVideo();
        // A post with a video shows only the thumbnail and play button; the photo grid is hidden,
        // and its adapter and listeners are not replaced in this branch.
        if (!TextUtils.isEmpty(blob)) {
            //视频
            mVideoView.setVisibility(VISIBLE);
            mPhotosView.setVisibility(GONE);
            initBlobFile(blob);
            AlbumDisplayUtils.displayCircleAlbumFromCDN(getContext(), mVideoImg, entity.getVideoframe());
        } else {
            mVideoView.setVisibility(GONE);
            mPhotosView.setVisibility(VISIBLE);
            CircleItemPhotosAdapter adapter = new CircleItemPhotosAdapter(mrblobs, LayoutInflater.from(getContext()), getContext(), "big");
            mPhotosView.setAdapter(adapter);
            mPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens the viewer on the full photo list, not the trimmed one; grid positions
                    // 0 to 2 are the same indexes in both lists, so the tapped photo lines up.
                    Intent intent = ViewPagerActivity.makeShowRemoteIntent(getContext(), (ArrayList<String>) entity.getPhotos(), position);
                    getContext().startActivity(intent);
                }
            });
            mPhotosView.setOnTouchInvalidPositionListener(new NoScrollGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    return false;
                }
            });
        }

        // Praise and share listeners are bound last, after the entity's counts and praise state
        // are on screen.
        initPraiseClickListener(entity, from, position);
        initShareClickListener(entity);
    }

    private void initBlobFile(final String blob) {
        mVideoPlayer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The cache file is derived from the video key, so a video played once is not
                // downloaded again on later taps.
                final File file = CommonUtils.getCircleVideoFile(blob);
                if (file.exists()) {
                    showPlayVideoDialog(file.getPath());
                } else {
                    // The play button is swapped for a spinner until mHandler restores it on
                    // success or failure.
                    mVideoPlayer.setVisibility(GONE);
                    mVideoProgress.setVisibility(VISIBLE);
                    OSSFileHelper.getInstance().asyncGetObject(blob, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                        @Override
                        public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                            // This runs in the OSS callback, so it only writes the file and posts
                            // a message; all view changes wait for mHandler.
                            InputStream inputStream = result.getObjectContent();
                            byte[] buffer = new byte[2048];
                            int len;
                            FileOutputStream fos = null;
                            boolean saved = false;
                            try {
                                fos = new FileOutputStream(file);
                                while ((len = inputStream.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                }
                                // Set only after the whole stream is copied in 2048-byte chunks;
                                // an IOException partway leaves it false.
                                saved = true;
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                if (fos != null) {
                                    try {
                                        fos.flush();
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // A partly written file is removed; otherwise file.exists would be
                            // true on the next tap and the truncated video would play.
                            if (!saved) {
                                file.delete();
                            }
                            // Restore the player on the UI thread and play the downloaded file
                            mHandler.obtainMessage(saved ? DOWNLOAD_SUCCESS : DOWNLOAD_ERROR, file.getPath()).sendToTarget();
                        }

                        @Override
                        public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // The spinner is cleared through mHandler; only the client exception
                            // is printed.
                            mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                            if (clientException != null) {
                                clientException.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * An empty or null path does nothing. The dialog is built once and reused, and each call
     * attaches a new MediaController and starts the given file.
     */
    final void showPlayVideoDialog(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (videoDialog == null) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_play_dialog, null);
                videoDialog = DialogPlus.newDialog(getContext())
                        .setContentHolder(new ViewHolder(inflate))
                        .setGravity(Gravity.CENTER)
                        .setCancelable(true)
                        .create();
            }
            VideoView videoView = (VideoView) videoDialog.getHolderView().findViewById(R.id.video_view);
            MediaController controller = new MediaController(getContext());
            videoView.setMediaController(controller);
            // The path is a plain file path turned into a Uri for VideoView.
            Uri uri = Uri.parse(path);
            videoView.setVideoURI(uri);
            videoView.start();
            videoDialog.show();
        }
    }

    /**
     * The host decides what a tap on the comment count does; this class only displays the count.
     */
    public void setCommentClickListener(OnClickListener listener) {
        mCmmtnumView.setOnClickListener(listener);
    }

    /**
     * The same listener is also put on the content text, so a tap on the post text reaches the
     * host's handler along with taps on the card.
     */
    public void bindClickListener(OnClickListener clickListener) {
        setOnClickListener(clickListener);
        mContentView.setOnClickListener(clickListener);
    }

    /**
     * Pending-request flag for the praise tap; it belongs to this card, so taps on other cards are
     * not blocked.
     */
    boolean postStatus = false;

    private void initPraiseClickListener(final CircleInfoEntity entity, final From from, final int position) {
        // The listener is bound to this row's post on every bind. A tap while a praise request is
        // pending does nothing; the flag returns to false when the request finishes, whether it
        // succeeds or fails.
        {
            mPraisenumView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (postStatus) return;
                    postStatus = true;
                    final CirclePraiseRequestEntity requestEntity = new CirclePraiseRequestEntity();
                    requestEntity.setRid(entity.getRid());
                    requestEntity.setUserid(entity.getUserid());
                    String type;
                    // The request asks for the opposite of the entity's state: "N" asks for a
                    // like, and any other value, null included, asks to cancel it.
                    if ("N".equalsIgnoreCase(entity.getIspraise())) {
                        type = "Y";
                    } else {
                        type = "N";
                    }
                    requestEntity.setType(type);
                    // The callbacks run later and read the entity captured now, so a bind to
                    // another post before the reply still updates this post's entity.
                    Request request = mDataModel.attmpetCirclePraise(getContext(), requestEntity, new GSonRequest.Callback<Object>() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            postStatus = false;
                        }

                        @Override
                        public void onResponse(final Object response) {
                            postStatus = false;
                            // The count comes from the entity, not the label. Example: praisenum
                            // "12" and ispraise "N" send type "Y"; on success the count is 13, the
                            // icon turns pressed and the broadcast carries "13" with "Y".
                            int count = Integer.parseInt(entity.getPraisenum());
                            if ("Y".equalsIgnoreCase(requestEntity.getType())) {
                                count = count + 1;
                                entity.setIspraise("Y");
                                updatePraiseIcon("Y");
                                Toast.makeText(getContext(), "点赞成功", Toast.LENGTH_SHORT).show();
                                sendUpdatePraiseNumBroadcast(from, position, count + "", "Y");
                            } else {
                                count = count - 1;
                                entity.setIspraise("N");
                                updatePraiseIcon("N");
                                Toast.makeText(getContext(), "取消点赞", Toast.LENGTH_SHORT).show();
                                sendUpdatePraiseNumBroadcast(from, position, count + "", "N");
                            }
                            // The entity is updated too, so the next tap sends the opposite type
                            // and starts from the new count.
                            entity.setPraisenum(count + "");
                            mPraisenumView.setText(entity.getPraisenum());
                        }
                    });
                    // The tag is built from the post id, so Volley can cancel every praise request
                    // for that post by tag.
                    request.setTag("CircleView-Praise-" + requestEntity.getRid());
                    VelvoRixApplication.getInstance().getRequestQueue().add(request);
                }
            });
        }
    }

    /**
     * 初始化点击分享的点击事件的监听
     */
    private void initShareClickListener(final CircleInfoEntity entity) {
        // The share carries the post id, the author's id, the text, a fixed title and the author's
        // head photo as the image.
        mShareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareEntity shareEntity = new ShareEntity();
                shareEntity.setId(entity.getRid());
                shareEntity.setPostId(entity.getUserid());
                shareEntity.setContent(entity.getContent());
                shareEntity.setTitle("邻里间");
                shareEntity.setImagePath(entity.getHeadphoto());
                // The third argument is passed to ShareUtil as it stands.
                ShareUtil.openShare(getContext(), shareEntity, 3);
            }
        });
    }

    /**
     * Only "N" in any case shows the unpressed icon; every other value, null included, shows the
     * pressed one.
     */
    final void updatePraiseIcon(String isPraise) {
        if ("N".equalsIgnoreCase(isPraise)) {
            Drawable unpraiseDrable = getContext().getResources().getDrawable(R.drawable.ic_praise_circle);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its minimum size here first.
            unpraiseDrable.setBounds(0, 0, unpraiseDrable.getMinimumWidth(), unpraiseDrable.getMinimumHeight());
            mPraisenumView.setCompoundDrawables(unpraiseDrable, null, null, null);
        } else {
            Drawable praiseDrawable = getContext().getResources().getDrawable(R.drawable.ic_praise_pressed);
            praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(), praiseDrawable.getMinimumHeight());
            mPraisenumView.setCompoundDrawables(praiseDrawable, null, null, null);
        }
    }

    /**
     * The action is picked from the host screen; NONE leaves intent null and sends nothing.
     */
    final void sendUpdatePraiseNumBroadcast(From from, int position, String praiseNum, String status) {
        Intent intent = null;
        switch (from) {
            case UC:
                intent = new Intent(ACTION_SEND_UPDATE_PRAISE_NUM_FOR_UC);
                break;
            case HOME:
                intent = new Intent(ACTION_SEND_UPDATE_PRAISE_NUM_FOR_HOME);
                break;
            case POST:
                intent = new Intent(ACTION_SEND_UPDATE_PRAISE_NUM_FOR_POST);
                break;
            case THREAD:
                intent = new Intent(ACTION_SEND_UPDATE_PRAISE_NUM_FOR_THREAD);
                break;
        }
        if (intent != null) {
            intent.putExtra(ARGS_POSITION, position);
            intent.putExtra(ARGS_STATUS, status);
            intent.putExtra(ARGS_NUM, praiseNum);
            // Sent through LocalBroadcastManager, so only receivers registered in this app's
            // process get the new count.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }
}
