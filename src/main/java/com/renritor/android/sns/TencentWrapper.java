/*
 * Wraps the Tencent SDK as one shared object that logs a user in with QQ, keeps the session and a
 * cached SNSUser across launches, and builds share requests for QQ chat and QZone. The constructor
 * restores openId, token and expiry from private SharedPreferences and the user from a serialized
 * file, and saveState writes them back. Login starts in authorize and goes through loadUserInfo to
 * handleAuthSuccess or handleAuthFailure, each of which posts a message carrying the caller's
 * AuthListener to the handler. The host activity must pass its onActivityResult through
 * authorizeCallBack for the SDK to complete. Each share method fills a Bundle and passes it to
 * shareToQQ or shareToQzone with its own listener.
 */
package com.renritor.android.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renritor.android.R;
import com.renritor.android.app.FileUtils;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.Article;
import com.renritor.android.data.Goods;
import com.renritor.android.data.GroupBuyGoods_v2;
import com.renritor.android.data.WebToAndroidData;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class TencentWrapper {
	/**
	 * Holds the application context, not the caller's Activity, because the singleton lives as
	 * long as the process.
	 */
	private Context context;

	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * Fallback picture used by every share that has no item, article or web image of its own.
	 */
	public static final String URL_IMAGE="http://assets0.shophelper.example/static/img/shared_items/ic_launcher-144-0605.png";
	/**
	 * Picture used by both progress shares, shareProgressToQZone and shareProgressToQQ.
	 */
	public static final String URL_PROGRESS_IMAGE="http://assets0.shophelper.example/static/img/shared_items/shared_icon.png";

	private static TencentWrapper instance;

	Tencent tencent;

	SNSUser user;

	/**
	 * Session values mirrored in SharedPreferences by loadState and saveState; expiresIn reads as
	 * 0 when nothing is stored.
	 */
	String openId;
	String accessToken;
	long expiresIn;

	private TencentWrapper(Context context) {
		this.context = context.getApplicationContext();

		// The SDK instance must exist before loadState, because loadState pushes the stored
		// session into it.
		tencent = Tencent.createInstance(QQ_APP_ID, context);

		loadState();
	}

	/**
	 * The first call builds the instance from its argument's application context; later calls
	 * return that same object and ignore their argument.
	 */
	public static TencentWrapper get(Context context) {
		if (instance == null) {
			instance = new TencentWrapper(context);
		}

		return instance;
	}

	/**
	 * Missing keys leave openId and token null and expiry 0, which reaches the SDK as the string
	 * "0". The cached user comes from TencentUserObjFile.obj, the same file saveState and
	 * handleAuthSuccess write.
	 */
	private void loadState() {
		SharedPreferences settings = this.context.getSharedPreferences(
				"tencent_wrapper_preferences", Context.MODE_PRIVATE);

		this.openId = settings.getString("tencent_openid", null);
		this.accessToken = settings.getString("tencent_access_token",
				null);
		this.expiresIn = settings
				.getLong("tencent_expires_in", 0);

		tencent.setOpenId(this.openId);
		tencent.setAccessToken(this.accessToken, String.valueOf(this.expiresIn));

		user = (SNSUser) FileUtils.readObjectFromFile(context, "TencentUserObjFile.obj");
	}

	/**
	 * commit writes the preferences synchronously before the user object is serialized, so both
	 * are on disk when this returns.
	 */
	final void saveState() {
		SharedPreferences settings = this.context.getSharedPreferences(
				"tencent_wrapper_preferences", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();

		editor.putString("tencent_openid", this.openId);
		editor.putString("tencent_access_token", this.accessToken);
		editor.putLong("tencent_expires_in", this.expiresIn);
		editor.commit();

		FileUtils.saveObjectToFile(context, "TencentUserObjFile.obj", user);
	}

	public SNSUser getUser() {
		return user;
	}

	/**
	 * Gets what=0 from handleAuthSuccess and what=1 from handleAuthFailure, with the AuthListener
	 * in obj and, on failure, the error code in arg1.
	 */
	private Handler handler = new TencentHandler(this);

	/**
	 * Needs both a valid SDK session and a cached user; a valid token whose user info was never
	 * saved still counts as not authorized.
	 */
	public boolean isAuthorized() {
		return tencent.isSessionValid() && user != null;
	}

	/**
	 * Requests the listed scopes; TencentLoginListener gets this wrapper, the responder and the
	 * activity. The result only arrives if the activity forwards onActivityResult to
	 * authorizeCallBack.
	 */
	public void authorize(Activity context, AuthListener responder) {
		tencent.login(context, "get_simple_userinfo,get_user_info,add_share,add_topic",
				new TencentLoginListener(this, responder, context));

	}

	/**
	 * Writes the flag only while authorized; otherwise the call has no effect.
	 */
	public void setSynced(boolean synced) {
		if (this.isAuthorized()) {
			SettingsManager.setBooleanValue(context, "BindSinaWeibo",
					synced);
		}
	}

	/**
	 * Defaults to true when authorized and never set, and is false whenever not authorized,
	 * whatever value is stored.
	 */
	public boolean isSynced() {
		if (this.isAuthorized()) {
			return SettingsManager
					.getBoolean(context, "BindSinaWeibo", true);
		} else {
			return false;
		}
	}
	/**
	 * Without a valid session and openId it reports failure with code 2 and makes no user-info
	 * request.
	 */
	void loadUserInfo(Activity context, AuthListener responder) {
		if (tencent.isSessionValid() && tencent.getOpenId() != null) {
			UserInfo info = new UserInfo(context, tencent.getQQToken());

			info.getUserInfo(new TencentUserInfoListener(this, responder));
		} else {
			handleAuthFailure(2, responder);
		}
	}
	/**
	 * Clears the SDK token and the cached user before posting, so isAuthorized is already false
	 * when the listener runs. The accessToken and openId fields and the stored preferences are
	 * left as they are.
	 */
	void handleAuthFailure(int error, AuthListener responder) {
		Message msg = handler.obtainMessage(1);
		msg.arg1 = error;
		msg.obj = responder;
		tencent.setAccessToken(null, null);
		user = null;

		handler.sendMessage(msg);
	}
	/**
	 * Saves the user to file at once so a restart sees it; the session preferences are not written
	 * here.
	 */
	void handleAuthSuccess(SNSUser user, AuthListener responder) {
		this.user = user;
		FileUtils.saveObjectToFile(context, "TencentUserObjFile.obj", this.user);
		Message msg = handler.obtainMessage(0);
		msg.obj = responder;
		handler.sendMessage(msg);
	}
	/**
	 * Must be called from the host activity's onActivityResult so the SDK can finish login and
	 * share flows.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}

	}
	/**
	 * Returns the field loaded from preferences, not a token read back from the SDK.
	 */
	public String getToken() {
		return accessToken;
	}
	/**
	 * With goods, the title is built as "【" + price + "元包邮】" + name, e.g. price 9.9 and name "Cup"
	 * give "【9.9元包邮】Cup", and the target page is built from goods.id.
	 */
	public void shareToQZone(Activity activity, Goods goods, String summary,
			MyWeiboListener myWeiboListener) {
		final Bundle params = new Bundle();
		if (goods != null) {
			params.putInt("req_type", 1);
			params.putString("title", "【" + goods.price+ "元包邮】" +goods.name);//标题
			params.putString("imageUrl", goods.goods_image);//图片
			params.putString("summary", summary);//摘要
			params.putString("targetUrl", "http://shophelper.example/s/"+goods.id+"/a/2");
			ArrayList<String> imageUrls = new ArrayList<String>();  
			imageUrls.add(goods.goods_min_image);  
			// This list replaces the string put under the same key earlier, so the SDK gets a list
			// holding goods_min_image, not goods_image.
			params.putStringArrayList("imageUrl", imageUrls);
		}else {
			// Without goods, the app itself is shared: app name as title, the store page as target
			// and URL_IMAGE, which ends up as a one-item list.
			params.putString("title", activity.getResources().getString(R.string.app_name));//标题
			params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859");
			params.putString("imageUrl", URL_IMAGE);//图片
			String appName = activity.getResources().getString(R.string.app_name);
			params.putString("title", appName);//标题
			params.putString("summary", summary);//摘要
			params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859");
			params.putString("appName", appName);//应用名称
			ArrayList<String> imageUrls = new ArrayList<String>();  
			imageUrls.add(URL_IMAGE);  
			params.putStringArrayList("imageUrl", imageUrls);
		}
		tencent.shareToQzone(activity, params, new TencentEmptyPublishListener(this,myWeiboListener));
	}
	/**
	 * Same as shareToQZone but for a GroupBuyGoods_v2, whose target page is built from status_step
	 * and goods_id; the list again replaces the single imageUrl string.
	 */
	public void shareQiangQiangGoodsToQZone(Activity activity,
			GroupBuyGoods_v2 groupBuyGoods, String summary,
			MyWeiboListener myWeiboListener) {
		final Bundle params = new Bundle();
		if (groupBuyGoods != null) {
			params.putInt("req_type", 1);
			params.putString("title", "【" + groupBuyGoods.price+ "元包邮】" +groupBuyGoods.goods_name);//标题
			params.putString("imageUrl", groupBuyGoods.goods_image_url);//图片
			params.putString("summary", summary);//摘要
			params.putString("targetUrl", "http://shophelper.example/index.php/Mobile/weitpl/qqtPhone?step=" + groupBuyGoods.status_step + "&goods_id=" + groupBuyGoods.goods_id);
			ArrayList<String> imageUrls = new ArrayList<String>();  
			imageUrls.add(groupBuyGoods.goods_image_url);  
			params.putStringArrayList("imageUrl", imageUrls);
		}else {
			params.putString("title", activity.getResources().getString(R.string.app_name));//标题
			params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859");
			params.putString("imageUrl", URL_IMAGE);//图片
			String appName = activity.getResources().getString(R.string.app_name);
			params.putString("title", appName);//标题
			params.putString("summary", summary);//摘要
			params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859");
			params.putString("appName", appName);//应用名称
			ArrayList<String> imageUrls = new ArrayList<String>();  
			imageUrls.add(URL_IMAGE);  
			params.putStringArrayList("imageUrl", imageUrls);
		}
		tencent.shareToQzone(activity, params, new TencentEmptyFriendListener(this,myWeiboListener));
	}
	/**
	 * Title and summary are fixed text; only the app name is read from resources.
	 */
	public void shareProgressToQZone(Activity activity, String summary,
			MyWeiboListener myWeiboListener) {
		final Bundle params = new Bundle();
		String appName = activity.getResources().getString(R.string.app_name);
		params.putString("title", "“打折”被玩坏之后，我们还能相信什么？");//标题
		params.putString("summary", "真实的价格！抢抢购物助手每天为你分析购物大数据...");//摘要
		params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859");
		params.putString("appName", appName);//应用名称
		ArrayList<String> imageUrls = new ArrayList<String>();  
		imageUrls.add(URL_PROGRESS_IMAGE);  
		params.putStringArrayList("imageUrl", imageUrls);
		tencent.shareToQzone(activity, params, new TencentEmptyPhotoListener(this,myWeiboListener));
	}
	/**
	 * QQ chat takes one image as a plain string rather than a list. summary and site are added
	 * after the branch, so both cases carry them.
	 */
	public void shareToQQ(Activity activity, Goods goods, String summary,
			MyWeiboListener myWeiboListener) {
		final Bundle params = new Bundle();
		if (goods != null) {
			params.putInt("req_type", 1);
			params.putString("title", "【" + goods.price+ "元包邮】" +goods.name);//标题
			params.putString("targetUrl", "http://shophelper.example/s/"+goods.id+"/a/2");//内容地址
			params.putString("imageUrl", goods.goods_min_image);//图片
			params.putString("appName", activity.getResources().getString(R.string.app_name));//应用名称
			params.putInt("cflag", 2);
		}else {
			params.putInt("req_type", 1);
			params.putString("title", activity.getResources().getString(R.string.app_name));//标题
			params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859");
			params.putString("imageUrl", URL_IMAGE);//图片
			String appName = activity.getResources().getString(R.string.app_name);
			params.putString("title", appName);//标题
			params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859");
			params.putString("imageUrl", URL_IMAGE);//图片
			params.putString("appName", appName);//应用名称
			
		}
		params.putString("summary", summary);//摘要
		params.putString("site", "http://shophelper.example/");//站点
		QLog.LOGD("下面开始qq分享api");
		tencent.shareToQQ(activity, params, new TencentJsonPhotoListener(this,myWeiboListener));
	}
	/**
	 * Group-buy counterpart of shareToQQ; the target page carries status_step and goods_id, and
	 * the image is goods_image_url.
	 */
	public void shareQiangQiangGoodsToQQ(Activity activity,
			GroupBuyGoods_v2 groupBuyGoods, String summary,
			MyWeiboListener myWeiboListener) {
		final Bundle params = new Bundle();
		if (groupBuyGoods != null) {
			params.putInt("req_type", 1);
			params.putString("title", "【" + groupBuyGoods.price+ "元包邮】" +groupBuyGoods.goods_name);//标题
			params.putString("targetUrl", "http://shophelper.example/index.php/Mobile/weitpl/qqtPhone?step=" + groupBuyGoods.status_step + "&goods_id=" + groupBuyGoods.goods_id);//内容地址
			params.putString("imageUrl", groupBuyGoods.goods_image_url);//图片
			params.putString("appName", activity.getResources().getString(R.string.app_name));//应用名称
			params.putInt("cflag", 2);
		}else {
			params.putInt("req_type", 1);
			params.putString("title", activity.getResources().getString(R.string.app_name));//标题
			params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859");
			params.putString("imageUrl", URL_IMAGE);//图片
			String appName = activity.getResources().getString(R.string.app_name);
			params.putString("title", appName);//标题
			params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859");
			params.putString("imageUrl", URL_IMAGE);//图片
			params.putString("appName", appName);//应用名称
			
		}
		params.putString("summary", summary);//摘要
		params.putString("site", "http://shophelper.example/");//站点
		QLog.LOGD("下面开始qq分享api");
		tencent.shareToQQ(activity, params, new TencentJsonFeedListener(this,myWeiboListener));
	}
	/**
	 * The caller's catUrl becomes the target; title, summary and image are fixed.
	 */
	public void shareProgressToQQ(Activity activity, String catUrl,
			MyWeiboListener myWeiboListener) {
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		String appName = activity.getResources().getString(R.string.app_name);
		params.putString("title", "“打折”被玩坏之后，我们还能相信什么？");//标题
		params.putString("targetUrl", catUrl);
		params.putString("imageUrl", URL_PROGRESS_IMAGE);//图片
		params.putString("appName", appName);//应用名称
		params.putString("summary", "真实的价格！抢抢购物助手每天为你分析购物大数据...");//摘要
		params.putString("site", "http://shophelper.example/");//站点
		tencent.shareToQQ(activity, params, new TencentJsonProfileListener(this,myWeiboListener));
	}
	/**
	 * Logs the SDK out, clears the session in memory, then saveState persists the cleared values
	 * so the next loadState restores no session.
	 */
	public void unAuthorize() {
        tencent.logout(context);
        
        user = null;
        
        accessToken = null;
        openId = null;
        expiresIn = 0;
        accessToken = null;

        saveState();
    }
	/**
	 * Shares an article to QQ chat, choosing its title and picture from the article and the
	 * signed-in Account.
	 */
	public void shareToQQFromArticle(Activity activity, Article article,
			String summary, MyWeiboListener myWeiboListener) {
		final Bundle params = new Bundle();
		if (article != null) {
			// The link carries article id, device id and the FromQQFriends marker as query
			// parameters appended to article_share_url.
			String url = article.article_share_url  + "?article_id=" + article.article_id + "&device_id=" + Utils.getDeviceUniqueID() + "&qid=" + QApplication.FromQQFriends;
			String title = "";
			// A first channel with id 33 gives a price title built from new_price1 and goods_name;
			// an empty channel list skips this test and goes to the account check.
			if (article.channel_list.size() > 0 && article.channel_list.get(0).channel_id == 33) {
				title = "【团购" + article.new_price1 + "元包邮】" + article.goods_name;
			}else {
				// A Weishang account gets its own title prefix and also adds its uid as wid to the
				// link.
				if (Account.get().is_Weishang()) {
					title = Utils.getWeishangTitle(Account.get().getWeiXinName()) + article.article_title;
					url += "&wid=" + Account.get().getUid();
				}else {
					title = "【抢抢快报】" + article.article_title;
				}
			}
			params.putString("title", title);//标题
			params.putString("targetUrl", url);//内容地址
			String decribe_image_url = "";
			// The Weishang avatar is used unless it is empty or equal to the default avatar;
			// otherwise the first content item of type 2 or 3 supplies image_min_url.
			if (Account.get().is_Weishang() && !Account.get().getWeiShangAvatar().equals("") && !Account.get().getWeiShangAvatar().equals("http://assets0.shophelper.example/avatar/default/100.jpg")) {
				decribe_image_url = Account.get().getWeiShangAvatar();
			} else {
				// Stops at the first match, e.g. content types [1, 3, 2] take the image of item 1.
				for (int i = 0; i < article.content.size(); i++) {
					if (article.content.get(i).type == 2
							|| article.content.get(i).type == 3) {
						decribe_image_url = article.content.get(i).image_min_url;
						break;
					}
				}
			}
			// Only null is skipped, so when no item matched the empty string is still passed as
			// imageUrl.
			if (decribe_image_url != null) {
				params.putString("imageUrl", decribe_image_url);//图片
			}
			params.putString("appName", activity.getResources().getString(R.string.app_name));//应用名称
			params.putInt("req_type", 1);
		}	else {
			params.putString("title", activity.getResources().getString(R.string.app_name));//标题
			params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859");
			params.putString("imageUrl", URL_IMAGE);//图片
			String appName = activity.getResources().getString(R.string.app_name);
			params.putString("title", appName);//标题
			params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859");
			params.putString("imageUrl", URL_IMAGE);//图片
			params.putString("appName", appName);//应用名称
		}
		params.putInt("req_type", 1);
		params.putString("summary", summary);//摘要
		params.putString("site", "http://shophelper.example/");//站点
		// Runs after the branch, so the app name from the application context replaces the one set
		// from the activity.
		params.putString("appName", context.getString(R.string.app_name));//应用名称
		QLog.LOGD("下面开始qq分享api");
		tencent.shareToQQ(activity, params, new TencentJsonResultListener(this,myWeiboListener));
	}
	/**
	 * Like shareToQQFromArticle, but with the plain article title and the image the caller
	 * selected; a null selection sends no imageUrl.
	 */
	public void shareToQQFromImage(Activity activity, Article article,
			String selectedImageUrl, String summary,
			MyWeiboListener myWeiboListener) {
		final Bundle params = new Bundle();
		if (article != null) {
			String url = article.article_share_url  + "?article_id=" + article.article_id + "&device_id=" + Utils.getDeviceUniqueID() + "&qid=" + QApplication.FromQQFriends;
			params.putString("title", article.article_title);//标题
			params.putString("targetUrl", url);//内容地址
			QLog.LOGD("++"+selectedImageUrl);
			if (selectedImageUrl != null) {
				params.putString("imageUrl", selectedImageUrl);//图片
			}
			params.putString("appName", activity.getResources().getString(R.string.app_name));//应用名称
			params.putInt("req_type", 1);
		}	else {
			params.putString("title", activity.getResources().getString(R.string.app_name));//标题
			params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859");
			params.putString("imageUrl", URL_IMAGE);//图片
			String appName = activity.getResources().getString(R.string.app_name);
			params.putString("title", appName);//标题
			params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859");
			params.putString("imageUrl", URL_IMAGE);//图片
			params.putString("appName", appName);//应用名称
		}
		params.putInt("req_type", 1);
		params.putString("summary", summary);//摘要
		params.putString("site", "http://shophelper.example/");//站点
		params.putString("appName", context.getString(R.string.app_name));//应用名称
		QLog.LOGD("下面开始qq分享api");
		tencent.shareToQQ(activity, params, new TencentJsonPublishListener(this,myWeiboListener));
	}
	/**
	 * QZone version of shareToQQFromArticle: same title rules, FromQZONE marker, and the full-size
	 * image_url instead of image_min_url.
	 */
	public void shareToQZoneFromArticle(Activity activity, Article article,
			String summary, MyWeiboListener myWeiboListener) {
		final Bundle params = new Bundle();
		if (article != null) {
			String url = article.article_share_url  + "?article_id=" + article.article_id + "&device_id=" + Utils.getDeviceUniqueID() + "&qid=" + QApplication.FromQZONE;
			params.putInt("req_type", 1);
			String title = "";
			if (article.channel_list.size() > 0 && article.channel_list.get(0).channel_id == 33) {
				title = "【团购" + article.new_price1 + "元包邮】" + article.goods_name;
			}else {
				if (Account.get().is_Weishang()) {
					title = Utils.getWeishangTitle(Account.get().getWeiXinName()) + article.article_title;
					url += "&wid=" + Account.get().getUid();
				}else {
					title = "【抢抢快报】" + article.article_title;
				}
			}
			params.putString("title", title);//标题
			params.putString("targetUrl", url);//内容地址
			String decribe_image_url = "";
			if (Account.get().is_Weishang() && !Account.get().getWeiShangAvatar().equals("") && !Account.get().getWeiShangAvatar().equals("http://assets0.shophelper.example/avatar/default/100.jpg")) {
				decribe_image_url = Account.get().getWeiShangAvatar();
			} else {
				for (int i = 0; i < article.content.size(); i++) {
					if (article.content.get(i).type == 2
							|| article.content.get(i).type == 3) {
						decribe_image_url = article.content.get(i).image_url;
						break;
					}
				}
			}
			params.putString("appName", activity.getResources().getString(R.string.app_name));//应用名称
			params.putString("summary", summary);//摘要
			ArrayList<String> imageUrls = new ArrayList<String>();
			// An empty or null image falls back to URL_IMAGE, so the list always holds one entry.
			if("".equals(decribe_image_url) || decribe_image_url==null){
				imageUrls.add(URL_IMAGE);
				params.putStringArrayList("imageUrl", imageUrls);
			}else{
				imageUrls.add(decribe_image_url);
				params.putStringArrayList("imageUrl", imageUrls);
			}
		}	
		// With a null article the Bundle reaches the SDK empty.
		tencent.shareToQzone(activity, params, new TencentEmptyAuthListener(this,myWeiboListener));
	}
	/**
	 * Shares one chosen image of an article to QZone with the plain article title.
	 */
	public void shareImageToQZoneFromArticle(Activity activity,
			Article article, String selectedImageUrl, String summary,
			MyWeiboListener myWeiboListener) {

		final Bundle params = new Bundle();
		if (article != null) {
			params.putInt("req_type", 1);
			params.putString("title", article.article_title);//标题
			params.putString("targetUrl", article.article_share_url  + "?article_id=" + article.article_id + "&device_id=" + Utils.getDeviceUniqueID() + "&qid=" + QApplication.FromQZONE);//内容地址
			params.putString("appName", activity.getResources().getString(R.string.app_name));//应用名称
			params.putString("summary", summary);//摘要
			ArrayList<String> imageUrls = new ArrayList<String>();
			// With no selected image, req_type is replaced by 0 and no image list is sent.
			if(selectedImageUrl == null || "".equals(selectedImageUrl)){
				params.putInt("req_type", 0);
			}else{
				imageUrls.add(selectedImageUrl);
				params.putStringArrayList("imageUrl", imageUrls);
			}
		}
		tencent.shareToQzone(activity, params, new TencentEmptyShareListener(this,myWeiboListener));
	}
	/**
	 * Only goodsUrl gates the branch and it is not sent itself; the target is built from the
	 * article, so article must be non-null whenever goodsUrl is.
	 */
	public void shareToQZoneGoodsFromArticle(Activity activity,
			String goodsUrl, String title, String img, String summary,
			Article article, MyWeiboListener myWeiboListener) {
		final Bundle params = new Bundle();
		if (goodsUrl != null) {
			params.putInt("req_type", 1);
			params.putString("title", title);//标题
			params.putString("summary", summary);//摘要
			params.putString("targetUrl", article.article_share_url  + "?article_id=" + article.article_id + "&device_id=" + Utils.getDeviceUniqueID() + "&qid=" + QApplication.FromQZONE);//内容地址
			ArrayList<String> imageUrls = new ArrayList<String>();
			// img is added unchecked, so a null img becomes a null list entry.
			imageUrls.add(img);
			params.putStringArrayList("imageUrl", imageUrls);
		}
		tencent.shareToQzone(activity, params, new TencentEmptyLoginListener(this,myWeiboListener));
		
	}
	/**
	 * Fixed title text; the later appName put from the application context replaces the activity
	 * one.
	 */
	public void shareAppToQQ(Activity activity, String summary,
			MyWeiboListener myWeiboListener) {
		final Bundle params = new Bundle();
		params.putString("title", "抢抢购物助手");//标题
		params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859");//内容地址
		params.putString("imageUrl", URL_IMAGE);//图片
		params.putString("appName", activity.getResources().getString(R.string.app_name));//应用名称
		params.putInt("req_type", 1);
		params.putString("summary", summary);//摘要
		params.putString("appName", context.getString(R.string.app_name));//应用名称
		QLog.LOGD("下面开始qq分享api");
		tencent.shareToQQ(activity, params, new TencentJsonUploadListener(this,myWeiboListener));
	}
	/**
	 * Shares the app to QZone with req_type 6, set last, and a list holding URL_IMAGE twice.
	 */
	public void shareAppToQZone(Activity activity, String summary,
			MyWeiboListener myWeiboListener) {
		final Bundle params = new Bundle();
		params.putString("title", activity.getResources().getString(R.string.app_name));//标题
        params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859");
        String appName = activity.getResources().getString(R.string.app_name);
        params.putString("summary", summary);//摘要
        params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859");//内容地址
		params.putString("appName", appName);//应用名称
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(URL_IMAGE);
        imageUrls.add(URL_IMAGE);
        params.putStringArrayList("imageUrl", imageUrls);
        params.putInt("req_type", 6);
		tencent.shareToQzone(activity, params, new TencentEmptyUploadListener(this, myWeiboListener));
	}
	/**
	 * Copies title, targetUrl, imageUrl and content from the web data unchecked, so data must be
	 * non-null.
	 */
	public void shareWebToQQ(Activity activity, WebToAndroidData data,
			MyWeiboListener myWeiboListener) {
		final Bundle params = new Bundle();
		params.putString("title", data.title);//标题
		params.putString("targetUrl", data.targetUrl);//内容地址
		System.out.println("data.imageUrl = "+data.imageUrl);
		params.putString("imageUrl", data.imageUrl);//图片
		params.putString("appName", activity.getResources().getString(R.string.app_name));//应用名称
		params.putInt("req_type", 1);
		params.putString("summary", data.content);//摘要
		params.putString("appName", context.getString(R.string.app_name));//应用名称
		QLog.LOGD("下面开始qq分享api");
		tencent.shareToQQ(activity, params, new TencentJsonFriendListener(this,myWeiboListener));
	}
	/**
	 * QZone form of shareWebToQQ; the image list holds data.imageUrl twice.
	 */
	public void shareWebToQZone(Activity activity, WebToAndroidData data,
			MyWeiboListener myWeiboListener) {
		final Bundle params = new Bundle();
		params.putString("title", data.title);//标题
        String appName = activity.getResources().getString(R.string.app_name);
        params.putString("summary", data.content);//摘要
        params.putString("targetUrl", data.targetUrl);//内容地址
		params.putString("appName", appName);//应用名称
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(data.imageUrl);
        imageUrls.add(data.imageUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        params.putInt("req_type", 1);
		tencent.shareToQzone(activity, params, new TencentEmptyFeedListener(this, myWeiboListener));
	}

}
