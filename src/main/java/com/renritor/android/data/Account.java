/*
 * Keeps the signed-in user's profile, login and seller ("weishang") state as one shared object.
 * The constructor fills the like, dislike and report reason lists from memory, then a cache file,
 * then a bundled JSON asset, and only after that restores the profile from default
 * SharedPreferences. Server user data goes through parseUserData, which overwrites the fields and
 * persists them. setLoginState and logout also write the fields back, and logout additionally
 * revokes two social authorizations and broadcasts a "user_login" intent. Other methods send
 * collection, like, dislike, report and contact-visibility requests through Networking, each with
 * its own response listener that receives this instance.
 */
package com.renritor.android.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renritor.android.R;
import com.renritor.android.app.FileUtils;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.PublishWeishangDialog;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.network.Networking;
import com.renritor.android.sns.MyWeiboListener;
import com.renritor.android.sns.RenrenWrapper;
import com.renritor.android.sns.SNSUser;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Account {
	/**
	 * Lazily created by get(); every caller shares this one object and its in-memory state.
	 */
	private static Account instance;
	private ImageUrl avatar;
	
	private String alipayAccount;//支付宝账号
	private String alipayName;//支付宝名称
	private String qqNumber;//QQ号
	public String wx_avatar_img;
	public String weixin_name;
	private final String emptyValue = "";
	String userSign = "";
	private String userName;
	private boolean isOpenTel;//是否公开微商手机号和QQ号
	private long uid;
	private String intro;
	private String score;
	private int searchCount;
	private boolean initialized;
	private String mobileNumber;//电话
	private String qqQun;//QQ群
	private String wsTitle;
	private String wsDesc;
	private String qq;
	private int yjtCount;
	private int notAuditCount;//未审核数
	private int allAuditCount;//审核总数
	private int yesAuditCount;//审核通过数
	private int isWhole;//完善资料
	private int weishangStatus;//微商状态
	private String weishangStatusWord;//微商状态描述
	private String shareWord1,shareWord2;
	private String weishangConfirmationCode;
	/**
	 * 1 marks the user as a seller; is_Weishang, getIsOpenTel and parseUserData's seller block all
	 * test for exactly 1.
	 */
	private int weishangFlag = 0;
	private String qqWord;//QQ群功能广播词
	private String wxId;
	int weishangRenzhengStatus = 0;
	private int weishangStatusCount = 0;
	PublishWeishangDialog publishWeishangDialog ;
	private int publishActivityFlag = 0;
	/**
	 * 1 selects WeiboWrapper and 2 TencentWrapper in getLoginSNSUser, and thirdPartyLogin also
	 * reads a RenrenWrapper token for 3; 0 is the value after logout.
	 */
	int loginType = 0;
	private boolean unlockedRecommend = false;
	boolean loginState = false;
	LoginAlertDialog loginAlertDialog;
	/**
	 * Goods ids in insertion order, oldest first, capped at 200 by addDislikeGoodsId and mirrored
	 * to a cache file under dislikeGoodsIdKey.
	 */
	private List dislikeGoodsIds;  				//不喜欢的商品的ids
	private final String dislikeGoodsIdKey = "diskile_goods_id";
	
	/**
	 * Each entry is a Map with "id" and "name" strings, as built by parseMapReasons.
	 */
	List dislikeReasons;				//不喜欢的理由的所有内容的数据
	private final String dislikeReasonKey = "dislike_reason";
	
	/**
	 * Plain strings from parseStringReasons, with two fixed choices appended when loaded from the
	 * asset.
	 */
	List reportReasons;				//举报理由的所有内容的数据
	
	List likeReasons;					//喜欢的理由的所有内容的数据
	private final String reportReasonKey = "report_reason";
	private final String likeReasonKey = "like_reason";
	
	/**
	 * The reason lists come from files and assets, so they do not depend on login state and load
	 * first; load then reads the profile and sets initialized.
	 */
	private Account(){
		loadDislikeGoodsIds();
		loadLikeReasons();
		loadDislikeReasons();
		loadReportReasons();
		load(QApplication.getApp().getApplicationContext());
	}	
	
	/**
	 * Creates the instance on the first call, which also triggers all file, asset and preference
	 * reads in the constructor.
	 */
	public static Account get(){
		if(instance == null){
			instance = new Account();
		}
		return instance;
	}
	
	public String getAlipay_account() {
		return alipayAccount;
	}

	public void setAlipay_account(String alipay_account) {
		this.alipayAccount = alipay_account;
	}

	public String getAlipay_name() {
		return alipayName;
	}

	public void setAlipay_name(String alipay_name) {
		this.alipayName = alipay_name;
	}

	public String getQq_number() {
		return qqNumber;
	}

	public void setQq_number(String qq_number) {
		this.qqNumber = qq_number;
	}

	/**
	 * Builds a new User snapshot on every call, so changing the returned object does not change
	 * this account.
	 */
	public User getUser() {
		User user = new User();
		user.user_sign = userSign;
		user.avatar = avatar;
		user.intro = intro;
		user.utype = loginType;
		user.weishang = weishangFlag;
		user.weishang_status = weishangRenzhengStatus;
		user.is_fabu_ac = publishActivityFlag;
		user.weishang_status_count = weishangStatusCount;
		user.name = userName;
		user.uid = uid;
		user.mobile_number = mobileNumber;
		user.wx_id = wxId;
		user.ws_title = wsTitle;
		user.ws_desc = wsDesc;
		return user;
	}
	
	/**
	 * Reads each field back from the keys saveToPreferences writes. The sign and uid are restored
	 * only when the stored login flag is true; otherwise they reset to empty and -1.
	 */
	public void load(Context context) {
		SharedPreferences sp = SettingsManager.getDefaultPreferences(context);
		loginState = sp.getBoolean("com.renritor.android.account.login_state", false);
		if(loginState) {
			userSign = sp.getString("com.renritor.android.account.user_sign_v2", emptyValue);
			// SharedPreferences.getLong throws ClassCastException when the value was stored as an
			// int, so the catch falls back to getInt. For example, a stored int 42 becomes uid 42.
			try{
				uid = sp.getLong("com.renritor.android.account.uid", -1L);
			}catch (Exception e) {
				uid = new Long(sp.getInt("com.renritor.android.account.uid", -1));
			}
		}else {
			userSign = emptyValue;
			uid = -1L;
		}
		userName = sp.getString("com.renritor.android.account.username", emptyValue);
		intro = sp.getString("com.renritor.android.account.description", null);
		weishangFlag = sp.getInt("com.renritor.android.account.weishang", 0);
		weishangRenzhengStatus = sp.getInt("com.renritor.android.account.weishang_status", 0);
		publishActivityFlag = sp.getInt("com.renritor.android.account.weishang_is_publish_activity", 0);
		weishangStatusCount = sp.getInt("com.renritor.android.account.weishang_status_count",0);
		wsTitle = sp.getString("user_weishang_title", null);
		wsDesc = sp.getString("user_weishang_desc", null);
		// A missing key gives login type 0, the same value logout stores.
		setLoginType(sp.getInt("com.renritor.android.account.login_type", 0));
		try {
			// saveToPreferences stores an empty string when there is no avatar, and the isEmpty
			// check leaves avatar unchanged in that case instead of parsing it.
			String avatarJson = sp.getString("com.renritor.android.account.head", null);
			if(!TextUtils.isEmpty(avatarJson)){
				avatar = ImageUrl.fromAccountJSON(new JSONObject(avatarJson));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		score = sp.getString("com.renritor.android.user.sore",emptyValue);
		mobileNumber = sp.getString("user_mobile_number",emptyValue);
		wxId = sp.getString("user_wx_id",emptyValue);
		qq = sp.getString("user_qq",emptyValue);
		notAuditCount = sp.getInt("not_audit_count",0);
		allAuditCount = sp.getInt("all_audit_count",0);
		yesAuditCount = sp.getInt("yes_audit_count",0);
		isWhole = sp.getInt("user_weishang_is_whole",0);
		weishangStatus = sp.getInt("suer_weishang_status",0);
		weishangStatusWord = sp.getString("suer_weishang_status_word","");
		publishActivityFlag = sp.getInt("com.renritor.android.account.weishang_is_publish_activity", 0);
		shareWord1 = sp.getString("suer_weishang_share_word1", "");
		shareWord2 = sp.getString("suer_weishang_share_word2", "");
		weishangConfirmationCode = sp.getString("suer_weishang_confirmation_code", "");
		wx_avatar_img = sp.getString("suer_weishang_avatar_img", "");
		weixin_name = sp.getString("user_weixin_name", "");
		// The contact-visibility flag defaults to true, matching the value logout resets it to.
		isOpenTel = sp.getBoolean("weishang_is_open_tel", true);
		qqQun = sp.getString("qq_qun", "");
		qqWord = sp.getString("qq_word", "");
		yjtCount = sp.getInt("yjt_count", 0);
		alipayAccount = sp.getString("alipay_acoount", "");
		alipayName = sp.getString("alipay_name", "");
		qqNumber = sp.getString("qq_number", "");
		unlockedRecommend = sp.getBoolean("com.renritor.android.account.unlock_recommend", false);
		initialized = true;
	}
	
	/**
	 * Clears every profile field, then persists before the broadcast at the end, so anything
	 * reacting to "user_login" with login=false reads cleared preferences.
	 */
	public void logout(Context ctn) {
		setLoginType(0);
		QLog.LOGD("test2:"+loginType);
		userSign = emptyValue;
		uid = 0;
		loginState = false;
		userName = emptyValue;
		weishangFlag = 0;
		weishangRenzhengStatus = 0;
		weishangStatusCount = 0;
		publishActivityFlag = 0;
		mobileNumber = emptyValue;
		wsTitle = emptyValue;
		wsDesc = emptyValue;
		wxId = emptyValue;
		qq = emptyValue;
		intro = null;
		avatar = null;
		notAuditCount=0;
		allAuditCount=0;
		yesAuditCount=0;
		isWhole=0;
		weishangStatus=0;
		weishangStatusWord=emptyValue;
		shareWord1 = emptyValue;
		shareWord2 = emptyValue;
		weishangConfirmationCode = emptyValue;
		wx_avatar_img = emptyValue;
		weixin_name = emptyValue;
		isOpenTel = true;
		qqQun = emptyValue;
		qqWord = emptyValue;
		yjtCount = 0;
		alipayAccount = emptyValue;
		alipayName = emptyValue;
		qqNumber = emptyValue;
		unlockedRecommend = false;
		// Removes user-specific labels before the cleared state is saved.
		LabelHelper.get(ctn).deleteUserLineLabels();
		saveToPreferences(ctn);
		// Revokes the Weibo and Tencent authorizations so the next social login must authorize
		// again.
		WeiboWrapper.getInstance(ctn).unAuthorize();
		TencentWrapper.get(ctn).unAuthorize();
		ChannelsHelper.get(ctn).reset(ctn);
		// Reloads subscription data now that no user sign is set.
		loadAllSubscribeData();
		MonitorKeysHelper.get().clear();
		Intent intent = new Intent("user_login");
		intent.putExtra("login", false);
		LocalBroadcastManager.getInstance(ctn).sendBroadcast(intent);		
	}
	
	public boolean isLogined(){
		return loginState;
	}

	/** 是否已从本地设置载入（load） */
	public boolean isInitialized(){
		return initialized;
	}

	/** 本月搜索次数 */
	public int getSearchCount(){
		return searchCount;
	}
	
	/**
	 * Depends only on RenrenWrapper's authorization, not on this object's login state.
	 */
	public boolean isLoginedOfRenren(Context ctn){		
		return RenrenWrapper.get(ctn).isAuthorized();
	}
		
	/**
	 * Writes the full in-memory state with commit(), which is synchronous, so load() sees it
	 * immediately afterwards. Any key changed here must also change in load().
	 */
	private void saveToPreferences(Context ctn) {
		SharedPreferences sp = SettingsManager.getDefaultPreferences(ctn);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("com.renritor.android.account.login_state", loginState);
		editor.putString("com.renritor.android.account.user_sign_v2", userSign);
		editor.putString("com.renritor.android.account.username", userName);
		editor.putLong("com.renritor.android.account.uid", uid);
		editor.putString("com.renritor.android.account.description", intro);
		editor.putInt("com.renritor.android.account.weishang", weishangFlag);
		editor.putInt("com.renritor.android.account.weishang_status", weishangRenzhengStatus);
		editor.putInt("com.renritor.android.account.weishang_status_count", weishangStatusCount);
		editor.putInt("com.renritor.android.account.weishang_is_publish_activity", publishActivityFlag);
		editor.putInt("com.renritor.android.account.login_type", loginType);
		QLog.LOGD("test save:"+loginType);
		editor.putString("com.renritor.android.user.sore",score);
		
		// The avatar is kept as its account JSON string; load() parses it back through
		// ImageUrl.fromAccountJSON.
		String data = avatar == null ? emptyValue : avatar.toAccountJSON().toString();
		editor.putString("com.renritor.android.account.head", data);
		editor.putBoolean("com.renritor.android.account.unlock_recommend", unlockedRecommend);
		editor.putString("user_mobile_number",mobileNumber);
		editor.putString("user_wx_id",wxId);
		editor.putString("user_qq",qq);
		editor.putInt("not_audit_count",notAuditCount);
		editor.putInt("all_audit_count",allAuditCount);
		editor.putInt("yes_audit_count",yesAuditCount);
		editor.putInt("user_weishang_is_whole",isWhole);
		editor.putInt("suer_weishang_status",weishangStatus);
		editor.putString("suer_weishang_status_word",weishangStatusWord);
		editor.putString("suer_weishang_share_word1",shareWord1);
		editor.putString("suer_weishang_share_word2",shareWord2);
		editor.putString("suer_weishang_confirmation_code",weishangConfirmationCode);
		editor.putString("suer_weishang_avatar_img",wx_avatar_img);
		editor.putString("user_weixin_name",weixin_name);
		editor.putBoolean("weishang_is_open_tel", isOpenTel);
		editor.putString("qq_qun", qqQun);
		editor.putString("qq_word", qqWord);
		editor.putString("user_weishang_title", wsTitle);
		editor.putString("user_weishang_desc", wsDesc);
		editor.putInt("yjt_count", yjtCount);
		editor.putString("alipay_acoount", alipayAccount);
		editor.putString("alipay_name", alipayName);
		editor.putString("qq_number", qqNumber);
		editor.commit();
	}
	
	public int getNotExamineCount(){
		return notAuditCount;
	}

	public int getAllExamineCount(){
		return allAuditCount;
	}
	
	/**
	 * Counts new audit entries since a stored baseline. For example, 12 total with a stored
	 * "all_old_audit_count" of 9 gives 3.
	 */
	public int getNoticeExamineCount(Context ctn){
		return allAuditCount - SettingsManager.getInt(ctn,
				"all_old_audit_count");
	}
	
	/**
	 * Shows the completion dialog only when no first-login flag is stored under the key prefix
	 * plus this user's sign and the profile is not marked complete (isWhole != 1).
	 */
	public void get_is_whole(Context ctn){
		if (SettingsManager.getString(ctn,
				SettingsManager.PrefConstants.WEISHANG_USER_FIRST_LOGIN + getUser_sign()) == null && isWhole != 1) {
				QLog.LOGD("text dialog");
				showDialog1(ctn);
			}
		}
	
	public boolean get_is_whole_weishang(Context ctn) {
		if (isWhole == 1)
			return true;
		return false;
	}
	
	public String get_qq_qun_key(){
		return qqQun;
	}
	
	/**
	 * Falls back to a fixed message when the stored word is null, empty or the literal text
	 * "null", which a server string field can arrive as.
	 */
	public String get_qq_qun_word(){
		if(qqWord == null || qqWord.equals("") || qqWord.equals("null")) {
			return "立即加入“抢抢”微商官方QQ群免费获得更多微商干货";
		} else {
			return qqWord;
		}
	}
	
	public int getWeishangStatus(){
		return weishangStatus;
	}
	
	public String getWeishangStatusWord(){
		return weishangStatusWord;
	}
	
	public String getWeishangShareWord1(){
		return shareWord1;
	}
	
	public String getWeishangShareWord2(){
		return shareWord2;
	}
	
	public String getWeishangConfirmationCode(){
		return weishangConfirmationCode;
	}
	
	public String getWeiShangAvatar() {
		return wx_avatar_img;
	}
	
	/**
	 * Normalizes a null name to an empty string and keeps it, so later calls never return null.
	 */
	public String getWeiXinName() {
		if(weixin_name == null)
			weixin_name = "";
		System.out.println("wx_name = " + weixin_name);
		return weixin_name;
	}
	
	/**
	 * Non-sellers always report false, whatever the stored flag holds.
	 */
	public boolean getIsOpenTel() {
		if(is_Weishang()) {
			return isOpenTel;
		} else {
			return false;
		}
	}

	/**
	 * Updates the flag in memory, then tells the server with type "2" and value "1" to show or "2"
	 * to hide. The new value reaches preferences only on the next saveToPreferences.
	 */
	public void setIsOpenTel(boolean isOpenTel) {
		this.isOpenTel = isOpenTel;
		Map params = new HashMap();
		params.put("type", "2");
		if(isOpenTel) {
			params.put("value", "1");
		} else {
			params.put("value", "2");
		}
		String url = Utils.splitParamsWithUrlToInterface("http://shop.example/index.php/Mobile/WsApp/openOrCloseContact", params);	
		Networking.get().makeRequst(0, url,new AccountResponseListener(this),params);
	}

	private void setLoginType(int type){
		loginType = type;
	}
	
	public int getLoginType() {
		return loginType;
	}
	
	public boolean isUnlocked() {
		return unlockedRecommend;
	}
	
	public void setUnlocked(boolean unlocked) {
		// One-way switch: once unlockedRecommend is true, later calls do nothing, so this method
		// cannot reset it to false. A false argument while locked still rewrites the stored false.
		if(!unlockedRecommend) {
			unlockedRecommend = unlocked;
			SharedPreferences sp = SettingsManager.getDefaultPreferences(QApplication.getApp());
			SharedPreferences.Editor ed = sp.edit();
			ed.putBoolean("com.renritor.android.account.unlock_recommend", unlockedRecommend);
			ed.commit();
		}
	}
	
	/**
	 * Returns the wrapper's user only for login types 1 and 2; any other type, including 3, gives
	 * null.
	 */
	public SNSUser getLoginSNSUser() {
		if(loginType == 1) {
			return WeiboWrapper.getInstance(QApplication.getApp()).getUser();
		}else if(loginType == 2) {
			return TencentWrapper.get(QApplication.getApp()).getUser();
		}
		return null;
	}
					
	public List getDislikeResons(){
		return dislikeReasons;
	}
	
	public List getReportResons(){
		return reportReasons;
	}
	
	public List getLikeResons(){
		return likeReasons;
	}
		
	/**
	 * Replaces null or the literal "null" with "0" and stores that, so later calls return "0"
	 * directly.
	 */
	public String getScore(){
		if(score == null || score.equals("null")){
			score = "0";
		}
		return score;
	}
	
	public void setScore(String newScore){
		score = newScore;
	}
	
	/**
	 * Returns the large avatar URL, or null when there is no avatar or no large image.
	 */
	public String getAvatar() {
		return (avatar == null || avatar.big == null) ? null : avatar.big;
	}
	
	/**
	 * True only when a large avatar URL exists and differs from the fixed default-avatar address.
	 */
	public boolean avatarIsNotNull(){
		if(avatar != null && avatar.big != null ){
			if(!avatar.big.equals("http://assets0.shop.example/avatar/default/200.jpg")){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * While logged in, an empty in-memory sign is refilled from preferences. When logged out, the
	 * sign is forced empty, so per-user preference keys built from it fall back to the bare
	 * prefix.
	 */
	public String getUser_sign() {
		if(isLogined()){
			if(userSign.equals(emptyValue)){
				userSign = SettingsManager.getDefaultPreferences(QApplication.getApp()).getString("com.renritor.android.account.user_sign_v2", emptyValue);
			}
		}else{
			userSign = emptyValue;
		}
		return userSign;
	}
	
	public String getIntro() {
		return intro;
	}
	
	public void setIntro(String newIntro) {
		intro = newIntro;
	}

	public String getUser_name() {
		return userName;
	}
	
	/**
	 * Trims names longer than 11 characters to their first 11 plus "...". For example, a
	 * 14-character name becomes 11 characters and an ellipsis.
	 */
	public String getShortUserName()
	{
		if(userName.length() > 11){
			return userName.substring(0, 11)+"...";
		}
		return userName;
	}
	
	public boolean getYjt_count()
	{
		if(yjtCount == 1)
			return true;
		else
			return false;
	}
	
	public void setYjt_count(int count)
	{
		yjtCount = 0;
	}
	
	/**
	 * True only when the account, name and QQ number are all non-null and non-empty.
	 * "".equals(null) is false, so a null value still yields false without an exception.
	 */
	public boolean getAlipayInfo()
	{
		return !"".equals(alipayAccount) && alipayAccount != null 
		&& !"".equals(alipayName) && alipayName != null 
		&& !"".equals(qqNumber) && qqNumber != null;
	}
	
	public void setAlipayInfo(String account, String name, String QQ)
	{
		alipayAccount = account;
		alipayName = name;
		qqNumber = QQ;
	}

	public void setUser_name(String newUserName) {
		userName = newUserName;
	}
	
	public long getUid(){
		return uid;
	}
	
	public void setUid(long newUid){
		uid = newUid;
	}
		
	public String getUser_Mobile_Number(){
		if(mobileNumber == null){
			mobileNumber = "";
		}
		return mobileNumber;
	}
	
	public void setUser_Mobile_Number(String number){
		this.mobileNumber = number;
	}
	
	public String getWx_id(){
		return wxId;
	}
	
	public void setWx_id(String wxId){
		this.wxId = wxId;
	}
	
	public String getQQ(){
		if(qq == null){
			qq = "";
		}
		return qq;
	}
	
	public void setQQ(String qq){
		this.qq = qq;
	}
		
	//添加一个不喜欢商品的id到列表中.
	public void addDislikeGoodsId(int id){
		// Appends the new id last. When the list reaches 201 entries, index 0 (the oldest) is
		// removed, keeping 200. The list is then rewritten to its cache file.
		dislikeGoodsIds.add(id);
		if(dislikeGoodsIds.size() == 201){//最多存200条
			dislikeGoodsIds.remove(0);
		}
		saveDislikeGoodsIds();
	}
		
	//获取所有不喜欢商品的id的列表，倒序。
	public List getDislikeGoodsIds(){
		// Returns a reversed copy, newest first. For example, a stored [5, 8, 13] gives [13, 8,
		// 5], and changing the copy leaves the stored list unchanged.
		List ids = new ArrayList();
		for(int i = 0; i < dislikeGoodsIds.size(); i++){
			ids.add(dislikeGoodsIds.get(dislikeGoodsIds.size()-1-i));
		}
		return ids;
	}
	
	private void saveDislikeGoodsIds(){
		FileUtils.saveObjectToFile(QApplication.getApp(), dislikeGoodsIdKey, dislikeGoodsIds);
	}
	
	/**
	 * Falls back to a new empty list when the cache file yields null, so addDislikeGoodsId can
	 * always append.
	 */
	private void loadDislikeGoodsIds(){
		if(dislikeGoodsIds == null){
			dislikeGoodsIds = (List)FileUtils.readObjectFromFile(QApplication.getApp(), dislikeGoodsIdKey);
		}
		if(dislikeGoodsIds == null){
			dislikeGoodsIds = new ArrayList();
		}
	}
	
	//载入已经缓存的本地不喜欢原因。
	private void loadDislikeReasons(){
		
		// First tries the cache file, then the bundled asset. An empty list is treated like a
		// missing one so the asset is used.
		if(dislikeReasons == null || dislikeReasons.size() == 0){
			dislikeReasons = (List)FileUtils.readObjectFromFile(QApplication.getApp(), dislikeReasonKey);
		}
		
		if(dislikeReasons == null || dislikeReasons.size() == 0){
			String content = Utils.readFileFromAssert(QApplication.getApp(), "DisLikeReason.json");
			try {
				JSONObject json = new JSONObject(content);				
				// Appends a cancel choice with id "-1" after the asset entries, so it appears last
				// in the list.
				dislikeReasons = parseMapReasons(QApplication.getApp(), json);
				Map reason = new HashMap();
				reason.put("id", "-1");
				reason.put("name", "取消");
				dislikeReasons.add(reason);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}
		
		
		
		// If the asset JSON fails to parse, the list may still be null here, and this guarantees
		// callers a non-null list.
		if(dislikeReasons == null){
			dislikeReasons = new ArrayList();
		}
	}
	
	/**
	 * Follows the same memory, file and asset order as the dislike reasons. The asset path appends
	 * two fixed choices, "other" and then "cancel", after the parsed strings.
	 */
	private void loadReportReasons(){
		
		if(reportReasons == null || reportReasons.size() == 0){
			reportReasons = (List)FileUtils.readObjectFromFile(QApplication.getApp(), reportReasonKey);
		}
		
		if(reportReasons == null || reportReasons.size() == 0){
			String content = Utils.readFileFromAssert(QApplication.getApp(), "ReportReason.json");
			try {
				JSONObject json = new JSONObject(content);
				reportReasons = parseStringReasons(QApplication.getApp(), json);
				reportReasons.add("其他");
				reportReasons.add("取消");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(reportReasons == null){
			reportReasons = new ArrayList();
		}
	}
	
	/**
	 * Follows the same order again. The asset path appends an entry with id "-1" as a fixed
	 * catch-all like reason.
	 */
	private void loadLikeReasons(){
		
		if(likeReasons == null || likeReasons.size() == 0){
			likeReasons = (List)FileUtils.readObjectFromFile(QApplication.getApp(), likeReasonKey);
		}
		
		if(likeReasons == null || likeReasons.size() == 0){
			QLog.LOGD("LikeReason.json");
			String content = Utils.readFileFromAssert(QApplication.getApp(), "LikeReason.json");
			try {
				JSONObject json = new JSONObject(content);
				likeReasons = parseMapReasons(QApplication.getApp(), json);
				Map reason = new HashMap();
				reason.put("id", "-1");
				reason.put("name", "就是喜欢");
				likeReasons.add(reason);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(likeReasons == null){
			likeReasons = new ArrayList();
		}
	}
	 
	/**
	 * Package-private writers that store the lists under the same keys the loaders read, so the
	 * next instance picks them up before touching the assets.
	 */
	final void saveLikeReasons(){
		FileUtils.saveObjectToFile(QApplication.getApp(), likeReasonKey, likeReasons);
	}
	
	final void saveDislikeReasons(){
		FileUtils.saveObjectToFile(QApplication.getApp(), dislikeReasonKey, dislikeReasons);
	}
	
	final void saveReportReasons(){
		FileUtils.saveObjectToFile(QApplication.getApp(), reportReasonKey, reportReasons);
	}
	
	
	
	/** 解析由id和名称组成的原因列表*/
	private List parseMapReasons(Context context, JSONObject json){
		// Turns each element of the "data" array into a Map of "id" and "name". optString yields
		// an empty string when a key is missing.
		List list = new ArrayList();
		JSONArray array = json.optJSONArray("data");
		for(int i = 0, count = array.length(); i < count; i++){
			JSONObject data = array.optJSONObject(i);
			String id = data.optString("id");
			String name = data.optString("name");
			Map map = new HashMap();
			map.put("id", id);
			map.put("name", name);
			list.add(map);
		}
		return list;
	}
	
	/**
	 * Reads "data" as an array of plain strings, keeping server order.
	 */
	private List parseStringReasons(Context context, JSONObject json){
		List list = new ArrayList();
		JSONArray array = json.optJSONArray("data");
		for(int i = 0, count = array.length(); i < count; i++){
			String name = array.optString(i);
			list.add(name);
		}
		return list;
	}

	public boolean ismUnlockedRecommend() {
		return unlockedRecommend;
	}

	/**
	 * Changes the flag in memory only; unlike setUnlocked, nothing is written until the next
	 * saveToPreferences.
	 */
	public void setmUnlockedRecommend(boolean mUnlockedRecommend) {
		this.unlockedRecommend = mUnlockedRecommend;
	}
	
	public boolean isLoginState() {
		return loginState;
	}

	/**
	 * Persists the whole account, not just the flag, so any unsaved in-memory changes are written
	 * too.
	 */
	public void setLoginState(boolean state) {
		QLog.LOGD("test setloginstate:"+loginType);
		this.loginState = state;
		QLog.LOGD("test 设置状态保存");
		saveToPreferences(QApplication.getApp());
		
	}
	
	/**
	 * Passes a null user, so thirdPartyLogin only clears the user sign and sends no request.
	 */
	public void initUser(Context ctn){
		thirdPartyLogin(ctn, null, null, true);
	}
	
	public int get_get_weishang_status_count() {
		return weishangStatusCount;
	}

	public void set_weishang_status_count(int weishang_status_count) {
		this.weishangStatusCount = weishang_status_count;
	}
	
	public boolean is_Weishang(){
		if(weishangFlag == 1){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean is_WeishangRenzheng(){
		if(weishangRenzhengStatus == 1) {
			return true;
		}else {
			return false;
		}
	}
	
	public boolean is_publish_activity(){
		if (publishActivityFlag == 1) {
			return true;
		} else {
			return false;
		}
	}
	
	public String get_Weishang_desc(){
		return wsDesc;
	}
	
	/**
	 * Revokes any existing authorization first so the user always goes through a fresh
	 * authorization. SnsAuthListener receives the result.
	 */
	public void loginSina(Activity ctn, MyWeiboListener listener, String message, String title, int type, Goods goods, int canShare){
		if(WeiboWrapper.getInstance(ctn).isAuthorized() == true){
			WeiboWrapper.getInstance(ctn).unAuthorize();
		}
		WeiboWrapper.getInstance(ctn).authorize(ctn, new SnsAuthListener(this, ctn, listener));
	}
	
	public void loginQQ(Activity ctn, MyWeiboListener listener, String message, String title, int type, Goods goods, int canShare) {
		if(TencentWrapper.get(ctn).isAuthorized() == true){
			TencentWrapper.get(ctn).unAuthorize();
		}
		TencentWrapper.get(ctn).authorize(ctn, new WeiboAuthListener2(this, ctn, listener));
	}
	
	public void loginRenren(Activity ctn, MyWeiboListener listener, String message, String title, int type, Goods goods, int canShare) {
		if(RenrenWrapper.get(ctn).isAuthorized()) {
			RenrenWrapper.get(ctn).unAuthorize();
		}
		RenrenWrapper.get(ctn).authorize(ctn, new WeiboAuthAltListener(this, ctn, listener));
	}
	
	/**
	 * When already authorized, broadcasts "SHARE" at once; otherwise it authorizes first and
	 * ShareAuthListener takes over.
	 */
	public void loginRenrenForShare(Activity ctn){
		if(RenrenWrapper.get(ctn).isAuthorized()) {
			Intent intent = new Intent();
			intent.setAction("SHARE");
			LocalBroadcastManager.getInstance(ctn).sendBroadcast(intent);
		}else{
			RenrenWrapper.get(ctn).authorize(ctn, new ShareAuthListener(this, ctn));
		}
		
	}
		
	/**
	 * Authorizes only when isSyncSina is true; an unauthorized call with false does nothing.
	 */
	public void syncSina(Activity ctn, boolean isSyncSina,MyWeiboListener listener){
		WeiboWrapper weiboWrapper = WeiboWrapper.getInstance(ctn);
		if(weiboWrapper.isAuthorized()){
			Intent intent = new Intent();
			intent.setAction("SHARE");
			LocalBroadcastManager.getInstance(ctn).sendBroadcast(intent);
		}else{
			if(isSyncSina){
				weiboWrapper.authorize(ctn, new ShareAuthListenerAlt(this, ctn));
			}
		}
	}
	
	/**
	 * Unlike syncSina, this always authorizes when unauthorized and passes the sync flag on to the
	 * listener.
	 */
	public void syncQQ(Activity ctn, boolean isSyncQQ,MyWeiboListener listener){
		TencentWrapper qqWrapper = TencentWrapper.get(ctn);
		if(qqWrapper.isAuthorized()){
			Intent intent = new Intent();
			intent.setAction("SHARE");
			LocalBroadcastManager.getInstance(ctn).sendBroadcast(intent);
		}else{
				qqWrapper.authorize(ctn, new WeiboAuthFlagListener(this, ctn, isSyncQQ, listener));
			}
		}
		
	/**
	 * Always broadcasts "SHARE". The sync flag and listener are applied only when both a current
	 * login user and the given user exist, and only on the wrapper matching user.utype. For
	 * example, utype 2 sets TencentWrapper's flag and reports "2".
	 */
	void syncShareAfterAuth(Context ctn, SNSUser user, boolean sync, MyWeiboListener listener){
		Intent intent = new Intent();
		intent.setAction("SHARE");
		LocalBroadcastManager.getInstance(ctn).sendBroadcast(intent);
		if(get().getLoginSNSUser()!=null&&user!=null) {
		int utype = user.utype;
		WeiboWrapper weiboWrapper = WeiboWrapper.getInstance(ctn);
		TencentWrapper qqWrapper = TencentWrapper.get(ctn);
		if(utype == 1){
			weiboWrapper.setSynced(sync);
		}else if(utype == 2){
			qqWrapper.setSynced(sync);
		}		
		if(listener!=null) {
			listener.onSuccess(utype+"");
		}
	}
	}
	
	///////////////////////////////// server for account ////////////////////////////
		
	/***
	 * 显示确定对话框。
	 * @param msg
	 * @param loginType
	 */
	public void showDialog(Context context, String msg, int loginType, String posButton){
		// Shorthand for the titled version with no title, which keeps the dialog's default title.
		showDialog(context, null, msg, loginType, posButton);
	}
	
	public void showDialog(Context context, String title, String msg,
			int loginType, String posButton) {
		// One LoginAlertDialog is created lazily and reused, so a later call with a different
		// context still uses the first one. Showing it also records the
		// "is_first_open_app_weishang_user" flag.
		if(loginAlertDialog == null)
			loginAlertDialog = new LoginAlertDialog(context);
		loginAlertDialog.show();
		SettingsManager.setBooleanValue(context, "is_first_open_app_weishang_user", true);
		loginAlertDialog.setMessage(msg, 0, 0);
		if (null != title) {
			loginAlertDialog.setCustomTitle(title);
		}
		loginAlertDialog.seticonId(R.drawable.bg_icon_time);
		loginAlertDialog.setPositiveButton(posButton,new WeixinJoinDialogListener(this, loginType, context));
	}
	
	/**
	 * Builds and shows the dialog only while the field is null. Once it is set, later calls do
	 * nothing.
	 */
	protected void showDialog1(Context ctn) {
		if (publishWeishangDialog == null) {
			publishWeishangDialog = new PublishWeishangDialog(ctn);
			publishWeishangDialog.show();
			publishWeishangDialog.setCustomTitle("【重要】完善微商信息");
			publishWeishangDialog.setMessage("请认真填写你的微商信息，这关系到你的微信号能否被更多人浏览，审核通过后将会在微商列表（频道）里展现",0,0);
			publishWeishangDialog.seticonId(R.drawable.bg_icon_time);
			publishWeishangDialog.setPositiveButton("立即完善信息",new PublishWeixinDialogListener(this, ctn));
			publishWeishangDialog.setNegtiveButton("不再提示", new NegativeButtonListener(this, ctn));
			publishWeishangDialog.setCloseButton("关闭",new AccountCloseButtonListener(this));
			publishWeishangDialog.setNegtiveTextColor(ctn.getResources().getColor(R.color.weishang_color5));
		}
	}
	
	public void getUserInfo(Context ctn){
		String url = String.format("http://shop.example/index.php/Mobile/User/getUserInfo");
		Networking.get().makeRequst(0, url,new UserDataUpdateListener(this, ctn));
	}
	
	//silence为true时不显示进度框
	void thirdPartyLogin(Context ctn, SNSUser user, MyWeiboListener listener, boolean silence) {
		// With silence true no progress dialog is made, and a null pd goes to
		// LoginResponseListener.
		ProgressDialog pd = null;
		if(!silence) {pd = new ProgressDialog(ctn);
			pd.setCancelable(false);
			// Window features must be requested before the dialog's content is added, so this
			// comes before show().
			pd.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			pd.show();
			pd.setMessage(ctn.getString(R.string.login_loading));
		};

		String token = "";
		if(user != null){
			int u_type = user.utype;
			// Picks the token from the wrapper matching the user type. Any other type sends an
			// empty token.
			switch(u_type) {
				case 1:
					token = WeiboWrapper.getInstance(ctn).getToken();
					break;
				case 2:
					token = TencentWrapper.get(ctn).getToken();
					break;
				case 3:
					token = RenrenWrapper.get(ctn).getToken();
					break;
			}
			String uid = user.uid;			
			String type = user.getTypeName();
			Map params = new HashMap();
			params.put("type", type);
			params.put("thirdparty_id", uid);
			params.put("token", token);
			params.put("app_id", "1");
			params.put("device_type","1");
			params.put("device_id", Utils.getDeviceUniqueID());
			// Only type 3 users also send their avatar URL and name with the request.
			if(user.utype == 3){
				params.put("user_face", user.avatarUrl);
				params.put("user_name", user.uname);
			}
			Networking.get().makeRequst(1, "https://shop.example/index.php/Mobile/User/ThirdPartyLogin", 
					new LoginResponseListener(this, pd, silence, ctn, u_type, listener), params);
		}else{
			userSign = emptyValue;
		}
	}
	
	/**
	 * Sends a caller-built parameter map. CodeLoginListener receives the isRePast flag and the
	 * context.
	 */
	public void login_Not_Third(Context ctn, Map params, boolean isRePast){
		Networking.get().makeRequst(1, "https://shop.example/index.php/Mobile/User/nativeLogin",new CodeLoginListener(this, isRePast, ctn), params);
	}
	
	public void login_By_Mobile(Context ctn, Map map, boolean isRePast){
		Networking.get().makeRequst(1, "https://shop.example/index.php/Mobile/User/mobileLogin",new PasswordLoginListener(this, isRePast, ctn), map);
	}
	
	/**
	 * Shows a non-cancelable progress dialog before the register request and hands it to
	 * SignAccountListener with the context.
	 */
	public void signAccount(Context ctn, Map params){
		ProgressDialog pd = new ProgressDialog(ctn);
		pd.setCancelable(false);
		pd.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage(ctn.getString(R.string.registering));
		pd.show();
		Map p = params;
		Networking.get().makeRequst(1, "https://shop.example/index.php/Mobile/User/nativeRegister",new SignAccountListener(this,pd, ctn),p);
	}
	
	/**
	 * Overwrites the account from a server user object, then saves everything. Seller fields are
	 * read only when is_weishang is 1; otherwise they keep their previous values.
	 */
	public void parseUserData(JSONObject json, int lType, Context ctn){

		userSign = json.optString("user_sign");
		userName = json.optString("user_name", emptyValue);
		uid = json.optLong("uid");
		intro = json.optString("intro",null);
		score = json.optString("score",null);
		searchCount = json.optInt("search_count");
		mobileNumber = json.optString("mobile_number",emptyValue);
		weishangFlag =  Utils.getIntFromJsonString(json, "is_weishang");
		yjtCount =  Utils.getIntFromJsonString(json, "yjt_count");
		alipayAccount = Utils.getStringFromJson(json, "alipay_account");
		alipayName = Utils.getStringFromJson(json, "alipay_name");
		qqNumber = Utils.getStringFromJson(json, "qq_number");
		if(weishangFlag == 1){
			JSONObject ws_info = json.optJSONObject("weishang_info");
			weishangRenzhengStatus = Utils.getIntFromJsonString(ws_info,"weishang_status");
			weishangStatusCount = Utils.getIntFromJsonString(ws_info,"weishang_status_count");
			publishActivityFlag = Utils.getIntFromJsonString(ws_info, "is_fabu_ac");
			wxId = ws_info.optString("weixin_id");
			qq = ws_info.optString("qq_number");
			wsTitle = ws_info.optString("ws_title");
			wsDesc = ws_info.optString("ws_desc");
			qqQun = ws_info.optString("qq_qun");
			qqWord = ws_info.optString("qq_word");
			notAuditCount=Utils.getIntFromJsonString(ws_info,"not_audit_count");
			allAuditCount=Utils.getIntFromJsonString(ws_info,"all_audit_count");
			yesAuditCount=Utils.getIntFromJsonString(ws_info,"yes_audit_count");
			isWhole=Utils.getIntFromJsonString(ws_info,"is_whole");
			weishangStatus=Utils.getIntFromJsonString(ws_info,"ws_status");
			weishangStatusWord=ws_info.optString("ws_status_word");
			shareWord1 = ws_info.optString("share_word1");
			shareWord2 = ws_info.optString("share_word2");
			weishangConfirmationCode = ws_info.optString("code");
			wx_avatar_img = ws_info.optString("wx_avatar_img");
			weixin_name = ws_info.optString("weixin_name");
			// Contact visibility is true only for the exact string "1"; a missing key gives false.
			if(ws_info.optString("is_open_contact").equals("1")) {
				isOpenTel = true;
			}else {
				isOpenTel = false;
			}
		}
		JSONObject avatarJson = json.optJSONObject("avatar");
		avatar = ImageUrl.fromAccountJSON(avatarJson);

		// A negative lType, such as -1, keeps the current login type.
		if(lType >= 0){
			setLoginType(lType);
		}
	
		//设置渠道之类的信息。
		int is_set_config = Utils.getIntFromJsonString(json, "is_set_config");
		// When the server has no configuration for this user, the local channel choice, image
		// level, fixed shop ids and sex ("2" if the girl flag is set, else "1") are uploaded.
		if(is_set_config == 0) {//未设置。
			//从本地读取喜欢的渠道。
			String channelIds = ChannelsHelper.get(ctn).getLikeChannelIds();
			String sex = "1";
			if(SettingsManager.getBoolean(ctn, "custom_sex_is_girl")) {
				sex = "2";
			}
			Map params = new HashMap();
			params.put("show_image", ""+QApplication.getApp().getModel());//图片档次。
			params.put("shops", "441981,337590");//选中的商店
			params.put("channels", channelIds);//选中的渠道
			params.put("sex", sex);//选中的性别
			params.put("device_id", Utils.getDeviceUniqueID());

			Networking.get().makeRequst(1, "http://shop.example/index.php/Mobile/User/userConfig", new AccountResponseListener2(this), params);
		}
		
		QLog.LOGD("test 解析数据:解析完成保存");
		// Saving runs right away and does not wait for the configuration request to finish.
		saveToPreferences(ctn);
	}	
	
	/**加载全部的订阅信息*/
	public void loadAllSubscribeData(){
		
		/**GEt, 不需要参数 */
		Networking.get().makeRequst(0, "http://shop.example/index.php/Mobile/Subscribe/getAllUserFollowList_v1", new AllSubscribedListener(this));
	}
	
	/** 初始化不喜欢的原因 */
	public void initDislikeResons(){
		
		// Type 1 is sent both as a parameter and as a path segment; initLikeReasons uses the same
		// endpoint with type 2.
		Map params = new HashMap();
		params.put("type", "1");
		String url = "http://shop.example/index.php/Mobile/Goods/getDislike" + "/type/1";
		Networking.get().makeRequst(0, url, new DislikeReasonsListener(this),params);
	}
	
	public void initReporteResons(){
		HashMap params = new HashMap();
		Networking.get().makeRequst(0, "http://shop.example/index.php/Mobile/WsApp/getReportInfo", new ReportReasonsListener(this), params);
	}
		
	/** 发送不喜歡的原因*/
	public void sendDislikeReson(String disId, String reson){
		// The goods id argument goes to "goods_id" and the reason to "dis_id".
		// DislikeGoodsListener also receives the goods id.
		Map params = new HashMap();
		params.put("goods_id", disId);
		params.put("dis_id", reson);
		params.put("type", "1");
		Networking.get().makeRequst(1, "http://shop.example/index.php/Mobile/Goods/addDislike", new DislikeGoodsListener(this, disId), params);
	}
		
	/**
	 * The id argument is sent as "ac_id" and the text as "content".
	 */
	public void commitReport(Context context, String disId, String reson){
		HashMap params = new HashMap();
		params.put("ac_id", disId);
		params.put("content", reson);
		Networking.get().makeRequst(1, "http://shop.example/index.php/Mobile/WsApp/userReportWs", new ReportShopListener(this), params);
	}
	
	/** 获取喜欢的所有原因 */
	public void initLikeReasons(){
		Map params = new HashMap();
		params.put("type", "2");
		String url = "http://shop.example/index.php/Mobile/Goods/getDislike" + "/type/2";
		Networking.get().makeRequst(0, url, new LikeReasonsListener(this), params);
	}
	
	/** 发送喜欢的原因*/
	public void sendLikeReson(String disId, String reson){
		// Uses the same endpoint as sendDislikeReson, with type "2" to mark it as a like.
		Map params = new HashMap();
		params.put("goods_id", disId);
		params.put("dis_id", reson);
		params.put("type", "2");
		Networking.get().makeRequst(1, "http://shop.example/index.php/Mobile/Goods/addDislike", new ReviewResultListener(this), params);
	}
	
	/**
	 * Takes the type from the wrapper's up_or_down_flag and forwards its goods.
	 */
	public void doCollection(Boolean now, ImageView image, AttentionGoods con) {
		doCollection(con.up_or_down_flag, now, image, con.getGoods());
	}
	
	/**
	 * Each short overload fills its missing arguments with defaults: a null animation root, -1 for
	 * the coordinates and -1 for the size.
	 */
	public void doCollection(int type, Boolean now, ImageView image, Goods goods) {
		doCollection(type, now, null, image, goods);
	}

	public void doCollection(int type, Boolean now,RelativeLayout animRoot, ImageView image, Goods goods) {
		doCollection(type, now, animRoot, image, goods, -1, -1);
	}
	
	public void doCollection(int type, Boolean now,RelativeLayout animRoot, ImageView image, Goods goods,float x,float y) {
		doCollection(type, now, animRoot, image, goods, x, y, -1, -1);
	}
	
	/**
	 * Broadcasts "change_collection" before the request is sent, so listeners update at once.
	 * Goods is cast to Parcelable, so a non-Parcelable goods object throws ClassCastException
	 * here.
	 */
	public void doCollection(int type, Boolean now,RelativeLayout animRoot, ImageView image, Goods goods,float x,float y,int width,int height) {
		Intent intent = new Intent();
		intent.setAction("change_collection");
		intent.putExtra("data", (Parcelable) goods);
		intent.putExtra("collection", now);
		intent.putExtra("success", true);
		// Position and size extras are added only when x is not -1, the value the shorter
		// overloads pass.
		if(x!=-1) {
			intent.putExtra("x", x);
			intent.putExtra("y", y);
			intent.putExtra("width", width);
			intent.putExtra("heigh", height);
		}
		LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(intent);
		QLog.LOGD("发送收藏广播了");
		Map params = new HashMap();
		params.put("goods_id", "" + goods.id);
		// The flag is sent only when removing and the type is 3 or 4. For example, type 3 with now
		// true sends flag "3" to the remove endpoint.
		if(now && (type == 3 || type == 4)) {
			params.put("flag", ""+type);
		}
		// "now" is the current collected state, so true removes the item and false adds it.
		String url = String.format(now?"http://shop.example/index.php/Mobile/Goods/removeCollection":"http://shop.example/index.php/Mobile/Goods/addCollection");
		Networking.get().makeRequst(1, url,new CollectionToggleListener(this, now, goods, animRoot), params);
	}
	
	/**
	 * Compares the status last stored for this user sign with the current one. The stored value
	 * defaults to 0, so a user whose status is 0 and has never been stored reports no change.
	 */
	public boolean CheckStatusIsChangedForReddot(Context context) {
		int status = SettingsManager.getInt(context,
				"com.renritor.android.user_ws_status" + getUser_sign(), 0);
		System.out.println("status = " + status);
		if(status != weishangStatus) {
			return true;
		}else {
			return false;
		}
	}
	
	public void setCheckStatusForReddot(Context context) {
		// Stores the current status under the per-user key, so the check returns false until
		// weishangStatus changes again.
		SettingsManager.setIntValue(context, "com.renritor.android.user_ws_status" + getUser_sign(), weishangStatus);
	}
}
