/*
 * Builds the app's server addresses once, as static final strings, when each class is first used.
 * Hosts and path prefixes come from CommonUtils.getMetaDataValue on the application instance,
 * under keys such as APP_BASE_URL, APP_BASE_SCHEMA, APP_HTML_SCHEMA and APP_ERP_URL. Each JSON
 * endpoint in the nested groups joins API_BASE_ADDRESS, a per-service "/app/...?METHOD=" prefix
 * and a method name. Web pages join the host with APP_HTML_SCHEMA and a page file. Static fields
 * initialize in textual order, so a field may only use values declared above it in the same class.
 */
package com.velvorix.service.api;

import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.utils.CommonUtils;

/**
 * Nested classes initialize separately, on the first access to one of their fields. Because they
 * read API's non-constant fields, that first access also builds API's own fields, so every group
 * sees the same base values.
 */
public class API {

	/**
	 * Must stay above API_BASE_ADDRESS because static fields are set in declaration order. Moved
	 * below, it would still be null when the concat there runs, and that concat would throw
	 * NullPointerException during class initialization. The same happens for any metadata key that
	 * comes back null, since String.concat rejects null.
	 */
	private static final String BASE_URL_SCHEMA = CommonUtils.getMetaDataValue(VelvoRixApplication.getInstance(), "APP_BASE_SCHEMA");

	public static final String API_BASE_ADDRESS = CommonUtils.getMetaDataValue(VelvoRixApplication.getInstance(), "APP_BASE_URL").concat(BASE_URL_SCHEMA);

	/**
	 * The bare host, without APP_BASE_SCHEMA. The HTML page addresses below start from this value
	 * rather than from API_BASE_ADDRESS.
	 */
	public static final String API_BASE_ADDRESS_BASE = CommonUtils.getMetaDataValue(VelvoRixApplication.getInstance(), "APP_BASE_URL");

	public static final String API_OSS_BUCKET = CommonUtils.getMetaDataValue(VelvoRixApplication.getInstance(), "OSS_BUCKET");

	public static final String API_OSS_HOST_ADDRESS = CommonUtils.getMetaDataValue(VelvoRixApplication.getInstance(), "OSS_BASE_URL");

	public static final String API_CDN_HOST_ADDRESS = CommonUtils.getMetaDataValue(VelvoRixApplication.getInstance(), "CDN_BASE_URL");
	// OSS 访问地址：http://<bucket>.<host>/
	public static final String API_OSS_BASE_URL = String.format("http://%s.".concat(API_OSS_HOST_ADDRESS).concat("/"), API_OSS_BUCKET);

	private static final String BASE_HTML_SCHEMA = CommonUtils.getMetaDataValue(VelvoRixApplication.getInstance(), "APP_HTML_SCHEMA");
	// 注册用户协议
	public static final String REGISTER_PROTOCOL_URL = API_BASE_ADDRESS_BASE.concat(BASE_HTML_SCHEMA).concat("/agreement/live.html");
	// 常见问题
	public static final String COMMON_PROBLEM_URL = API_BASE_ADDRESS_BASE.concat(BASE_HTML_SCHEMA).concat("/question.html");
	// 首页
	public static final String HOMEPAGE_URL = API_BASE_ADDRESS_BASE.concat(BASE_HTML_SCHEMA).concat("/pointProdList.html");
	// 积分抽奖
	public static final String INTEGRAL_LOTTERY_URL = API_BASE_ADDRESS_BASE.concat(BASE_HTML_SCHEMA).concat("/lottery.html");
	// 积分说明
	public static final String INTEGRAL_DESCRIPTION_URL = API_BASE_ADDRESS_BASE.concat(BASE_HTML_SCHEMA).concat("/pointInfo.html");
	// 公告
	public static final String SHARED_NOTICE_URL = API_BASE_ADDRESS_BASE.concat(BASE_HTML_SCHEMA).concat("/notice.html");
	// 动态
	public static final String SHARED_AMBITUS_URL = API_BASE_ADDRESS_BASE.concat(BASE_HTML_SCHEMA).concat("/ambitus.html");
	// 圈子
	public static final String SHARED_GROUPPOST_URL = API_BASE_ADDRESS_BASE.concat(BASE_HTML_SCHEMA).concat("/groupPost.html");
	// 积分产品详情
	public static final String SHARED_PROD_URL = API_BASE_ADDRESS_BASE.concat(BASE_HTML_SCHEMA).concat("/prod.html");
	// 服务登记
	public static final String SHARED_SERVICEREG_URL = API_BASE_ADDRESS_BASE.concat(BASE_HTML_SCHEMA).concat("/serviceReg.html");
	// ERP 服务地址
	private static final String ERP_URL = CommonUtils.getMetaDataValue(VelvoRixApplication.getInstance(), "APP_ERP_URL");

