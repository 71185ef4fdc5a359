package com.velvorix.service.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.velvorix.service.easemob.utils.ImageCache;
import com.velvorix.service.utils.ImageUtils;
import com.velvorix.service.widgets.photoview.PhotoView;

/**
 * Decodes a local image at about the requested size off the main thread, shows it in the photo
 * view and keeps it in ImageCache; the progress bar shows while it loads.
 */
public class LoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap> {
    private final Context context;
    private final String path;
    private final PhotoView photoView;
    private final ProgressBar progressBar;
    private final int width;
    private final int height;

    public LoadLocalBigImgTask(Context context, String path, PhotoView photoView, ProgressBar progressBar,
                               int width, int height) {
        this.context = context;
        this.path = path;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return ImageUtils.decodeFileByScale(path, Math.max(width, height));
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        if (bitmap != null) {
            ImageCache.getInstance().put(path, bitmap);
            photoView.setImageBitmap(bitmap);
        }
    }
}
