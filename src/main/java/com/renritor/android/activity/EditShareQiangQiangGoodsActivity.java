/*
 * Shares one group-buy goods item to one social platform, and also receives the share results that
 * come back. shareGoods opens it with IS_SHARE true, the goods and a share type: 0 Weibo, 1 WeChat
 * chat, 2 QQ, 3 WeChat timeline, 4 QZone, 5 Renren. onCreate then checks WeChat availability,
 * builds shareText, dispatches to the matching share method and finishes. wxShareFinished and
 * wbShareFinished reopen it with IS_SHARE false and a result code, and handleIntent routes that
 * code to onWxResp or onWbResp, whether it arrives in onCreate or onNewIntent.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.MyToast;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Constant;
import com.renritor.android.data.GroupBuyGoods_v2;
import com.renritor.android.data.ScoreHelper;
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

/**
 * 接收微信数据回调的类
 * 
 */
public class EditShareQiangQiangGoodsActivity extends BaseActivity {
	public static final String IS_SHARE = "is_share";
	private static final int[] shareIconIds = { R.string.sina_weibo,
			R.string.weixin, R.string.qq_friend,
			R.string.weixin_timeline, R.string.q_zone };
	private IWXAPI wxApi;
	private int shareType;
	private GroupBuyGoods_v2 goods;

	private String shareText;

