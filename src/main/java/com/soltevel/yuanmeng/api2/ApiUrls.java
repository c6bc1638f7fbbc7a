/*
 * Collects the server endpoint paths used by the app and turns them, or image paths, into full
 * URLs. absoluteUrl puts a host in front of an API path; the host comes from the yuanmeng.host
 * system property or, failing that, the built-in HOST_URL. signedUrl builds on absoluteUrl and
 * adds a code, the code's signature from signCode and the stored session id as query parameters.
 * fullUrl, getImageUrl and thumbnailUrl do the same for media, resolving relative paths against
 * CDN_BASE_URL. All members are static, so the only shared state is the non-final path and
 * base-URL fields, which other code can reassign at run time.
 */
package com.soltevel.yuanmeng.api2;

import android.net.Uri;

import com.c.crypto.Md5Util;
import com.c.device.AppContext;

/**
 * Every member is static, and nothing here reads or writes instance state.
 */
public class ApiUrls {
	// Android API
	public final static String ORDER_CALCULATE_FARE_PATH = "/v1/order_calculate_fare";
	public final static String ORDER_SUBMIT_PATH = "/v1/order_submit";
	public final static String ADDRESS_SAVE_PATH = "/v1/address_save";
	public final static String ADDRESS_LIST_PATH = "/v1/address_list";
	public final static String ADDRESS_DEL_PATH = "/v1/address_del";
	public final static String ORDER_PATH = "/v1/order";
	public final static String MY_REVIEW_PATH = "/v1/my_review";
	public final static String GET_MESSAGE_PATH = "/v1/get_message";
	public final static String POST_REVIEW_PATH = "/v1/post_review";
	public final static String PAYTYPE_LIST_PATH = "/v1/paytype_list";
	public final static String DOPAY_PATH = "/v1/dopay";
	public final static String PAY_BALANCE_PATH = "/v1/pay_balance";
	public final static String ORDER_SIGN_PATH = "/v1/order_sign";
	public final static String ORDER_DELETE_PATH = "/v1/order_delete";
	public final static String REFUND_APPLY_INFO_PATH = "/v1/refund_apply_info";
	public final static String REFUND_APPLY_SUBMIT_PATH = "/v1/refund_apply_submit";
	public final static String REFUND_PROGRESS_PATH = "/v1/refund_progress";
	public final static String HUABI_PATH = "/v1/huabi";
	public final static String HUABIPAY_INFO_PATH = "/v1/huabipay_info";
	public final static String HUABIPAY_PATH = "/v1/huabipay";
	public final static String SET_NICKNAME_PATH = "/v1/set_nickname";
	public final static String SET_AVATAR_PATH = "/v1/set_avatar";
	public final static String ANDROID_LOGOUT_PATH = "/v1/andorid_logout";
	public final static String BALANCE_LOG_PATH = "/v1/balance_log";
	public final static String RESET_LOGIN_PWD_PATH = "/v1/reset_loginpwd";
	public final static String FORGET_LOGIN_PWD_PATH = "/v1/forget_loginpwd";
	public final static String GET_UPYUN_PATH = "/v1/get_upyun";
	public final static String HUABIPAGE_GOODS_PATH = "/v1/huabipage_goods";
	public final static String HUABIPAGE_RECOMMEND_PATH = "/v1/huabipage_recommend";

	public final static String GET_RECHARGE_PACKAGE_GIFT_PATH = "/v1/get_recharge_package_gift";
	public final static String GOLD_TO_SILVER_PATH = "/v1/gold_to_silver";
	public final static String SILVER_COIN_LOG_PATH = "/v1/silver_coin_log";
	public final static String BALANCE_WITHDRAW_PATH = "/v1/balance_withdraw";

	public final static String APPLY_FOR_DISTRICT_PATH = "/v1/apply_for_district";
	public final static String GET_DISTRICT_LIST_PATH = "/v1/get_district_list";
	public final static String GET_DISTRICT_INFO_PATH = "/v1/get_district_info";
	public final static String GET_DISTRICT_INCOME_RECORD_PATH = "/v1/get_district_income_record";
	public final static String GET_DISTRICT_WITHDRAW_RECORD_PATH = "/v1/get_district_withdraw_record";
	public final static String GET_DISTRICT_SALE_RECORD_PATH = "/v1/get_district_sale_record";
	public final static String PAY_DISTRICT_PATH = "/v1/pay_district";

