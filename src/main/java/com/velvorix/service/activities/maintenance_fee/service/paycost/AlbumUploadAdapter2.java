/*
 * Backs an image grid of at most three entries: picked photos followed by a placeholder image that
 * stays last while there is room. addImageBitmap decodes each picked file and inserts it ahead of
 * the placeholder. remove puts the placeholder back when it is no longer last. getPhotos and
 * getVideos filter entries by their type code, and the BindableAdapter hooks newView and bindView
 * show each entry's bitmap in an ImageView.
 */
package com.velvorix.service.activities.maintenance_fee.service.paycost;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvorix.service.R;
import com.velvorix.service.adapters.BindableAdapter;
import com.velvorix.service.utils.CommonUtils;
import com.velvorix.service.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumUploadAdapter2 extends BindableAdapter<AlbumUploadAdapter2.ImageItem> {

    /**
     * Ordered entries shown by the grid; the capacity hint of 3 matches the cap that
     * addImageBitmap enforces.
     */
    private ArrayList<ImageItem> bitmaps = new ArrayList<>(3);
    private int type;
    /**
     * One placeholder instance, reused by remove so that re-adding it never builds a new entry.
     */
    private ImageItem defaultItem;

    public AlbumUploadAdapter2(Context context, Bitmap defaultImage, int type) {
        super(context);
        // item type 1 marks the placeholder image
        defaultItem= new ImageItem(defaultImage, 1);
        bitmaps.add(defaultItem);
        this.type = type;
    }

    public AlbumUploadAdapter2(Context context, Bitmap defaultImage) {
        this(context, defaultImage, 1);
    }

    /**
     * The bitmap argument is only a fallback: it is overwritten by a decode of path scaled to
     * 60dp, and kept only if that decode throws.
     */
    public void addImageBitmap(Bitmap bitmap, String path) {
        try {
            bitmap = ImageUtils
                    .decodeFileByScale(path, CommonUtils.dip2px(
                            getContext(), 60));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // insert before the trailing placeholder item
        int position = 0;
        // Example: [photo, placeholder] gives position 1, so the new photo lands between them; an
        // empty list gives position 0.
        if (bitmaps.size() != 0) {
            position = bitmaps.size() - 1;
        }
        bitmaps.add(position, new ImageItem(bitmap, path, 0));

        // Cap at three: with [a, b, placeholder] the insert yields [a, b, new, placeholder], and
        // removing index 3 drops the placeholder, so a full grid shows three photos and no add
        // slot.
        if (bitmaps.size() > 3) {
            bitmaps.remove(3);
        }
        notifyDataSetChanged();
    }

    /**
     * After the removal the placeholder is appended again when the last entry is not type 1, e.g.
     * removing b from [a, b, c] leaves [a, c, placeholder]; the list must still hold an entry
     * after removal for the get call to succeed.
     */
    public void remove(int position) {
        bitmaps.remove(position);
        ImageItem lastItem = bitmaps.get(bitmaps.size() - 1);
        if (lastItem != null && lastItem.getType() != 1) {
            bitmaps.add(defaultItem);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the type 2 entries in display order, leaving the backing list
     * untouched.
     */
    public List<ImageItem> getVideos() {
        List<ImageItem> videos = new ArrayList<>();
        for (ImageItem item : bitmaps) {
            if (item.getType() == 2) {
                videos.add(item);
            }
        }
        return videos;
    }

    /**
     * Type 0 is the code addImageBitmap gives every inserted image, and the type 1 placeholder is
     * excluded, so the result holds only added images in display order.
     */
    public List<ImageItem> getPhotos() {
        List<ImageItem> photos = new ArrayList<>();
        for (ImageItem item : bitmaps) {
            if (item.getType() == 0) {
                photos.add(item);
            }
        }
        return photos;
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
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.row_simple_image_item, container, false);
    }

    @Override
    public void bindView(ImageItem item, int position, View view) {
        // The root of the inflated row layout must be an ImageView for this cast to succeed.
        ImageView imageView = (ImageView) view;
        imageView.setImageBitmap(item.getImage());
    }

    /**
     * One grid entry: a bitmap, the file path it was decoded from (null for the placeholder) and
     * an int type code that the adapter compares against 0, 1 and 2.
     */
    public static class ImageItem {
        private String path;
        private int type;
        private Bitmap image;

        public ImageItem(){

        }

        public ImageItem(Bitmap image, int type) {

            this.image = image;
            this.type = type;
        }

        public ImageItem(Bitmap image, String path, int type) {
            this.image = image;
            this.path = path;
            this.type = type;
        }

        public Bitmap getImage() {
            return image;
        }

        public void setImage(Bitmap image) {
            this.image = image;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
