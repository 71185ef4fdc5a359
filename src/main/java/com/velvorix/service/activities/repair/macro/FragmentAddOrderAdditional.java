/*
 * Collects the extra details of a new repair work order and assembles them into a
 * RepairCreateEntity when asked. The details are contact name and category, report level and
 * channel, responsible employee, and start, end and remind times, plus photos, video and a voice
 * recording shown in an album grid. The host must be a CreateWorkOrderActivity that implements
 * OnCreateListener. It supplies the candidate employees, the service type, a preset owner name and
 * an optional history record whose pipe-separated attachment paths are downloaded on background
 * threads into the grid. Choices are kept as view tags (codes) and texts (labels), and
 * getReqParams reads them after the submit button notifies the host.
 */
package com.velvorix.service.activities.repair.macro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.apkfuns.logutils.LogUtils;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.common.MovieRecorderActivity;
import com.velvorix.service.activities.repair.util.HttpDownloader;
import com.velvorix.service.activities.repair.util.PicDialog;
import com.velvorix.service.adapters.AlbumUploadAdapter;
import com.velvorix.service.common.Constants;
import com.velvorix.service.common.SysConstants;
import com.velvorix.service.entities.EmployeeEntity;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.entities.WorkOrderEntity;
import com.velvorix.service.entities.request.RepairCreateEntity;
import com.velvorix.service.models.repair.RepairHistoryModel;
import com.velvorix.service.utils.CommonUtils;
import com.velvorix.service.utils.ImageUtils;
import com.velvorix.service.utils.JodaDateUtil;
import com.velvorix.service.utils.StringUtils;
import com.velvorix.service.views.RecordButton;
import com.velvorix.service.widgets.gallery.GalleryActivity;
import com.velvorix.service.widgets.repair.DialogContactLevel;
import com.velvorix.service.widgets.repair.DialogEmployees;
import com.velvorix.service.widgets.repair.DialogReportChannel;
import com.velvorix.service.widgets.repair.DialogReportLevel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Picked values live on the views themselves: each chooser writes a code into a TextView tag and a
 * label into its text, and getReqParams later reads those tags, falling back to defaults when a
 * tag is still null.
 */
public class FragmentAddOrderAdditional extends Fragment implements View.OnClickListener {
    private static final String TAG = "AdditionalWorkOrderInfo";
    private LayoutInflater mIinflater;
    private PicDialog.Builder picIbuilder;
    private DialogPlus actionDialog;
    /**
     * Request codes used with startActivityForResult: 101 for the video recorder, 102 for the
     * camera and this one for the multi-photo gallery; onActivityResult branches on exactly these
     * three.
     */
    private static final int REQUEST_IMAGES = 103;

    TextView textContactLevel, textReportLevel, textReportChannel, textOwnerName, textStartTime, textEndTime, textRemindTime;
    /**
     * One player serves both the grid's voice playback and the preview prepared after recording;
     * each use resets it first, and it is released in onDestroy, so it must not be touched after
     * that.
     */
    MediaPlayer mPlayer = new MediaPlayer();
    Dialog dialogContactLevel, dialogReportLevel, dialogReportChannel;
    DialogEmployees dialogEmployees;
    EmployeeEntity employeeEntity;
    private Button btnSubmit;
    private RecordButton mRecordButton;
    private DialogPlus videoDialog;
    private OnCreateListener myListener;
    /**
     * Tells the shared date-time listener which field to fill: 1 is start, 2 is end, 3 is remind.
     * onClick sets it just before opening the picker, so only the last tapped field receives the
     * result.
     */
    int timePos = 0;
    private View view;
    private RepairCreateEntity repairCreateEntity;
    private UserInfoEntity userInfoEntity;
    /**
     * Candidate owners shown by DialogEmployees; onEmployeesItemClick indexes this same list by
     * the clicked position, so the dialog and the lookup must use one list in one order.
     */
    public ArrayList<EmployeeEntity> employeeEntities = new ArrayList<EmployeeEntity>();
    private String serviceType;
    final List<String> pathList = new ArrayList<String>();
    private EditText textContactName;
    private CreateWorkOrderActivity mActivity;
    public AlbumUploadAdapter mAlbumAdapter;
    /**
     * Holds the latest recorded or downloaded voice file; confirmRemoveVoice deletes the file at
     * this path when a voice item is removed.
     */
    public String mRecordPath;
    private InputMethodManager inputMethodManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnCreateListener or this cast throws ClassCastException;
        // the listener is only used when the submit button is tapped.
        myListener = (OnCreateListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_repair_additional_workorder_info, null);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mIinflater = inflater;
        userInfoEntity = VelvoRixApplication.getInstance().getCurrentUser();
        // The host must be a CreateWorkOrderActivity; initView reads its workOrdParaEntity and
        // repairHistoryModel, so this assignment has to come before initView.
        mActivity = (CreateWorkOrderActivity) getActivity();
        // A new entity is created for each view creation; initView may set its attachment path
        // from the history record, and getReqParams fills in every other field on the same object.
        repairCreateEntity = new RepairCreateEntity();
        initView();
        geResponsiblePers();

