/*
 * Lets the user edit a prefilled message and share it to Weibo, QQ, a WeChat chat, the WeChat
 * timeline or QZone. startActivity passes the target name, share type and content. onCreate reads
 * them through onNewIntent, fills the EditText from formatted string resources and registers the
 * WeChat API. dispatchShare adds contentPrefix to the edited text and sends it to the chosen
 * platform. WeChat results come back as a new intent with a "result" extra and are handled by
 * onWxResp.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.QLog;
import com.renritor.android.constants.Constant;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.ui.TitleView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class EditShareHomeActivity extends BaseActivity {

	private int shareType;
	private EditText editText;
	private IWXAPI wxApi;
	private String targetName;
	private String editContent;
	private String contentPrefix = null;
	/**
	 * These static texts are shared by all instances and overwritten in every onCreate.
	 */
	private static String defaultShareText = "";
	private static String alternateShareText = "";

	/**
	 * The context must be an Activity, because of the cast used for the transition; any other
	 * Context throws ClassCastException.
	 */
	public static void startActivity(Context context, String name,
			String editContent, int shareType) {
		Intent intent = new Intent();
		intent.setClass(context, EditShareHomeActivity.class);
		intent.putExtra("name", name);
		intent.putExtra("type", shareType);
		intent.putExtra("editContent", editContent);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.actionsheet_dialog_in,
				R.anim.actionsheet_dialog_no_anim);

	}

	/**
	 * Only types 1 and 3 need the WeChat app; without it the toast shows and onCreate finishes.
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

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter,
				R.anim.actionsheet_dialog_out);
	}

	/**
	 * name and editContent are overwritten on every intent, so a result intent that lacks them
	 * sets both to null. A type of -1 sends the "result" extra to onWxResp.
	 */
	private void readIntent(Intent intent) {
		int shareType = intent.getIntExtra("type", -1);

		targetName = intent.getStringExtra("name");
		editContent = intent.getStringExtra("editContent");
		if (shareType != -1) {
			this.shareType = shareType;
		} else {
			int result = intent.getIntExtra("result", -1);

			this.onWxResp(result);

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		readIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_home_share);

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(),
				false);
		wxApi.registerApp(Constant.getWEIXIN_APP_ID());

		// Reuses the new-intent path to read the extras. This must run before the title and texts
		// below, which need targetName, editContent and shareType.
		onNewIntent(getIntent());

		TitleView title = (TitleView) findViewById(R.id.title_bar);
		title.setTitleText("分享到" + targetName);
		title.getRightView().setOnClickListener(new HomeShareClickListener(this));
		editText = (EditText) findViewById(R.id.hm_text);
		contentPrefix = getResources().getString(R.string.share_text_prefix);
		// String.format fills the content into the resource text; a null editContent is written as
		// "null".
		defaultShareText = String.format(getResources().getString(
				R.string.share_default_text), editContent);
		alternateShareText = String.format(getResources().getString(
				R.string.share_alternate_text), editContent);
		// 朋友圈和QQ空间使用另一段文字
		if (shareType == 3 || shareType == 4)
			editText.setText(alternateShareText);
		else
			editText.setText(defaultShareText);
		// The check runs after the layout is built, so a missing WeChat app closes an already
		// inflated screen.
		boolean initResult = initHintView();
		if (!initResult) {
			finish();
		}

	}

	final void onShareSuccess() {
		Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG).show();
		QLog.LOGD("分享成功");
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * Type 2 goes to QQ here, and values other than 0 to 4 send nothing.
	 */
	final void dispatchShare() {
		switch (shareType) {
		case 0:
			// 微博分享
			shareToWeibo();
			break;
		case 2:
			// QQ分享
			shareToQQ2();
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
			shareToQZone2();
			break;

		}
	}

	final void onShareCancel() {
		Toast.makeText(this, R.string.share_cancel, Toast.LENGTH_SHORT).show();
	}

	final void onShareError() {
		Toast.makeText(this, R.string.share_failed, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * The bundled drawable is written to the fixed path before the wrapper is given that same
	 * path.
	 */
	private void shareToWeibo() {
		Toast.makeText(this, R.string.share_loading, Toast.LENGTH_LONG).show();

		WeiboWrapper wrapper = WeiboWrapper.getInstance(this);
		new HomeWeiboListener(this);

		String shareContent = contentPrefix
				+ editText.getText().toString()
				+ "@示例商城http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859";

		getImagepath("/sdcard/share_weibolistimage.png",
				BitmapFactory.decodeResource(getResources(),
						R.drawable.share_weibo_image));

		wrapper.shareContentWithImage(this, shareContent, "/sdcard/share_weibolistimage.png",
				"EditShareHomeActivity");
	}
	/**
	 * Returns the path after writing the PNG, or "" when the file cannot be opened; the stream is
	 * closed in finally either way.
	 */
	public String getImagepath(String path,Bitmap bmp){
		OutputStream fOut=null;
		try {
			fOut=new FileOutputStream(path);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			path = "";
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return path;
 }

	/**
	 * Uses a fixed link and the launcher icon as the thumbnail. The timeline title is the message
	 * itself, while chats get a fixed name. When sendReq succeeds, RESULT_OK is set and the screen
	 * closes before WeChat reports back; when it fails, the screen stays open.
	 */
	private void shareToWeChat(boolean timeline) {
		WXWebpageObject webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859";

		String shareUrl = contentPrefix + editText.getText().toString();

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpageObject;

		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		byte[] bytes = outputStream.toByteArray();
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (bytes != null) {
			msg.thumbData = bytes;
		}

		msg.description = shareUrl;
		if (timeline)
			msg.title = shareUrl;
		else
			msg.title = "示例商城";

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// An empty type makes the transaction id only the millisecond digits.
		req.transaction = makeTransaction("");
		req.message = msg;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;

		boolean sendResult = wxApi.sendReq(req);
		if (sendResult) {
			Log.d("EditShareHomeActivity", "分享成功");
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * The message is the prefix plus the edited text; null goes in as the first argument.
	 */
	private void shareToQZone2() {
		TencentWrapper.get(this).shareToQZone(this, null, contentPrefix + editText.getText().toString(),
				new HomeTencentListener(this));
	}

	private void shareToQQ2() {
		TencentWrapper.get(this).shareToQQ(this, null, contentPrefix + editText.getText().toString(),
				new HomeShareListener(this));
	}

	private String makeTransaction(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}

	/**
	 * 0 is treated as success, -2 as cancel, and any other code is ignored.
	 */
	public void onWxResp(int resp) {
		switch (resp) {
		case 0:
			// 分享成功
			onShareSuccess();
			break;
		case -2:
			// 用户取消
			onShareCancel();
			break;
		default:
			break;
		}

	}


}
