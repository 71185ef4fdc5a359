package com.velvorix.service.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.common.SysConstants;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * App-wide helpers: manifest meta-data, versions, sizes, the network state and the app's cache
 * files.
 */
public class CommonUtils {
    private static final String DEVICE_PREFERENCE = "device";
    private static final String DEVICE_UUID = "uuid";

    /**
     * The value of an application meta-data entry, or null when there is none.
     */
    public static String getMetaDataValue(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || metaData.get(name) == null) {
                return null;
            }
            return String.valueOf(metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * An id for this installation, made once and kept in the app's preferences.
     */
    public static String getUUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(DEVICE_PREFERENCE, Context.MODE_PRIVATE);
        String uuid = preferences.getString(DEVICE_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString(DEVICE_UUID, uuid).apply();
        }
        return uuid;
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The app's folder on external storage, or null when that storage can't be had.
     */
    public static File getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /**
     * A new file name, unique for this install, with the extension of its kind.
     */
    public static String generateCacheFileName(SysConstants.FileType fileType) {
        return UUID.randomUUID().toString().replace("-", "") + fileType.getExtension();
    }

    public static File getAppCacheFile(String fileName, Context context) {
        return new File(cacheRoot(context), fileName);
    }

    public static File getAppTmpFile(String fileName) {
        return fileIn("tmp", fileName);
    }

    public static File getRadioFile(String name) {
        return fileIn("radio", name);
    }

    public static File getVideoFile(String name) {
        return fileIn("video", name);
    }

    public static File getCircleVideoFile(String name) {
        return fileIn("circle_video", name);
    }

    /**
     * The file path behind a content or file uri, or null when it has none.
     */
    public static String getRealPathFromUri(ContentResolver resolver, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Bytes held in the app's internal and external caches.
     */
    public static long calcCacheSize(Context context) {
        return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
    }

    public static void clearCache(Context context) {
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public static void deleteFile(String path) {
        if (path != null) {
            deleteFile(new File(path));
        }
    }

    public static void deleteFile(List<File> files) {
        if (files != null) {
            for (File file : files) {
                deleteFile(file);
            }
        }
    }

    private static File cacheRoot(Context context) {
        File dir = getAppCacheDir(context);
        return dir == null ? context.getCacheDir() : dir;
    }

    /**
     * A file in the given folder of the cache; a remote key such as "blob/a.mp4" keeps only its
     * last part.
     */
    private static File fileIn(String folder, String name) {
        File dir = new File(cacheRoot(VelvoRixApplication.getInstance()), folder);
        dir.mkdirs();
        return new File(dir, new File(name).getName());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void clearDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            clearDir(child);
            child.delete();
        }
    }
}
