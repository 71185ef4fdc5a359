/*
 * Lets the user crop the image at a given uri to a fixed square and returns the result to the
 * caller. getCallingIntent packs the uri, onCreate reads it back, and initView decodes it into the
 * cropper. Confirm hands the work to a worker thread, which writes the cropped bitmap to a new
 * temporary app file and finishes with RESULT_OK plus that file's uri and path. Cancel finishes
 * without setting any result.
 */
package com.velvorix.service.activities.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.velvorix.service.R;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.SysConstants;
import com.velvorix.service.utils.CommonUtils;
import com.velvorix.service.utils.ImageUtils;

import java.io.File;

public class CropImageActivity extends XTActionBarActivity implements View.OnClickListener{

    private static final String TAG = CropImageActivity.class.getSimpleName();
    private static final String ARG_BITMAP_URI = "arg_bitmap_uri";
    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    private static final int ROTATE_NINETY_DEGREES = 90;

    private TextView cancel, confirm;
    private CropImageView cropImageView;
    private Uri uri;
    /**
     * These start at the default value and are saved to and restored from the instance state. The
     * cropper itself is configured straight from the default constant in initView.
     */
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;
    int width,height;

    /**
     * onCreate expects this extra to be present, so callers start the activity through this
     * intent.
     */
    public static Intent getCallingIntent(Context context, Uri uri){
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra(ARG_BITMAP_URI, uri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flags are applied before super.onCreate and before any content view is
        // set, so the window is already configured when the layout attaches.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        uri = (Uri) getIntent().getExtras().getParcelable(ARG_BITMAP_URI);
        setXTContentView(R.layout.activity_crop_image);
        WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        initView();
    }


    private void initView(){
        hideXTActionBar();
        setStatusBarResource(android.R.color.transparent);
        cancel = (TextView) findViewById(R.id.cancel);
        confirm= (TextView) findViewById(R.id.confirm);
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        // Equal ratio values together with the fixed flag keep the crop box square however the
        // user drags it.
        cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES, DEFAULT_ASPECT_RATIO_VALUES);
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setGuidelines(1);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        Bitmap bitmap = null;
        ContentResolver cr = getContentResolver();
        try {
            // The image is decoded with 720 passed as the scale bound. The EXIF data comes from
            // the file's real path so the cropper can account for the stored orientation. A uri
            // with no readable file behind it shows the picture as decoded.
            bitmap = ImageUtils.decodeStreamByScale(cr, uri, 720);
            String path = CommonUtils.getRealPathFromUri(cr, uri);
            ExifInterface exifInterface = path != null && new File(path).canRead() ? new ExifInterface(path) : null;
            cropImageView.setImageBitmap(bitmap, exifInterface);
        } catch (Exception e) {
            e.printStackTrace();
            if (bitmap != null)
                bitmap.recycle();
        }
    }

    private void process() {
        // The dialog cannot be dismissed by the user. The worker removes it once crop returns,
        // whether crop saved the file, showed a toast or caught an exception.
        showProgressDialog("正在处理图片",false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 图片保存主方法
                crop();
                removeProgressDialog();
            }
        }).start();
    }

    /**
     * Runs on the worker thread started by process. The file name is generated for the temporary
     * file type, so each crop writes a fresh cache file. The caller receives both a file uri and
     * an absolute path, under the keys crop_image_uri and crop_image_path.
     */
    final void crop() {
        Bitmap croppedImage = cropImageView.getCroppedImage();
        try {
            File file = CommonUtils.getAppTmpFile(CommonUtils.generateCacheFileName(SysConstants.FileType.FILE_TYPE_TMP));
            if (file == null) {
                // crop() runs on a worker thread, and a toast needs the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CropImageActivity.this, "文件创建失败", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                ImageUtils.writeBitmapToFile(croppedImage, file);
                Intent intent = new Intent();
                intent.putExtra("crop_image_uri", Uri.fromFile(file));
                intent.putExtra("crop_image_path", file.getAbsolutePath());
                // The result has to be set before finish for the caller to receive it.
                setResult(RESULT_OK, intent);
                finish();
            }
        } catch (final Exception e) {
            // Any exception, including one from writing the bitmap, leaves the activity open with
            // no result and shows the exception message in a toast on the UI thread.
            Log.e(TAG, e.getMessage(), e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CropImageActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public String setTag() {
        return TAG;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ASPECT_RATIO_X, mAspectRatioX);
        outState.putInt(ASPECT_RATIO_Y, mAspectRatioY);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mAspectRatioX = savedInstanceState.getInt(ASPECT_RATIO_X);
        mAspectRatioY = savedInstanceState.getInt(ASPECT_RATIO_Y);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Finishing without setResult hands RESULT_CANCELED back to the caller.
                finish();
                break;
            case R.id.confirm:
                 process();
                break;
        }
    }
}
