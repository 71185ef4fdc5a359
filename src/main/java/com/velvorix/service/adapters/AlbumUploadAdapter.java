/*
 * Keeps an ordered list of upload items (photos, videos and voice clips), capped at five entries,
 * and binds each one to an image view through Glide. When it is built with a drawable, the list
 * starts with an add-picture placeholder. Each add method inserts the new item before the current
 * last element, so the placeholder stays at the end until the cap is reached. remove puts the
 * placeholder back when the last entry is no longer the placeholder. getPhotos, getVideos and
 * getVoices filter this same list by type for the caller.
 */
package com.velvorix.service.adapters;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvorix.service.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumUploadAdapter extends BindableAdapter<AlbumUploadAdapter.ImageItem> {
	public static final int ITEM_TYPE_IMAGE = 0x000;
	public static final int ITEM_TYPE_ADD_PIC = 0x0001;
	public static final int ITEM_TYPE_VIDEO = 0x0002;
	public static final int ITEM_TYPE_AUDIO = 0x0003;
	/**
	 * Every add and remove method works on this list. An add never leaves an entry beyond index 4,
	 * because index 5 is dropped whenever the size passes five.
	 */
	private ArrayList<ImageItem> bitmaps = new ArrayList<>(5);
	/**
	 * Stays null with the one-argument constructor, and then remove never appends a placeholder.
	 */
	private ImageItem defaultItem;

	public AlbumUploadAdapter(Context context) {
		super(context);
	}

	public AlbumUploadAdapter(Context context, @DrawableRes int res) {
		super(context);
		defaultItem = new ImageItem(res,ITEM_TYPE_ADD_PIC);
		bitmaps.add(defaultItem);
	}
	public void addImage(String filePath) {
		// Inserting at size-1 puts the item just before the last entry. For example, the
		// placeholder plus four images makes five entries. A fifth image goes to index 4, the size
		// becomes 6, and the placeholder, now at index 5, is dropped.
		bitmaps.add(bitmaps.size() == 0 ?0 :bitmaps.size()-1, new ImageItem(filePath, ITEM_TYPE_IMAGE));
		if (bitmaps.size() > 5) {
			bitmaps.remove(5);
		}
		notifyDataSetChanged();
	}
	public void addVideo(String filePath) {
		bitmaps.add(bitmaps.size() == 0 ?0 :bitmaps.size()-1, new ImageItem(filePath, ITEM_TYPE_VIDEO));
		if (bitmaps.size() > 5) {
			bitmaps.remove(5);
		}
		notifyDataSetChanged();
	}
	public void addVoice(String filePath){
		// Voice items carry both a drawable to show in the grid and the file path to upload.
		bitmaps.add(bitmaps.size() == 0 ?0 :bitmaps.size()-1, new ImageItem(R.drawable.voice_playing_f3,filePath, ITEM_TYPE_AUDIO));
		if (bitmaps.size() > 5) {
			bitmaps.remove(5);
		}
		notifyDataSetChanged();
	}
	public void remove(int position) {
		bitmaps.remove(position);
		// If the list is now empty this gives null, and nothing is appended.
		ImageItem item = bitmaps.isEmpty() ? null : bitmaps.get(bitmaps.size() -1);
		// For example, with five media items and no placeholder, removing one leaves four. The
		// last entry is then a media item, so the placeholder returns as the fifth entry.
		if (defaultItem != null && item != null && item.getItemType() != ITEM_TYPE_ADD_PIC) {
			bitmaps.add(defaultItem);
		}
		notifyDataSetChanged();
	}
	public List<ImageItem> getVideos() {
		List<ImageItem> ret = new ArrayList<>();
		for (ImageItem item : bitmaps) {
			if (item.getItemType() == ITEM_TYPE_VIDEO) {
				ret.add(item);
			}
		}
		return ret;
	}
	public  List<ImageItem> getPhotos(){
		List<ImageItem> ret = new ArrayList<>();
		for (ImageItem item : bitmaps) {
			if (item.getItemType() == ITEM_TYPE_IMAGE) {
				ret.add(item);
			}
		}
		return ret;
	}
	public  List<ImageItem> getVoices(){
		List<ImageItem> ret = new ArrayList<>();
		for (ImageItem item : bitmaps) {
			if (item.getItemType() == ITEM_TYPE_AUDIO && !TextUtils.isEmpty(item.getPath())) {
				ret.add(item);
			}
		}
		return ret;
	}
	@Override
	public int getCount() {
		return bitmaps.size();
	}

	@Override
	public ImageItem getItem(int position) {
		return bitmaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View newView(LayoutInflater inflater, int position, ViewGroup container) {
		return inflater.inflate(R.layout.row_simple_image_item, container, false);
	}
	@Override
	public void bindView(ImageItem item, int position, View view) {
		// add-picture and audio items show their drawable, the others their file
		Glide.with(getContext()).load(item.getItemType() !=ITEM_TYPE_ADD_PIC && item.getItemType() != ITEM_TYPE_AUDIO ? item.getPath() : Integer.valueOf(item.getResource())).asBitmap().centerCrop().into((ImageView) view);
	}
	/**
	 * Holds one grid entry: a drawable resource, a file path or both, plus one of the ITEM_TYPE
	 * constants, which decides which of the two bindView loads.
	 */
	public static class ImageItem{
		private int resource;
		private String path;

		private int itemType;
		public ImageItem() {	}

		public ImageItem(@DrawableRes int resource,int itemType) {
			this.resource = resource;
			this.itemType = itemType;
		}
		public ImageItem( @DrawableRes int resource, String path, int itemType) {
			this.resource = resource;
			this.path = path;
			this.itemType = itemType;
		}
		public ImageItem(String path, int itemType) {
			this.path = path;
			this.itemType = itemType;
		}

		public int getResource() {
			return resource;
		}

		public void setResource(@DrawableRes int resource) {
			this.resource = resource;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public int getItemType() {
			return itemType;
		}

		public void setItemType(int itemType) {
			this.itemType = itemType;
		}

	}
}