	/** 获取积分产品详情地址 */
	public static String getProdHtmlUrl(String prodId) {
		// Starts from API_BASE_ADDRESS_BASE, like SHARED_PROD_URL. The result is base
		// URL + APP_HTML_SCHEMA + "/prod.html?prodId=...", with no APP_BASE_SCHEMA part.
		// prodId is inserted as given without URL encoding, and a
		// null prodId gives "prodId=null".
		return String.format(API.API_BASE_ADDRESS_BASE.concat(API.BASE_HTML_SCHEMA).concat("/prod.html?prodId=%s"), prodId);
	}

	/**
	 * ERP calls use a separate host from APP_ERP_URL rather than API_BASE_ADDRESS, so
	 * APP_BASE_SCHEMA has no effect on them. ERP_URL is declared above in API and is read when erp
	 * first initializes.
	 */
	public static class erp {
		public static final String ERP_GETETSSERVICE = ERP_URL.concat("/NetApp/CstService.asmx/GetETSService");

		public static final String ERP_GETSERVICE = ERP_URL.concat("/NetApp/CstService.asmx/GetService");
	}

	public static class communityActivity {
		/**
		 * Each endpoint built from this prefix already ends in a "?METHOD=name" query, so any
		 * further parameters added to the URL must be joined with "&", not "?".
		 */
		private static final String API_PREFIX = "/app/servicecommunityactivity?METHOD=";

		public static final String API_ACTIVITIES_LIST = API_BASE_ADDRESS.concat(API_PREFIX).concat("activitylistapi");

		public static final String API_ACTIVITIES_DETAIL = API_BASE_ADDRESS.concat(API_PREFIX).concat("activitydetailapi");

		public static final String API_ACTIVITIES_COMMENT = API_BASE_ADDRESS.concat(API_PREFIX).concat("activitycommentapi");

		public static final String API_ACTIVITIES_COMMENT_LIST = API_BASE_ADDRESS.concat(API_PREFIX).concat("activitycommentlistapi");
	}

	public static class setting {
		private static final String SERVICE_API_SETTING_PREFIX = "/app/servicesetting?METHOD=";

		/**
		 * Same value as SERVICE_API.setting.API_CHECK_VERSION, since both are built from
		 * API_BASE_ADDRESS with the same prefix and method name.
		 */
		public static final String API_CHECK_VERSION = API_BASE_ADDRESS.concat(SERVICE_API_SETTING_PREFIX).concat("settingversioneapi");

		// 设置接口：推送设置
		public static final String API_SETTING_PUSH = API_BASE_ADDRESS.concat(SERVICE_API_SETTING_PREFIX).concat("settingpushapi");

	}

	public static class circle {
		/**
		 * This prefix is private to this group, and SERVICE_API.circle declares the same path
		 * again. A change to the path has to be made in both places.
		 */
		private static final String SERVICE_API_CIRCLE_PREFIX = "/app/servicecircle?METHOD=";

