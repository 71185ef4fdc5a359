/*
 * Lets the user compose a circle post (text of up to 1000 characters, a post type, either one
 * video or a set of photos, and reminded contacts), uploads the media and submits the post. The
 * intent extras "types", "photo" and "video" feed initialize, and a non-empty video path switches
 * the screen between video mode and photo-grid mode; the post button then dispatches to
 * acceptPostVideoData or acceptPostImageData. Both submit paths fill the shared params entity,
 * start uploads through OSSFileHelper and count finished uploads in an AtomicInteger. A background
 * task waits for that count before sending the request through mDataModel. On success a local
 * broadcast goes out, the user's post counter is bumped and finish hands the temporary media to
 * CommonUtils.deleteFile.
 */
package com.velvorix.service.activities.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.common.ViewPagerActivity;
import com.velvorix.service.activities.easemob.PickContactsActivity;
import com.velvorix.service.adapters.PostTypeAdapter;
import com.velvorix.service.adapters.UploadAdapter;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.Constants;
import com.velvorix.service.common.SysConstants;
import com.velvorix.service.common.UploadFileType;
import com.velvorix.service.entities.AtHeadImageEntity;
import com.velvorix.service.entities.CircleTagResponseEntity;
import com.velvorix.service.entities.EaseMobUser;
import com.velvorix.service.entities.PostMessageResponseEntity;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.entities.request.PostMessageRequestEntity;
import com.velvorix.service.models.circle.PostMessageModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.OSSFileHelper;
import com.velvorix.service.utils.AlbumDisplayUtils;
import com.velvorix.service.utils.CommonUtils;
import com.velvorix.service.utils.ImageUtils;
import com.velvorix.service.views.NoScrollGridView;
import com.velvorix.service.widgets.gallery.GalleryActivity;
import com.velvorix.service.widgets.photoview.PullToHorizontalListView;
import com.umeng.analytics.MobclickAgent;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PostMessageActivity extends XTActionBarActivity implements View.OnClickListener {

    /**
     * Action of the local broadcast that sendUpdateDataBroadcast fires once the server accepts a
     * post.
     */
    public static final String ACTION_SEND_HOME_PAGE_UPLOAD_DATA = "send_home_page_upload_data";
    public static final String TAG = PostMessageActivity.class.getSimpleName();
    /**
     * The three request codes tell the camera, gallery and contact-picker results apart in
     * onActivityResult.
     */
    private static final int REQUEST_CAMERA = 10012;
    private static final int REQUEST_IMAGES = 10013;
    private static final int REQUEST_REMINDS = 10014;
    private InputMethodManager inputMethodManager;
    /**
     * Builds the post request through attmpetPostMessage in both submit paths.
     */
    PostMessageModel mDataModel = new PostMessageModel();
    TextView mRecordNumber;
    EditText mTitle;
    PostTypeAdapter mPostTypeAdapter;
    /**
     * Created only in photo mode and left null in video mode, so checkFinish tests it for null
     * before reading its count.
     */
    UploadAdapter mUploadAdapter;
    /**
     * Set in initialize in video mode, shown as the cover, and compressed and uploaded as the
     * video frame when posting.
     */
    private Bitmap mVideoThumbnail;
    private DialogPlus photoDialog;
    private DialogPlus videoDialog;
    private TextView mAddUsersImg;
    private LinearLayout mHeadPhotosLayout;
    /**
     * Contacts picked for reminders; their usernames become params reminds and also the
     * comma-joined members string.
     */
    private List<AtHeadImageEntity> mHeadPhotos = new ArrayList<>();
    /**
     * One request entity shared by the UI and the upload callbacks: the type is set at start and
     * on each type tap, while content, reminds and media keys are set at submit time.
     */
    PostMessageRequestEntity params = new PostMessageRequestEntity();
    private UserInfoEntity userInfoEntity;
    /**
     * Comma-joined usernames built by showHeadPhotos and passed to PickContactsActivity each time
     * it is opened; empty when nobody is picked.
     */
    private String members = "";
    /**
     * Created lazily by takePhotoFromCamera; each capture appends its target file, so the last
     * element is the file of the most recent capture.
     */
    List<File> cameraTmpFiles;

    /**
     * Taken from the "video" extra; a non-empty value selects video mode for layout, posting and
     * checkFinish.
     */
    String mVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here for hideSoftInput.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setXTContentView(R.layout.activity_post_message);
        initialize();
        // The back arrow and the back key both go through checkFinish, so unsent edits trigger a
        // confirmation instead of closing at once.
        getXTActionBar().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFinish();
            }
        });
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        checkFinish();
    }

    @Override
    public void onClick(View v) {
        // Handles the buttons of the photo dialog and the two reminder views, which are registered
        // in showPhotoDialog and initialize.
        switch (v.getId()) {
            case R.id.from_camera:
                takePhotoFromCamera();
                break;
            case R.id.from_images:
                takePhotoFromPick();
                break;
            case R.id.from_cancel:
                if (photoDialog != null)
                    photoDialog.dismiss();
                break;
            case R.id.head_photo_linear:
            // Both the avatar row and the jump_chat view open the contact picker, passing the
            // current members so the picker receives the earlier choice.
            case R.id.jump_chat:
                Intent intent = PickContactsActivity.makeIntent(this, members);
                startActivityForResult(intent, REQUEST_REMINDS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo dialog is closed on every result, including cancelled ones, so it never stays
        // open after the camera or gallery returns.
        if (photoDialog != null)
            photoDialog.dismiss();

        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CAMERA: {
                    // The camera writes to the file given as EXTRA_OUTPUT in takePhotoFromCamera,
                    // so the photo is taken from the last temp file and the result intent is not
                    // read.
                    File file = cameraTmpFiles.get(cameraTmpFiles.size() - 1);
                    mUploadAdapter.add(file.getAbsolutePath());
                }
                break;
                case REQUEST_IMAGES:
                    if (null != data) {
                        // The gallery returns its chosen paths under the same extra prefix used
                        // for the limit in takePhotoFromPick.
                        ArrayList<String> pathList = data.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS");
                        mUploadAdapter.add(pathList);
                    }
                    break;
                case REQUEST_REMINDS:
                    if (data != null) {
                        // A new pick replaces the earlier reminders; each returned EaseMobUser
                        // gives its avatar and username to one AtHeadImageEntity.
                        mHeadPhotos.clear();
                        Parcelable[] contactsList = data.getParcelableArrayExtra("result_pick_contacts");
                        if (contactsList != null && contactsList.length > 0) {
                            for (Parcelable p : contactsList) {
                                AtHeadImageEntity imageEntity = new AtHeadImageEntity();
                                EaseMobUser pUser = (EaseMobUser) p;
                                imageEntity.setImageBitmap(pUser.getAvatar());
                                imageEntity.setImageName(pUser.getUsername());
                                mHeadPhotos.add(imageEntity);
                            }
                            showHeadPhotos(mHeadPhotos);
                        }
                    }
                    break;

            }
            return;
        } else if (17 == resultCode) {
            mHeadPhotos.clear();
            showHeadPhotos(mHeadPhotos);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records an analytics event each time the screen resumes.
        MobclickAgent.onEvent(PostMessageActivity.this, "sendcircle");
    }

    @Override
    public void finish() {
        // Every exit, including the finish after a successful post, passes the video path and all
        // camera temp files to CommonUtils.deleteFile.
        super.finish();
        CommonUtils.deleteFile(mVideoPath);
        CommonUtils.deleteFile(cameraTmpFiles);
    }

    /**
     * *******************************************************
     * INITIALIZE
     * *******************************************************
     */

    private void initialize() {
        // The types list must hold at least one entry, since index 0 is read below without a
        // check.
        List<CircleTagResponseEntity.CircleTagEntity> circleTabItems = getIntent().getParcelableArrayListExtra("types");
        String imagePath = getIntent().getStringExtra("photo");
        mVideoPath = getIntent().getStringExtra("video");
        getXTActionBar().setTitleText(R.string.activity_title_post_message_circle);
        // The post button is built in code; the choice between video and image posting is made at
        // click time from mVideoPath.
        TextView button = new TextView(this);
        button.setText(R.string.action_post_message);
        button.setTextSize(15);
        button.setTextColor(getResources().getColor(R.color.white));
        button.setGravity(Gravity.CENTER);
        getXTActionBar().addRightView(button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mVideoPath)) {
                    acceptPostImageData();
                } else {
                    acceptPostVideoData();
                }
            }
        });
        PullToHorizontalListView HList = (PullToHorizontalListView) findViewById(R.id.post_type_list);
        mTitle = (EditText) findViewById(R.id.message_title_text);
        NoScrollGridView mShowPhotosGridView = (NoScrollGridView) findViewById(R.id.show_photos_gridview);
        mRecordNumber = (TextView) findViewById(R.id.write_num_text);
        mAddUsersImg = (TextView) findViewById(R.id.add_img);
        mHeadPhotosLayout = (LinearLayout) findViewById(R.id.head_photo_linear);
        ImageView videoCover = (ImageView) findViewById(R.id.video_cover);
        FrameLayout videoView = (FrameLayout) findViewById(R.id.video_view);

        // The first type is marked selected and copied into params, so a post carries a type even
        // if the user never taps the list.
        mPostTypeAdapter = new PostTypeAdapter(this, circleTabItems);
        circleTabItems.get(0).setIsSelect("true");
        params.setTypecode(circleTabItems.get(0).getCode());
        params.setTypeid(circleTabItems.get(0).getRid());
        mPostTypeAdapter.notifyDataSetChanged();

        // Keeps the counter text current and holds the text to at most 1000 characters.
        mTitle.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private final int charMaxNum = 1000;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The sequence kept here is what afterTextChanged measures for the counter and the
                // limit check.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mTitle.getSelectionStart();
                editEnd = mTitle.getSelectionEnd();
                mRecordNumber.setText(String.valueOf(temp.length()) + " / 1000");
                // When the length passes 1000, for example 1001 after one more character, the text
                // from one before the selection start up to the selection end is deleted, the text
                // is set again and the cursor goes back to the earlier selection start.
                if (temp.length() > charMaxNum) {
                    Toast.makeText(getApplicationContext(), R.string.error_max_text_ling, Toast.LENGTH_LONG).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mTitle.setText(s);
                    mTitle.setSelection(tempSelection);
                }
            }
        });

        findViewById(R.id.jump_chat).setOnClickListener(this);
        findViewById(R.id.head_photo_linear).setOnClickListener(this);
        HList.setAdapter(mPostTypeAdapter);

        // Single choice: the tapped entry is marked "true" and every other entry "false", and the
        // tapped entry's code and rid are copied into params.
        HList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PostTypeAdapter temp = (PostTypeAdapter) parent.getAdapter();
                List<CircleTagResponseEntity.CircleTagEntity> list = temp.getList();
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(i).setIsSelect("true");
                        params.setTypecode(list.get(i).getCode());
                        params.setTypeid(list.get(i).getRid());
                    } else {
                        list.get(i).setIsSelect("false");
                    }
                    mPostTypeAdapter.notifyDataSetChanged();
                }
            }
        });

        // Video mode hides the photo grid and never creates mUploadAdapter; tapping the cover
        // plays the file in a dialog.
        if (!TextUtils.isEmpty(mVideoPath)) {
            videoView.setVisibility(View.VISIBLE);
            mShowPhotosGridView.setVisibility(View.GONE);
            // MINI_KIND asks for a small frame; the same bitmap is later compressed and uploaded
            // by acceptPostVideoData.
            mVideoThumbnail = ThumbnailUtils.createVideoThumbnail(mVideoPath, MediaStore.Video.Thumbnails.MINI_KIND);
            videoCover.setImageBitmap(mVideoThumbnail);
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPlayVideoDialog(mVideoPath);
                }
            });
        } else {
            videoView.setVisibility(View.GONE);
            mShowPhotosGridView.setVisibility(View.VISIBLE);
            // Photo mode starts the grid with the optional "photo" extra as its first picture.
            mUploadAdapter = new UploadAdapter(this);
            if (!TextUtils.isEmpty(imagePath)) mUploadAdapter.add(imagePath);
            mShowPhotosGridView.setAdapter(mUploadAdapter);
            mShowPhotosGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    hideSoftInput();
                    // type 1 is the "add photo" placeholder item
                    if (1 == mUploadAdapter.getItem(position).getType()) {
                        showPhotoDialog();
                    } else {
                        // Any other item opens a preview of all chosen photos as file URIs,
                        // starting at the tapped position.
                        ArrayList<String> photoUrls = new ArrayList<>();
                        for (String path : mUploadAdapter.getPhotos()) {
                            Uri uri = Uri.fromFile(new File(path));
                            photoUrls.add(uri.toString());
                        }
                        Intent intent = ViewPagerActivity.makeShowLocalIntent(PostMessageActivity.this, photoUrls, position);
                        startActivity(intent);
                    }
                }
            });

            mUploadAdapter.setListener(new UploadAdapter.OnDeleteClickListener() {
                @Override
                public void onClick(View v, int position) {
                    // Only type 0 items can be deleted; a matching camera temp file is also
                    // deleted from disk and dropped from cameraTmpFiles, while gallery files are
                    // only removed from the grid.
                    if (mUploadAdapter.getItem(position).getType() == 0) {
                        UploadAdapter.ImageItem item = mUploadAdapter.getItem(position);
                        if (cameraTmpFiles != null && !cameraTmpFiles.isEmpty()) {
                            String path = item.getPath();
                            for (File file : cameraTmpFiles) {
                                if (path.equals(file.getAbsolutePath())) {
                                    CommonUtils.deleteFile(path);
                                    // Breaking right after the remove leaves the loop before the
                                    // iterator can step over the changed list.
                                    cameraTmpFiles.remove(file);
                                    break;
                                }
                            }
                        }
                        mUploadAdapter.remove(position);
                    }
                }
            });
        }
    }

    /**
     * Hides the keyboard only when the window's soft input mode is not already
     * SOFT_INPUT_STATE_HIDDEN and some view holds focus, because the window token comes from the
     * focused view.
     */
    void hideSoftInput() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * *******************************************************
     * ACTION
     * *******************************************************
     */

    final void showPhotoDialog() {
        // Created once and reused; its three buttons are routed to onClick, which starts the
        // camera, opens the gallery or dismisses the dialog.
        if (photoDialog == null) {
            photoDialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(R.layout.layout_take_pic_dialog))
                    .setCancelable(true)
                    .create();

            View v = photoDialog.getHolderView();
            v.findViewById(R.id.from_camera).setOnClickListener(this);
            v.findViewById(R.id.from_images).setOnClickListener(this);
            v.findViewById(R.id.from_cancel).setOnClickListener(this);
        }

        photoDialog.show();
    }

    /**
     * Empty text only shows a toast; nothing is uploaded and params is left unchanged.
     */
    final void acceptPostVideoData() {
        String title = mTitle.getText().toString();
        if (!TextUtils.isEmpty(title)) {
            showProgressDialog(R.string.gl_wait_msg);
            params.setContent(title);
            List<String> list = upDataRemind(mHeadPhotos);
            params.setReminds(list);
            // The counter reaches 2 once the video and thumbnail uploads have both reported,
            // whether they succeeded or failed; after a failure the matching params field stays
            // unset and the post is still sent.
            final AtomicInteger mCount = new AtomicInteger(0);
            OSSFileHelper.getInstance().asyncUpload(UploadFileType.BLOB_VIDEO, mVideoPath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The object key of the uploaded video is what the post request carries.
                    params.setVideo(request.getObjectKey());
                    mCount.addAndGet(1);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    mCount.addAndGet(1);
                }
            });
            // The thumbnail goes up as bytes under the CIRCLE type, and its key is stored as the
            // video frame.
            byte[] bytes = ImageUtils.bitmap2ByteArray(mVideoThumbnail);
            OSSFileHelper.getInstance().asyncUpload(UploadFileType.CIRCLE, bytes, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    params.setVideoframe(request.getObjectKey());
                    mCount.addAndGet(1);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    mCount.addAndGet(1);
                }
            });
            // Runs the wait off the main thread: it loops until both callbacks have counted, then
            // builds and performs the request; success closes the progress dialog, broadcasts,
            // bumps the post count and finishes.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // wait for the video and its thumbnail uploads
                    while (true) {
                        if (mCount.get() == 2) {
                            break;
                        }
                    }
                    // The qualified PostMessageActivity.this.params is needed because the varargs
                    // parameter of doInBackground is also named params and hides the field.
                    Request req = mDataModel.attmpetPostMessage(PostMessageActivity.this, PostMessageActivity.this.params, new GSonRequest.Callback<PostMessageResponseEntity>() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            removeProgressDialog();
                            handleError(error);
                        }

                        @Override
                        public void onResponse(PostMessageResponseEntity response) {
                            removeProgressDialog();
                            sendUpdateDataBroadcast();
                            upPostNum();
                            finish();
                        }
                    });
                    performRequest(req);
                    return null;
                }
            }.execute();
        } else {
            showToast(R.string.error_no_text_ling, Toast.LENGTH_LONG);
        }
    }

    /**
     * Empty text only shows a toast; otherwise each photo is compressed and uploaded in one task
     * while a second task waits for all of them and then posts.
     */
    final void acceptPostImageData() {
        String title = mTitle.getText().toString();
        if (!TextUtils.isEmpty(title)) {
            showProgressDialog(R.string.gl_wait_msg);
            params.setContent(title);
            List<String> list = upDataRemind(mHeadPhotos);
            params.setReminds(list);
            // The photo list read at submit time fixes how many completions the waiting task
            // expects.
            final List<String> photos = mUploadAdapter.getPhotos();
            final AtomicInteger mCount = new AtomicInteger(0);
            // Upload callbacks add to this list as they finish, so it is synchronized; keys appear
            // in completion order, not in grid order.
            final List<String> pathList = Collections.synchronizedList(new ArrayList<String>());
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    for (final String path : photos) {
                        // A photo whose compression returns null still counts as done, so the wait
                        // can end; with three photos, one null and two successes, the count
                        // reaches 3 and two keys are posted.
                        byte[] bytes = ImageUtils.compBitmap2bytesByQuality(path, 512);
                        if (bytes == null) {
                            mCount.addAndGet(1);
                            continue;
                        }
                        OSSFileHelper.getInstance().asyncUpload(UploadFileType.CIRCLE, bytes, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                pathList.add(request.getObjectKey());
                                mCount.addAndGet(1);
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                mCount.addAndGet(1);
                            }
                        });
                    }
                    return null;
                }
            }.execute();

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // wait until every photo upload has finished
                    while (true) {
                        // With no photos the size is 0 and the loop ends at once, so a text-only
                        // post is sent with an empty photo list.
                        if (mCount.get() == photos.size()) {
                            break;
                        }
                    }
                    // Only the keys of successful uploads reach the request; failed photos are
                    // left out of the post.
                    PostMessageActivity.this.params.setPhotos(pathList);
                    Request req = mDataModel.attmpetPostMessage(PostMessageActivity.this, PostMessageActivity.this.params, new GSonRequest.Callback<PostMessageResponseEntity>() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            removeProgressDialog();
                            handleError(error);
                        }

                        @Override
                        public void onResponse(PostMessageResponseEntity response) {
                            removeProgressDialog();
                            sendUpdateDataBroadcast();
                            upPostNum();
                            finish();
                        }
                    });
                    performRequest(req);
                    return null;
                }
            }.execute();
        } else {
            showToast(R.string.error_no_text_ling, Toast.LENGTH_LONG);
        }
    }

    /**
     * Reads the current user, parses sendcommentnum with an empty value read as 0, adds one and
     * stores it back, so "4" becomes "5"; setUserInfo is called even when no user is present.
     */
    final void upPostNum(){
        userInfoEntity = VelvoRixApplication.getInstance().getCurrentUser();
        if(userInfoEntity != null ) {
            int count = 0;
            String numStr = userInfoEntity.getSendcommentnum();
            count = Integer.parseInt(TextUtils.isEmpty(numStr)? "0" : numStr);
            count ++;
            userInfoEntity.setSendcommentnum(String.valueOf(count));
        }
        VelvoRixApplication.getInstance().setUserInfo(userInfoEntity);
    }

    /**
     * 从相机界面中获取照片
     */
    private void takePhotoFromCamera() {

        if (cameraTmpFiles == null)
            cameraTmpFiles = new ArrayList<>();

        try {
            // A fresh temp file name is generated for each capture; a null file shows a toast and
            // the camera is not opened.
            String cacheFileName = CommonUtils.generateCacheFileName(SysConstants.FileType.FILE_TYPE_TMP);
            File file = CommonUtils.getAppTmpFile(cacheFileName);
            if (null == file) {
                Toast.makeText(this, "文件创建失败", Toast.LENGTH_SHORT).show();
            } else {
                Uri imageUri = Uri.fromFile(file);
                // The file is appended before the camera starts, which is what lets
                // onActivityResult take the last element as the new photo.
                cameraTmpFiles.add(file);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        } catch (Exception e) {
            // Any exception while preparing the file is logged and its message shown as a toast.
            Log.e("takePhoto", e.getMessage(), e);
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    private void takePhotoFromPick() {
        Intent intent = new Intent(this, GalleryActivity.class);
        // checkFinish treats a count of at most 1 as no photos, so the +1 offsets one grid item
        // that is not a photo; with a limit of 9 and a count of 4 the gallery could return up to 6
        // more.
        intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", Constants.MAX_IMAGE_SIZE - mUploadAdapter.getCount() + 1);
        startActivityForResult(intent, REQUEST_IMAGES);
    }

    /**
     * Rebuilds the avatar row from scratch and recomputes members; names a and b give "a,b" once
     * the trailing comma is cut, and the add icon turns green while anyone is picked.
     */
    private void showHeadPhotos(List<AtHeadImageEntity> list) {
        mHeadPhotosLayout.removeAllViews();
        String imageStr = "";
        if (list.size() > 0) {
            mAddUsersImg.setBackgroundResource(R.drawable.ic_circle_a_green);
            for (int i = 0; i < list.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(CommonUtils.dip2px(this, 30), CommonUtils.dip2px(this, 30)));
                AlbumDisplayUtils.displayAvatarAlbumFromCDN(imageView, list.get(i).getImageBitmap(), 40);
                mHeadPhotosLayout.addView(imageView);
                // Names are read from mHeadPhotos rather than from the list argument; both callers
                // pass mHeadPhotos itself.
                imageStr = imageStr + mHeadPhotos.get(i).getImageName().concat(",");
            }
            members = imageStr.substring(0, imageStr.length() - 1);
        } else {
            members = "";
            mAddUsersImg.setBackgroundResource(R.drawable.ic_circle_a);
        }
    }

    /**
     * Returns the picked usernames in pick order, or an empty list for a null or empty input, so
     * params always gets a list.
     */
    private List<String> upDataRemind(List<AtHeadImageEntity> list) {
        List<String> imageNameList = new ArrayList<>();
        if (list == null || list.isEmpty())
            return imageNameList;
        for (int i = 0; i < list.size(); i++) {
            imageNameList.add(list.get(i).getImageName());
        }
        return imageNameList;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app process get it.
     */
    final void sendUpdateDataBroadcast() {
        Intent intent = new Intent(ACTION_SEND_HOME_PAGE_UPLOAD_DATA);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The dialog is inflated once; each call sets a new MediaController and the URI, starts
     * playback and then shows the dialog, while an empty path does nothing.
     */
    final void showPlayVideoDialog(String playPath) {
        if (!TextUtils.isEmpty(playPath)) {
            if (videoDialog == null) {
                View view = LayoutInflater.from(this).inflate(R.layout.layout_video_play_dialog, null);
                videoDialog = DialogPlus.newDialog(this)
                        .setContentHolder(new ViewHolder(view))
                        .setGravity(Gravity.CENTER)
                        .setCancelable(true)
                        .create();
            }
            VideoView videoView = (VideoView) videoDialog.getHolderView().findViewById(R.id.video_view);
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoURI(Uri.parse(playPath));
            videoView.start();
            videoDialog.show();
        }
    }

    /**
     * Closes at once when there is no text, no video and the grid holds at most one item;
     * otherwise a prompt appears whose first listener only dismisses it and whose second finishes
     * the activity.
     */
    final void checkFinish() {
        if (TextUtils.isEmpty(mTitle.getText().toString()) && TextUtils.isEmpty(mVideoPath) &&
                (mUploadAdapter == null || mUploadAdapter.getCount() <= 1)) {
            finish();
        } else {
            showPromptDialog("提示", "退出此次编辑？", "退出", "取消",
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                        }
                    });
        }
    }
}