	public final static String GET_PROMOTER_LIST_PATH = "/v1/get_promoter_list";
	public final static String GET_SUBORDINATE_PATH = "/v1/get_subordinate";
	public final static String BECOME_PROMOTER_PATH = "/v1/become_promoter";
	public final static String PROMOTER_DO_SETTLE_PATH = "/v1/promoter_do_settle";

	public final static String GET_DISTRICT_INFO_BY_ID_PATH = "/v1/get_district_info_by_id";
	public final static String GET_PROMOTER_SALE_RECORD_PATH = "/v1/get_promoter_sale_record";
	public final static String GET_PROMOTER_SETTLED_RECORD_PATH = "/v1/get_promoter_settled_record";
	public final static String GET_PROMOTER_INCOME_STATIC_PATH = "/v1/get_promoter_income_static";
	// 是否是加盟商
	public final static String IS_DISTRICT_PROMOTER_PATH = "/v1/isDistrictPromoter";
	// 申请结算
	public final static String APPLY_DO_SETTLE_PATH = "/v1/apply_do_settle";

	public final static String GET_QRCODE_FLAG_BY_GOODS_ID_PATH = "/v1/get_qrcode_flag_by_goods_id";
	public final static String PAY_SILVER_PATH = "/v1/pay_silver";
	public final static String ADD_COLLECT_PATH = "/v1/add_collect";
	public final static String GET_COLLECT_PATH = "/v1/get_collect";
	public final static String DEL_COLLECT_PATH = "/v1/del_collect";
	// 收藏商品是否存在
	public final static String IS_COLLECTED_PATH = "/v1/is_collected";
	// 佣金
	// 进入佣金页面
	public final static String MY_COMMISSION_PATH = "/v1/my_commission";
	//// 佣金明细
	public final static String COMMISSION_LOG_PATH = "/v1/commission_log";
	// 佣金提现
	public final static String COMMISSION_WITHDRAW_PATH = "/v1/commission_withdraw";
	// 佣金提现记录
	public final static String WITHDRAW_HISTORY_PATH = "/v1/withdraw_history";
	public final static String MY_INVITE_PATH = "/v1/my_invite";
	public final static String GET_HOT_PATH = "/v1/get_hot";
	/**
	 * From here on several paths are non-final, so other code can reassign them at run time; the
	 * final literal paths above are compile-time constants and are inlined into the classes that
	 * use them.
	 */
	public static String GET_CATEGORY_PATH = "/v1/get_category";
	public static String GET_INDEX_AD_PATH = "/v1/get_index_ad";
	public static String GUESS_PATH = "/v1/guess";
	public static String NEXT_FLASH_PATH = "/v1/next_flash";
	public static String WANT_PATH = "/v1/want";
	public static String SALE_SUPPORT_PATH = "/v1/sale_support";
	public static String BADGE_PATH = "/v1/badge";
	public static String BP_BANNER_PATH = "/v1/bp_banner";
	public static String COMPLAINT_PATH = "/v1/complaint";
	public static String INDEX_GOODS_PATH = "/v1/index_goods";

	public static String SIGN_ALL_MESSAGE_PATH = "/v1/sign_all_message";
	public static String ORDER_EXPRESS_DETAIL_PATH = "/v1/order_express_detail";
	public static String ORDER_EXPRESS_PATH = "/v1/order_express";

	public static String CHECK_VERIFY_PATH = "/v1/check_verify";