	/**
	 * Starts the activity for a result. The caller gets RESULT_OK under requestCode once a share
	 * succeeds, or once a WeChat request is accepted.
	 */
	public static void shareGoods(Activity context, GroupBuyGoods_v2 goods, int shareType,
			final int requestCode) {
		Intent intent = new Intent(context, EditShareQiangQiangGoodsActivity.class);
		intent.putExtra("data", goods);
		intent.putExtra("type", shareType);
		intent.putExtra(IS_SHARE, true);
		context.startActivityForResult(intent, requestCode);
		context.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);

	}

	/**
	 * Delivers a WeChat result code back to this activity. Type 1 makes handleIntent call
	 * onWxResp, where 0 means success and -2 means cancelled. SINGLE_TOP lets a running instance
	 * take it in onNewIntent.
	 */
	public static void wxShareFinished(Activity context, int weixinEventType) {
		Intent intent = new Intent(context, EditShareQiangQiangGoodsActivity.class);
		intent.putExtra("result", weixinEventType);
		// 这个标志表示当前的操作是集成第三方平台的回调
		intent.putExtra(IS_SHARE, false);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("type", 1);
		context.startActivity(intent);
		context.overridePendingTransition(0, 0);
	}

	/**
	 * Same as wxShareFinished, but type 0 routes the code to onWbResp, where 0 is success, 1 is
	 * cancel and 2 is failure.
	 */
	public static void wbShareFinished(Activity context, int weixinEventType) {
		Intent intent = new Intent(context, EditShareQiangQiangGoodsActivity.class);
		intent.putExtra("result", weixinEventType);
		intent.putExtra(IS_SHARE, false);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("type", 0);
		context.startActivity(intent);
		context.overridePendingTransition(0, 0);
	}

	@Override
	public void finish() {
		System.out.println("finish");
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}

	/**
	 * Only WeChat types 1 and 3 are checked. They return false, after a toast, when the app is
	 * missing or doesn't support the API. wxApi must already be created, which onCreate does
	 * first.
	 */
	private boolean initHintView() {
		boolean flag = true;
		switch (shareType) {
		case 1:
		case 3:
			if (!(wxApi.isWXAppInstalled()) || !(wxApi.isWXAppSupportAPI())) {
				flag = false;
				Toast.makeText(this, R.string.tip_not_install, Toast.LENGTH_SHORT).show();
			}
			return flag;
		default:
			break;
		}
		return true;
	}

	private Bitmap thumbnail = null;

	/**
	 * A share intent only stores the type and goods. A callback intent runs a response handler at
	 * once, and types other than 0, 1 and 3 are ignored. A missing result defaults to -1, which
	 * onWxResp treats as failure and onWbResp ignores.
	 */
	private void handleIntent(Intent intent) {
		QLog.LOGD("setNewsData");
		int type = intent.getIntExtra("type", -1);
		if (intent.getBooleanExtra(IS_SHARE, false)) {
			shareType = type;
			goods = (GroupBuyGoods_v2) intent.getSerializableExtra("data");
		} else {
			if ((type != 1) && ((type != 3))) {
				if (type == 0) {
					onWbResp(intent.getIntExtra("result", -1));
				}
			} else {
				onWxResp(intent.getIntExtra("result", -1));
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		System.out.println("onNewIntent");
		handleIntent(intent);
		// Stores the new intent so that later getIntent calls see it instead of the launching one.
		setIntent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("oncreate");
		handleIntent(getIntent());
		// Callback intents carry no goods, so after handleIntent has processed their result the
		// activity just finishes here.
		if (goods == null) {
			finish();
			return;
		} else {
			setContentView(R.layout.share_qq_goods);

			// Created and registered before initHintView, which queries it.
			wxApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
			wxApi.registerApp(Constant.getWEIXIN_APP_ID());

			if (!initHintView()) {
				finish();
				return;
			} else {
				if (goods != null) {
					shareText = buildShareText(goods);
					dispatchShare();
				}
				// Finishes right after dispatch. Later outcomes return through the finish
				// callbacks or through listeners built around this activity.
				finish();
			}
		}

	}

	/**
	 * Only Weibo (type 0) gets the full text of price, name and link. Types 1 to 5 get just a
	 * group-price line, and only when m_price is nonzero. Any other type gives an empty string.
	 */
	private String buildShareText(GroupBuyGoods_v2 data) {
		StringBuilder sb = new StringBuilder();
		// append content
		String goodsName = Utils.checkGoodsName(data.goods_name);

		switch (shareType) {
		case 0:
			sb.append("【" + data.price + "元包邮】");

			sb.append(goodsName);

			String extraContent = getResources().getString(R.string.from_qqt)
					+ "http://share.example/index.php/Mobile/weitpl/qqtPhone?step=" + data.status_step
					+ "&goods_id=" + data.goods_id;
			// len is the number of characters over Weibo's 140 limit. Example: a prefix of 100 and
			// an extra of 60 give len 20 and index 79. Deleting 21 characters and inserting one
			// ellipsis leaves 80, so the total is exactly 140.
			int len = sb.length() + extraContent.length() - 140;
			if (len > 0) {
				// 截断商品名末尾，使总长不超过140
				int index = sb.length() - len - 1;

				sb.delete(index, sb.length());
				sb.insert(index, '…');
			}
			sb.append(extraContent);

			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			if (data.m_price != 0)
				sb.append("团购价：" + " \uffe5").append(data.price).append("\n");
		default:
			break;
		}

		return sb.toString();
	}

	private void dispatchShare() {
		switch (shareType) {
		case 0:
			shareToWeibo();
			break;
		case 1:
			shareWeixinWebpage(false);
			break;
		case 2:
			shareToQQ();
			break;
		case 3:
			shareWeixinWebpage(true);
			break;
		case 4:
			shareToQZone();
			break;
		case 5:
			QLog.LOGD("开始人人分享");
			shareToRenren();
			break;
		default:
			break;
		}
	}

	/**
	 * Sets RESULT_OK and finishes, then reports score task "2" through a QiangQiangGoodsHandler
	 * and toasts success.
	 */
	final void onShareSuccess() {
		setResult(Activity.RESULT_OK);
		finish();
		QiangQiangGoodsHandler handler = new QiangQiangGoodsHandler(this);
		ScoreHelper.get().doTask("2", handler);
		Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows a custom toast at x,y reading "+score" and the current gold total. goldIcon is not
	 * passed on.
	 */
	public void showToast(String text, int score, int goldIcon, int gold, int x,
			int y) {
		MyToast toast = MyToast.makeText(getApplicationContext(), text, "+"
				+ score, null, "当前积分  " + gold, x, y);
		toast.show();
	}

	/**
	 * Only shows a toast. Unlike success, it sets no result and doesn't finish.
	 */
	final void onShareCancelled() {

		Toast.makeText(this, R.string.tip_share_canceled, Toast.LENGTH_SHORT)
				.show();
	}

	final void onShareFailed() {

	}

	/**
	 * Uses the image URL as a key into the image loader's disk cache. The cached path is attached
	 * only if it decodes to a bitmap; otherwise the text is shared without an image.
	 */
	private void shareToWeibo() {
		Toast.makeText(this, R.string.qiangqiang_goods_success, Toast.LENGTH_LONG).show();
		WeiboWrapper weibo = WeiboWrapper.getInstance(this);
		String tag = "EditShareQiangQiangGoodsActivity";
		String text = shareText.toString();
		// 缓存中获取图片
		String filePath = goods.goods_image_url;
		String path = ImageLoader.getInstance().getDiscCache()
				.get(filePath).getAbsolutePath();
		if (BitMapUtils.getBitMapFormFilePath(path) != null) {
			weibo.shareContentWithImage(this, text, path, tag);

		} else {
			weibo.shareContentWithImage(this, text, null, tag);
		}

	}

	/**
	 * Sends a webpage message to the chat scene, or to the timeline when timeline is true. The
	 * thumbnail is optional. An accepted sendReq only marks RESULT_OK, and the real outcome
	 * arrives later through wxShareFinished.
	 */
	private void shareWeixinWebpage(boolean timeline) {

		// 初始化一个 WXWebpageObject 对象
		WXWebpageObject webpage = new WXWebpageObject();
		String url = "http://share.example/index.php/Mobile/weitpl/qqtPhone?step=" + goods.status_step
				+ "&goods_id=" + goods.goods_id;
		String text = shareText.toString();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		byte[] bmpBs = buildThumbnailBytes();
		if (bmpBs != null)
			msg.thumbData = bmpBs;
		msg.description = text;
		msg.title = "【" + goods.price + "元包邮】" + goods.goods_name;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The id is the prefix followed by the current time in milliseconds.
		req.transaction = makeTransactionId("shareqiangqianggoods");
		req.message = msg;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		if (wxApi.sendReq(req)) {
			setResult(Activity.RESULT_OK);
		} else {
			onShareFailed();
		}
	}

	/**
	 * Uploads the goods image with a description to Renren, asynchronously, when the user is
	 * authorized. Any exception while filling the param is ignored, and the request is still sent.
	 */
	private void shareToRenren() {
		RenrenWrapper renrenWrapper = RenrenWrapper.get(this);
		boolean isAuth = renrenWrapper.isAuthorized();
		if (isAuth) {
			UploadPhotoParam param = new UploadPhotoParam();
			try {
				File file = prepareImageFile();
				param.setFile(file);
				param.setDescription("【" + goods.price + "元包邮】" + Utils.checkGoodsName(goods.goods_name)
						+ "  (分享自 #抢抢购物助手#)  http://share.example/s/" + goods.id + "/a/3");
			} catch (Exception e) {
			}
			try {
				renrenWrapper
						.getRennClient()
						.getRennService()
						.sendAsynRequest(param, new QiangQiangRennCallback(this));
			} catch (RennException e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(this, "还未登陆人人网", Toast.LENGTH_SHORT).show();
		}
	}

	private String makeTransactionId(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type
				+ String.valueOf(System.currentTimeMillis());
	}

	/**
	 * Copies the cached image to the same path with ".jpg" appended and returns that copy. It
	 * returns null when the cache has no file, and still returns the new path if the copy throws.
	 */
	private File prepareImageFile() {
		String filePath = goods != null ? goods.goods_image_url : "";
		File file = ImageLoader.getInstance().getDiscCache().get(filePath);
		File f = null;
		if (file != null) {
			f = new File(file.getAbsolutePath() + ".jpg");
			try {
				FileInputStream in = new FileInputStream(file);
				FileOutputStream out = new FileOutputStream(f);
				IoUtils.copyStream(in, out, null);
				in.close();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return f;
	}

	// 缩略图大小
	private byte[] buildThumbnailBytes() {
		// Builds a 120 by 120 RGB_565 thumbnail from a centered square crop of the cached image.
		// Example: for a 400 by 300 image, temp is 300 and clipRect is (50, 0, 350, 300), which is
		// scaled into (0, 0, 120, 120). Running out of memory yields null, so the message is sent
		// without a thumbnail.
		Bitmap bmp = null;

		File file = prepareImageFile();
		if (file != null) {
			Bitmap bitmap = BitMapUtils.getBitMapFormFilePath(file
					.getAbsolutePath());
			if (bitmap != null) {
				int w = 120;
				try {
					bmp = Bitmap.createBitmap(w, w, Bitmap.Config.RGB_565);
				} catch (OutOfMemoryError e) {
					return null;
				}
				Canvas cas = new Canvas(bmp);

				int bw = bitmap.getWidth();
				int bh = bitmap.getHeight();

				int temp = Math.min(bh, bw);
				Rect clipRect = new Rect();
				clipRect.left = (bw - temp) / 2;
				clipRect.top = (bh - temp) / 2;
				clipRect.right = clipRect.left + temp;
				clipRect.bottom = clipRect.top + temp;

				Rect rect = new Rect();
				rect.left = 0;
				rect.top = 0;
				rect.right = w;
				rect.bottom = w;

				cas.drawBitmap(bitmap, clipRect, rect, null);
			}
		} else {
			QLog.LOGD("图片缓存是空的");
		}

		if (null != bmp) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			// Recycling is done after compress has already written the JPEG bytes into baos.
			bmp.recycle();
			byte[] bs = baos.toByteArray();
			try {
				baos.flush();
				baos.close();
			} catch (Exception e) {

				e.printStackTrace();
			}
			return bs;
		}
		return null;
	}

	/**
	 * Shares the goods and text to QQ through TencentWrapper, with a QiangQiangWeiboListener
	 * holding this activity.
	 */
	private void shareToQQ() {
		TencentWrapper tencent = TencentWrapper.get(this);
		String text = shareText.toString();
		QiangQiangWeiboListener listener = new QiangQiangWeiboListener(this);
		tencent.shareQiangQiangGoodsToQQ(this, goods, text, listener);
	}

	/**
	 * Same as shareToQQ, but targets QZone and uses a QiangQiangTencentListener.
	 */
	private void shareToQZone() {
		TencentWrapper tencent = TencentWrapper.get(this);
		String text = shareText.toString();
		QiangQiangTencentListener listener = new QiangQiangTencentListener(this);
		tencent.shareQiangQiangGoodsToQZone(this, goods, text, listener);
	}

	/**
	 * 0 counts as success and -2 as a user cancel. Every other code, including the -1 default,
	 * goes to onShareFailed.
	 */
	public void onWxResp(int respErrCode) {
		switch (respErrCode) {
		case 0:
			QLog.LOGD("onWxResp:ERR_OK2222222");
			onShareSuccess();
			break;
		case -2:
			QLog.LOGD("onWxResp:ERR_USER_CANCEL");
			onShareCancelled();
			break;
		default:
			QLog.LOGD("onWxResp:ERR_AUTH_DENIED");
			onShareFailed();
			break;
		}
	}

	/**
	 * Codes other than 0, 1 and 2 do nothing.
	 */
	public void onWbResp(int respErrCode) {
		switch (respErrCode) {
		case 0:
			onShareSuccess();
			break;
		case 1:
			onShareCancelled();
			break;
		case 2:
			onShareFailed();
			break;
		}
	}
}
