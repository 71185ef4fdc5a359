/*
 * Grid adapter over a list of image URL strings. Each cell layout holds a big and a small
 * ImageView, and the mode string fixed at construction picks which one is shown. In "big" mode
 * images load through AlbumDisplayUtils at 90f. In "small" mode they load through
 * AlbumDisplayUtils at 50f when Ishttp is 1, and otherwise through Universal Image Loader with the
 * placeholder options. Any other mode, including null, changes neither visibility nor image, so a
 * recycled cell keeps what it showed before.
 */
package com.velvorix.service.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvorix.service.R;
import com.velvorix.service.utils.AlbumDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleItemPhotosAdapter extends BaseAdapter {

    private List<String> imgs = new ArrayList<String>();
    private LayoutInflater mLayoutInflater;
    private String photoXY;//标记要显示的图片框   big  ，比较大的，，，  small 比较小的
    private DisplayImageOptions options;
    private Context mContext;
    /**
     * Stays 0 with the four-argument constructor, which sends "small" mode down the Universal
     * Image Loader path.
     */
    private int Ishttp;

    public CircleItemPhotosAdapter(List<String> imgs, LayoutInflater mInflater, Context mContext, String bigOrSmall) {
        this.imgs = imgs;
        this.mLayoutInflater = mInflater;
        this.mContext = mContext;
        this.photoXY = bigOrSmall;

        // The same default drawable covers loading, an empty URI and a failed load, and results
        // are cached in memory and on disk. Only the Universal Image Loader path uses these
        // options.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_circle_image)
                .showImageForEmptyUri(R.drawable.default_circle_image)
                .showImageOnFail(R.drawable.default_circle_image)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    public CircleItemPhotosAdapter(List<String> urls, LayoutInflater mInflater, Context mContext, String photo, int ishttp) {
        this.imgs = urls;
        this.mLayoutInflater = mInflater;
        this.mContext = mContext;
        this.photoXY = photo;
        this.Ishttp = ishttp;
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_circle_image)
                .showImageForEmptyUri(R.drawable.default_circle_image)
                .showImageOnFail(R.drawable.default_circle_image)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return imgs == null ? 0 : imgs.size();
    }

    @Override
    public Object getItem(int arg0) {
        return imgs.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ViewHolder holder;
        String urlString = imgs.get(arg0);
        // The holder stored in the view's tag caches both image views, so recycled cells skip
        // findViewById.
        if (arg1 == null) {
            holder = new ViewHolder();
            arg1 = mLayoutInflater.inflate(R.layout.circle_list_adapter_gridview_item, null);
            holder.bigPhoto = (ImageView) arg1.findViewById(R.id.img_big);
            holder.smallPhoto = (ImageView) arg1.findViewById(R.id.img_small);
            arg1.setTag(holder);
        }

        else {
            holder = (ViewHolder) arg1.getTag();
        }

        // Calling equals on the literal keeps a null mode from throwing.
        if ("big".equals(photoXY)) {
            holder.bigPhoto.setVisibility(View.VISIBLE);
            holder.smallPhoto.setVisibility(View.GONE);
            AlbumDisplayUtils.displayCircleAlbumFromCDN(holder.bigPhoto, urlString, 90f);

        }else if("small".equals(photoXY)){
            if (Ishttp==1) {
                holder.bigPhoto.setVisibility(View.GONE);
                holder.smallPhoto.setVisibility(View.VISIBLE);
                AlbumDisplayUtils.displayCircleAlbumFromCDN(holder.smallPhoto, urlString, 50f);
            }else {
                holder.bigPhoto.setVisibility(View.GONE);
                holder.smallPhoto.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(urlString, holder.smallPhoto, options);
            }

        }

        return arg1;
    }

    class ViewHolder {
        ImageView bigPhoto;
        ImageView smallPhoto;
    }
}
