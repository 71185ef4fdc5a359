/*
 * Shows a swipeable, full-screen gallery of images, one page per path from the launching intent.
 * Images come either from local paths or from remote paths joined to a storage base URL. onCreate
 * reads the extras, builds the pager and inflates one page view per path. Images load only when a
 * page is selected, so onPageSelected updates the counter text and calls showImage. Each page
 * view's tag is a Boolean that starts false and turns true once its image loads, which stops later
 * selections from showing a progress dialog again. Tapping an image or pressing back finishes the
 * activity.
 */
package com.velvorix.service.activities.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.velvorix.service.R;
import com.velvorix.service.adapters.ViewPagerAdapter;
import com.velvorix.service.api.API;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.views.MultipleTouchViewPager;
import com.velvorix.service.widgets.photoview.PhotoView;
import com.velvorix.service.widgets.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerActivity extends XTActionBarActivity implements
        ViewPager.OnPageChangeListener {

    static final String TAG = ViewPagerActivity.class.getSimpleName();

    public static final String EXTRA_PATH = "extra:paths";
    public static final String EXTRA_INDEX = "extra:index";
    public static final String EXTRA_LOAD_FROM = "extra:load_from";

    /**
     * Values for EXTRA_LOAD_FROM. Any other value makes showImage load nothing.
     */
    private static final int LOAD_FROM_LOCAL = 1;
    private static final int LOAD_FROM_REMOTE = 2;

    /**
     * Holds page views in the same order as paths, so one pager position indexes both lists.
     */
    private ArrayList<View> mPageViews;
    private List<String> paths;
    private int index = 0;
    private ViewPagerAdapter mAdapter;
    private MultipleTouchViewPager mViewPager;
    private TextView mCountTextView;
    private DisplayImageOptions displayImageOptions;
    private int loadFrom;

    /**
     * Paths given here are appended to API.API_OSS_BASE_URL by showRemoteImage.
     */
    public static Intent makeShowRemoteIntent(Context context, ArrayList<String> paths, int index) {
        Intent intent = new Intent(context, ViewPagerActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putStringArrayListExtra(EXTRA_PATH, paths);
        intent.putExtra(EXTRA_LOAD_FROM, LOAD_FROM_REMOTE);
        return intent;
    }

    /**
     * Paths given here go to the image loader unchanged, so each must already be a URI the loader
     * can read.
     */
    public static Intent makeShowLocalIntent(Context context, ArrayList<String> paths, int index) {
        Intent intent = new Intent(context, ViewPagerActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putStringArrayListExtra(EXTRA_PATH, paths);
        intent.putExtra(EXTRA_LOAD_FROM, LOAD_FROM_LOCAL);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paths = getIntent().getStringArrayListExtra(EXTRA_PATH);
        index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // A missing load-from extra falls back to remote loading.
        loadFrom = getIntent().getIntExtra(EXTRA_LOAD_FROM, LOAD_FROM_REMOTE);
        // A negative index is clamped to 0 before the counter and pager use it.
        if (index < 0) {
            index = 0;
        }
        setXTContentView(R.layout.activity_view_pager);
        displayImageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(
                true).build();
        // initView must run after the index is clamped, since it prints index + 1. It must also
        // run before inflateViews, which needs mViewPager and mPageViews.
        initActionBar();
        initView();

        inflateViews(paths);

        // 停在第 0 页时回调 onPageSelected 不会被调用，
        // 主动调用一次
        if (index == 0) {
            onPageSelected(index);
        }
    }

    private void initView() {
        mPageViews = new ArrayList<>();
        mViewPager = (MultipleTouchViewPager) findViewById(R.id.pager);
        mViewPager.addOnPageChangeListener(this);
        mCountTextView = (TextView) findViewById(R.id.count);
        // The counter is one-based: index 2 of 5 paths shows 3/5. paths must be non-null here.
        mCountTextView.setText(String.format("%s/%s", index + 1, paths.size()));
    }

    private void inflateViews(List<String> paths) {
        if (paths != null) {
            mPageViews.clear();
            for (int i = 0, size = paths.size(); i < size; i++) {
                // Each page view is inflated without a parent and reaches the adapter through
                // mPageViews.
                View view = LayoutInflater.from(this).inflate(R.layout.activity_show_big_image,
                        null);
                PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float v, float v2) {
                        finish();
                    }

                });
                // False marks the image as not yet loaded. The loaders cast this tag to boolean,
                // so it must be set before any page is shown.
                view.setTag(false);
                mPageViews.add(view);
            }
            mAdapter = new ViewPagerAdapter(mPageViews);
            mViewPager.setAdapter(mAdapter);
            // The listener is already registered in initView, so moving to a non-zero item fires
            // onPageSelected, which starts the first load.
            mViewPager.setCurrentItem(index);
        }
    }

    private void initActionBar() {
        hideXTActionBar();
        setStatusBarColor(getResources().getColor(R.color.black));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the activity finishes and detaches the page views at once. Nulling mViewPager
        // makes onDestroy skip a second removal. The event still passes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            if (mViewPager != null) {
                mViewPager.removeAllViews();
            }
            mViewPager = null;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewPager != null) {
            mViewPager.removeAllViews();
        }
        mViewPager = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs on every selection, including a return to a page that has already loaded. The
        // loader is called again each time, and only the page tag keeps the dialog from showing.
        mCountTextView.setText(String.format("%s/%s", position + 1, paths.size()));
        showImage(mPageViews.get(position), paths.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void showImage(final View pageView, String path) {
        // Chooses the loader from the extra read in onCreate. An unknown value matches neither
        // case and leaves the page blank.
        switch (loadFrom) {
            case LOAD_FROM_LOCAL:
                showLocalImage(pageView, path);
                break;
            case LOAD_FROM_REMOTE:
                showRemoteImage(pageView, path);
                break;
        }
    }

    private void showLocalImage(final View pageView, String path) {
        final String prompt = getResources().getString(R.string.prompt_load_photo);
        PhotoView photoView = (PhotoView) pageView.findViewById(R.id.image);
        // A new dialog is made for each call. It is shown only from onLoadingStarted while the
        // page tag is still false, and it is dismissed on failure, completion or cancel.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(prompt + "0%");
        // Null options make the loader use its defaults rather than the disk and memory caching
        // built in onCreate.
        ImageLoader.getInstance().displayImage(path, photoView, null, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (!(boolean) (pageView.getTag())) {
                    dialog.show();
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                dialog.dismiss();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                dialog.dismiss();
                // Marks the page as loaded, so the next selection of this page skips the dialog.
                pageView.setTag(true);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                dialog.dismiss();
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // The division is done in float before scaling: current 512 of total 2048 gives
                // 0.25 * 100 = 25, so the message becomes the prompt followed by 25%.
                int progress = (int) (((float) current / (float) total) * 100);
                Log.i(TAG, "ViewPagerActivity onProgressUpdate:" + progress);
                dialog.setMessage(prompt + progress + "%");
            }
        });
    }

    private void showRemoteImage(final View pageView, String path) {
        final String prompt = getResources().getString(R.string.prompt_download_photo);
        PhotoView photoView = (PhotoView) pageView.findViewById(R.id.image);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(prompt + "0%");

        // Remote paths are relative, and the full URL is the base followed directly by the path,
        // with nothing inserted between them.
        String imageUrl = API.API_OSS_BASE_URL + path;
        // Uses the caching options from onCreate, so a page shown again can come from memory or
        // disk.
        ImageLoader.getInstance().displayImage(imageUrl, photoView, displayImageOptions,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        if (!(boolean) (pageView.getTag())) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        dialog.dismiss();
                        pageView.setTag(true);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        dialog.dismiss();
                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        int progress = (int) (((float) current / (float) total) * 100);
                        Log.i(TAG, "ViewPagerActivity onProgressUpdate:" + progress);
                        dialog.setMessage(prompt + progress + "%");
                    }
                });
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
