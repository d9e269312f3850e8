/*
 * Dispatches messages for a WebActivity by message.what, reading data the activity stores
 * beforehand in fields such as weChatData, copyData, title, url and pageId. Codes 1 and 3 build a
 * string parameter map and send a GET or POST through Networking. Codes 2 and 11 call the page's
 * JavaScript Bridge. Codes 4, 8, 9 and 15 start other activities, 12 schedules a notification, and
 * 13 and 14 show alert dialogs. Codes 5, 6 and 10 pass message.obj on, and 7 shows a toast.
 * Unknown codes do nothing.
 */
package com.renritor.android.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.activity.GetHPActivity;
import com.renritor.android.activity.RedPaperReviewActivity;
import com.renritor.android.activity.WebEditShareActivity;
import com.renritor.android.activity.WeixinWapActivity;
import com.renritor.android.constants.APIConstance;
import com.renritor.android.data.AnnouncesHelper;
import com.renritor.android.network.Networking;
import com.renritor.android.utils.Qoast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class WebActivityHandler extends Handler {
	final WebActivity activity;

	WebActivityHandler(WebActivity webActivity) {
		super();
		activity = webActivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// The request is built only when openWXApp returns true. Otherwise only the second
			// toast is shown.
			if (activity.mWXApi.openWXApp()) {
				try {
					// Copies each key of weChatData into a string map via optString, so every
					// value travels as text; for example {"id":5} becomes id -> "5".
					Map<String, String> params = new HashMap<String, String>();
					for (Iterator<String> iterator = activity.weChatData.keys(); iterator
							.hasNext();) {
						String key = String.valueOf(iterator.next());
						String value = activity.weChatData.optString(key);
						params.put(key, value);
					}

					// For GET, the URL is rebuilt as JSHOST followed by
					// Utils.splitParamsWithUrlToH5(weChatUrl, params). The result overwrites
					// weChatUrl before the request with method code 0.
					if (activity.weChatType.equals("GET")) {
						activity.weChatUrl = (new StringBuilder()).append(
								APIConstance.JSHOST).append(Utils.splitParamsWithUrlToH5(activity.weChatUrl, params)).toString();
                        Networking.get().makeRequst(0, activity.weChatUrl, params);
					} else if (activity.weChatType.equals("POST")) {
						activity.weChatUrl = (new StringBuilder()).append(
								APIConstance.JSHOST).append(activity.weChatUrl).toString();
                        Networking.get().makeRequst(1, activity.weChatUrl, params);
					}

				} catch (Exception e) {
					// A null weChatData or weChatType throws inside the try and is only printed.
					// The toast below still shows.
					e.printStackTrace();
				}
				Qoast.showToast(activity, "正在打开微信", Toast.LENGTH_SHORT);
			} else {
				Qoast.showToast(activity, "请先安装微信", Toast.LENGTH_SHORT);
			}
			break;
		case 2:
			// Skipped when no WebView exists, so the Bridge call needs a loaded view.
			if (activity.getWebView() != null) {
				activity.getWebView().loadUrl("javascript:Bridge.setVersion(\'0.0.2\')");
				QLog.LOGD("setVersion");
			}
			break;
		case 3:
			try {
				Map<String, String> params = new HashMap<String, String>();
				for (Iterator<String> iterator = activity.copyData.keys(); iterator
						.hasNext();) {
					String key = String.valueOf(iterator.next());
					String value = activity.copyData.optString(key);
					params.put(key, value);
				}

				// Same request building as code 1, but from copyUrl, copyData and copyType and
				// without the app check. The toast after it shows even if this step throws or the
				// type is neither GET nor POST.
				if (activity.copyType.equals("GET")) {
					activity.copyUrl = (new StringBuilder()).append(
							APIConstance.JSHOST).append(Utils.splitParamsWithUrlToH5(activity.copyUrl, params)).toString();
                    Networking.get().makeRequst(0, activity.copyUrl, params);
				} else if (activity.copyType.equals("POST")) {
					activity.copyUrl = (new StringBuilder()).append(
							APIConstance.JSHOST).append(activity.copyUrl).toString();
                    Networking.get().makeRequst(1, activity.copyUrl, params);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			Qoast.showToast(activity, "复制成功", Toast.LENGTH_SHORT);
			break;
		case 7:
			// Shows the same toast as code 3 without making any request.
			Qoast.showToast(activity, "复制成功", Toast.LENGTH_SHORT);
			break;
		case 5:
			// message.obj must be non-null, because its text is what handleBridgeMessage receives.
			activity.handleBridgeMessage(message.obj.toString());
			break;
		case 6:
			try {
				// message.obj must be a Map. A wrong type, or any failure in downloadImages, is
				// printed and turned into a toast.
				Map<String, Object> map = (Map<String, Object>) message.obj;
				activity.downloadImages(map);
			} catch (Exception e) {
				e.printStackTrace();
				Qoast.showToast(activity, "下载图片异常",
						android.widget.Toast.LENGTH_SHORT);
			}
			break;
		case 4:
			Qoast.showToast("收到了打开新页面的消息");
			// Opens WeixinWapActivity with the activity's current title and url under request code
			// 103, so the result returns to this activity's onActivityResult. The slide transition
			// is applied right after.
			Intent intent = new Intent(activity, WeixinWapActivity.class);
			intent.putExtra(WeixinWapActivity.TITLE, activity.title);
			intent.putExtra(WeixinWapActivity.URL, activity.url);
			activity.startActivityForResult(intent,
					103);
			activity.overridePendingTransition(R.anim.anim_right_to_center,
					R.anim.anim_center_to_left);
			break;
		case 8:
			System.out.println("handler");
			// message.obj's text and activity.data go to WebEditShareActivity.
			WebEditShareActivity.startActivity(activity, message.obj.toString(), activity.data);
			break;

		case 9:
              // Uses the activity's current title, url and pageId.
              RedPaperReviewActivity.startActivityforResult(activity, activity.title, activity.url,activity.pageId);
			break;

		case 10:
			Utils.joinQQGroup(activity, message.obj.toString());
			break;
		case 11:
			if(activity.getWebView() != null)
			{
				// Reads the saved "web_activity_value" and passes it to Bridge.pushData inside
				// single quotes.
				String value = SettingsManager.getString(activity, "web_activity_value");
				activity.getWebView().loadUrl("javascript:Bridge.pushData('"+value+"')");
			}
			break;
		case 12:
			Bundle bundle = message.getData();
			String timeValue = bundle.getString("timeValue");
			String timeContent = bundle.getString("timeContent");
			// The text "null" skips scheduling. Otherwise timeValue is parsed and multiplied by
			// 1000 (e.g. "90" becomes 90000) and passed with timeContent.
			if(!timeValue.equals("null")){
				AnnouncesHelper.get().setRedpaperActivityNotify(Long.parseLong(timeValue)*1000,timeContent);
			}
			break;
		case 13:
			Bundle alertBundle = message.getData();
			String title = alertBundle.getString("title");
			String content = alertBundle.getString("content");
			// Dialog type 1 takes title and content from the message's data Bundle and labels both
			// buttons from string resources.
			activity.showAlertDialog(1, title, content, activity.getString(R.string.str_sure_bind_mobile1), 
					activity.getString(R.string.password_rest_ok));
			break;
		case 14:
			Bundle double_alert_bundle = message.getData();
			String d_title = double_alert_bundle.getString("title");
			String d_content = double_alert_bundle.getString("content");
			// Differs from code 13 in dialog type 2 and a fixed second button label.
			activity.showAlertDialog(2, d_title, d_content, activity.getString(R.string.str_sure_bind_mobile1), "去绑定");
			break;
		case 15:
			GetHPActivity.startActivity(activity, activity.title, activity.url);
			break;
		default:
			break;
		}
		// Runs after every case, including unknown codes.
		super.handleMessage(message);
	}

}
