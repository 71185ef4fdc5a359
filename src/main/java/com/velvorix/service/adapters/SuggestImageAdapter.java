/*
 * Shows each picked photo as a thumbnail. The thumbnail is decoded from its file at the reply
 * photo size each time a row is bound, and a default image is shown when decoding gives nothing.
 */
package com.velvorix.service.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velvorix.service.R;
import com.velvorix.service.entities.UploadImageEntity;
import com.velvorix.service.utils.ImageUtils;

import java.util.List;

/**
 * Thumbnails of the photos picked for a reply, read from their files.
 */
public class SuggestImageAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<UploadImageEntity> mImages;

    public SuggestImageAdapter(Context context, List<UploadImageEntity> images) {
        this.mContext = context;
        this.mImages = images;
    }

    @Override
    public int getCount() {
        // The list must not be null; its size is the row count.
        return mImages.size();
    }

    @Override
    public UploadImageEntity getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.row_simple_image_item, parent, false));
        // The target size is read from resources in pixels, so thumbnails scale with the screen
        // density.
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.reply_photo_size);
        // The file is decoded again on every bind; no bitmap is kept between binds.
        Bitmap bitmap = ImageUtils.decodeFileByScale(getItem(position).getImageBitmap(), size);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.default_image);
        }
        return imageView;
    }
}
