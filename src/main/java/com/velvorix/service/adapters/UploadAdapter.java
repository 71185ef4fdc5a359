/*
 * Backs an image-upload grid whose list holds picked image paths followed by one add-picture
 * placeholder. The placeholder stays last while there is room and gives up its slot when the list
 * reaches maxItemCount, and add, replace and remove all keep that shape. newView builds each row
 * and tags it with a ViewHolder that bindView reads back, so bindView expects views made by
 * newView. Taps on a picture's delete icon go to the registered OnDeleteClickListener with the row
 * position. getPhotos returns the picked paths without the placeholder.
 */
package com.velvorix.service.adapters;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvorix.service.R;

import java.util.ArrayList;
import java.util.List;

public class UploadAdapter extends BindableAdapter<UploadAdapter.ImageItem> {

    public static final int VIEW_TYPE_PIC = 0x00;

    public static final int VIEW_TYPE_ADD = 0x01;

    /**
     * Picture items in order, with the placeholder as the last element while the list is below its
     * limit.
     */
    private List<ImageItem> bitmaps;

    OnDeleteClickListener mListener;

    /**
     * The type constants double as view types, so they must stay within 0 to this count minus one.
     */
    private int viewTypeCount = 0x02;

    /**
     * The single placeholder instance, re-appended by replace and remove whenever the list has
     * room again.
     */
    private ImageItem addPicItem;

    private static final int DEFAULT_MAX_ITEM_COUNT = 6;

    private int maxItemCount = DEFAULT_MAX_ITEM_COUNT;

    public UploadAdapter(Context context, int maxItemCount) {
        super(context);
        // A zero or negative limit keeps the default of 6.
        if(maxItemCount > 0) {
            this.maxItemCount = maxItemCount;
        }
        bitmaps = new ArrayList<>(this.maxItemCount);
        addPicItem = new ImageItem(R.drawable.icon_addpic_focused, VIEW_TYPE_ADD);
        bitmaps.add(addPicItem);
    }

    public UploadAdapter(Context context) {
        super(context);
        bitmaps = new ArrayList<>(maxItemCount);
        addPicItem = new ImageItem(R.drawable.icon_addpic_focused, VIEW_TYPE_ADD);
        bitmaps.add(addPicItem);
    }


    public void setListener(OnDeleteClickListener listener) {
        mListener = listener;
    }


    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public ImageItem getItem(int pos) {
        return bitmaps.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        View view = inflater.inflate(R.layout.view_post_message_upload_image_item, container, false);
        ViewHolder holder = new ViewHolder(((ImageView) view.findViewById(R.id.delete_image)),
                ((ImageView) view.findViewById(R.id.upload_image)));
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(ImageItem item, int position, View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        int viewType = item.getType();
        if (viewType == VIEW_TYPE_ADD) {
            holder.deleteImage.setVisibility(View.GONE);
            holder.deleteImage.setOnClickListener(null);
        } else {
            holder.deleteImage.setVisibility(View.VISIBLE);
            // The position is stored on the icon so the click handler reports the row that the
            // icon was last bound to.
            holder.deleteImage.setTag(position);
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int) view.getTag();
                    // With no listener registered, delete taps do nothing; the adapter itself
                    // never removes an item on a tap.
                    if (mListener != null) {
                        mListener.onClick(view, pos);
                    }
                }
            });
        }
        // The placeholder loads its drawable resource and a picture loads its file path, both as
        // center-cropped bitmaps.
        Glide.with(getContext()).load(viewType == VIEW_TYPE_ADD ? item.getResource() : item.getPath()).asBitmap().centerCrop().into(holder.uploadImage);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        ImageItem item = getItem(position);
        // Any type other than VIEW_TYPE_PIC is given the add view.
        return item.getType() == VIEW_TYPE_PIC ? VIEW_TYPE_PIC : VIEW_TYPE_ADD;
    }

    public void add(List<String> paths) {
        for(String path : paths) {
            addInternal(path);
        }
        // Notifies once after the whole batch instead of once per path.
        notifyDataSetChanged();
    }

    public void add(String newPath) {
        addInternal(newPath);
        notifyDataSetChanged();
    }

    private void addInternal(String newPath) {
        int totalCount = getCount();
        // An empty list takes nothing, because every insert is placed relative to the last item.
        if(totalCount > 0) {
            ImageItem lastImageItem = getItem(totalCount - 1);
            // A list already full of pictures ignores any further paths.
            if((totalCount >= maxItemCount) && (lastImageItem.getType() == VIEW_TYPE_PIC)) {
                return;
            }

            // With a limit of 6, five pictures plus the placeholder count 6, so the new picture
            // takes the placeholder's slot and no add cell remains.
            if((totalCount == maxItemCount) && (lastImageItem.getType() == VIEW_TYPE_ADD)) {
                bitmaps.set(totalCount - 1, new ImageItem(newPath, VIEW_TYPE_PIC));
            } else if(totalCount < maxItemCount) {
                // Below the limit the picture is inserted just before the last item, so [p1, p2,
                // add] becomes [p1, p2, p3, add].
                bitmaps.add(totalCount - 1, new ImageItem(newPath, VIEW_TYPE_PIC));
            }
        }
    }

    public void replace(List<String> pathes) {
        // A null or empty list leaves the current items untouched instead of clearing them.
        if(pathes == null || pathes.isEmpty()) {
            return;
        }

        bitmaps.clear();

        for(String path : pathes) {
            // Every given path is added, with no cut at maxItemCount.
            bitmaps.add(new ImageItem(path, VIEW_TYPE_PIC));
        }

        // The placeholder comes back only if there is room: with a limit of 6, three paths give
        // three pictures plus the add cell, while six paths give none.
        if(getCount() < maxItemCount) {
            bitmaps.add(addPicItem);
        }

        notifyDataSetChanged();
    }

    public void remove(int pos) {
        bitmaps.remove(pos);
        // The placeholder is appended unless it is already last; removing one of six pictures at
        // the limit leaves five pictures and brings the add cell back.
        ImageItem item = getCount() > 0 ? getItem(getCount() - 1) : null;
        if (item == null || item.getType() != VIEW_TYPE_ADD) {
            bitmaps.add(addPicItem);
        }
        notifyDataSetChanged();
    }

    public List<String> getPhotos() {
        List<String> paths = new ArrayList<>();
        for (ImageItem imageItem : bitmaps) {
            // Only picture items contribute, so the placeholder, whose path is null, is never
            // returned.
            if (imageItem.getType() == VIEW_TYPE_PIC) {
                paths.add(imageItem.getPath());
            }
        }
        return paths;
    }

    public interface OnDeleteClickListener {
        void onClick(View view, int pos);
    }

    /**
     * Holds either a drawable resource for the placeholder or a file path for a picture; the field
     * left unset keeps 0 or null. As a non-static inner class it can only be created through an
     * adapter instance.
     */
    public final class ImageItem {
        private String path;
        private @DrawableRes int resource;
        private int type;

        public ImageItem() {
        }

        public ImageItem(@DrawableRes int resId, int type) {
            super();
            this.resource = resId;
            this.type = type;
        }

        public ImageItem(String path, int type) {
            super();
            this.path = path;
            this.type = type;
        }

        public ImageItem(@DrawableRes int resId, String path, int type) {
            super();
            this.resource = resId;
            this.path = path;
            this.type = type;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    private class ViewHolder {
        ImageView deleteImage;
        ImageView uploadImage;

        public ViewHolder(ImageView deleteImage, ImageView uploadImage) {
            this.deleteImage = deleteImage;
            this.uploadImage = uploadImage;
        }
    }
}
