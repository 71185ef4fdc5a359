/*
 * Holds app-wide constants: avatar and image sizes, photo picker and crop result keys, request
 * codes and photo limits, refresh and sort parameters, list item usernames, payment type names,
 * Alipay result field names and a set of lowercase string tags. Most fields are final.
 * MAX_IMAGE_SIZE, MAX_REPAIR_IMAGE_SIZE and max_image_size are plain static ints, so any code can
 * change them at runtime and every later reader sees the new value.
 */
package com.velvorix.service.common;

public class Constants {
    /**
     * 图片大小
     */
    public static final float AVATAR_SIZE_LARGE = 80;// 大图大小
    public static final float AVATAR_SIZE_SMALL = 40;// 小图大小

    /**
     * 联系人信息
     */
    public static final String IS_CONFLICT = "isConflict";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String ACCOUNT_REMOVED = "account_removed";

    /**
     * 选中照片
     */
    public static final String EXTRA_PHOTO_LIMIT = "com.ns.mutiphotochoser.extra.PHOTO_LIMIT";
    public static final String EXTRA_PHOTO_PATHS = "com.ns.mutiphotochoser.extra.PHOTO_PATHS";

    public static final String RESULT_CROP_IMAGE_PATH = "crop_image_path";
    public static final String RESULT_CROP_IMAGE_URI = "crop_image_uri";
    public static final String RESULT_PICK_CONTACTS = "result_pick_contacts";
    public static final String RESULT_SKIN_RESOURCE = "result_skin_resource";

    /**
     * 选中照片图标
     */
    public static final int TO_SELECT_PHOTO = 1;
    /**
     * MAX_IMAGE_SIZE and max_image_size are separate fields that both start at 6. Changing one
     * leaves the other at its own value.
     */
    public static int MAX_IMAGE_SIZE = 6;
    public static int MAX_REPAIR_IMAGE_SIZE = 3;
    public static int max_image_size = 6;
    /**
     * TO_SELECT_PHOTO (1) and SELECT_PIC_BY_PICK_PHOTO (2123) are distinct ints, so results
     * carrying either code can be told apart.
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2123;

    /**
     * 下拉刷新
     */
    public static final String REFRESH_NUM = "15";
    public static final String REFRESH_PIDT = "-1";
    public static final String REFRESH_REFRESH = "refresh";
    public static final String REFRESH_LOAD = "load";
    public static final String REFRESH_FIRST = "first";
    public static final String SORT_DEFAULT = "default";
    public static final String SORT_COMMENTTIME = "commenttime";
    public static final String SORT_PUBLISHTIME = "publishtime";
    /**
     * 分隔符
     */
    public static final String GROUP_USERNAME = "item_groups";//item_groups": 代表群聊item对应的usename
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

    /**
     * 地点上传照片
     */

    public static final float CIRCLE_IMAGE_SIZE = 90; //图片的平均大小范围(比如我这里一行三个)
    /**
     * 二维码扫描的标识
     */
    public static final String DESCRIPTOR = "com.umeng.soexample";

    /**
     * 支付标示
     */
    public static final String PAY_TYPE_ALIPAY = "alipay";
    /**
     * Payment type strings are lowercase, so any comparison against them must match case exactly.
     */
    public static final String PAY_TYPE_WECHAT = "wechat";


    /**
     * From here to the end, except the three Alipay keys, each value is its constant's name in
     * lower case, for example CLEARMOMERY is "clearmomery". Two tags can only collide if two
     * constant names do.
     */
    public static final String HOUSEBOUND = "housebound";
    public static final String HOUSEREVOKE = "houserevoke";
    public static final String MESSAGE = "message";
    public static final String MYHOUSE = "myhouse";
    public static final String CHANGECOMMUNITY = "changecommunity";
    public static final String INTEGRALDETAIL = "integraldetail";
    public static final String MYINTEGRALDETAIL = "myintegraldetail";
    public static final String SENDCIRCLE = "sendcircle";
    public static final String MIDDLESENDCIRCLE = "middlesendcircle";
    public static final String CIRCLE = "circle";
    public static final String COMMUNITYTEL = "communitytel";
    public static final String SETTING = "setting";
    public static final String ABOUTUS = "aboutus";
    public static final String CLEARMOMERY = "clearmomery";
    public static final String MINE = "mine";
    public static final String CANCEL = "cancel";
    public static final String EDITINFORMATION = "editinformation";
    /**
     * These three are result field names with mixed case ("resultStatus"), so lookups by them are
     * case-sensitive.
     */
    public static final String ALIPAY_RESULTSTATUS = "resultStatus";
    public static final String ALIPAY_RESULT = "result";
    public static final String ALIPAY_MEMO = "memo";
    public static final String QUESTION = "question";
    public static final String MYATTENTION = "myattention";
    public static final String MYFOLLOW = "myfollow";
    public static final String MYCIRCLE = "mycircle";
    public static final String MYLOTTERY = "mylottery";
    public static final String MYBILL = "mybill";
}