        return view;
    }

    /**
     * Copies the host's list into this fragment's own list, so later changes on the host only
     * reach the employee dialog after updateResponsiblePers. A null host list keeps the previous
     * entries, while the service type is copied either way.
     */
    private void geResponsiblePers() {
        if (mActivity != null) {
            if (mActivity.responsiblePersEntities != null) {
                employeeEntities.clear();
                employeeEntities.addAll(mActivity.responsiblePersEntities);
            }
            serviceType = mActivity.serviceType;
        }
    }

    /**
     * Takes the host's service type and employees again, and clears the chosen owner. getReqParams
     * then falls back to the history customer or the current user.
     */
    public void updateResponsiblePers() {
        if (mActivity != null) {
            geResponsiblePers();
            employeeEntity = null;
            textOwnerName.setText("");
            LogUtils.e(serviceType);
        }
    }

    private void initView() {
        textContactName = (EditText) view.findViewById(R.id.textContactName);
        textContactLevel = (TextView) view.findViewById(R.id.textContactLevel);
        textReportLevel = (TextView) view.findViewById(R.id.textReportLevel);
        textReportChannel = (TextView) view.findViewById(R.id.textReportChannel);
        textOwnerName = (TextView) view.findViewById(R.id.textOwnerName);
        textStartTime = (TextView) view.findViewById(R.id.textStartTime);
        textEndTime = (TextView) view.findViewById(R.id.textEndTime);
        textRemindTime = (TextView) view.findViewById(R.id.textRemindTime);

        // Only the displayed name comes from the host's parameters; employeeEntity stays null, so
        // getReqParams still takes the fallback owner unless an employee is picked from the
        // dialog.
        WorkOrderEntity.WorkOrdParaEntity workOrdParaEntity = mActivity.workOrdParaEntity;
        if (workOrdParaEntity != null) {
            textOwnerName.setText(workOrdParaEntity.getRSPeoName());
        }

        RepairHistoryModel repairHistoryModel = mActivity.repairHistoryModel;
        if (repairHistoryModel != null) {
            String pathWay = repairHistoryModel.getPathWay();
            // The tag defaults to IStaff before the checks, so an unknown pathway shows its raw
            // text but still submits IStaff. For example, pathWay "Phone" gives the text "Phone"
            // and the tag "IStaff".
            textReportChannel.setTag("IStaff");
            if ("IStaff".equals(pathWay)) {
                textReportChannel.setText("内部员工");
                textReportChannel.setTag(pathWay);
            } else if ("OClient".equals(pathWay)) {
                textReportChannel.setText("外部客户");
                textReportChannel.setTag(pathWay);
            } else {
                textReportChannel.setText(pathWay);
            }

            // Stored as an empty string rather than null, so the isNotBlank check below is false
            // and no download starts when the history has no path.
            repairCreateEntity.path = repairHistoryModel.getPath() == null ? "" : repairHistoryModel.getPath();
        }


        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        textReportLevel.setOnClickListener(this);
        textContactLevel.setOnClickListener(this);
        textReportChannel.setOnClickListener(this);
        textOwnerName.setOnClickListener(this);
        textStartTime.setOnClickListener(this);
        textEndTime.setOnClickListener(this);
        textRemindTime.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);


        view.findViewById(R.id.choose_layout).setOnClickListener(this);
        GridView albumGrid = (GridView) view.findViewById(R.id.album_gv);
        mAlbumAdapter = new AlbumUploadAdapter(getActivity());
        albumGrid.setAdapter(mAlbumAdapter);
        if (StringUtils.isNotBlank(repairCreateEntity.path)) {
            // The path string is split on a literal pipe. For example, "a/x.png|b/y.mp4" starts
            // two downloads, each on its own thread. The catch only covers starting them, not
            // failures inside the threads.
            String[] filePaths = repairCreateEntity.path.split("\\|");
            try {
                for (int i = 0; i < filePaths.length; i++) {
                    downLoadFile(filePaths[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // item types: 0 image, 2 video, 3 voice
        albumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                hideKeyboard();
                // Dispatch by item type: a voice item with a path plays through the shared player,
                // a video opens the video dialog (which ignores an empty path), and an image with
                // a path opens the image viewer. Entries with an empty path do nothing.
                if (3 == mAlbumAdapter.getItem(position).getItemType() && !TextUtils.isEmpty(mAlbumAdapter.getItem(position).getPath())) {
                    startPlaying(mAlbumAdapter.getItem(position).getPath());
                } else if (2 == mAlbumAdapter.getItem(position).getItemType()) {
                    showPlayVideoDialog(mAlbumAdapter.getItem(position).getPath());
                } else {
                    if (mAlbumAdapter.getItem(position).getItemType() == 0 && !TextUtils.isEmpty(mAlbumAdapter.getItem(position).getPath()))
                        showImage(mAlbumAdapter.getItem(position).getPath());
                }
            }
        });
        albumGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Returns true only when a removal dialog was opened; returning false lets the
                // long press fall through as unhandled.
                if (2 == mAlbumAdapter.getItem(position).getItemType()) {
                    confirmRemoveVideo(mAlbumAdapter, position);
                } else if (3 == mAlbumAdapter.getItem(position).getItemType() && !TextUtils.isEmpty(mAlbumAdapter.getItem(position).getPath())) {
                    confirmRemoveVoice(mAlbumAdapter, position);
                } else if (mAlbumAdapter.getItem(position).getItemType() == 0 && !TextUtils.isEmpty(mAlbumAdapter.getItem(position).getPath())) {
                    confirmRemoveAlbum(mAlbumAdapter, position);
                } else {
                    return false;
                }
                return true;
            }
        });
    }


    /****
     * 显示图片
     **/
    final void showImage(String imagePath) {
        // A new builder and dialog are made on every call, inflating a fresh image layout into the
        // dialog.
        picIbuilder = new PicDialog.Builder(getActivity());
        Dialog dialogImg = picIbuilder.create();
        View view = mIinflater.inflate(R.layout.dialog_repair_image, null);
        dialogImg.addContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialogImg.show();
        dialogImg.setCanceledOnTouchOutside(true);
        ImageView iv = (ImageView) view.findViewById(R.id.image);
        // When the file is missing, the dialog still shows at its default size with an empty image
        // view.
        if(new File(imagePath).exists()){
            iv.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogImg.getWindow().getAttributes();
            // The window is sized after show() to 80% of the display in each direction. For
            // example, a 1080×1920 display gives an 864×1536 dialog.
            p.width = (int) (d.getWidth()*0.8);
            p.height = (int) (d.getHeight()*0.8);
            dialogImg.getWindow().setAttributes(p);
        }
    }



    /*****
     * 下载附件
     **/
    private void downLoadFile(final String url){
        // The file name is the text after the last "/", so "d/sub/a.png" is saved as "a.png" under
        // "velvorix/".
        final String[] imgStr = url.split("\\/");
        final String fileName = imgStr[imgStr.length - 1];
        LogUtils.e(url);
        LogUtils.e(fileName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // downFile blocks on this worker thread and returns the local path or null. A null
                // path, or a fragment already detached from its activity, means nothing is added.
                // Adapter changes are posted to the UI thread.
                final String filePath = new HttpDownloader().downFile(url,"velvorix/",fileName);
                final android.support.v4.app.FragmentActivity activity = getActivity();
                if (activity == null || filePath == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("filePath : " + filePath);
                        // The saved file's extension alone decides the item type: .arm and .wav
                        // become the voice (and the current mRecordPath), .mp4 and .mov become
                        // video, and .png becomes an image. Any other extension, even .jpg, is not
                        // added to the grid.
                        if(filePath.endsWith(".arm") || filePath.endsWith(".wav")){
                            mRecordPath = filePath;
                            mAlbumAdapter.addVoice(mRecordPath);
                        }
                        if(filePath.endsWith(".mp4") || filePath.endsWith(".mov")){
                            mAlbumAdapter.addVideo(filePath);
                        }
                        if(filePath.endsWith(".png")){
                            mAlbumAdapter.addImage(filePath);
                        }
                    }
                });
            }
        }).start();


    }

    /**
     * The adapter item is removed only on confirm; the position is the one captured at long-press
     * time.
     */
    final void confirmRemoveVideo(final AlbumUploadAdapter adapter, final int position) {
        SweetAlertDialog sDialog = new SweetAlertDialog(getActivity());
        sDialog.setTitleText("确认移除已添加的视频吗？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        adapter.remove(position);
                        sDialog.dismiss();
                    }
                })
                .showCancelButton(true).show();
    }

    final void confirmRemoveVoice(final AlbumUploadAdapter adapter, final int position) {
        SweetAlertDialog sDialog = new SweetAlertDialog(getActivity());
        sDialog.setTitleText("确认移除已添加的语音吗？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The item leaves the grid only when mRecordPath is non-empty and that
                        // file exists. The result of delete is not checked. Otherwise the dialog
                        // just closes and the item stays.
                        if (!TextUtils.isEmpty(mRecordPath)) {
                            File file = new File(mRecordPath);
                            if (file.exists()) {
                                file.delete();
                                adapter.remove(position);
                            }
                        }
                        sDialog.dismiss();
                    }
                })
                .showCancelButton(true).show();
    }

    final void showPlayVideoDialog(final String videoPath) {
        if (!TextUtils.isEmpty(videoPath)) {
            // The dialog is built once and reused; each call attaches a new MediaController, sets
            // the new URI and starts playback before showing.
            if (videoDialog == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View contentView = inflater.inflate(R.layout.layout_video_play_dialog, null);
                videoDialog = DialogPlus.newDialog(getActivity())
                        .setContentHolder(new ViewHolder(contentView))
                        .setGravity(Gravity.CENTER)
                        .setCancelable(true)
                        .create();
            }
            VideoView videoView = (VideoView) videoDialog.getHolderView().findViewById(R.id.video_view);
            MediaController mc = new MediaController(getActivity());
            videoView.setMediaController(mc);
            videoView.setVideoURI(Uri.parse(videoPath));
            videoView.start();
            videoDialog.show();
        }

    }

    final void confirmRemoveAlbum(final AlbumUploadAdapter adapter, final int position) {
        SweetAlertDialog sDialog = new SweetAlertDialog(getActivity());
        sDialog.setTitleText("确认移除已添加图片吗？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        adapter.remove(position);
                        sDialog.dismiss();
                    }
                })
                .showCancelButton(true).show();
    }

    private void showActionDialog() {
        // The multimedia sheet is built once; its five buttons all route to this fragment's
        // onClick, and the record button gets its recorder and listener only on this first build.
        if (actionDialog == null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View contentView = inflater.inflate(R.layout.layout_take_multimedia_dialog_new, null);
            actionDialog = DialogPlus.newDialog(getActivity())
                    .setContentHolder(new ViewHolder(contentView))
                    .setCancelable(true)
                    .create();
            actionDialog.getHolderView().findViewById(R.id.from_video).setOnClickListener(this);
            actionDialog.getHolderView().findViewById(R.id.record_button).setOnClickListener(this);
            actionDialog.getHolderView().findViewById(R.id.from_camera).setOnClickListener(this);
            actionDialog.getHolderView().findViewById(R.id.from_images).setOnClickListener(this);
            actionDialog.getHolderView().findViewById(R.id.from_cancel).setOnClickListener(this);
            mRecordButton = (RecordButton) actionDialog.getHolderView().findViewById(R.id.record_button);
            initVoice();
        }
        actionDialog.show();
    }

    private void initVoice() {
        mRecordButton.setAudioRecord(
                new RecordButton.AudioRecorder()
        );
        mRecordButton.setRecordListener(new RecordButton.RecordListener() {
            @Override
            public void recordEnd(String mRecordPath) {
                // Only one voice is allowed: a second recording shows a toast and its path never
                // reaches the adapter or mRecordPath.
                if (mAlbumAdapter.getVoices().size() == 0) {
                    Log.d(TAG, mRecordPath);

                    FragmentAddOrderAdditional.this.mRecordPath = mRecordPath;
                    mAlbumAdapter.addVoice(FragmentAddOrderAdditional.this.mRecordPath);
                    actionDialog.dismiss();
                    try {
                        // The shared player is prepared on the new file. A failed prepare is only
                        // logged, and the voice item stays in the grid.
                        mPlayer.reset();
                        mPlayer.setDataSource(FragmentAddOrderAdditional.this.mRecordPath);
                        mPlayer.prepare();
                    } catch (IOException e) {
                        Log.e(TAG, "prepare() failed");
                    }
                } else {
                    Toast.makeText(getActivity(), "最多上传一个录音！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    void hideKeyboard() {
        // The keyboard is hidden only when the window's soft input mode is not
        // SOFT_INPUT_STATE_HIDDEN and some view currently holds focus, since the window token
        // comes from that view.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The multimedia sheet is closed on every result, cancelled ones included, before the data
        // check below.
        if(actionDialog != null && actionDialog.isShowing())
            actionDialog.dismiss();
        super.onActivityResult(requestCode, resultCode, data);
        // cancelled pickers deliver no data
        if (data == null) {
            return;
        }

        // The recorder returns the saved video's location in the "path" extra, which is added
        // as-is.
        if (requestCode == 101) {
            String videoPath = data.getStringExtra("path");
            Log.e("videoPath", videoPath);
            mAlbumAdapter.addVideo(videoPath);
        } else if (requestCode == 102) {
            // With no output URI on the capture intent, the camera returns a small bitmap in the
            // "data" extra. It is written to a generated file name in the app image folder on
            // external storage, and the folder is created first if absent.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            String mImgName = CommonUtils.generateCacheFileName(SysConstants.FileType.FILE_TYPE_IMAGE);
            File mImgDir;
            mImgDir = new File(Environment.getExternalStorageDirectory() + File.separator + SysConstants.APP_IMAGE);
            Log.e("fileName", mImgName);
            if (!mImgDir.exists()) {
                mImgDir.mkdirs();
            }
            File file = null;
            try {
                file = new File(mImgDir, mImgName);
                ImageUtils.writeBitmapToFile(bitmap, file);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // No entry is added if writing the bitmap throws. The path is empty only when
            // the File object itself was never assigned.
            mAlbumAdapter.addImage(file == null ? "" : file.getPath());
        } else if (requestCode == REQUEST_IMAGES){
            // The gallery returns the chosen paths in one list, and each path becomes an image
            // item; the count was already capped through the limit extra at launch.
            ArrayList<String> imagePaths = data
                    .getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS");
            if(imagePaths.size() != 0){
                for(String imgPath : imagePaths){
                    mAlbumAdapter.addImage(imgPath);
                }
            }
        }
    }

    /**
     * 获取视频的缩略图
     *
     * @param videoPath 视频的路径
     * @return 缩略图
     */
    public static Bitmap createVideoThumbnail(String videoPath) {
        // Uses MediaMetadataRetriever through reflection. Any of the caught failures leaves the
        // result null, and release is invoked in finally whenever an instance was created, with
        // errors there ignored.
        Class<?> clazz = null;
        Object instance = null;
        Bitmap bitmap = null;
        try {
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            instance = clazz.newInstance();
            Method method = clazz.getMethod("setDataSource", String.class);
            method.invoke(instance, videoPath);
            // 得到第一帧图片
            if (Build.VERSION.SDK_INT <= 9) {
                method = clazz.getMethod("captureFrame");
                bitmap = (Bitmap) method.invoke(instance);
            } else {
                method = clazz.getMethod("getEmbeddedPicture");
                byte[] embed = (byte[]) method.invoke(instance);
                if (embed != null) {
                    bitmap = BitmapFactory.decodeByteArray(embed, 0, embed.length); // 转换成图片
                }
                if (bitmap == null) {
                    method = clazz.getMethod("getFrameAtTime");
                    bitmap = (Bitmap) method.invoke(instance);
                }
            }
        } catch (RuntimeException | java.lang.InstantiationException | IllegalAccessException | NoSuchMethodException | ClassNotFoundException | InvocationTargetException ex) {
            // do nothing
        } finally {
            try {
                if (instance != null) {
                    Method method = clazz.getMethod("release");
                    method.invoke(instance);
                }
            } catch (Exception ex) {
                // do nothing
            }
        }
        return bitmap;
    }

    /**
     * An IOException from a missing or unreadable file is swallowed, so nothing plays and no
     * message is shown.
     */
    final void startPlaying(String filePath) {
        try {
            mPlayer.reset();
            mPlayer.setDataSource(filePath);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
        }
    }

    /**
     * Stops only while playback is running; the player is left as it is in any other state.
     */
    private void stopPlaying() {
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing after super.onDestroy frees the native player; startPlaying or recordEnd would
        // fail on it after this point.
        mPlayer.release();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Submit does not build the request itself; the host reacts to onCreateWork and
                // pulls the data through getReqParams.
                if (myListener != null) {
                    myListener.onCreateWork();
                }
                break;
            case R.id.textStartTime:
                // timePos is set before the picker opens because the single shared listener uses
                // it to pick the TextView to write.
                timePos = 1;
                setDateTime(textStartTime);
                break;
            case R.id.textEndTime:
                timePos = 2;
                setDateTime(textEndTime);
                break;
            case R.id.textContactLevel:
                dialogContactLevel = new DialogContactLevel(getActivity(), onReportTypeItem);
                dialogContactLevel.show();
                break;
            case R.id.textReportChannel:
                dialogReportChannel = new DialogReportChannel(getActivity(), onReportChannelItem);
                dialogReportChannel.show();
                break;
            case R.id.textReportLevel:
                dialogReportLevel = new DialogReportLevel(getActivity(), onReportLevelItem);
                dialogReportLevel.show();
                break;
            case R.id.textOwnerName:
                // For these two service types, tapping the owner field does nothing, so the owner
                // stays as preset or empty.
                if("房修".equals(serviceType) || "报修".equals(serviceType)){

                }else {
                    dialogEmployees = new DialogEmployees(getActivity(), employeeEntities, onEmployeesItemClick);
                    dialogEmployees.show();
                }
                break;
            case R.id.textRemindTime:
                timePos = 3;
                setDateTime(textRemindTime);
                break;
            case R.id.choose_layout:
                showActionDialog();
                break;
            case R.id.from_cancel:
                actionDialog.dismiss();
                break;
            case R.id.from_video:
                // At most one video may be recorded from here; if one is already present, the
                // sheet closes and a toast is shown instead.
                if (mAlbumAdapter.getVideos().size() == 0) {
                    Intent intent = new Intent(getActivity(), MovieRecorderActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    if (actionDialog != null && actionDialog.isShowing())
                        actionDialog.dismiss();
                    Toast.makeText(getActivity(), "最多上传一个视频", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.from_camera:
                // The camera and gallery open only while fewer than three photos are present. The
                // gallery is told how many more it may return: the repair image maximum minus the
                // current photo count.
                if (mAlbumAdapter.getPhotos().size() < 3) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 102);
                } else {
                    if (actionDialog != null && actionDialog.isShowing())
                        actionDialog.dismiss();
                    Toast.makeText(getActivity(), "最多上传三张图片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.from_images:
                if (mAlbumAdapter.getPhotos().size() < 3) {
                    Intent intent = new Intent(getActivity(), GalleryActivity.class);
                    intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", Constants.MAX_REPAIR_IMAGE_SIZE - mAlbumAdapter.getPhotos().size());
                    startActivityForResult(intent, REQUEST_IMAGES);
                } else {
                    if (actionDialog != null && actionDialog.isShowing())
                        actionDialog.dismiss();
                    Toast.makeText(getActivity(), "最多上传三张图片", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void setDateTime(TextView textView) {
        Date dateTime = new Date();
        // The picker starts at the field's current value parsed with parseDateTime2, or at now
        // when the field is empty. The listener writes with the matching formatDateTime2, so
        // values round-trip.
        if (textView.getText() != null) {
            String time = textView.getText().toString();
            if (!TextUtils.isEmpty(time)) {
                dateTime = JodaDateUtil.parseDateTime2(time);
            }
        }
        new SlideDateTimePicker.Builder(getChildFragmentManager())
                .setListener(listener)
                .setInitialDate(dateTime)
                .setIs24HourTime(true)
                .build()
                .show();
    }


    /**
     * One listener serves all three time fields; a timePos outside 1–3 writes nothing, and
     * cancelling leaves every field as it was.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            switch (timePos) {
                case 1:
                    textStartTime.setText(JodaDateUtil.formatDateTime2(date));
                    break;
                case 2:
                    textEndTime.setText(JodaDateUtil.formatDateTime2(date));
                    break;
                case 3:
                    textRemindTime.setText(JodaDateUtil.formatDateTime2(date));
                    break;
            }
        }

        @Override
        public void onDateTimeCancel() {

        }
    };

    // 联系人类别
    private View.OnClickListener onReportTypeItem = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dialogContactLevel.dismiss();

            switch (v.getId()) {
                case R.id.textN:
                    textContactLevel.setTag("N");
                    textContactLevel.setText("普通客户");
                    break;
                case R.id.textI:
                    textContactLevel.setTag("I");
                    textContactLevel.setText("重要客户");
                    break;
                case R.id.textVIP:
                    textContactLevel.setTag("VIP");
                    textContactLevel.setText("VIP客户");
                    break;
            }
        }
    };

    //报修等级
    private View.OnClickListener onReportLevelItem = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag set here (D, Z or G) is submitted as PostItRating; no choice means
            // getReqParams uses D.
            dialogReportLevel.dismiss();

            switch (v.getId()) {
                case R.id.textD:
                    textReportLevel.setTag("D");
                    textReportLevel.setText("低");
                    break;
                case R.id.textZ:
                    textReportLevel.setTag("Z");
                    textReportLevel.setText("中");
                    break;
                case R.id.textG:
                    textReportLevel.setTag("G");
                    textReportLevel.setText("高");
                    break;

            }
        }
    };

    //报修途径
    private View.OnClickListener onReportChannelItem = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag set here (IStaff or OClient) is submitted as PathWay, replacing any tag set
            // from the history record in initView.
            dialogReportChannel.dismiss();

            switch (v.getId()) {
                case R.id.textIStaff:
                    textReportChannel.setTag("IStaff");
                    textReportChannel.setText("内部员工");
                    break;
                case R.id.textOClient:
                    textReportChannel.setTag("OClient");
                    textReportChannel.setText("外部客户");
                    break;
            }
        }
    };

    // 责任人
    private AdapterView.OnItemClickListener onEmployeesItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The position indexes employeeEntities, the same list the dialog was built from; the
            // owner name text updates only for a non-null entry.
            dialogEmployees.dismiss();

            employeeEntity = employeeEntities.get(position);
            if (employeeEntity != null) {
                textOwnerName.setText(employeeEntity.getName());
            }
        }
    };

    /**
     * Implemented by the host activity and called when submit is tapped.
     */
    public interface OnCreateListener {
        public void onCreateWork();
    }

    /***
     * 拼装需要提交的数据
     */
    public RepairCreateEntity getReqParams() throws Exception {
        Object tagLevel = textContactLevel.getTag();
        String Importance = "1";
        if(tagLevel != null) {
            Importance = (String) tagLevel;
        }

        String contactName = textContactName.getText().toString().trim() != null ? textContactName.getText().toString().trim() : "";
        repairCreateEntity.setMPeoName(contactName);
        repairCreateEntity.setEWholeTime(textEndTime.getText().toString() != null ? textEndTime.getText().toString() : "");

        // Times are taken exactly as displayed, so an unpicked time is sent as an empty string.
        repairCreateEntity.setAheadDate(textRemindTime.getText() != null ? textRemindTime.getText().toString() : "");
        repairCreateEntity.setRStartTime(textStartTime.getText() != null ? textStartTime.getText().toString() : "");

        // A picked employee supplies the owner and order fields, with the employee ID used for
        // both RSPeo and OrdersID. Otherwise the owner is the history customer or, without
        // history, the user in MacroServiceActivity.infoEntity, which then must be non-null.
        // OrdersID is then empty.
        if (employeeEntity != null) {
            repairCreateEntity.setRSPeo(employeeEntity.getID());
            repairCreateEntity.setRSPeoName(employeeEntity.getName());
            repairCreateEntity.setOrdersID(employeeEntity.getID());
            repairCreateEntity.setOrders(employeeEntity.getUserId());
        } else {
            if (mActivity.repairHistoryModel != null) {
                repairCreateEntity.setRSPeo(mActivity.repairHistoryModel.getCstID());
                repairCreateEntity.setRSPeoName(mActivity.repairHistoryModel.getCstName());
            } else {
                repairCreateEntity.setRSPeo(MacroServiceActivity.infoEntity.getEmployeeId());
                repairCreateEntity.setRSPeoName(MacroServiceActivity.infoEntity.getUserID());
            }
            repairCreateEntity.setOrdersID("");
            repairCreateEntity.setOrders(MacroServiceActivity.infoEntity.getUserID());
        }
        //设置联系人 MPEO
        String mPeoName = textContactName.getText().toString().trim();
        // The typed contact name is sent as both the contact ID and the contact name.
        repairCreateEntity.setMPeo(mPeoName);//联系人ID
        repairCreateEntity.setMPeoName(mPeoName);//联系人姓名

        //设置重要程度 Importance
        repairCreateEntity.setImportance(Importance);
        //设置紧急程度 Urgency
        repairCreateEntity.setUrgency("1");
        //设置业务复杂度 Intricacy
        repairCreateEntity.setIntricacy("1");
        //设置增值服务 PaidServices
        repairCreateEntity.setPaidServices("1");

        Object tagPostItRating = textReportLevel.getTag();
        if (tagPostItRating != null) {
            String postItRating = (String) tagPostItRating;
            repairCreateEntity.setPostItRating(postItRating);
        } else {
            repairCreateEntity.setPostItRating("D");
        }

        // With a history record, initView always sets this tag, so the IStaff default below only
        // applies when there is no history and no channel was picked.
        Object tagPathWay = textReportChannel.getTag();
        if (tagPathWay != null) {
            String path = (String) tagPathWay;
            repairCreateEntity.setPathWay(path);
        } else {
            repairCreateEntity.setPathWay("IStaff");
        }

        // The same entity is returned on every call and overwritten in place; its attachment path
        // comes only from the history record, and the album grid's files are not read here.
        return repairCreateEntity;
    }

}
