/*
 * Shares one article or goods item to Weibo, a WeChat chat, the WeChat timeline or QZone, with no
 * screen of its own. shareGoods starts it with the share extras. onCreate reads them, checks that
 * WeChat is available for WeChat types, builds the share text, sends the share and finishes at
 * once. Results come back as later intents: wxShareFinished sends a "result" extra with no "type",
 * which readShareIntent passes to onWxResp, and Weibo replies reach onResponse through
 * onNewIntent. A success appends the article id to a stored preference string and sends a local
 * "lock_article" broadcast.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Constant;
import com.renritor.android.data.Article;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class EditShareArticleGoodsActivity extends BaseActivity implements
        IWeiboHandler.Response {
	private int shareType;
	private Article article;
	private File cachedImage;
	private String shareContent;
	private IWXAPI wxApi;
	private String title;
	private String imageUrl;
	private String goodsUrl;
	private String shop;
	private String imagePath;

	private static final int[] messageResIds = {
			R.string.share_message_to_sina, R.string.share_message_to_QQ,
			R.string.share_message_to_weixin,
			R.string.share_message_to_weixinpyq,
			R.string.share_message_to_qzonw };


	private Bitmap thumbnail = null;

	/**
	 * The article is wrapped in a Bundle under "data"/"articles" because readShareIntent reads it
	 * back from that exact place. The open animation set here pairs with the close animation in
	 * finish.
	 */
	public static void shareGoods(Activity activity, int shareType,
			int requestCode, String title, String imageUrl, String goodsUrl,
			String shop, Article article) {
		Intent intent = new Intent(activity, EditShareArticleGoodsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("articles", article);
		intent.putExtra("data", bundle);
		intent.putExtra("type", shareType);
		intent.putExtra("title", title);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("goodsUrl", goodsUrl);
		intent.putExtra("shop", shop);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.actionsheet_dialog_in,
				R.anim.actionsheet_dialog_no_anim);
	}

	/**
	 * This intent has no "type" extra, so readShareIntent takes its else branch and passes
	 * "result" to onWxResp. SINGLE_TOP delivers it to onNewIntent when this activity is already on
	 * top; otherwise a new instance handles it in onCreate.
	 */
	public static void wxShareFinished(Activity activity, int res) {
		Intent intent = new Intent(activity, EditShareArticleGoodsActivity.class);
		intent.putExtra("result", res);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0); // EditShareArticleGoodsActivity不执行动画。

	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter,
				R.anim.actionsheet_dialog_out);
	}

	/**
	 * Only types 1 and 3 (WeChat chat and timeline) need the WeChat app. Returning false after the
	 * toast makes onCreate finish without sending anything, and every other type passes.
	 */
	private boolean initHintView() {
		switch (shareType) {
		case 1:
		case 3:
			// 微信分享

			if (!wxApi.isWXAppInstalled() || !wxApi.isWXAppSupportAPI()) {
				Toast.makeText(this, R.string.share_hint_wx_not_installed,
						Toast.LENGTH_SHORT).show();
				return false;
			}
			break;
		}

		return true;
	}

	/**
	 * A "type" of -1, the default, marks a result intent. Share fields are overwritten only when a
	 * type is present, so a result intent leaves the earlier values in place.
	 */
	private void readShareIntent(Intent intent) {
		QLog.LOGD("setNewsData");
		int shareType = intent.getIntExtra("type", -1);
		if (shareType != -1) {
			this.shareType = shareType;

			Bundle bundle = intent.getBundleExtra("data");
			if (bundle != null) {
				article = (Article) bundle.getSerializable("articles");
			}
			title = intent.getStringExtra("title");
			imageUrl = intent.getStringExtra("imageUrl");
			goodsUrl = intent.getStringExtra("goodsUrl");
			System.out.println("goodsUrl = " + goodsUrl);
			shop = intent.getStringExtra("shop");

		} else {
			int result = intent.getIntExtra("result", -1);
			QLog.LOGD("setNewsData:" + result);
			// When "result" is also missing, -1 falls into onWxResp's default branch and is
			// treated as a failure.
			this.onWxResp(result);
		}
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		readShareIntent(intent);
		setIntent(intent);
        // For a Weibo reply intent the SDK calls back onResponse on this activity.
        WeiboWrapper.getInstance(this).mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// 0 means success and needs no action here, 1 means cancel and 2 means failure; other
		// codes are ignored.
		switch (baseResp.errCode) {
			case 0:
				// 成功
				break;
			case 1:
				// 取消
				onShareCancel();
				break;
			case 2:
				// 失败
				onShareFailed();
				break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must be read first so that shareType is set before initHintView checks it.
		// wxApi must exist before initHintView because that method dereferences it.
		readShareIntent(getIntent());
		setContentView(R.layout.activity_empty_ui);

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(),
				false);
		wxApi.registerApp(Constant.getWEIXIN_APP_ID());
		boolean initResult = initHintView();
		if (!initResult) {
			finish();

		} else {
			// A share is sent only when an article came with the intent. finish runs right after
			// dispatching, so any later result arrives through a new intent.
			if (article != null) {
				shareContent = buildShareText(article);
				dispatchShare();
			}
			finish();
		}
	}

	/**
	 * The base text is "title：share_url". Weibo (0) appends a hint and the tracked URL, then trims
	 * to the limit. QZone (4) and type 2 append only the tracked URL, and WeChat types keep the
	 * base text.
	 */
	private String buildShareText(Article article) {
		StringBuilder builder = new StringBuilder();
		builder.append(article.article_title);
		builder.append("：");
		builder.append(article.article_share_url);

		// length is the running estimate of the text size, and oldLength marks where the base text
		// ends; trimming cuts only text before that point.
		int length = builder.length();
		int oldLength = builder.length();

		// The tracked URL adds article_id, the device id and the Sina qid as query parameters.
		String articleUrl = article.article_share_url + "?article_id"
				+ "=" + article.article_id + "&device_id=" + Utils.getDeviceUniqueID()
				+ "&qid=" + QApplication.FromSina;


		if (shareType == 0) {
			// 微博分享
			String shareHintString = getString(R.string.share_text_for_weibo);
			// The tracked URL is counted as a fixed 20 characters rather than its real length.
			length += 20 + shareHintString.length();
			builder.append(shareHintString);
			builder.append(articleUrl);

			// Example: a 100-character title and a 30-character share_url give oldLength 131. With
			// a 10-character hint, length is 161 and overSize is 21. articleUrlStart is 109, so
			// characters 109 to 130 are deleted (22 characters) and '…' is inserted, a net cut of
			// 21. This needs overSize below oldLength, or the start index goes negative and delete
			// throws.
			int overSize = length - 140;

			QLog.LOGD("overSize" + overSize);
			// 超过140字时截断并加省略号
			if (overSize > 0) {
				int articleUrlStart = oldLength - overSize - 1;
				builder.delete(articleUrlStart, oldLength);
				builder.insert(articleUrlStart, '…');

			}

		} else if (shareType == 4 || shareType == 2) {
			builder.append(articleUrl);
		}

		return builder.toString();
	}

	/**
	 * Types 0, 1, 3 and 4 each map to one platform; any other value sends nothing.
	 */
	private void dispatchShare() {
		switch (shareType) {
		case 0:
			// 微博分享
			shareToWeibo();
			break;
		case 1:
			// 微信分享，分享到朋友
			shareToWeChat(false);
			break;
		case 3:
			// 微信分享，分享到朋友圈
			shareToWeChat(true);
			break;
		case 4:
			// QQ空间分享
			shareToQZone();
			break;
		}
	}


	/**
	 * Each success appends "article_id=<id>," to the stored string, so entries are
	 * comma-terminated and a repeated share adds a duplicate entry. The broadcast carries the
	 * platform and qid to local receivers.
	 */
	final void onShareSuccess(int platform, int qid) {
		Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG).show();
		if (article != null) {
		if (SettingsManager.getString(EditShareArticleGoodsActivity.this,
				"shared_article_ids") != null) {
			SettingsManager.setStringValue(EditShareArticleGoodsActivity.this,
					"shared_article_ids",
					SettingsManager.getString(EditShareArticleGoodsActivity.this,
							"shared_article_ids")
							+ "article_id=" + article.article_id + ",");
		} else {
			SettingsManager.setStringValue(EditShareArticleGoodsActivity.this,
					"shared_article_ids", "article_id=" + article.article_id
							+ ",");
		}
		}
		Intent intent = new Intent("lock_article");
		intent.putExtra("sharePlatform", platform);
		intent.putExtra("qid", qid);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		
		finish();
	}

	public void showToast(String hintText, int mark, int share_to_weibo,
			int sina_share_failed, int sina_share_success, int sina_loading) {
	}

	final void onShareCancel() {
		Toast.makeText(this, R.string.share_cancel, Toast.LENGTH_SHORT).show();
	}

	final void onShareFailed() {

	}

	/**
	 * Uses the first content item of type 2 or 3 as the image. article is non-null here because
	 * dispatchShare runs only after that check in onCreate.
	 */
	private void shareToWeibo() {
		Toast.makeText(this, R.string.share_loading, Toast.LENGTH_LONG).show();

		WeiboWrapper wrapper = WeiboWrapper.getInstance(this);
		new SinaShareListener(this);

		String imgUrl = "";
		for (int i = 0; i < article.content.size(); i++) {
			if (article.content.get(i).type == 2
					|| article.content.get(i).type == 3) {
				imgUrl = article.content.get(i).image_min_url;
				break;
			}
		}
		cachedImage = null;
		// imagePath is set only when the ImageLoader disk cache returns a File for that URL;
		// otherwise the share goes out with a null image path.
		cachedImage = ImageLoader.getInstance().getDiscCache().get(imgUrl);
		if (imgUrl != "" || imgUrl != null) {
			imagePath = null;
			if (cachedImage != null) {
				System.out.println("imgFile = " + cachedImage);
				imagePath = cachedImage.getAbsolutePath();
			}
		}
		wrapper.shareContentWithImage(this, shareContent, imagePath,
				"EditShareArticleGoodsActivity");
	}

	/**
	 * The timeline link carries the FromFriends qid and the chat link carries the FromWeChat qid.
	 * Title and description both use the title extra. If sendReq returns false, onShareFailed
	 * runs; otherwise WeChat reports back later through onWxResp.
	 */
	private void shareToWeChat(boolean timeline) {
		WXWebpageObject webpageObject = new WXWebpageObject();
		String postfix = article.article_share_url + "?article_id"
				+ "=" + article.article_id + "&device_id=" + Utils.getDeviceUniqueID()
				+ "&qid=" + QApplication.FromWeChat;
		String friendPostfix = article.article_share_url + "?article_id"
				+ "=" + article.article_id + "&device_id=" + Utils.getDeviceUniqueID() + "&qid="
				+ QApplication.FromFriends;
		String shareurl = shareContent.toString();
		webpageObject.webpageUrl = timeline ? friendPostfix : postfix;
		System.out.println("webpageObject.webpageUrl = "
				+ webpageObject.webpageUrl);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpageObject;

		byte[] bytes = buildThumbnail();
		if (bytes != null) {
			msg.thumbData = bytes;
		}

		msg.description = title;
		msg.title = title;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = makeTransaction("sharegoods");
		req.message = msg;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;

		boolean sendResult = wxApi.sendReq(req);
		if (!sendResult) {
			onShareFailed();
		}
	}

	/**
	 * Produces the type followed by the current millisecond count, such as "sharegoods" plus
	 * digits; a null type yields only the digits.
	 */
	private String makeTransaction(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}

	/**
	 * Center-crops the first cached content image to a square and scales it to a 120x120 RGB_565
	 * JPEG. Example: an 800x600 image gives size 600 and a source rectangle from (100,0) to
	 * (700,600). Returns null when no file is cached, decoding fails, or the bitmap allocation
	 * runs out of memory.
	 */
	private byte[] buildThumbnail() {
		String imgUrl = "";
		if (article != null) {
			for (int i = 0; i < article.content.size(); i++) {
				if (article.content.get(i).type == 2
						|| article.content.get(i).type == 3) {
					imgUrl = article.content.get(i).image_min_url;
					break;
				}
			}
		}
		File imgFile;
		if (imgUrl == null && imgUrl == "") {
			imgFile = null;
		} else {
			imgFile = ImageLoader.getInstance().getDiscCache().get(imgUrl);
		}

		byte[] result = null;
		if (imgFile != null) {
			String thumbnailPath = imgFile.getAbsolutePath();
			Bitmap bitmap = BitmapFactory.decodeFile(thumbnailPath);
			if (bitmap == null) {
				result = null;
			} else {
				Bitmap newBitmap;
				try {
					newBitmap = Bitmap.createBitmap(120, 120,
							Bitmap.Config.RGB_565);
				} catch (OutOfMemoryError e) {
					return result;
				}
				android.graphics.Canvas myCanvas = new android.graphics.Canvas(
						newBitmap);
				int width = bitmap.getWidth(); // 0..width
				int height = bitmap.getHeight();// 0..height

				int size = Math.min(height, width);
				Rect srcRect = new Rect(); // 要裁剪的位置
				srcRect.left = (width - size) / 2;
				srcRect.top = (height - size) / 2;
				srcRect.right = srcRect.left + size;
				srcRect.bottom = srcRect.top + size;

				Rect desRect = new Rect(); // 在画布上绘制出来的大小

				desRect.left = 0;
				desRect.top = 0;
				desRect.right = 120;
				desRect.bottom = 120;

				myCanvas.drawBitmap(bitmap, srcRect, desRect,
						(android.graphics.Paint) null);
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				// The JPEG must be written before recycle, which frees the pixel data.
				newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
				newBitmap.recycle();
				bitmap.recycle();

				result = output.toByteArray();
				try {
					output.flush();
					output.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return result;
	}

	/**
	 * Passes the goods fields from the launching intent; the listener receives the QZone result.
	 */
	private void shareToQZone() {
		TencentWrapper.get(this).shareToQZoneGoodsFromArticle(this, goodsUrl,
				title, imageUrl, shop, article,
				new GoodsQZoneShareListener(this));
	}

	/**
	 * 0 counts as success with platform 5 and the FromFriends qid, for chat and timeline alike. -2
	 * is a cancel, and any other code, including -1 from a missing extra, is a failure.
	 */
	public void onWxResp(int resp) {

		switch (resp) {

		case 0:
			QLog.LOGD("onWxResp:ERR_OK");
			onShareSuccess(5, QApplication.FromFriends);
			break;
		case -2:
			QLog.LOGD("onWxResp:ERR_USER_CANCEL");
			onShareCancel();
			break;
		default:
			QLog.LOGD("onWxResp:ERR_AUTH_DENIED");
			onShareFailed();
			break;
		}

	}

}
