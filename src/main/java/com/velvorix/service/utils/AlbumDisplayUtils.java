/*
 * Builds CDN image URLs and loads them into ImageViews with Universal Image Loader. Each URL is
 * the CDN host, a slash, the photo path and an optional resize or crop suffix. Sizes given in dp
 * go through CommonUtils.dip2px with the application context, while frame sizes are used as given.
 * Each image kind has its own shared DisplayImageOptions, which sets the placeholder for loading,
 * empty and failed URIs and turns on memory and disk caching.
 */
package com.velvorix.service.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.api.API;

public class AlbumDisplayUtils {

    /**
     * Resize suffix whose two %s slots take the width and then the height in pixels. The shop list
     * and the circle images use a suffix with the same text.
     */
    private static final String AVATAR_ALBUM_CDN_SUFFIX = "@1e_%sw_%sh_0c_0i_1o_60Q_1x.jpg";
    private static final String CIRCLE_ALBUM_CDN_SUFFIX = "@1e_%sw_%sh_0c_0i_1o_60Q_1x.jpg";
    private static final String SHOP_DETAIL_CDN_SUFFIX = "@1e_%sw_%sh_0c_0i_1o_50Q_1x.jpg";
    private static final String NOTICE_CDN_SUFFIX = "@1e_%sw_%sh_0c_0i_1o_50Q_1x.jpg";
    /**
     * Crop-to-circle query parameter whose single %s takes the radius.
     */
    private static final String COMMUNITY_CDN_SUFFIX = "?x-oss-process=image/circle,r_%s";

    /**
     * Application context kept for dip2px, so the dp sizes do not depend on any one screen's
     * context.
     */
    private static Context context = VelvoRixApplication.getInstance();

    /**
     * Avatar options also pass the bitmap through CircleBitmapProcessor after loading. The default
     * avatar shows while loading, for an empty URI and on failure.
     */
    private static DisplayImageOptions avatarImageOptions = new DisplayImageOptions.Builder()
            .postProcessor(new CircleBitmapProcessor()).cacheInMemory(true)
            .cacheOnDisk(true).showImageOnFail(R.drawable.default_avatar)
            .showImageForEmptyUri(R.drawable.default_avatar)
            .showImageOnLoading(R.drawable.default_avatar).build();

    /**
     * Circle images use the same caching as avatars but have no post-processor, so they are not
     * reshaped on the device.
     */
    private static DisplayImageOptions circleImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .showImageOnFail(R.drawable.default_circle_image)
            .showImageForEmptyUri(R.drawable.default_circle_image)
            .showImageOnLoading(R.drawable.default_circle_image).build();