	public static String UPDATE_PAY_PWD_PATH = "/v1/update_paypwd";// 修改支付密码
	/**
	 * These aliases copy the value of the named field once, when the class is initialized;
	 * reassigning GUESS_PATH or the others later does not change GOODS_PATH and its siblings.
	 */
	public static String GOODS_PATH = GUESS_PATH;
	public static String EXPRESS_PATH = ORDER_EXPRESS_DETAIL_PATH;
	public static String ORDER_PACKAGE_PATH = ORDER_EXPRESS_PATH;
	public static String MODIFY_PAY_PASSWORD_PATH = UPDATE_PAY_PWD_PATH;
	public static String PAY_VERIFY_INFO_PATH = CHECK_VERIFY_PATH;
	public static String RECHARGE_GIFTS_PATH = GET_RECHARGE_PACKAGE_GIFT_PATH;
	public static final String RESET_PAY_PWD_PATH = "/v1/reset_paypwd";// 重置支付密码
	// -------------我的推广相关-----
	public static final String PROMOTER_TYPE_PATH = "/v1/promoter_type";
	public static final String SELLER_INFO_PATH = "/v1/seller_info";
	public static final String MAKE_PROMOTER_CODE_PATH = "/v1/make_promoter_code";// 生成推广码
	public static final String PROMOTER_CODE_LIST_PATH = "/v1/promoter_code_list";// 已生成推广码展示接口
	public static final String INPUT_CODE_PATH = "/v1/input_code";// 输入推广码接口
	public static final String MY_PROMOTER_DETAIL_PATH = "/v1/my_promoter_detail";// 我的推广展示
	public static final String PROMOTER_EDIT_PATH = "/v1/promoter_edit";// 保存我的推广
	public static final String BANKCARD_LIST_PATH = "/v1/bankcard_list";// 银行卡列表
	public static final String GET_MERCHANT_BALANCE_PATH = "/v1/get_merchant_balance";
	public static final String OFFLINE_BALANCE_WITHDRAW_PATH = "/v1/offline_balance_withdraw";// 线下提现
	public static final String NAME_VERIFIED_TEMP_PATH = "/v1/name_verified_temp";// 核实姓名接口
	public static final String BIND_CARD_TEMP_PATH = "/v1/bind_card_temp";// 绑定银行卡接口
	
	// 红包
	public static final String REDBAG_LIST_PATH = "/v1/redbag_list";//列表
	public static final String MY_REDBAG_PATH = "/v1/my_redbag";//用户的红包
	public static final String REDBAG_MAKE_PATH = "/v1/redbag_make";//生成红包
	public static final String REDBAG_OPEN_PATH = "/v1/redbag_open";//打开红包
	public static final String REDBAG_HAD_OPENED_PATH = "/v1/redbag_had_opened";//已打开的红包
	

	/**
	 * Fallback host for absoluteUrl, used only when the yuanmeng.host system property is unset; it
	 * has no trailing slash because paths supply their own.
	 */
	private final static String HOST_URL = "http://www.mall.example";

	/**
	 * Mixed into every signature by signCode, so changing this value changes the sign produced for
	 * every code.
	 */
	private final static String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

	public static String absoluteUrl(String path) {
		if (path.contains("http://") || path.contains("https://")) {
			return path; // it's absolute already
		} else {
			// The property is looked up on every call, so setting yuanmeng.host at run time
			// redirects later requests without touching HOST_URL.
			return System.getProperty("yuanmeng.host", HOST_URL) + path;
		}
	}

	/**
	 * Appends code, sign and session_id in that order after a question mark; because the question
	 * mark is always added, the path should not already carry a query string.
	 */
	public static String signedUrl(String path, String code) {
		// The sign is taken from the raw code before encoding; swapping this line with the next
		// would sign the encoded form instead and give a different hash for any code containing
		// reserved characters.
		String sign = signCode(code);
		// Only code goes through Uri.encode, which escapes characters such as &, = and spaces that
		// would otherwise split the query string; sign and session_id are appended as they are.
		code = Uri.encode(code);
		// Read from AppContext under the key session_id on each call, so the URL carries whatever
		// session is stored at that moment.
		String session_id = AppContext.getString("session_id");
		return absoluteUrl(path) + "?code=" + code + "&sign=" + sign + "&session_id=" + session_id;
	}

	// double hash of the code with a fixed salt
	public static String signCode(String code) {
		// Md5Util.md5 is applied to the code, SIGN_SALT is appended to that result, and
		// Md5Util.md5 is applied again; the output depends only on code and the salt, so the same
		// code always yields the same sign.
		return Md5Util.md5(Md5Util.md5(code) + SIGN_SALT);
	}

	// CDN

	public static final String GET_MY_BALANCE_WITHDRAW_RECORD_PATH = "/v1/get_my_balance_withdraw_record";

	/**
	 * Non-final: fullUrl and thumbnailUrl read it on every call, so reassigning it moves all later
	 * relative image paths to the new base.
	 */
	public static String CDN_BASE_URL = "https://cdn.mall.example";
	public static String UPYUN_API_URL = "http://v1.api.upyun.com/mallbucket";

	public static String fullUrl(String path) {
		if (path.contains("http://") || path.contains("https://")) {
			return path; // it's absolute already
		} else {
			if (path.startsWith("/")) {
				return CDN_BASE_URL + path;
			} else {
				return CDN_BASE_URL + "/" + path;
			}
		}
	}

	/**
	 * Returns exactly what fullUrl returns for the same path.
	 */
	public static String getImageUrl(String path) {
		return fullUrl(path);
	}

