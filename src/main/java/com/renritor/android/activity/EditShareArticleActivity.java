/*
 * An activity that shows no lasting screen and acts as a relay between an article and a social
 * platform. A `shareArticle` overload starts it with "is_share" true, and `onCreate` reads the
 * extras. For WeChat types it checks that the app is usable. When an article is present it builds
 * the share text, hands off to the platform method chosen by `shareType`, records the article id
 * in `ArticleHelper`, and then finishes. Platform results come back through `wxShareFinished` or
 * `wbShareFinished`, which relaunch it single-top with "is_share" false. `setNewsData` then routes
 * the result code to `onWxResp` or `onWbResp`, and a success stores the id and sends a local
 * "lock_article" broadcast.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Constant;
import com.renritor.android.data.Account;
import com.renritor.android.data.Article;
import com.renritor.android.data.ArticleContent;
import com.renritor.android.data.ArticleHelper;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.sns.RenrenWrapper;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.utils.BitMapUtils;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.UploadPhotoParam;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditShareArticleActivity extends BaseActivity {

	/**
	 * Set only by a share-request intent, from the "articles" serializable in the "data" bundle;
	 * it stays null for the image-only overload and for result intents.
	 */
	Article article;
	/**
	 * Platform code also used by `dispatchShare`: 0 Weibo, 1 WeChat chat, 2 QQ, 3 WeChat moments,
	 * 4 QZone, 5 Renren.
	 */
	private int shareType;
	/**
	 * Built once in `onCreate` by `buildShareText` before `dispatchShare`, so every `shareTo*`
	 * method can read it.
	 */
	private String shareText;
	private String shareImageDesc;
	private String shareImageUrl;

	IWXAPI wxApi;

	private File imageFile;
	String imagePath;

	/**
	 * The string ids are in the same order as `shareType` codes 0 to 4 in `dispatchShare`.
	 */
	private static final int[] resourceIds = {
			R.string.sina_weibo, R.string.weixin, R.string.qq_friend,
			R.string.weixin_timeline, R.string.q_zone };

	private Bitmap bitmap = null;

	/**
	 * Starts a share of a whole article; `type` becomes `shareType`, and `requestCode` lets the
	 * caller match the activity result.
	 */
	public static void shareArticle(Activity context, Article articles, int type, int requestCode) {

		Intent intent = new Intent(context, EditShareArticleActivity.class);
		Bundle bundle = new Bundle();

		intent.putExtra("is_share", true);//标志 进入分享
		
		bundle.putSerializable("articles", articles);		
		intent.putExtra("data",bundle);
		intent.putExtra("type", type);
		
		
		context.startActivityForResult(intent, requestCode);
		context.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);

	}

	
	/**
	 * Starts a share without an article, carrying only an image description and URL. Because
	 * `article` stays null, `onCreate` skips building text and dispatching, and only the WeChat
	 * check runs before `finish`.
	 */
	public static void shareArticle(Activity context,int type,int requestCode,String imageDesc,String imageUrl){
		
		Intent intent = new Intent(context, EditShareArticleActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("imageDesc", imageDesc);
		intent.putExtra("is_share", true);//标志 进入分享
		intent.putExtra("imageUrl", imageUrl);
		context.startActivityForResult(intent, requestCode);
		
		context.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
		
	}
	
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}
	
	/**
	 * Relaunches this activity with the WeChat result. Type 1 together with is_share false sends
	 * `setNewsData` to `onWxResp`, and SINGLE_TOP delivers it to `onNewIntent` when an instance is
	 * already on top.
	 */
	public static void wxShareFinished(Activity context, int result) {
		QLog.LOGD("onWxResp:ERR_OK");
		Intent intent = new Intent(context, EditShareArticleActivity.class);
		intent.putExtra("result", result);
		intent.putExtra("is_share", false);
		intent.putExtra("type", 1);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
		context.overridePendingTransition(0, 0);
	}

	/**
	 * Same as `wxShareFinished`, but type 0 routes the result to `onWbResp`.
	 */
	public static void wbShareFinished(Activity context, int result) {
		QLog.LOGD("onWxResp:ERR_OK");
		Intent intent = new Intent(context, EditShareArticleActivity.class);
		intent.putExtra("result", result);
		intent.putExtra("is_share", false);
		intent.putExtra("type", 0);
		
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
		context.overridePendingTransition(0, 0);
	}

	/**
	 * 根据分享类型检查相应模块是否可用（微信需已安装且支持API）。
	 * 
	 * @return true ：可以分享；false：该类型分享不可用。
	 */
	private boolean initHintView() {
		boolean result = true;
		switch (shareType) {
		case 1:
		case 3:
			// Both WeChat scenes (chat 1 and moments 3) need the WeChat app. Every other type
			// passes without a check.
			if (!wxApi.isWXAppInstalled() || !wxApi.isWXAppSupportAPI()) {
				Toast.makeText(this, R.string.install_weixin, Toast.LENGTH_SHORT).show();
				result = false;
			}
			break;
		default:
			break;
		}
		return result;
	}

	private void setNewsData(Intent intent) {

		QLog.LOGD("setNewsData");
		// Defaults to -1 when absent, which, on a non-share intent, matches no branch below and is
		// ignored.
		int type = intent.getIntExtra("type", -1);

		if (intent.getBooleanExtra("is_share", false)) {// 进入该页面的源是从分享
			shareType = type;
			
			Bundle bundle = intent.getBundleExtra("data");
			if (bundle != null){
			      article = (Article) bundle.getSerializable("articles");
			}
			shareImageDesc = intent.getStringExtra("imageDesc");
			shareImageUrl = intent.getStringExtra("imageUrl");
			System.out.println("imageUrl"+ shareImageUrl);
		} else if (type != 1 && type != 3) {
			if (type == 0) {
				int result = intent.getIntExtra("result", -1);
				QLog.LOGD("setNewsData:" + result);
				onWbResp(result);
			}
		} else {// 分享结果回调
			// A missing "result" extra gives -1, which `onWxResp` treats as a failure.
			int result = intent.getIntExtra("result", -1);
			QLog.LOGD("setNewsData:" + result);
			onWxResp(result);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Handles the new extras before `setIntent`, so a result delivered to a single-top
		// instance is processed at once.
		setNewsData(intent);
		setIntent(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the WeChat API exists. That is fine for result intents, because `onWxResp`
		// and `onWbResp` never touch `wxApi`.
		setNewsData(getIntent());
		setContentView(R.layout.activity_edit_share_article);

        wxApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
        wxApi.registerApp(Constant.getWEIXIN_APP_ID());
       
		// `initHintView` reads `shareType`, so `setNewsData` must have run first. If WeChat is
		// unusable, it finishes without sharing.
		if (!initHintView()) {
			finish();
			return;
		}

		if (article != null) {
			shareText = buildShareText(article);
			dispatchShare();
			// The id stored here is read back by `onShareSuccess` when a later result intent
			// reports success.
			ArticleHelper.get().setShareArticleId(
					article.article_id);

		}

		// Finishes in every case. Platform SDKs and listeners carry on with this instance as their
		// context, and results come back through a relaunch.
		finish();

	}

	/**
	 * 根据article 的channel、type生成分享的Text,从Html处理成String
	 * 
	 * @param article
	 * @return 需要分享的内容
	 */
	private String buildShareText(Article article) {
		StringBuilder sb = new StringBuilder();

		String title_share;
		// Weishang accounts get a title prefix built from their WeChat name instead of the fixed
		// bracketed tag.
		if(Account.get().is_Weishang())
		{
			title_share = Utils.getWeishangTitle(Account.get().getWeiXinName())
					+ article.article_title;
		}else{
			title_share = "【抢抢快报】" + article.article_title;
		}


		// Channel 33 articles are treated as group-buy items. Their text is built from price and
		// goods fields and leaves out the title.
		if (article.channel_list.size() > 0 && article.channel_list.get(0).channel_id == 33) {

			switch (shareType) {			
			case 0:
				sb.append("团购【" + this.article.new_price1 + "元包邮】");
				sb.append(this.article.goods_name);

				String body = getResources().getString(R.string.share_content_from)
				                + "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859s/"
				                + this.article.article_id + "/a/1";
				// Weibo text is capped at 140 characters. For example, a prefix plus goods name of
				// 30 (goods name 20) and a body of 120 give overEnd 10, so end is max(10, 19) =
				// 19. Characters 19 to 30 are replaced by '…', leaving 20 + 120 = 140.
				int overEnd = sb.length() + body.length() - 140;
				if (overEnd > 0) {
					// The first term stops the cut from reaching back into the price prefix, so
					// only the goods name is shortened. If the goods name is shorter than the
					// excess, the result can stay above 140.
					int end = Math.max(sb.length() - this.article.goods_name.length(), sb.length() - overEnd - 1);
					sb.delete(end, sb.length());
					sb.insert(end, '…');
				}
				sb.append(body);
				break;
				
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
					                 
				// For the non-Weibo platforms, the group-buy text is an optional original-price
				// line followed by the participant count when it is non-zero.
				if (this.article.price != null && !this.article.price.equals("")) {
					sb.append("原价： ￥");
					sb.append(this.article.price);
					sb.append("\n");
				}
				
				//判断拼团用户数
				if(this.article.tg_user_count!=0){

					sb.append("已有"+this.article.tg_user_count+"人参团");
				}

				break;
			default:
				
				break;

			}

		} else {
			// Every non-group-buy text starts with the title. For platforms 1 to 5 it is kept only
			// when no text block is found below.
			sb.append(title_share);
			switch (shareType) {
			case 0:
				String shareBlogAppendUrl = article.article_share_url + "?article_id="
						+ article.article_id + "&device_id=" + Utils.getDeviceUniqueID()+ "&qid="
						+ QApplication.FromSina;
				
				if (Account.get().is_Weishang())
					shareBlogAppendUrl = shareBlogAppendUrl + "&wid=" + Account.get().getUid();
				
				
				String body = getString(R.string.share_content_from) + shareBlogAppendUrl;
				// The title is trimmed so title plus body fits in 140 characters. For example, a
				// title of 60 and a body of 90 give overEnd 10 and end 49, so 11 characters become
				// '…' for a total of 140. If the excess covers the whole title, end is 0 and only
				// '…' remains.
				int overEnd = sb.length() + body.length() - 140;
				if (overEnd > 0) {
					int end = Math.max(0, title_share.length() - overEnd - 1);
					sb.delete(end, title_share.length());
					sb.insert(end, '…');
				}
				sb.append(body);

				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:

				
				ArrayList<String> arc = new ArrayList<String>();
				List<ArticleContent> content = article.content;
				// Returns the plain text of the first content item of type 1, converted from HTML,
				// instead of the title-based builder.
				for (int i = 0; i < content.size(); i++) {
					if (content.get(i).type == 1) {
						String strResault = "";
						String strText = content.get(i).article_text;
						strResault = Utils.getTextFromHtml(strText);
						if(Account.get().is_Weishang())
						{
							strResault = Utils.getWeishangDesc(
									Account.get().getWeiXinName()) + strResault;//微商文案控制
						}
						
						// Leaves the method early, so the text of later type-1 items is never
						// used.
						return strResault;
					}
				}

				break;
			default:
				break;

			}

		}
		return sb.toString();
	}

	private void dispatchShare() {
		switch (shareType) {
		case 0:
			shareToWeibo();
			break;
		case 1:
			shareToWeChat(false);
			break;
		case 2:
			shareToQQ();
			break;
		case 3:
			shareToWeChat(true);
			break;
		case 4:
			System.out.println("分享到  shareQZone");
			shareToQZone();
			break;
		case 5:
			System.out.println("分享到人人");
			shareToRenren();
			break;
		default:
			break;
		}
	}

	/**
	 * 分享成功：把文章id拼接到shared_article_ids，并广播解锁文章
	 * 
	 */
	final void onShareSuccess(int shareType, int qid) {

		Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG)
				.show();

		// Keeps a growing comma-ended list in settings. For example, "article_id=7," becomes
		// "article_id=7,article_id=9,". An id that is shared again is appended again.
		if (SettingsManager.getString(this,
				"shared_article_ids") != null) {
			SettingsManager.setStringValue(this,
					"shared_article_ids", SettingsManager.getString(
							this, "shared_article_ids")
							+ "article_id="
							+ ArticleHelper.get().getShareArticleId() + ",");

		} else {
			SettingsManager.setStringValue(this,
					"shared_article_ids", "article_id="
							+ ArticleHelper.get().getShareArticleId() + ",");
		}

		// Sent locally, so only receivers registered in this app for "lock_article" get the
		// platform code and qid.
		Intent intent = new Intent("lock_article");
		intent.putExtra("sharePlatform", shareType);
		intent.putExtra("qid", qid);

		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		finish();
	}

	public void showToast(String msg, int length, int gravity, int xOffset,
			int yOffset, int resId) {
	}

	final void showCancelToast() {
		Toast.makeText(this, R.string.share_cancel, Toast.LENGTH_SHORT).show();
	}

	final void showShareFailed() {
	}

	private void shareToWeibo() {

		Toast.makeText(this, R.string.share_progress, Toast.LENGTH_LONG).show();
		WeiboWrapper wrapper = WeiboWrapper.getInstance(this);
		// Image choice: a Weishang account uses its own avatar unless it is empty or equal to the
		// default-avatar URL. Otherwise, and for all other accounts, it uses the small image of
		// the first content item of type 2 or 3.
		String shareContent = shareText.toString();
		String iconUrl = "";
		// 获取微商头像，没有自定义头像时取文章第一张图片
		if (Account.get().is_Weishang()) {
			iconUrl = Account.get().getWeiShangAvatar();
			if (iconUrl.equals("")
					|| iconUrl
							.equals("http://assets0.shop-app.example/avatar/default/100.jpg")) {
				iconUrl = "";
				for (int i = 0; i < article.content.size(); i++) {
					if (article.content.get(i).type == 2
							|| article.content.get(i).type == 3) {
						iconUrl = article.content.get(i).image_min_url;
						break;
					}
				}
			}
		} else {
			for (int i = 0; i < article.content.size(); i++) {
				if (article.content.get(i).type == 2
						|| article.content.get(i).type == 3) {
					iconUrl = article.content.get(i).image_min_url;
					break;
				}
			}
		}
		imageFile = null;
		// Looks up the disc-cache file for the icon URL. An empty `iconUrl` is looked up like any
		// other key.
		imageFile = ImageLoader.getInstance().getDiscCache().get(iconUrl);

		imagePath = imageFile.getAbsolutePath();
		// If the cached file decodes, Weibo shares at once with its path. Otherwise the image is
		// downloaded, and `WeiboImageShareListener` completes the share.
		if (BitMapUtils.getBitMapFormFilePath(imagePath) != null) {// 有缓存
			wrapper.shareContentWithImage(this, shareContent, imagePath,
					"EditShareArticleActivity");
		} else {// 没有缓存
			System.out.println("没有缓存");
			UniversalImageLoader.loadImage(iconUrl, 0,
					new WeiboImageShareListener(this, wrapper, shareContent));

		}

	}

	private void shareToWeChat(boolean moment) {
		
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpageObject = new WXWebpageObject();
		//普通的分享链接
		String webpageObject_url = article.article_share_url + "?article_id="
				+ article.article_id + "&device_id=" + Utils.getDeviceUniqueID() + "&qid="
				+ QApplication.FromWeChat;
		//朋友圈的分享链接
		String webpageObject_moment_url = article.article_share_url + "?article_id="
				+ article.article_id + "&device_id=" + Utils.getDeviceUniqueID() + "&qid="
				+ QApplication.FromFriends;
		

		// Weishang accounts add their uid to both links, so a share can be traced to them. The
		// chat link and the moments link differ only in their qid.
		if (Account.get().is_Weishang()){	
			webpageObject_url += "&wid=" + Account.get().getUid();
			webpageObject_moment_url += "&wid=" + Account.get().getUid();
		}
			
		String description = shareText.toString();
		// Descriptions are cut to their first 120 characters, so one of 150 characters keeps 0 to
		// 119.
		if (description.length() >= 120) {
			description = description.substring(0, 120);
		}
		
		webpageObject.webpageUrl = moment ? webpageObject_moment_url : webpageObject_url;
		System.out.println("webpageObject.webpageUrl = "+ webpageObject.webpageUrl);

		WXMediaMessage message = new WXMediaMessage();
		// 设置消息体的mediaObject属性为WXWebpageObject对象
		message.mediaObject = webpageObject;

		Bitmap tempBitmap = null;
		String url = null;
		//是否是微商
		if (Account.get().is_Weishang() && !Account.get().getWeiShangAvatar().equals("")
				&& !Account.get().getWeiShangAvatar().equals("http://assets0.shop-app.example/avatar/default/100.jpg")) {
			url = Account.get().getWeiShangAvatar();
		} else if (article != null) {
			for (int i = 0; i < article.content.size(); i++) {
				if (article.content.get(i).type == 2 || article.content.get(i).type == 3) {
					url = article.content.get(i).image_min_url;
					break;
				}
			}
		}

		// With no image URL, the bundled default thumbnail is used. With a URL, only the disc
		// cache is checked here.
		if (url != null && url != "") {
			File imageFile = ImageLoader.getInstance().getDiscCache().get(url);
			String imgPath = imageFile.getAbsolutePath();

			tempBitmap = BitMapUtils.getBitMapFormFilePath(imgPath);
		} else {
			tempBitmap = BitmapFactory.decodeResource(getApplicationContext()
					.getResources(), R.drawable.share_article_thumb_default);
		}

		// A cache miss, or a file that fails to decode, leads to an asynchronous download.
		// `WeixinImageShareListener` then fills and sends the message itself, which is why title
		// and thumbnail are set only in the else branch.
		if (tempBitmap == null) {
			// 没有图片时异步加载，在listener回调中发送
			UniversalImageLoader.loadImage(url,
					0,
					new WeixinImageShareListener(this, message, description,
							moment));
		} else {

			message.thumbData = compressThumbnail(tempBitmap);

			message.description = description;

			// The title follows the same group-buy, Weishang or default rules as `buildShareText`,
			// so the title and description stay consistent.
			if (article.channel_list.size() > 0 && article.channel_list.get(0).channel_id == 33) {						
				message.title = "【团购" + article.new_price1 + "元包邮】"
						+ article.goods_name;
			} else {
				if (Account.get().is_Weishang()){
						
					message.title = Utils.getWeishangTitle(Account.get().getWeiXinName()) + article.article_title;
				} else {
					
					message.title = "【抢抢快报】" + article.article_title;
				}
															
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();

			// A unique transaction such as "sharearticle" plus the current milliseconds, so WeChat
			// responses can be told apart.
			req.transaction = buildTransactionId("sharearticle");
			req.message = message;
			// Moments (`shareType` 3) post to the timeline; chat (`shareType` 1) opens the session
			// picker.
			req.scene = moment ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			if (!wxApi.sendReq(req)) {
				showShareFailed();
			}
		}
	}

	

	/**
	 * Copies the cached image of the first type-2 or type-3 content item to the same path with
	 * ".jpg" added, for the Renren upload. It returns null only when the disc cache yields no
	 * file.
	 */
	private File prepareImageFile() {
		String url = null;
		if (article != null) {
			for (int i = 0; i < article.content.size(); i++) {
				if (article.content.get(i).type == 2
						|| article.content.get(i).type == 3) {
					url = article.content.get(i).image_min_url;
					break;
				}
			}
		}
		if (url == null)
			url = "";
		File orginImageFile = ImageLoader.getInstance().getDiscCache().get(url);
		File resultImageFile = null;
		if (orginImageFile != null) {
			resultImageFile = new File(orginImageFile.getAbsolutePath()
					+ ".jpg");
			try {
				FileInputStream in = new FileInputStream(orginImageFile);
				FileOutputStream out = new FileOutputStream(resultImageFile);
				IoUtils.copyStream(in, out, null);
				in.close();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resultImageFile;

	}

	
	

	private void shareToRenren() {
		RenrenWrapper wrapper = RenrenWrapper.get(this);
		String shareContent;
		
		shareContent = article.article_share_url + "?article_id=" + article.article_id + "&device_id="
				+ Utils.getDeviceUniqueID() + "&qid=" + QApplication.FromRenren;
		
		// Renren needs an earlier login. Without it, only a toast is shown.
		if (wrapper.isAuthorized()) {
			// 设置上传相片的参数
			UploadPhotoParam photoParam = new UploadPhotoParam();
			try {
				File imageFile = prepareImageFile();
				// 从本地上传相片
				photoParam.setFile(imageFile);

				// The photo caption is the group-buy title passed through `checkGoodsName`,
				// followed by a fixed tag and the tracking link. Any exception while building it
				// is swallowed, and the request is still sent.
				String description = Utils.checkGoodsName("【团购" + article.new_price1 + "元包邮】"
						+ article.goods_name);
				photoParam.setDescription(description + "  (分享自 #抢抢购物助手#)  " + shareContent);
			} catch (Exception e) {
				
			}

			try {
				wrapper.getRennClient().getRennService().sendAsynRequest(
						photoParam, new RenrenShareCallback(this));
			} catch (RennException e) {
				e.printStackTrace();
			}

		} else {// 未授权
			Toast.makeText(this, "还未登陆人人网", Toast.LENGTH_SHORT).show();

		}
	}

	String buildTransactionId(String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: (type + System.currentTimeMillis());
	}

	/**
	 * Makes a 120x120 WeChat thumbnail from a centered square crop. For a 400x300 image, size is
	 * 300 and the source rectangle is (50, 0, 350, 300), scaled down into the square. It returns
	 * null if allocation runs out of memory.
	 */
	byte[] compressThumbnail(Bitmap imageIn) {
		byte[] result = null;
		int newSize = 120;
		Bitmap imageOut;
		try {
			imageOut = Bitmap.createBitmap(newSize, newSize,
					Bitmap.Config.RGB_565);
		} catch (OutOfMemoryError e) {
			return result;
		}
		Canvas canvas = new Canvas(imageOut);

		int width = imageIn.getWidth();
		int height = imageIn.getHeight();
		Rect srcRect = new Rect();

		int size = Math.min(height, width);
		srcRect.left = (width - size) / 2;
		srcRect.top = (height - size) / 2;
		srcRect.right = srcRect.left + size;
		srcRect.bottom = srcRect.top + size;

		Rect dstRect = new Rect();
		dstRect.left = 0;
		dstRect.top = 0;
		dstRect.right = newSize;
		dstRect.bottom = newSize;

		canvas.drawBitmap(imageIn, srcRect, dstRect, null);

		ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
		// Quality 100 JPEG of an RGB_565 bitmap. The output is recycled after compressing, because
		// only the bytes are needed.
		imageOut.compress(Bitmap.CompressFormat.JPEG, 100, byteArray);

		imageOut.recycle();

		result = byteArray.toByteArray();
		try {
			byteArray.flush();
			byteArray.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private void shareToQQ() {
		TencentWrapper wrapper = TencentWrapper.get(this);
		String shareContent = shareText.toString();
		QLog.LOGD("下面开始qq分享");
		// QQ and QZone hand the whole article, the text and a listener to `TencentWrapper`, which
		// builds the actual message.
		wrapper.shareToQQFromArticle(this, article, shareContent,
				new QQShareListener(this));
	}

	private void shareToQZone() {
		TencentWrapper wrapper = TencentWrapper.get(this);
		String shareContent = shareText.toString();
		wrapper.shareToQZoneFromArticle(this, article, shareContent,
				new QZoneShareListener(this));
	}

	public void onWxResp(int errCode) {
		switch (errCode) {
		// 0 means WeChat success and -2 means the user cancelled. Every other code, including the
		// -1 default from `setNewsData`, is reported as a failure.
		case 0:
			QLog.LOGD("onWxResp:ERR_OKaaaaaaaaaaaaaaaaaa");
			onShareSuccess(5,QApplication.FromFriends);
			break;
		case -2:
			QLog.LOGD("onWxResp:ERR_USER_CANCEL");
			showCancelToast();
			break;
		default:
			QLog.LOGD("onWxResp:ERR_AUTH_DENIED");
			showShareFailed();
			break;
		}
	}

	public void onWbResp(int reqType) {
		// Weibo result codes are 0 for success, 1 for cancel and 2 for failure. Any other value is
		// ignored.
		switch (reqType) {
		case 0:
			onShareSuccess(3,QApplication.FromSina);
			break;
		case 1:
			showCancelToast();
			break;
		case 2:
			showShareFailed();
			break;
		default:
			break;
		}
	}

}