		// 获取圈子列表
		public static final String API_GET_CIRCLE_LIST = API_BASE_ADDRESS.concat(SERVICE_API_CIRCLE_PREFIX).concat("circlelistapi");
		// 发布圈子
		public static final String API_PUBLISH_CIRCLE = API_BASE_ADDRESS.concat(SERVICE_API_CIRCLE_PREFIX).concat("circlepublishapi");
		// 获取圈子分类
		public static final String API_GET_CIRCLE_TAG = API_BASE_ADDRESS.concat(SERVICE_API_CIRCLE_PREFIX).concat("circletypeapi");
		// 获取圈子详情
		public static final String API_GET_CIRCLE_DETAIL = API_BASE_ADDRESS.concat(SERVICE_API_CIRCLE_PREFIX).concat("circledetailapi");
		// 点赞
		public static final String API_CIRCLE_PRAISE = API_BASE_ADDRESS.concat(SERVICE_API_CIRCLE_PREFIX).concat("circlepraiseapi");
		// 分享
		public static final String API_CIRCLE_SHARE = API_BASE_ADDRESS.concat(SERVICE_API_CIRCLE_PREFIX).concat("circleshareapi");
		// 获取评论列表
		public static final String API_GET_COMMENT_LIST = API_BASE_ADDRESS.concat(SERVICE_API_CIRCLE_PREFIX).concat("circlecommentapi");
		// 圈子发布评论
		public static final String API_PUBLISH_COMMENT = API_BASE_ADDRESS.concat(SERVICE_API_CIRCLE_PREFIX).concat("circlesendcommentapi");
		// 圈子发布回复
		public static final String API_REPLY_COMMENT = API_BASE_ADDRESS.concat(SERVICE_API_CIRCLE_PREFIX).concat("circlesendreplyapi");
		// 获取个人主页
		public static final String API_PERSONAL_HOMEPAGE = API_BASE_ADDRESS.concat(SERVICE_API_CIRCLE_PREFIX).concat("personalhomepageapi");
		// 获取个人动态列表
		public static final String API_GET_PERSONAL_CIRCLE_LIST = API_BASE_ADDRESS.concat(SERVICE_API_CIRCLE_PREFIX).concat("personalcirclelistapi");

	}

	public static class property {
		/**
		 * Same prefix as SERVICE_API.property, so API_GET_PROPERTY_PAY_HISTORY_LIST resolves to
		 * the identical URL in both classes.
		 */
		private static final String SERVICE_API_PROPERTY_PREFIX = "/app/servicepropertypay?METHOD=";

		// 缴费科目列表
		public static final String API_GET_PROPERTY_PAY_LIST = API_BASE_ADDRESS.concat(SERVICE_API_PROPERTY_PREFIX).concat("propertypaylistapi");
		// 获取缴费历史列表
		public static final String API_GET_PROPERTY_PAY_HISTORY_LIST = API_BASE_ADDRESS.concat(SERVICE_API_PROPERTY_PREFIX).concat("propertypayhistoryapi");

	}

	public static class notice {
		private static final String SERVICE_API_NOTICE_PREFIX = "/app/servicenotice?METHOD=";

		// 获取公告列表
		public static final String API_GET_NOTICE_LIST = API_BASE_ADDRESS.concat(SERVICE_API_NOTICE_PREFIX).concat("noticelistapi");

		public static final String API_GET_NOTICE_DETAIL_BY_ID = API_BASE_ADDRESS.concat(SERVICE_API_NOTICE_PREFIX).concat("noticedetailapi");
		// 获取公告评论列表
		public static final String API_GET_NOTICE_COMMENT_LIST = API_BASE_ADDRESS.concat(SERVICE_API_NOTICE_PREFIX).concat("noticecommentapi");

		// 发布公告评论
		public static final String API_PUBLISH_COMMENT = API_BASE_ADDRESS.concat(SERVICE_API_NOTICE_PREFIX).concat("noticesendcommentapi");

		// 发布公告回复
		public static final String API_REPLY_COMMENT = API_BASE_ADDRESS.concat(SERVICE_API_NOTICE_PREFIX).concat("noticesendreplyapi");

	}

	public static class mine {
		/**
		 * Most endpoints here use this prefix. The bill list does not: it is built from
		 * "/app/mine?METHOD=minebillapi", a different path.
		 */
		private static final String SERVICE_API_MINE_PREFIX = "/app/servicemine?METHOD=";

		// 我的账单
		public static final String API_GET_MINE_BILL_LIST = API_BASE_ADDRESS.concat("/app/mine?METHOD=minebillapi");