	public static String thumbnailUrl(String path, boolean square) {
		String url = fullUrl(path);
		if (square && url.startsWith(CDN_BASE_URL) && !url.contains("!/fwfh/300x300")) {
			url += "!/fwfh/300x300";
		}
		return url;
	}

	// Point
	public final static String POINT_SALE_PATH = "/v1/point_sale";
	public final static String POINT_BUY_PATH = "/v1/pointbuy";

	public final static String DISTRICT_ACHIEVEMENT_PATH = "/v1/district_achievement";
	public final static String GET_WITHDRAW_SET_PATH = "/v1/get_withdraw_set";
	public final static String GET_MY_INVITE_PROMOTER_PATH = "/v1/get_my_invite_promoter";
	public final static String GET_PROMOTER_INCOME_RECORD_PATH = "/v1/get_promoter_income_record";
	public final static String POINTCOIN_LOG_PATH = "/v1/pointcoin_log";

	// 签到
	public final static String PACKAGE_INFO_PATH = "/v1/package_info";
	public final static String GET_SIGN_IN_DATA_BY_YM_PATH = "/v1/get_sign_in_data_by_ym";
	public final static String SIGN_IN_PATH = "/v1/sign_in";

	/**
	 * 充值套餐包
	 */
	public final static String RECHARGE_PACKAGE_SET_PATH = "/v1/recharge_package_set";

	public final static String DOPAYS_PATH = "/v1/dopays";
	public final static String SELLER_NAME_PATH = "/v1/seller_name";

	public final static String PAY_SUCCESS_PATH = "/v1/pay_success";

	public final static String WEISHANG_PATH = "/v1/weishang";//微商接口

	public final static String PAY_QRCODE_PATH = "/v1/pay_qrcode";//买单
	public final static String SHOP_GOODS_LIST_BY_TIME_PATH = "/v1/shop_goods_list_by_time";

	// merchant
	public final static String OFFLINE_ORDER_PATH = "/v1/offline_order";// 商户订单记录
	public final static String REAL_NAME_VERIFY_PATH = "/v1/realNameVerify";// 核实姓名接口
	public final static String NAME_VERIFIED_PATH = "/v1/name_verified";// 核实姓名接口
	public final static String APPLY_BIND_BANKCARD_PATH = "/v1/apply_bind_bankcard";

	public final static String PERSONAL_SHOP_LIST_PATH = "/v1/personal_shop_list";
	public final static String SHOP_INDEX_GOODS_PATH = "/v1/shop_index_goods";
	public final static String GET_MAP_PATH = "/v1/get_map";// 获取省市列表
	public final static String GET_AREA_BY_CITY_PATH = "/v1/get_area_by_city"; // 获取区县

	public final static String BOOTSTRAP_PATH = "/v1/bootstrap";
	public final static String LOGIN_PATH = "/v1/login";
	public final static String SIGNUP_PATH = "/v1/signup";
	public final static String THIRD_LOGIN_PATH = "/v1/thirdlogin";
	public final static String THIRD_BIND_PATH = "/v1/thirdbind";
	public final static String USER_INFO_PATH = "/v1/userinfo";
	public final static String SEND_SMS_PATH = "/v1/send_sms";
	public final static String INDEX_PATH = "/v1/index";
	public final static String PRODUCT_PATH = "/v1/product";
	public final static String CATEGORY_PATH = "/v1/category";
	public final static String SEARCH_PATH = "/v1/search";
	public final static String FLASH_PATH = "/v1/flash";
	public final static String FLASH_BUY_PATH = "/v1/flashbuy";
	public final static String POINT_FLASH_PATH = "/v1/pointflash";
	public final static String GROUP_PATH = "/v1/group";
	public final static String GROUP_BUY_PATH = "/v1/groupbuy";
	public final static String GET_REVIEW_PATH = "/v1/get_review";
	public final static String GET_ASK_PATH = "/v1/get_ask";
	public final static String CART_ADD_PATH = "/v1/cart_add";
	public final static String CART_DEL_PATH = "/v1/cart_del";
	public final static String CART_NUM_PATH = "/v1/cart_num";
	public final static String ORDER_CONFIRM_PATH = "/v1/order_confirm";
	/**
	 * Holds the same path string as CART_NUM_PATH, so both names reach one endpoint.
	 */
	public final static String CART_NUM_ALT_PATH = "/v1/cart_num";
	public final static String GOODS_ADD_PATH = "/v1/goods_add";

}
