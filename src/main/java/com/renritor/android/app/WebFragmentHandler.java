/*
 * Fragment counterpart of WebActivityHandler: it switches on message.what and reads data the
 * fragment fills in, such as weChatData, copyData, title, url and pageId. Codes 1 and 3 send GET
 * or POST requests built from those fields, and 2 and 11 call the page's JavaScript Bridge. Codes
 * 4, 8, 9 and 15 start activities, 12 schedules a notification, 13 and 14 show dialogs, and 5, 6
 * and 10 pass message.obj on. Every context-needing call uses fragment.getActivity(), so the
 * fragment must be attached when a message arrives.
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

class WebFragmentHandler extends Handler {
	final WebFragment fragment;

	WebFragmentHandler(WebFragment webFragment) {
		super();
		fragment = webFragment;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// Only a true result from openWXApp leads to the request. Otherwise the second toast
			// is the only effect.
			if (fragment.mWXApi.openWXApp()) {

				try {
					// Each weChatData key is copied with optString, so values become strings; e.g.
					// {"n":1} gives n -> "1".
					Map<String, String> params = new HashMap<String, String>();
					for (Iterator<String> iterator = fragment.weChatData.keys(); iterator
							.hasNext();) {
						String key = String.valueOf(iterator.next());
						String value = fragment.weChatData.optString(key);
						params.put(key, value);
					}

					// For GET, weChatUrl is replaced by JSHOST plus
					// Utils.splitParamsWithUrlToH5(weChatUrl, params), then requested with method
					// code 0.
					if (fragment.weChatType.equals("GET")) {
						fragment.weChatUrl = (new StringBuilder()).append(
								APIConstance.JSHOST).append(Utils
								.splitParamsWithUrlToH5(fragment.weChatUrl, params)).toString();
						Networking.get().makeRequst(0,fragment.weChatUrl, params);
					} else if (fragment.weChatType.equals("POST")) {
						// For POST, JSHOST is prefixed and params are passed with method code 1.
						// Any other type skips the request.
						fragment.weChatUrl = (new StringBuilder()).append(
								APIConstance.JSHOST).append(fragment.weChatUrl)
								.toString();
                        Networking.get().makeRequst(1,fragment.weChatUrl,params);
					}

				} catch (Exception e) {
					// Null fields throw inside the try and are only printed, and the toast still
					// follows.
					e.printStackTrace();
				}
				Qoast.showToast(fragment.getActivity(), "正在打开微信",
						Toast.LENGTH_SHORT);
			} else {
				Qoast.showToast(fragment.getActivity(), "请先安装微信",
						Toast.LENGTH_SHORT);
			}

			break;

		case 2:
			// Guards against a fragment that has no WebView yet.
			if (fragment.getWebView() != null) {
				fragment.getWebView().loadUrl(
						"javascript:Bridge.setVersion(\'0.0.2\')");
			}
			break;

		case 3:
			try {
				Map<String, String> params = new HashMap<String, String>();
				for (Iterator<String> iterator = fragment.copyData.keys(); iterator
						.hasNext();) {

					String key = String.valueOf(iterator.next());
					String value = fragment.copyData.optString(key);
					params.put(key, value);
				}

				// Mirrors code 1 using copyUrl, copyData and copyType, with no app check. The
				// toast at the end shows even if building or sending fails.
				if (fragment.copyType.equals("GET")) {
					fragment.copyUrl = (new StringBuilder()).append(
							APIConstance.JSHOST).append(Utils
							.splitParamsWithUrlToH5(fragment.copyUrl, params)).toString();
					 Networking.get().makeRequst(0,fragment.copyUrl,params);
				} else if (fragment.copyType.equals("POST")) {
					fragment.copyUrl = (new StringBuilder()).append(
							APIConstance.JSHOST).append(fragment.copyUrl)
							.toString();
					 Networking.get().makeRequst(1,fragment.copyUrl,params);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			Qoast.showToast(fragment.getActivity(), "复制成功", Toast.LENGTH_SHORT);
			break;

		case 7:
			// Toast only, with no request.
			Qoast.showToast(fragment.getActivity(), "复制成功", Toast.LENGTH_SHORT);
			break;

		case 5:
			// message.obj must be non-null; its text goes to handleBridgeMessage.
			fragment.handleBridgeMessage(message.obj.toString());
			break;

		case 6:
			try {
				// message.obj must be a Map. Any failure here becomes a toast, and unlike the
				// activity handler nothing is printed.
				Map<String, Object> map = (Map<String, Object>) message.obj;
				fragment.downloadImages(map);
			} catch (Exception e) {
				Qoast.showToast(fragment.getActivity(), "下载图片异常",
						android.widget.Toast.LENGTH_SHORT);
			}
			break;

		case 4:
			// The debug toast also shows the fragment's current url.
			Qoast.showToast("收到了打开新页面的消息" + fragment.url);
			Intent intent = new Intent(fragment.getActivity(),
					WeixinWapActivity.class);
			intent.putExtra(WeixinWapActivity.TITLE, fragment.title);
			intent.putExtra(WeixinWapActivity.URL, fragment.url);
			// Started through the fragment, so request code 103's result is delivered to the
			// fragment's onActivityResult. The transition is set on the hosting activity.
			fragment.startActivityForResult(intent,
					103);
			fragment.getActivity().overridePendingTransition(
					R.anim.anim_right_to_center,
					R.anim.anim_center_to_left);
			break;

		case 8:
			// Passes message.obj's text and fragment.data.
			WebEditShareActivity.startActivity(fragment.getActivity(), message.obj.toString(),fragment.data);
			break;

		case 9:
			// Uses the fragment's current title, url and pageId.
			RedPaperReviewActivity.startActivityforResult(fragment.getActivity(), fragment.title, fragment.url,fragment.pageId);
			break;

		case 10:	//加入qq群此法
			Utils.joinQQGroup(fragment.getActivity(), message.obj.toString());
			break;
		case 11:
			if(fragment.getWebView() != null)
			{
				// The saved "web_activity_value" is passed to Bridge.pushData inside single
				// quotes.
				String value = SettingsManager.getString(fragment.getActivity(), "web_activity_value");
				fragment.getWebView().loadUrl("javascript:Bridge.pushData('"+value+"')");
			}
			break;
		case 12:
			Bundle bundle = message.getData();
			String timeValue = bundle.getString("timeValue");
			String timeContent = bundle.getString("timeContent");
			// The literal text "null" skips scheduling. Otherwise the value times 1000 is used,
			// e.g. "45" becomes 45000.
			if(!timeValue.equals("null")){
				AnnouncesHelper.get().setRedpaperActivityNotify(Long.parseLong(timeValue)*1000,timeContent);
			}
			break;
		case 13:
			Bundle alertBundle = message.getData();
			String title = alertBundle.getString("title");
			String content = alertBundle.getString("content");
			// Dialog type 1 uses title and content from the data Bundle, with button labels from
			// string resources.
			fragment.showAlertDialog(1, title, content, fragment.getString(R.string.str_sure_bind_mobile1), fragment.getString(R.string.password_rest_ok));
			break;
		case 14:
			Bundle double_alert_bundle = message.getData();
			String d_title = double_alert_bundle.getString("title");
			String d_content = double_alert_bundle.getString("content");
			// Same as code 13 except dialog type 2 and a fixed second label.
			fragment.showAlertDialog(2, d_title, d_content, fragment.getString(R.string.str_sure_bind_mobile1), "去绑定");
			break;
		case 15:
			GetHPActivity.startActivity(fragment.getActivity(), fragment.title, fragment.url);
			break;
		default:
			break;
		}
		// Called after every case, whatever the code.
		super.handleMessage(message);
	}
}
