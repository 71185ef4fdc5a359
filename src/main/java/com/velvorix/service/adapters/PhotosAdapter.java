/*
 * Shows image paths as image views, using ListBindableAdapter's split between inflating in newView
 * and filling in bindView. The type given at construction picks the loader for every item. 0 shows
 * a circular image from the CDN through AlbumDisplayUtils; any other value loads the OSS base URL
 * plus the path with Universal Image Loader.
 */
package com.velvorix.service.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvorix.service.R;
import com.velvorix.service.api.API;
import com.velvorix.service.utils.AlbumDisplayUtils;

public class PhotosAdapter extends ListBindableAdapter<String> {

	private DisplayImageOptions options;
	private int mType;

	public PhotosAdapter(Context context,int type) {
		super(context);
		mType = type;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_circle_image)
				.showImageForEmptyUri(R.drawable.default_circle_image)
				.showImageOnFail(R.drawable.default_circle_image)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public View newView(LayoutInflater inflater, int position, ViewGroup parent) {
		// The row layout's root must be an ImageView, because bindView casts the whole view to
		// one.
		return inflater.inflate(R.layout.row_photos_item, parent, false);
	}

	@Override
	public void bindView(String item, int position, View view) {
		if (mType == 0) {
			AlbumDisplayUtils.displayCircleAlbumFromCDN((ImageView) view, item, 90f);
		}else {
			// The path is appended directly to the base URL, so it must already hold any separator
			// the URL needs.
			ImageLoader.getInstance().displayImage(API.API_OSS_BASE_URL + item,
					(ImageView) view, options);
		}
	}
}