		// 修改个人信息
		public static final String API_MODIFY_USER_INFO = API_BASE_ADDRESS.concat(SERVICE_API_MINE_PREFIX).concat("minemodifyapi");
		// 修改手机号
		public static final String API_MODIFY_PHONE = API_BASE_ADDRESS.concat(SERVICE_API_MINE_PREFIX).concat("minephonemodifyapi");
		// 我的积分列表
		public static final String API_GET_MINE_INTEGRAL_LIST = API_BASE_ADDRESS.concat(SERVICE_API_MINE_PREFIX).concat("mineintegrallistapi");
		// 获取我的动态列表
		public static final String API_GET_MINE_CIRCLE_LIST = API_BASE_ADDRESS.concat(SERVICE_API_MINE_PREFIX).concat("minecircleapi");
		// 删除我的动态
		public static final String API_DELETE_MINE_CIRCLE = API_BASE_ADDRESS.concat(SERVICE_API_MINE_PREFIX).concat("minecircledeleteapi");
		// 删除我的评论
		public static final String API_DELETE_MINE_COMMENT = API_BASE_ADDRESS.concat(SERVICE_API_MINE_PREFIX).concat("minecommentdeleteapi");
		// 获取我的评论列表
		public static final String API_GET_MINE_COMMENT_LIST = API_BASE_ADDRESS.concat(SERVICE_API_MINE_PREFIX).concat("minecommentapi");
		// 获取我的关注列表
		public static final String API_GET_MINE_ATTENTION_LIST = API_BASE_ADDRESS.concat(SERVICE_API_MINE_PREFIX).concat("mineattentionlistapi");
		// 取消关注
		public static final String API_CANCEL_ATTENTION = API_BASE_ADDRESS.concat(SERVICE_API_MINE_PREFIX).concat("mineattentionapi");

	}

	public static class message {
		/**
		 * These three message endpoints match those in SERVICE_API.message character for
		 * character.
		 */
		private static final String SERVICE_API_MESSAGE_PREFIX = "/app/servicemessage?METHOD=";

		// 获取消息类型列表
		public static final String API_GET_MESSAGE_TYPE = API_BASE_ADDRESS.concat(SERVICE_API_MESSAGE_PREFIX).concat("messagetypelistapi");

		// 获取消息数量
		public static final String API_GET_MESSAGE_COUNT = API_BASE_ADDRESS.concat(SERVICE_API_MESSAGE_PREFIX).concat("messagetypenumapi");

		// 清空未读消息
		public static final String API_CLEAR_UNREAD_MESSAGE = API_BASE_ADDRESS.concat(SERVICE_API_MESSAGE_PREFIX).concat("messagecleannumapi");
	}

	public static class home {
		/**
		 * homepagecommunityapi is also exposed as SERVICE_API.home.API_GET_COMMUNITY_LIST, with
		 * the same value.
		 */
		private static final String SERVICE_API_HOME_PREFIX = "/app/servicehome?METHOD=";

		// 首页 模块接口
		public static final String API_GET_HOMEPAGE_MODULE = API_BASE_ADDRESS.concat(SERVICE_API_HOME_PREFIX).concat("homepagemoduleapi");

		// 获取小区列表
		public static final String API_GET_COMMUNITY_LIST = API_BASE_ADDRESS.concat(SERVICE_API_HOME_PREFIX).concat("homepagecommunityapi");

	}

	public static class user {
		/**
		 * The SMS endpoint below uses the path "/app/user" rather than this prefix, while the
		 * login and password-reset endpoints share this prefix.
		 */
		private static final String SERVICE_API_USER_PREFIX = "/app/serviceuser?METHOD=";

		// 发送手机短信接口
		public static final String API_SEND_SMS = API_BASE_ADDRESS.concat("/app/user?METHOD=smsvalidatorapi");

		// 用户登录接口
		public static final String API_USER_LOGIN = API_BASE_ADDRESS.concat(SERVICE_API_USER_PREFIX).concat("loginapi");

		// 自动登录接口
		public static final String API_AUTO_LOGN = API_BASE_ADDRESS.concat(SERVICE_API_USER_PREFIX).concat("loginautoapi");

		// 忘记密码短信验证
		public static final String API_FIND_PASSWORD_VALIDATE = API_BASE_ADDRESS.concat(SERVICE_API_USER_PREFIX).concat("pwdfindvalidateapi");

		// 忘记密码重置
		public static final String API_FIND_PASSWORD_MODIFY = API_BASE_ADDRESS.concat(SERVICE_API_USER_PREFIX).concat("pwdfindfinishapi");

	}

}
