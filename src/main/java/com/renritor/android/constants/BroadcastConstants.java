/*
 * Holds the action strings that senders and receivers of broadcasts must agree on. Each constant
 * is only a name, and actions are matched by exact, case-sensitive string comparison, so a value
 * can change only if every sender and receiver changes with it. Two values reuse Android's own
 * screen on and off actions; the rest are app-defined.
 */
package com.renritor.android.constants;

public class BroadcastConstants {
			
	/**
	 * Most values here are lowercase words joined by underscores, and no two constants in this
	 * class hold the same string, so a receiver for one action does not pick up another.
	 */
	public static final String GOODS_DOWNLOADED = "goods_downloaded"; 
	public static final String STOPLOADINGDATA = "stop_loading_data";
	public static final String PULL_UP_TAG_VIEW = "pull_up_tag_view";
	public static final String PULL_DOWN_TAG_VIEW = "pull_down_tag_view";
	public static final String FILTER_THE_REFESH_DATA = "filter_refresh_data";
	public static final String USER_LOGIN = "user_login";
	public static final String USER_MOBILE_BIND = "user_mobile_bind";
	public static final String COPY_TO_FRIENDS = "copy_to_friends";
	public static final String GO_TO_HEADER = "go_to_header";
	public static final String DELETE_PHOTO = "delete_photo";
	/**
	 * The value does not follow the constant's name; a receiver must register this exact string,
	 * not one built from the name CHANGE_BOTTOM_TAG.
	 */
	public static final String CHANGE_BOTTOM_TAG = "weishang_renzheng_succeed";
	public static final String CHANNELS_UPDATED = "channels_updated";
	public static final String SHOPS_UPDATED = "shops_updated";
	public static final String APP_UPGRADE = "app_upgrade";
	public static final String SHOPS_VILID_COUNTS_UPDATED = "shop_vilid_counts_update";
	/**
	 * The double underscore is part of the value; a receiver registered for a single-underscore
	 * form would not fire.
	 */
	public static final String HAS_GOODS = "has__goods";
	public static final String CHANNEL_VILID_COUNTS_UPDATED = "channel_vilid_counts_update";
	public static final String TAG_CHANGED = "tag_changed";
	/**
	 * Matching is exact, so senders and receivers should both use this constant rather than
	 * retyping the text, whose spelling must stay as it is.
	 */
	public static final String CHANNELS_SUBSCRIBED = "channels_subsribed";
	public static final String CHANGE_DAY_GOODS_LAYOUT = "change_day_goods_layout";
	public static final String CHANGE_WELFARE_LAYOUT = "change_welfare_layout";
	public static final String SHOPS_SUBSCRIBED = "shops_subsribed";
	public static final String NOT_HAVE_CONTACT_PERMISSION = "not_have_contact_permission";
	public static final String USER_DATA_UPDATE = "user_data_update";
	public static final String DESTORY_THE_WEBVIEW = "destory_the_webview";
	public static final String USER_WX_DATA_UPDATE = "user_weixin_data_update";
	public static final String CHANGE_LIKE_SHOPS ="change_like_shops";
	public static final String CHANNELS_RECOMEND_UPDATED ="channels_recomend_updated";
	/**
	 * SHARE and signAccount break the lowercase pattern; since matching is case-sensitive, "share"
	 * would be a different action.
	 */
	public static final String SHARE = "SHARE";
	public static final String SIGNACCOUNT = "signAccount";
	public static final String NETWORK_DIALOG = "network_dialog";
	
	public static final String CHANGE_SCORE = "change_score";
	public static final String CHANGE_COLLECTION = "change_collection";
	public static final String CHANGE_ARTICLE_COLLECTION = "change_article_collection";
	public static final String CHANGE_GREATE = "change_greate";
	public static final String CHANGE_ARTICLE_COMMON_ON_COUNT = "change_article_common_on_count";
	public static final String CHANGE_I_WANT = "change_want";
	public static final String CHANGE_COLLECT_LIST = "change_collect_list";

	/*兑现*/
	public static final String CONVETR_SUCCEED = "convert_succeed";

	/**
	 * UNLOCK_RECOMMEND_CHANNELS_FINISH below adds "_finish" to this same spelling; both must stay
	 * in step with their receivers.
	 */
	public static final String UNLOCK_RECOMMEND_CHANNELS = "unlock_recommend_channles";
	
	public static final String UNLOCK_RECOMMEND_CHANNELS_FINISH = "unlock_recommend_channles_finish";
	
	public static final String UNLOCK_SHARE_SUCCEED = "unlock_share_succeed";

	public static final String UNLOCKED_NEW_CHANNEL = "unlocked_new_channel";

	//into start guide
	public static final String START_GUIDE = "start_guide";
	
	//finish start guide
	public static final String START_GUIDE_FINISHED = "start_guide_finished";
	
	//刷新签到状态
	public static final String SIGN_RETURN = "sign_return";

	//签到成功
	public static final String SIGN_SUCCEED = "sign_succeed";

	//微信分享
	public static final String SHARE_WEIXIN_FRIENDS = "share_weixin_friends";

	public static final String SHARE_WEIQUN_ADD_FANS = "share_weiqun_add_fans";

	public static final String SHARE_FREEDOM_ADD_FANS = "share_freedom_add_fans";
	
