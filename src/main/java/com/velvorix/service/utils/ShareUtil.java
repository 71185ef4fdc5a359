/*
 * Shows a share sheet for a ShareEntity and sends its title, shortened text and a link to the
 * chosen platform through the Umeng social SDK. openShare stores the context, entity, type and
 * derived text in static fields and builds the link from the type. It then registers the WeChat
 * and Sina handlers, sets the content for each platform and shows the dialog. The click listener
 * and the share callback read the same static fields and dialog, so each call replaces the state
 * of the previous one.
 */
package com.velvorix.service.utils;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.velvorix.service.R;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.ShareEntity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareUtil {
    /**
     * openShare's switch matches these codes by their literal values 1 to 5.
     */
    public static final int NOTIFY_TYPE = 1;
    public static final int LIVE_TYPE = 2;
    public static final int CIRCL_TYPE = 3;
    public static final int INTEGRAL_TYPE = 4;
    public static final int REPAIRS_TYPE = 5;

    private static String url = null;
    private static String content = null;
    private static String title = null;
    /**
     * One social service for the whole process; each openShare call replaces the media it holds.
     */
    private static final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.soexample");
    private static Context activity;
    private static ShareEntity entity;
    private static int type;
    static DialogPlus dialog;
    /**
     * shareEntity and its content must be non-null, since the content's length is read at once.
     */
    public static void openShare(Context context, ShareEntity shareEntity,
                                 int shareType) {
        activity = context;
        entity = shareEntity;
        type = shareType;
        content = entity.getContent();
        // Text over 30 characters becomes its first 26 plus "...", so 40 characters turn into 29;
        // shorter text is kept whole.
        if (content.length() > 30) {
            content = content.substring(0, 26).concat("...");
        } else {
            content = entity.getContent();
        }
        title = entity.getTitle();
        // Each type appends its own query to a different API base; any other type leaves url as
        // the previous call set it, or null on the first call.
        switch (type) {
            case 1:
                url = String
                        .format(API.SHARED_NOTICE_URL + "?noticeId=%s", entity.getId());
                break;
            case 2:
                url = String
                        .format(API.SHARED_AMBITUS_URL + "?ambitusId=%s", entity.getId());
                break;
            case 3:
                url = String
                        .format(API.SHARED_GROUPPOST_URL + "?postId=%s&userId=%s", entity.getId(), entity.getPostId());
                break;
            case 4:
                url = String
                        .format(API.SHARED_PROD_URL + "?prodId=%s", entity.getId());
                break;
            case 5:
                url = String
                        .format(API.SHARED_SERVICEREG_URL + "?serviceId=%s", entity.getId());
                break;
            default:
                break;
        }
        // Order matters: the handlers and content read url, title and content set above, and the
        // dialog's buttons post what is configured here.
        configPlatforms();
        setShareContent();
        showChangeSkinDialog();
    }

    private static void showChangeSkinDialog() {
        View skinView = LayoutInflater.from(activity).inflate(R.layout.custom_board, null);
        // Kept in a static field so both the cancel button and the share callback can dismiss it.
        dialog = DialogPlus.newDialog(activity)
                .setContentHolder(new ViewHolder(skinView))
                .setCancelable(true)
                .create();
        skinView.findViewById(R.id.wechat).setOnClickListener(new click());
        skinView.findViewById(R.id.wechat_circle).setOnClickListener(new click());
        skinView.findViewById(R.id.qq).setOnClickListener(new click());
        skinView.findViewById(R.id.sina).setOnClickListener(new click());
        skinView.findViewById(R.id.circle).setOnClickListener(new click());
        skinView.findViewById(R.id.circle_hot).setOnClickListener(new click());
        skinView.findViewById(R.id.cancel_btn).setOnClickListener(new click());
        dialog.show();
    }

    private static void configPlatforms() {
        Log.d("ShareUtil", "URL:" + url);
        mController.getConfig().closeToast();
        addWXPlatform();
        setSinaPlatform();
    }

    /**
     * Two handlers share the same credentials; the second is flagged for Moments, and both link to
     * the current url.
     */
    private static void addWXPlatform() {
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(activity,
                "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.setTargetUrl(url);
        wxHandler.showCompressToast(true);
        wxHandler.addToSocialSDK();

        // 添加微信朋友圈
        UMWXHandler circleHandler = new UMWXHandler(activity,
                "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        circleHandler.setTargetUrl(url);
        circleHandler.setToCircle(true);
        circleHandler.addToSocialSDK();
    }

    private static void setSinaPlatform() {
        SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
        sinaSsoHandler.setTargetUrl(url);
        mController.getConfig().setSsoHandler(sinaSsoHandler);
    }

    private static void setShareContent() {
        // The image is attached to both WeChat contents; the Sina content gets none.
        UMImage localImage = new UMImage(activity, API.API_CDN_HOST_ADDRESS.concat("sharelogo.png"));
        //微信
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(content);
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(url);
        weixinContent.setShareImage(localImage);
        mController.setShareMedia(weixinContent);
        //朋友圈
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(content);
        circleMedia.setTitle(title);
        circleMedia.setTargetUrl(url);
        circleMedia.setShareImage(localImage);
        mController.setShareMedia(circleMedia);
        //微博
        SinaShareContent sinaContent = new SinaShareContent();
        // Sina's text carries the url appended directly to the shortened content, with no
        // separator.
        sinaContent.setShareContent(content + url);
        sinaContent.setTitle(title);
        sinaContent.setTargetUrl(url);
        mController.setShareMedia(sinaContent);
    }

    /**
     * The private constructor still lets ShareUtil create one instance for each button.
     */
    static class click implements View.OnClickListener {

        private click() {
        }

        @Override
        public void onClick(View v) {
            Log.d("Custom", "Id:" + v.getId());
            switch (v.getId()) {
                case R.id.wechat:
                    performShare(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.wechat_circle:
                    performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.qq:
                    performShare(SHARE_MEDIA.QQ);
                    break;
                case R.id.sina:
                    performShare(SHARE_MEDIA.SINA);
                    break;
                case R.id.cancel_btn:
                    dialog.dismiss();
                    break;
            }
        }

        /**
         * Posts the media already set on mController for that platform; onComplete closes the
         * dialog whatever status code arrives.
         */
        private void performShare(SHARE_MEDIA platform) {
            mController.postShare(activity, platform,
                    new SocializeListeners.SnsPostListener() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform, int stCode,
                                               SocializeEntity entity) {
                            dialog.dismiss();
                        }
                    });
        }
    }
}