    private static DisplayImageOptions shopImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_shop_image) // resource or drawable
            .showImageForEmptyUri(R.drawable.default_shop_image) // resource or drawable
            .showImageOnFail(R.drawable.default_shop_image) // resource or drawable
            .cacheInMemory(true).cacheOnDisk(true).build();

    private static DisplayImageOptions noticeImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_banner_image) // resource or drawable
            .showImageForEmptyUri(R.drawable.default_banner_image) // resource or drawable
            .showImageOnFail(R.drawable.default_banner_image) // resource or drawable
            .cacheInMemory(true).cacheOnDisk(true).build();

    private static DisplayImageOptions communityImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_avatar) // resource or drawable
            .showImageForEmptyUri(R.drawable.default_avatar) // resource or drawable
            .showImageOnFail(R.drawable.default_avatar) // resource or drawable
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static String getAvatarUri(String photoName,float size){
        String pictureSmallRelativeUri = String.format(AVATAR_ALBUM_CDN_SUFFIX,
                CommonUtils.dip2px(context, size), CommonUtils.dip2px(context, size));
        // photoName is placed after a slash, so it should not start with one.
        String pictureSmallUri = API.API_CDN_HOST_ADDRESS + "/" + photoName + pictureSmallRelativeUri;
        return pictureSmallUri;
    }

    /**
     * Size is in dp. The loaded square image is then rounded by the avatar options' circle
     * processor.
     */
    public static void displayAvatarAlbumFromCDN(ImageView view, String photoName,float size) {
        // 自动压缩图片，最终图片大小为传进来的参数
        String
            pictureSmallRelativeUri
            = String.format(AVATAR_ALBUM_CDN_SUFFIX, CommonUtils.dip2px(context, size),
                            CommonUtils.dip2px(context, size));
        String pictureSmallUri = API.API_CDN_HOST_ADDRESS + "/" + photoName + pictureSmallRelativeUri;
        ImageLoader.getInstance().displayImage(pictureSmallUri, view, avatarImageOptions);
    }

    /**
     * photoUri is passed to the loader as is, with no CDN host or size suffix added.
     */
    public static void displayLocalAvatarAlbum(ImageView view, String photoUri) {
        ImageLoader.getInstance().displayImage(photoUri, view, avatarImageOptions);
    }

    /**
     * Same square resize as the avatar, but shown with the circle-image placeholders and no
     * post-processing.
     */
    public static void displayCircleAlbumFromCDN(ImageView view, String photoName,float size) {
        // 自动压缩图片，最终图片大小为传进来的参数
        String pictureSmallRelativeUri = String.format(CIRCLE_ALBUM_CDN_SUFFIX,
                CommonUtils.dip2px(context, size), CommonUtils.dip2px(context, size));
        String pictureSmallUri = API.API_CDN_HOST_ADDRESS + "/" + photoName + pictureSmallRelativeUri;
        ImageLoader.getInstance().displayImage(pictureSmallUri, view, circleImageOptions);
    }

    /**
     * Loads the image at full size, because no resize suffix is appended.
     */
    public static void displayCircleAlbumFromCDN(Context context, ImageView view, String photoName) {
        // 加载原图，不做压缩
        String pictureSmallUri = API.API_CDN_HOST_ADDRESS + "/" + photoName;
        ImageLoader.getInstance().displayImage(pictureSmallUri, view, circleImageOptions);
    }

    /**
     * Uses the avatar suffix with a fixed 80 dp width and 60 dp height, each converted to pixels.
     */
    public static void displayShopAlbumFromCDN(ImageView view, String photoUrl) {
        // 自动压缩图片，最终图片大小为80dp*60dp
        String pictureSmallRelativeUri = String.format(AVATAR_ALBUM_CDN_SUFFIX,
                CommonUtils.dip2px(context, 80), CommonUtils.dip2px(context, 60));
        String pictureSmallUri = API.API_CDN_HOST_ADDRESS + "/" + photoUrl + pictureSmallRelativeUri;
        ImageLoader.getInstance().displayImage(pictureSmallUri, view, shopImageOptions);
    }

    /**
     * frameWidth and frameHeight go into the suffix directly as pixels, without dip2px. The
     * quality is 50 rather than the avatar's 60.
     */
    public static void displayShopDetailAlbumFromCDN(ImageView view, String photoUrl, int frameWidth,
            int frameHeight) {
        // 自动压缩图片，最终图片大小为传进来的参数
        String pictureSmallRelativeUri = String.format(SHOP_DETAIL_CDN_SUFFIX, frameWidth, frameHeight);
        String pictureSmallUri = API.API_CDN_HOST_ADDRESS + "/" + photoUrl + pictureSmallRelativeUri;
        ImageLoader.getInstance().displayImage(pictureSmallUri, view, shopImageOptions);
    }

    /**
     * Same pixel sizing and 50 quality as the shop detail image, but with the banner placeholder.
     */
    public static void displayNoticeAlbumFromCDN(ImageView view, String photoUrl, int frameWidth,
            int frameHeight) {
        // 自动压缩图片，最终图片大小为传进来的参数
        String pictureSmallRelativeUri = String.format(NOTICE_CDN_SUFFIX, frameWidth, frameHeight);
        String pictureSmallUri = API.API_CDN_HOST_ADDRESS + "/" + photoUrl + pictureSmallRelativeUri;
        ImageLoader.getInstance().displayImage(pictureSmallUri, view, noticeImageOptions);
    }

    /**
     * The CDN crops the image to a circle. The radius is frameHeight, so a frameHeight of 50 gives
     * "?x-oss-process=image/circle,r_50". This is appended as a query string instead of an "@"
     * suffix.
     */
    public static void displayCommunityAlbumFromCDN(ImageView view, String photoUrl,
            int frameWidth,
            int frameHeight) {
        // 将图片裁剪为圆形，半径为frameHeight
        String pictureSmallRelativeUri = String.format(COMMUNITY_CDN_SUFFIX, frameHeight, frameWidth);
        String pictureSmallUri = API.API_CDN_HOST_ADDRESS + "/" + photoUrl + pictureSmallRelativeUri;
        ImageLoader.getInstance().displayImage(pictureSmallUri, view, communityImageOptions);
    }
}
