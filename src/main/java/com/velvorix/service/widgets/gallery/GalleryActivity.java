/*
 * Reads every image path from the external media store into mImages once, at creation, and shows
 * them in a grid. Each cell decodes a thumbnail and shows a check mark when its path is in
 * mChosen. Taps toggle a path in mChosen, refusing additions beyond the limit from the intent.
 * mChosen keeps the order of picking.
 */
package com.velvorix.service.widgets.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvorix.service.R;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.Constants;
import com.velvorix.service.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to PHOTO_LIMIT photos from the device's images, newest first; "完成" returns their
 * paths under PHOTO_PATHS.
 */
public class GalleryActivity extends XTActionBarActivity {
    public static final String TAG = "GalleryActivity";

    private final List<String> mImages = new ArrayList<>();
    private final ArrayList<String> mChosen = new ArrayList<>();
    private int mLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_gallery);
        getXTActionBar().setTitleText(R.string.activity_title_gallery);
        // Without the extra, the limit falls back to MAX_IMAGE_SIZE.
        mLimit = getIntent().getIntExtra(Constants.EXTRA_PHOTO_LIMIT, Constants.MAX_IMAGE_SIZE);
        TextView done = (TextView) getLayoutInflater().inflate(R.layout.view_action_bar_text, null);
        done.setText(R.string.action_finish);
        getXTActionBar().addRightView(done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The paths come back in the order they were tapped. Pressing done with nothing
                // chosen returns an empty list with RESULT_OK.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(Constants.EXTRA_PHOTO_PATHS, mChosen));
                finish();
            }
        });
        // Must run before the adapter is attached, since the adapter's count comes straight from
        // mImages.
        loadImages();
        final GalleryAdapter adapter = new GalleryAdapter();
        GridView grid = (GridView) findViewById(R.id.gallery_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mImages.get(position);
                // Removal is checked first, so deselecting works even at the limit. With limit 3
                // and three chosen, tapping a fourth photo only shows the toast.
                if (mChosen.contains(path)) {
                    mChosen.remove(path);
                } else if (mChosen.size() < mLimit) {
                    mChosen.add(path);
                } else {
                    Toast.makeText(GalleryActivity.this, getString(R.string.gallery_limit, mLimit), Toast.LENGTH_SHORT).show();
                }
                // Rebinds every cell so the check marks match mChosen.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public String setTag() {
        return TAG;
    }

    private void loadImages() {
        // Requests only the file path column, ordered by DATE_ADDED descending.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            // A null cursor leaves mImages empty and returns before the empty-view check.
            return;
        }
        try {
            while (cursor.moveToNext()) {
                mImages.add(cursor.getString(0));
            }
        } finally {
            // Closing in finally releases the cursor even when a read throws.
            cursor.close();
        }
        if (mImages.isEmpty()) {
            onShowEmptyView(null);
        }
    }

    private class GalleryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public String getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id because mImages does not change after loading.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused, and both the image and the check mark are set again so it
            // shows nothing from its previous position.
            View cell = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.row_gallery_item, parent, false);
            ImageView image = (ImageView) cell.findViewById(R.id.gallery_image);
            // Decoded at a power-of-two reduction near the cell size. A 4000 px photo with a 200
            // px cell gets sample size 16 and decodes at 250 px.
            image.setImageBitmap(ImageUtils.decodeFileByScale(getItem(position),
                    getResources().getDimensionPixelSize(R.dimen.gallery_cell_size)));
            ((ImageView) cell.findViewById(R.id.gallery_check)).setImageResource(mChosen.contains(getItem(position))
                    ? R.drawable.ic_checkbox_selected : R.drawable.ic_checkbox_normal);
            return cell;
        }
    }
}
