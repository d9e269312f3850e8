/*
 * Fragment hosting a pull-to-refresh web view that loads the page address from a WeishangMenuData
 * passed in the arguments, with a platform query parameter appended. onCreateView creates and
 * registers an IWXAPI handle, then installs the web clients, the refresh listener and a JavaScript
 * bridge object. Page actions reach addJSAction, which either copies text to the clipboard and
 * opens a dialog through dialog, or posts messages to handler6. onDestroy unregisters the receiver
 * field from the local broadcast manager of the activity saved in onCreate.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.renritor.android.R;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.WebFragment;
import com.renritor.android.constants.Constant;
import com.renritor.android.data.WeishangMenuData;
import com.renritor.android.data.WeixinData;
import com.renritor.android.view.MyWebView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/*微商WAP页*/
public class SimpleWeiShangWapListFragment extends WebFragment {
	private Activity activity;
	MyWebView webView;
	private View rootView;
	private WeishangMenuData menuData;
	private static String dataKey = "data";
	/**
	 * The menu data is stored as a Serializable under dataKey, and onCreate casts it back, so only
	 * a WeishangMenuData belongs there.
	 */
	public static SimpleWeiShangWapListFragment newInstanse (WeishangMenuData menuData){
		SimpleWeiShangWapListFragment fragment = new SimpleWeiShangWapListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(dataKey, menuData);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		Bundle bundle = getArguments();
		menuData = (WeishangMenuData) bundle.getSerializable(dataKey);
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	RelativeLayout containerLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_wap, container, false);
		webView = (MyWebView) rootView.findViewById(R.id.webview);
		containerLayout = (RelativeLayout) rootView.findViewById(R.id.common_activity_container_layout);
		// The API handle is created with the app id from Constant, registered with the same id and
		// kept in wxApi.
		wxApi = WXAPIFactory.createWXAPI(getActivity(), Constant.getWEIXIN_APP_ID(), false);    
		wxApi.registerApp(Constant.getWEIXIN_APP_ID()); 
		// Returning true after loading the URL in the same view keeps every link navigation inside
		// this web view.
		webView.getRefreshableView().setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}});
		webView.getRefreshableView().setWebChromeClient(new WeiShangWapChromeClient(this));
		webView.setOnRefreshListener(new WeiShangWapRefreshListener(this));
		
		webView.initSettings(new qgzsAndroidClass());
		
		// A '?' anywhere in the address selects '&' as the joiner. "a.html" becomes
		// "a.html?type=android", and "a.html?x=1" becomes "a.html?x=1&type=android".
		String url=menuData.tzlj_url;
		if((url).contains("?"))
			url+="&type=android";
		else {
			url+="?type=android";
		}

		
		webView.getRefreshableView().loadUrl(url);
		return rootView;
	}
	
	IWXAPI wxApi;
	LoginAlertDialog alertDialog3;
	/**
	 * The dialog is shown first and then given its message, icon, text size and buttons. A
	 * negative button is added only when isCancleable is false, and the positive button's listener
	 * receives type.
	 */
	public void dialog(final int type,String msg,String positive,final String content,boolean isCancleable) {

		alertDialog3 = new LoginAlertDialog(getActivity());
		alertDialog3.show();
		alertDialog3.setMessage(msg,0,0);
		alertDialog3.seticonId(R.drawable.ic_share_log);
		alertDialog3.setButtonsTextSize(12);
		if(!isCancleable){
			alertDialog3.setNegtiveTextColor(getResources().getColor(R.color.sharecolor));
			alertDialog3.setNegtiveButton("取消",new WeiShangWapDismissListener(this));
		}	

		alertDialog3.setPositiveButton(positive,new WeiShangWapDialogClickListener(this, type));
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void addJSAction(JSONObject actionJson) {
		ClipboardManager clipboard= (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		
		// optString returns an empty string for a missing key, so the comparisons below cannot
		// throw; an action matching no branch is ignored.
		String action=actionJson.optString("action");
		final String content=actionJson.optString("content");
		
		if(action.equals("copyToWeixin")){
			
			clipboard.setText(content);
			// Calls dialog with type 0 and isCancleable false, so the dialog has both buttons.
			dialog(0, "微信号“"+content+"”已成功复制，立即打开微信客服端，添加好友", "立即打开微信", content,false);
		}else if(action.equals("infoPage")){
			
			JSONObject contentJson=null;
			// If content is not valid JSON, the error is only printed and fromJson receives null.
			try {
				contentJson=new JSONObject(content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			WeixinData weixinData=new WeixinData();
			WeixinData data = weixinData.fromJson(contentJson);
			// The parsed data is posted as message 2 with the object attached, while "more" posts
			// an empty message 4; WeiShangWapHandler handles both.
			Message message = new Message();
			message.obj=data;
			message.what=2;
			handler6.sendMessage(message);
			
			
		}else if(action.equals("more")){
			handler6.sendEmptyMessage(4);
		}
	}
	
	@Override
	public WebView getWebView() {
		return webView.getRefreshableView();
	}
	
	/**
	 * Both the handler and the receiver are built at field initialization and hold this fragment.
	 */
	Handler handler6 = new WeiShangWapHandler(this);
	private BroadcastReceiver receiver=new WeiShangWapReceiver(this);
	
}
