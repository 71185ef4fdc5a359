/*
 * Fills a grid with skin previews: for each position it reuses or inflates a row, opens the app
 * asset whose file name the entity supplies, decodes it and shows the bitmap in the row's image
 * view.
 */
package com.velvorix.service.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvorix.service.R;
import com.velvorix.service.entities.SkinEntity;
import com.xitaiinfo.xtlibs.AdapterBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SkinGridViewAdapter extends AdapterBase<SkinEntity> {

    public SkinGridViewAdapter(List<SkinEntity> items, Context context) {
        super(items, context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.row_skin_item, viewGroup, false);
        }
        ImageView imageView = (ImageView) obtainViewFromViewHolder(view, R.id.skin_imageView);
        SkinEntity entity = (SkinEntity) getItem(position);
        // The name is resolved against the app's assets, and try-with-resources closes the stream
        // both after decoding and when opening or reading fails.
        try (InputStream in = getContext().getAssets().open(entity.getSkinAblumName())) {
            Bitmap btm = BitmapFactory.decodeStream(in);
            imageView.setImageBitmap(btm);
        } catch (IOException e) {
            // Clearing the bitmap keeps a recycled row from still showing an earlier position's
            // skin when the asset can't be opened.
            imageView.setImageBitmap(null);
            e.printStackTrace();
        }

        return view;
    }
}
