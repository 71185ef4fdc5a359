/*
 * Holds a second set of endpoint URLs, grouped in nested classes by service and built on the same
 * API_BASE_ADDRESS as API. Several entries repeat API's values exactly: version check, message
 * counts, community list, login, password reset and pay history. Others, such as circle
 * moderation, repair and pay submission, appear only here. Each URL is fixed at class
 * initialization and cannot change afterwards.
 */
package com.velvorix.service.api;

import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.utils.CommonUtils;

public class SERVICE_API {

	/**
	 * Reading API.API_BASE_ADDRESS initializes API first, so a null metadata value there fails as
	 * soon as SERVICE_API is first touched. The value includes APP_BASE_SCHEMA.
	 */
	private static final String API_BASE_ADDRESS = API.API_BASE_ADDRESS;

	public static final String HOME_WEBVIEW_URL = CommonUtils.getMetaDataValue(VelvoRixApplication.getInstance(), "APP_BASE_URL").concat("/webtmp/propertyAppIndex.html");

	public static class setting {
		private static final String SERVICE_API_SETTING_PREFIX = "/app/servicesetting?METHOD=";

		public static final String API_CHECK_VERSION = API_BASE_ADDRESS.concat(SERVICE_API_SETTING_PREFIX).concat("settingversioneapi");
	}

	public static class circle {
		/**
		 * Moderation actions on circle posts. They share the "/app/servicecircle" path with
		 * API.circle but use different METHOD names.
		 */
		private static final String SERVICE_API_CIRCLE_PREFIX = "/app/servicecircle?METHOD=";

		// 圈子置顶
		public static final String API_CIRCLE_TOP = API_BASE_ADDRESS.concat(SERVICE_API_CIRCLE_PREFIX).concat("circletopapi");

		// 圈子隐藏
		public static final String API_CIRCLE_HIDE = API_BASE_ADDRESS.concat(SERVICE_API_CIRCLE_PREFIX).concat("circlehideapi");

		// 圈子精华
		public static final String API_CIRCLE_ESSENCE = API_BASE_ADDRESS.concat(SERVICE_API_CIRCLE_PREFIX).concat("circleessenceapi");

		// 圈子禁言
		public static final String API_CIRCLE_USERGAG = API_BASE_ADDRESS.concat(SERVICE_API_CIRCLE_PREFIX).concat("circleusergagapi");

		// 删除评论
		public static final String API_CIRCLE_DELETE_COMMENT = API_BASE_ADDRESS.concat(SERVICE_API_CIRCLE_PREFIX).concat("circledeletecommentapi");
	}

	public static class property {
		private static final String SERVICE_API_PROPERTY_PREFIX = "/app/servicepropertypay?METHOD=";

		// 缴费人员查询
		public static final String API_PROPERTY_PAY_PERSON_SEARCH = API_BASE_ADDRESS.concat(SERVICE_API_PROPERTY_PREFIX).concat("propertypaypersonsearchapi");

		// 缴费科目列表
		public static final String API_PROPERTY_PAY_SUBJECT = API_BASE_ADDRESS.concat(SERVICE_API_PROPERTY_PREFIX).concat("propertypaysubjectapi");

		// 提交缴费
		public static final String API_PROPERTY_PAY_SUBMIT = API_BASE_ADDRESS.concat(SERVICE_API_PROPERTY_PREFIX).concat("propertypaysubmitapi");

		// 获取缴费历史列表
		public static final String API_GET_PROPERTY_PAY_HISTORY_LIST = API_BASE_ADDRESS.concat(SERVICE_API_PROPERTY_PREFIX).concat("propertypayhistoryapi");

	}

	public static class repair {
		/**
		 * The last two constants are named API_GET_ADV_LIST and API_SET_ADV_LIST, but their METHOD
		 * values are servicetypeapi and sendservicetypeapi. Go by the METHOD value when matching a
		 * server call.
		 */
		private static final String SERVICE_API_REPAIR_PREFIX = "/app/servicerepair?METHOD=";

		// 报修列表
		public static final String API_REPAIR_LIST = API_BASE_ADDRESS.concat(SERVICE_API_REPAIR_PREFIX).concat("repairlistapi");

		// 报修详情
		public static final String API_REPAIR_DETAIL = API_BASE_ADDRESS.concat(SERVICE_API_REPAIR_PREFIX).concat("repairdetailapi");

		// 报修处理
		public static final String API_REPAIR_HANDLE = API_BASE_ADDRESS.concat(SERVICE_API_REPAIR_PREFIX).concat("repairhandleapi");

		// 获取服务类型
		public static final String API_GET_ADV_LIST = API_BASE_ADDRESS.concat(SERVICE_API_REPAIR_PREFIX).concat("servicetypeapi");

		// 报修接口
		public static final String API_SET_ADV_LIST = API_BASE_ADDRESS.concat(SERVICE_API_REPAIR_PREFIX).concat("sendservicetypeapi");

	}

	public static class notice {

	}

	public static class mine {

	}

	public static class message {
		private static final String SERVICE_API_MESSAGE_PREFIX = "/app/servicemessage?METHOD=";

		// 获取消息数量
		public static final String API_GET_MESSAGE_COUNT = API_BASE_ADDRESS.concat(SERVICE_API_MESSAGE_PREFIX).concat("messagetypenumapi");

		// 获取消息类型列表
		public static final String API_GET_MESSAGE_TYPE = API_BASE_ADDRESS.concat(SERVICE_API_MESSAGE_PREFIX).concat("messagetypelistapi");

		// 清空未读消息
		public static final String API_CLEAR_UNREAD_MESSAGE = API_BASE_ADDRESS.concat(SERVICE_API_MESSAGE_PREFIX).concat("messagecleannumapi");

	}

	public static class home {
		private static final String SERVICE_API_HOME_PREFIX = "/app/servicehome?METHOD=";

		// 首页 消息接口
		public static final String API_HOME_PAGE_MESSAGE = API_BASE_ADDRESS.concat(SERVICE_API_HOME_PREFIX).concat("homepagemessageapi");

		// 获取小区列表
		public static final String API_GET_COMMUNITY_LIST = API_BASE_ADDRESS.concat(SERVICE_API_HOME_PREFIX).concat("homepagecommunityapi");

	}

	/**
	 * Unlike API.user, this group has no SMS endpoint. Its four entries equal their API.user
	 * counterparts.
	 */
	public static class user {
		private static final String SERVICE_API_USER_PREFIX = "/app/serviceuser?METHOD=";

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
