/*
 * Shows one image full screen in a zoomable PhotoView, taken from a local file URI or a remote
 * path passed as intent extras built by the two static factories. onCreate prefers the local file:
 * a bitmap cached under the file path is shown at once, otherwise a LoadLocalBigImgTask is started
 * with the view and progress bar. Without a usable file it downloads the remote path through
 * Universal Image Loader, and with neither it shows a default drawable. During a download a
 * spinner dialog shows the percent, and a finished download sets a flag that onBackPressed turns
 * into RESULT_OK.
 */
package com.velvorix.service.activities.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.velvorix.service.R;
import com.velvorix.service.easemob.utils.ImageCache;
import com.velvorix.service.task.LoadLocalBigImgTask;
import com.velvorix.service.widgets.photoview.PhotoView;

import java.io.File;

/**
 *
 * 显示图片
 *
 */
public class ShowBigImageActivity extends Activity {
	/**
	 * Extra keys read back in onCreate; the URI extra holds a Parcelable Uri and the remote extra
	 * holds a String.
	 */
	public static final String EXTRA_URI = "extra:uri";
	public static final String EXTRA_REMOTE_PATH = "extra:remotePath";
	private ProgressBar loadLocalPb;
	private static final String TAG = ShowBigImageActivity.class.getSimpleName();
	private int default_res =  R.drawable.default_image;
	private PhotoView image;
	private Bitmap bitmap;
	private DisplayImageOptions displayImageOptions;

	/**
	 * Set only in onLoadingComplete; onBackPressed reports RESULT_OK only when it is true.
	 */
	boolean isDownloaded;



	/**
	 * @param context 上下文
	 * @param imageFileUri 本地文件
	 */
	public static Intent makeShowLocalImageIntent(Context context, Uri imageFileUri) {
		Intent intent = new Intent(context, ShowBigImageActivity.class);
		intent.putExtra(EXTRA_URI, imageFileUri);
		return intent;
	}

	/**
	 * The path is passed unchanged to ImageLoader.displayImage in downloadImage.
	 */
	public static Intent makeShowRemoteImageIntent(Context context, String remotePath) {
		Intent intent = new Intent(context, ShowBigImageActivity.class);
		intent.putExtra(EXTRA_REMOTE_PATH, remotePath);
		return intent;

	}

	/**
	 * NewApi is suppressed for executeOnExecutor, which is only reached behind the SDK_INT check
	 * below.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);

		Uri imageFileUri = getIntent().getParcelableExtra(EXTRA_URI);
		String remotePath = getIntent().getExtras().getString(EXTRA_REMOTE_PATH);

		Log.d(TAG, "show big image uri:" + imageFileUri + " remotePath:" + remotePath);

		// Views must be looked up before the branches below, since each branch writes to image.
		initView();


		// Built before the branches because downloadImage hands these options to the loader; the
		// one placeholder drawable covers loading, failure and an empty URI.
		displayImageOptions = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.showImageOnFail(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnLoading(R.drawable.default_avatar).build();



		// The local branch needs both a non-null URI and an existing file at its path; a URI whose
		// file is gone falls through to the remote path.
		if (imageFileUri != null && new File(imageFileUri.getPath()).exists()) {
			// first check if the uri of image file exists in local storage
			Log.d(TAG, "showbigimage file exists. directly show it");
			//用于获取手机屏幕的大小
			DisplayMetrics metrics = new DisplayMetrics();
			//默认当前窗口的显示对象
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			//从内存中读取缓存的bitmap
			bitmap = ImageCache.getInstance().get(imageFileUri.getPath());//根据本地uri获取缓存
			//如果内存中没有缓存，则异步加载本地压缩图片
			if (bitmap == null) {
				// On this path only the task gets the view, the progress bar and the 640 by 960
				// size; onCreate itself sets no image here.
				LoadLocalBigImgTask task = new LoadLocalBigImgTask(ShowBigImageActivity.this, imageFileUri.getPath(), image,
						loadLocalPb, 640, 960);
				// executeOnExecutor exists from API 11, where plain execute() runs tasks one at a
				// time, so the thread pool lets this task run alongside others.
				if (android.os.Build.VERSION.SDK_INT > 10) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					task.execute();
				}
			}else {
				image.setImageBitmap(bitmap);//显示缓存图片
			}
		}else if(!TextUtils.isEmpty(remotePath)){
			Log.d(TAG, "download remote image");
			downloadImage(remotePath);//下载图片
		}else {
			image.setImageResource(default_res);//显示默认图片
		}


		// A tap closes the screen without setResult, so the caller gets the default result even
		// after a finished download.
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	private void initView() {
		image = (PhotoView) findViewById(R.id.image);
		loadLocalPb = (ProgressBar) findViewById(R.id.pb_load_local);

	}

	/**
	 * Created anew in each downloadImage call and shown only once the loader reports the load has
	 * started.
	 */
	ProgressDialog pd;

	private void downloadImage(final String remoteFilePath) {

		final String prefix = getResources().getString(R.string.prompt_download_photo);
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCanceledOnTouchOutside(false);
		// Starts at 0 percent and is rewritten by the progress listener below.
		pd.setMessage(prefix + "0" + "%");// 显示进度

		ImageLoader.getInstance().displayImage(remoteFilePath, image, displayImageOptions, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {
				if (pd != null) {
					pd.show();
				}
			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
				if (pd != null) {
					pd.dismiss();
				}
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				if (pd != null) {
					pd.dismiss();
				}
				isDownloaded=true;
			}

			@Override
			public void onLoadingCancelled(String s, View view) {
				if (pd != null) {
					pd.dismiss();
				}
			}
		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				if (pd != null) {
					// Integer percent, e.g. current 512 of total 2048 gives 0.25 times 100, shown
					// as the prefix plus 25%; a total of 0 makes the float division NaN or
					// infinite, which the int cast turns into 0 or Integer.MAX_VALUE.
					String progress = prefix + (int)((float)current / total * 100.0F) + "%";
					pd.setMessage(progress);
				}

			}
		});
	}
	@Override
	public void onBackPressed() {
		if (isDownloaded) {
			setResult(RESULT_OK);
		}
		this.finish();
	}

}