	//分享微信
	public static final String SHARE_WEB_WEIXIN_FRIENDS = "share_web_weixin_friends";
	
	//分享微博
	public static final String SHARE_WEB_WEIBO_FRIENDS = "share_web_weibo_friends";
	
	public static final String WEISHANG_MENU_LIST = "weishang_menu_list";
	
	/**
	 * 更新手机信息广播
	 */
	public final static String UPDATE_DEVICE_INFO  = "update_device_info";
	
	/**
	 * 新消息提醒广播
	 */
	public final static String SHOW_NEW_TAG_REMIND  = "show_new_tag_remind";
	
	/**
	 * 商家手机助手部分PV url改变广播
	 */
	public final static String ADDRESS_HELPER_CHANGE ="address_helper_change";
	/** 微商改变url指向 **/
	public final static String MODEL_CHANGE = "model_change";
	
	public final static String CLOSE_RED_PAPER_CREATE_ACTIVITY = "close_red_paper_create_activity";
	
	/**
	 * 发红包页开始发红包，关闭领红包页
	 */
	public final static String QIANG_DOING_RED_PAPER = "qiang_doing_red_paper";
	
	/**
	 * 通知红包列表页更新数据
	 */
	public final static String REFRESH_RED_PAPER_LIST = "refresh_red_paper_list";
	
	/**
	 * 关闭支付页面广播
	 * 
	 */
	public static final String FINISH_INPUT_ACTIVITY = "finish_input_activity";

	public static final String SHOW_RED_PAPER_TAB = "show_red_paper_tab";
	
	public static final String DISLIKE_REFRESH = "dislike_refresh";
	/**
	 * 刷新微商授权标签(修改或删除)
	 */
	public static final String REFRESH_SEVEN_FATHER_TAG = "refresh_seven_father_tag";
	/**
	 * 微商广播管理界面的微商联系人数字及倒计时
	 */
	public final static String WEISHANG_DOT_AND_NUMBER = "weishang_dot_and_number";	

	public final static String POSTADDRESS_CHANGE = "post_address_change";
	
	public final static String TAG_SELECTED_CHANGED = "tag_selected_changed";
	
	/**
	 * 申请代购页面选择地址更新后广播
	 */
	public final static String SELECTEPOSTADDRESS = "select_post_address";
	
	public final static String WEISHANG_UPDATE_CONTACTS = "weishang_update_contacts";

	public final static String WEISHANG_UPDATE_CONTACTS_TO_PHONE = "weishang_update_contacts_to_phone";
	
	public final static String LOCK_ARTICLE = "lock_article";
	
	/**
	 * The red paper actions are separate strings, so a screen that must react to sharing, changing
	 * and finishing has to register all three.
	 */
	public final static String RED_PAPER_DETAIL_SHARE_SUCCEED = "red_paper_detail_share_succeed";
	public final static String RED_PAPER_DETAIL_CHANGE_SUCCEED = "red_paper_detail_change_succeed";
	public final static String RED_PAPER_FINISH = "red_paper_finish";
	
	/**
	 * These two equal Android's system screen on and off actions, so a receiver registered with
	 * them gets the platform's broadcasts as well as any the app sends.
	 */
	public final static String SCREEN_ON = "android.intent.action.SCREEN_ON";
	public final static String SCREEN_OFF = "android.intent.action.SCREEN_OFF";
	
	/**
	 * Subscribed, loaded and loaded-error are three distinct actions; a receiver waiting for the
	 * keys must register the error one too to learn of a failed load.
	 */
	public final static String MONITOR_KEYS_SUBSCRIBED = "user_monitor_keys_subscribed";
	
	public final static String MONITOR_KEYS_LOADED = "user_monitor_keys_loaded";
	
	public final static String MONITOR_KEYS_LOADED_ERROR = "user_monitor_keys_loaded_error";
	
	public final static String USER_ALL_SUBSCRIBED = "user_all_subscribed";
	
	public final static String USER_HOME_DATA_LOADED = "user_home_data_loaded";
	
	public final static String RECORD_GOODS_REFRESH = "record_goods_refresh";
	
	public final static String RECORD_GOODS_CHANGE = "record_goods_change";
	
	public final static String ATTENTION_GOODS_CHANGE = "attention_goods_change";
	
	public final static String SET_LOADING_IMAGE_ON_2G = "set_loading_image_on_2g";//加载图片

	public final static String USER_REGISTER_SUCCEED = "user_register_succeed";
	
	public final static String UNLOCK_WUYUAN = "unlock_wuyuan";
	
	/**
	 * 微商公告栏加载完成
	 */
	public final static String ANNOUNCE_LIST_LOADED = "announce_list_loaded";
	
	/**
	 * 微商公告栏item更新
	 */
	public final static String ANNOUNCE_ITEM_UPDATED = "announce_item_updated";
	
	public final static String HAS_MONITOR_GOODS = "has_monitor_goods";
	
	public final static String UNLOCK_WUYUAN_FILTER = "unlock_wuyuan_filter";
	
	/**
	 * Distinct from ATTENTION_GOODS_CHANGE above; registering one does not deliver the other.
	 */
	public final static String ATTENTION_GOODS = "attention_goods";
}
