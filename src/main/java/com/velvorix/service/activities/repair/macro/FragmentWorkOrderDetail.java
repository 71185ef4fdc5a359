/*
 * Shows the details of one repair work order, named by the "WOID" fragment argument, in a form of
 * text views plus a grid of attached media. When the view is created, the fields are looked up, a
 * progress dialog is shown, and a form POST is queued from a background task. The reply is
 * stripped of markup, parsed as a list of detail entities, and the first entry fills the form.
 * Each attachment path is downloaded on its own thread and added to the grid by file extension.
 * Tapping a grid item opens an image dialog, a reusable video dialog, or plays audio through one
 * shared MediaPlayer.
 */
package com.velvorix.service.activities.repair.macro;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.velvorix.service.R;
import com.velvorix.service.activities.repair.Contants;
import com.velvorix.service.activities.repair.util.HttpDownloader;
import com.velvorix.service.activities.repair.util.PicDialog;
import com.velvorix.service.adapters.AlbumUploadAdapter;
import com.velvorix.service.entities.RepairWorkOrderDetEntity;
import com.velvorix.service.utils.GsonUtils;
import com.velvorix.service.utils.StringUtils;
import com.velvorix.service.views.NoScrollGridView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentWorkOrderDetail extends Fragment {

    // <editor-fold desc="Nested Type Declarations">

    class ReqData {
        private String WOID;

        public String getWOID() {
            return WOID;
        }

        public void setWOID(String WOID) {
            this.WOID = WOID;
        }
    }
    // </editor-fold>

    // <editor-fold desc="Private Fields">
    WorkOrderDetailActivity mActivity;
    private View view;
    private TextView textServiceType;
    private TextView textReportTime;
    private TextView textProjName;
    private TextView textKehuName;
    private TextView textKehuLevel;
    private TextView texJiedaiUserName;
    private TextView textZerenUserName;
    private TextView textWOPosition;
    private TextView textWOId;
    private TextView textReportUserName;
    private TextView textReportType;
    private TextView textCallPhone;
    private TextView textReportTujing;
    private TextView textReportLevel;
    private TextView textYuyueTime;
    private TextView textQIwanTime;
    private TextView textRemindTime;
    private TextView textTousuDepart;
    private TextView textTousuUserName;
    private TextView textTousuWorkOrder;
    private TextView textQuesDesc;

    private LayoutInflater mIinflater;
    private NoScrollGridView album_gv;
    /**
     * Work order id read once in onCreate and sent with every detail request.
     */
    private String WOID;
    /**
     * Replaced with a new adapter on each updateData call that has a non-blank path string; the
     * download threads add items to whichever adapter is current when they finish.
     */
    public AlbumUploadAdapter mAlbumAdapter;
    /**
     * One player shared by all audio taps; onDestroy releases it, so it must not be used after
     * that.
     */
    private MediaPlayer mPlayer=new MediaPlayer();
    /**
     * Built on the first video tap and then reused, so later taps only swap the video URI.
     */
    private DialogPlus videoDialog;
    private PicDialog.Builder picIbuilder;
    // </editor-fold>

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when no arguments were set, which would throw here, so the
        // fragment must be created with a Bundle holding "WOID".
        WOID = getArguments().getString("WOID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_work_order_detail, null);
        mIinflater=inflater;
        // The cast requires the host to be a WorkOrderDetailActivity; its progress dialog and
        // request methods are used throughout.
        mActivity = ( WorkOrderDetailActivity) getActivity();
        // The views must be looked up before the request is queued, because updateData writes
        // straight into these fields.
        initView();
        mActivity.showProgressDialog(R.string.gl_wait_msg);
        getOrderDetail();
        return view;
    }

    @Override
    public void onDestroy() {
        mPlayer.release();
        super.onDestroy();
    }

    //<editor-fold desc="Private Methods">
    private void getOrderDetail() {
        // The background task only builds the request and hands it to the activity; parsing and
        // view updates happen in the listeners.
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                StringRequest request = new StringRequest(
                        Request.Method.POST, Contants.repairIp,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String rawData) {
                                // The progress dialog is removed first, so it goes away even when
                                // the reply cannot be parsed.
                                mActivity.removeProgressDialog();
                                // strip markup tags around the JSON payload
                                Pattern p = Pattern.compile("<.+?>", Pattern.DOTALL);
                                // The pattern is non-greedy and matches across line breaks, so
                                // "<string>[{...}]</string>" becomes "[{...}]"; any text in angle
                                // brackets inside the payload is removed as well.
                                Matcher m = p.matcher(rawData);
                                String result = m.replaceAll("").trim();
                                LogUtils.d(result);
                                try {
                                    Type type = new TypeToken<List<RepairWorkOrderDetEntity>>() {}
                                            .getType();
                                    List<RepairWorkOrderDetEntity> list = GsonUtils.fromJson(
                                            result.toString(), type);
                                    // An empty or null list leaves the form as inflated; only the
                                    // first entry is shown and any further entries are ignored.
                                    if (list != null && list.size() > 0) {
                                        RepairWorkOrderDetEntity repairProcressEntity = list.get(0);
                                        updateData(repairProcressEntity);
                                    }
                                } catch (Exception e) {
                                    // Parse failures are only printed, so the user sees an empty
                                    // form with no error message.
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mActivity.removeProgressDialog();
                        Toast.makeText(mActivity, "请求失败!", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Volley calls this when it encodes the POST body, so the current WOID is
                        // read at send time.
                        return getRequestParams();
                    }
                };
                mActivity.performRequest(request);
                return null;
            }
        }.execute();
    }

    /**
     * Builds the form fields: p0 names the service call, p1 to p6 are sent empty, and p7 carries
     * the JSON body built from ReqData.
     */
    final Map<String, String> getRequestParams() {

        ReqData reqData= new ReqData();
        reqData.setWOID(WOID);
        String rawData=new Gson().toJson(reqData);
        LogUtils.e(rawData);
        Map<String, String> map = new HashMap<String, String>();
        map.put("strToken", "YOUR_STR_TOKEN");
        map.put("p0", "UserRev2_Service_GetWorkordDetails");
        map.put("p1", "");
        map.put("p2", "");
        map.put("p3", "");
        map.put("p4", "");
        map.put("p5", "");
        map.put("p6", "");
        map.put("p7", rawData);
        return map;
    }

    final void updateData(RepairWorkOrderDetEntity data) {
        if (data != null) {
            textServiceType.setText( data.getWorkordClass1());
            textReportTime.setText(data.getRSDate());
            textProjName.setText(data.getOrgName());
            textKehuName.setText(data.getCstName());

            textKehuLevel.setText(data.getCstlevel());
            // Known codes replace the raw value with a label; any other value, including null,
            // falls back to the regular-customer label.
            String Clevel = data.getCstlevel();
            if ("N".equals(Clevel)) {
                textKehuLevel.setText("普通客户");
            } else if ("I".equals(Clevel)) {
                textKehuLevel.setText("重要客户");
            } else if ("VIP".equals(Clevel)) {
                textKehuLevel.setText("VIP客户");
            } else {
                textKehuLevel.setText("普通客户");
            }

            texJiedaiUserName.setText(data.getReceptionPeople());
            textZerenUserName.setText(data.getResponsiblePersion());
            textWOPosition.setText( data.getWOPosition());
            textWOId.setText("");

            textReportUserName.setText(data.getRSPeoName());

            String reportType = data.getReportType();
            // Unlike the customer level, an unmatched report type leaves the view's text
            // unchanged.
            if ("Tel".equals(reportType)) {
                textReportType.setText("来电");
            } else if ("Visit".equals(reportType)) {
                textReportType.setText("来访");
            } else if ("APP".equals(reportType)) {
                textReportType.setText("弘生活");
            }
            textCallPhone.setText(data.getContactPhone());
            // An unknown reporting channel is shown as its raw code instead of a label.
            String postItWay = data.getReportBy();
            if ("IStaff".equals(postItWay)) {
                textReportTujing.setText("内部员工");
            } else if ("OClient".equals(postItWay)) {
                textReportTujing.setText("外部客户");
            } else {
                textReportTujing.setText(postItWay);
            }
            // The raw grade is set first so that an unmatched grade still shows its code; D, Z and
            // G are then replaced by labels.
            textReportLevel.setText(data.getPostItGrade());
            String postItGrade = data.getPostItGrade();
            if ("D".equals(postItGrade)) {
                textReportLevel.setText("低");
            } else if ("Z".equals(postItGrade)) {
                textReportLevel.setText("中");
            } else if ("G".equals(postItGrade)) {
                textReportLevel.setText("高");
            }

            textYuyueTime.setText(data.getRStartTime());
            textQIwanTime.setText(data.getEWholeTime());
            textRemindTime.setText(data.getAheadDate());
            textTousuDepart.setText(data.getComplainedDep());
            textTousuUserName.setText(data.getComplainedPeople());
            textTousuWorkOrder.setText(data.getComplainedWOID());
            textQuesDesc.setText(data.getQuestionDesc());
            LogUtils.e(data.getPathStr());
            String pathStr = data.getPathStr();
            // Attachments come as one string separated by "|": "a/img.jpg|b/clip.mp4" starts two
            // downloads, and each piece is trimmed first.
            if (StringUtils.isNotBlank(pathStr)) {
                mAlbumAdapter = new AlbumUploadAdapter(mActivity);
                album_gv.setAdapter(mAlbumAdapter);
                // The bar is escaped because split takes a regular expression, and an unescaped
                // "|" would split between every character.
                String[] split = pathStr.split("\\|");
                try {
                    for (int i = 0; i < split.length; i++) {
                        downLoadFile(split[i].trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Runs one download per call on a new thread, then adds the saved file to the grid on the UI
     * thread.
     */
    private void downLoadFile(final String url) {
        final String file[] = url.split("\\/");
        // The file name is the last "/" segment, so "dir/sub/clip.mp4" is saved as "clip.mp4"; a
        // URL ending in "/" gives an empty last segment and throws.
        final String fileName = file[file.length-1];
        LogUtils.e(url);
        LogUtils.e(fileName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpDownloader httpDownloader = new HttpDownloader();
                // The downloader is called with a folder and the file name, and its result is used
                // as the local path to show.
                final String filePath = httpDownloader.downFile(url, "velvorix/", fileName);
                final FragmentActivity activity = getActivity();
                // The update is skipped when the fragment is no longer attached or no path came
                // back, so nothing is posted to a finished activity.
                if (activity == null || filePath == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("filePath : " + filePath);
                        // The extension checks are case-sensitive, so "photo.JPG" or "clip.MP4"
                        // matches no branch and is never added to the grid.
                        if (filePath.endsWith(".arm") || filePath.endsWith(".wav")) {
                            mAlbumAdapter.addVoice(filePath);
                        }
                        if (filePath.endsWith(".mp4") || filePath.endsWith(".mov")) {
                            mAlbumAdapter.addVideo(filePath);
                        }
                        if ( filePath.endsWith(".png") || filePath.endsWith(".jpg")) {
                            mAlbumAdapter.addImage(filePath);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Audio is prepared synchronously on the caller's thread; an IOException is swallowed and
     * nothing plays.
     */
    final void startPlaying(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                // reset returns the player to its idle state, which setDataSource requires, so a
                // second tap can replace a clip that is still playing.
                mPlayer.reset();
                mPlayer.setDataSource(path);
                mPlayer.prepare();
                mPlayer.start();
            } catch (IOException e) {
            }
        }
    }
    private void stopPlaying() {
        if (mPlayer.isPlaying()){
            mPlayer.stop();
        }
    }


    private void initView() {
        textServiceType = (TextView) view.findViewById(R.id.textServiceType);
        textReportTime = (TextView) view.findViewById(R.id.textReportTime);
        textProjName = (TextView) view.findViewById(R.id.textProjName);
        textKehuName = (TextView) view.findViewById(R.id.textKehuName);
        textKehuLevel = (TextView) view.findViewById(R.id.textKehuLevel);
        texJiedaiUserName = (TextView) view.findViewById(R.id.texJiedaiUserName);
        textZerenUserName = (TextView) view.findViewById(R.id.textZerenUserName);
        textWOPosition = (TextView) view.findViewById(R.id.textWOPosition);
        textWOId = (TextView) view.findViewById(R.id.textWOId);
        textReportUserName = (TextView) view.findViewById(R.id.textReportUserName);
        textReportType = (TextView) view.findViewById(R.id.textReportType);
        textCallPhone = (TextView) view.findViewById(R.id.textCallPhone);
        textReportTujing = (TextView) view.findViewById(R.id.textReportTujing);
        textReportLevel = (TextView) view.findViewById(R.id.textReportLevel);
        textYuyueTime= (TextView) view.findViewById(R.id.textYuyueTime);
        textQIwanTime = (TextView) view.findViewById(R.id.textQIwanTime);
        textRemindTime = (TextView) view.findViewById(R.id.textRemindTime);
        textTousuDepart = (TextView) view.findViewById(R.id.textTousuDepart);
        textTousuUserName = (TextView) view.findViewById(R.id.textTousuUserName);
        textTousuWorkOrder = (TextView) view.findViewById(R.id.textTousuWorkOrder);
        textQuesDesc = (TextView) view.findViewById(R.id.textQuesDesc);

        album_gv = (NoScrollGridView) view.findViewById(R.id.album_gv);
        // The item type chooses the action: 0 opens the image dialog, 2 the video dialog and 3
        // audio playback; type 1 and any other value do nothing.
        album_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlbumUploadAdapter.ImageItem item = (AlbumUploadAdapter.ImageItem) parent.getItemAtPosition(position);
                switch (item.getItemType()) {
                    case 0:
                        showImage(item.getPath());
                        break;
                    case 1:
                        break;
                    case 2:
                        showPlayVideoDialog(item.getPath());
                        break;
                    case 3:
                        startPlaying(item.getPath());
                        break;
                }
            }
        });
    }

    final void showPlayVideoDialog(String path) {
        // Empty paths are ignored, so no dialog is created for them.
        if (!TextUtils.isEmpty(path)) {
            if (videoDialog == null) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.layout_video_play_dialog, null);
                videoDialog = DialogPlus.newDialog(getActivity()).setContentHolder(new ViewHolder(view)).setGravity(17).setCancelable(true).create();
            }
            // A new MediaController is attached on each call, and the URI is reset before the
            // dialog is shown.
            VideoView videoView = (VideoView) videoDialog.getHolderView().findViewById(R.id.video_view);
            videoView.setMediaController(new MediaController(getActivity()));
            videoView.setVideoURI(Uri.parse(path));
            videoView.start();
            videoDialog.show();
        }
    }

    /**
     * Builds a new dialog on every tap; the image and the 80% sizing are applied only when the
     * local file exists, otherwise an empty dialog appears.
     */
    final void showImage(String path) {
        picIbuilder=new PicDialog.Builder(getActivity());
        final Dialog dialog = picIbuilder.create();
        View layout = mIinflater.inflate(R.layout.dialog_repair_image, null);
        dialog.addContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
        // Tapping outside the dialog closes it.
        dialog.setCanceledOnTouchOutside(true);
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        File f = new File(path);
        if (f.exists()) {
            // The whole file is decoded at full size, so very large images use a matching amount
            // of memory.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            image.setImageBitmap(bitmap);
            Display currDisplay = getActivity().getWindowManager().getDefaultDisplay();
            //获取屏幕的宽和高
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            // On a 1080 by 1920 display the dialog becomes 864 by 1536; the cast drops the
            // fraction.
            p.width = (int) (currDisplay.getWidth() * 0.8);    //宽度设置为屏幕的0.8
            p.height = (int) (currDisplay.getHeight() * 0.8);   //高度设置为屏幕的0.8
            // The size is applied after show(), which replaces the dialog window's current
            // attributes.
            dialog.getWindow().setAttributes(p);     //设置生效
        }
    }
    //</editor-fold>

}
