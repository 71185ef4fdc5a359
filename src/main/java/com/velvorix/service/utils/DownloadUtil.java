/*
 * Queues an APK download with the system DownloadManager and saves its id in the default
 * SharedPreferences. The manager, the preferences and the context come from the first call and are
 * then reused for the life of the process. A status query reads the saved id back. It opens the
 * finished file the first time, shows a toast for a download still in progress, and on failure
 * removes the download and clears the preferences.
 */
package com.velvorix.service.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DownloadUtil {
	/**
	 * Static state shared by every call. It is filled in by the first startDownLoad and never
	 * replaced.
	 */
	private static DownloadManager downloadManager;
	private static SharedPreferences prefs;
	private static Context mContext;
	/**
	 * Preference key under which the most recent download id is stored. Each new download
	 * overwrites it.
	 */
	public static final String DOWNLOAD_ID = "download_id";

	// 防止重复打开
	private static int isOpen = 0;

	/**
	 * 
	 * @param context
	 *            context
	 * @param url
	 *            下载地址
	 */
	public static void startDownLoad(Context context, String url) {

		// Only the first call's context is kept. Later calls reuse it even when a different
		// context is passed in.
		if (downloadManager == null && prefs == null) {
			downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
			mContext = context;
		}

		// 添加一个下载任务
		Uri uri = Uri.parse(url);
		// Uri.parse does not encode the URL, so Chinese characters or spaces must already be
		// escaped.
		DownloadManager.Request request = new DownloadManager.Request(uri);

		// 在通知栏中显示，默认就是显示的
		request.setShowRunningNotification(true);
		// 网络状态
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		// 保存到公共存储的download文件夹
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "redLife.apk");
		// Sets the title and description shown in the download notification.
		request.setTitle("弘服务");
		request.setDescription("正在下载弘服务");
		request.setVisibleInDownloadsUi(true);

		// 下载中及下载完成后都在通知栏中显示
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

		// 将下载请求加入下载队列
		long id = downloadManager.enqueue(request);

		// 保存下载id
		prefs.edit().putLong(DOWNLOAD_ID, id).apply();
	}

	private static String encodeGB(String string) {
		// 转换中文编码
		String split[] = string.split("/");
		for (int i = 1; i < split.length; i++) {
			try {
				split[i] = URLEncoder.encode(split[i], "GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			split[0] = split[0] + "/" + split[i];
		}
		split[0] = split[0].replaceAll("\\+", "%20");// 处理空格
		return split[0];
	}

	/**
	 * 检查下载状态
	 */
	private static void queryDownloadStatus() {
		DownloadManager.Query query = new DownloadManager.Query();
		// If no id was saved, this becomes 0, and then the cursor usually has no row and nothing
		// happens.
		query.setFilterById(prefs.getLong(DOWNLOAD_ID, 0));
		Cursor c = downloadManager.query(query);
		if (c.moveToFirst()) {
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			switch (status) {
			// There are no breaks here, so paused and pending downloads fall through and also log
			// RUNNING and show the wait toast.
			case DownloadManager.STATUS_PAUSED:
				Log.v("down", "STATUS_PAUSED");
			case DownloadManager.STATUS_PENDING:
				Log.v("down", "STATUS_PENDING");
			case DownloadManager.STATUS_RUNNING:
				// 正在下载，不做任何事情
				Log.v("down", "STATUS_RUNNING");
				Toast.makeText(mContext, "正在下载,请稍候...", Toast.LENGTH_SHORT).show();
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				// 完成
				Log.v("down", "下载完成");
				// The first success opens the file and sets isOpen. Any later success query shows
				// the install toast instead.
				if (isOpen == 0) {
					try {
						downloadManager.openDownloadedFile(prefs.getLong(DOWNLOAD_ID, 0));
						isOpen = 1;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(mContext, "下载已完成，请安装最新版本!", Toast.LENGTH_SHORT).show();
				}
				break;
			case DownloadManager.STATUS_FAILED:
				// 清除已下载的内容
				Log.v("down", "STATUS_FAILED");
				// Deletes the failed download and clears all of the default preferences, not just
				// the saved id.
				downloadManager.remove(prefs.getLong(DOWNLOAD_ID, 0));
				prefs.edit().clear().apply();
				break;
			}
		}
	}
}
