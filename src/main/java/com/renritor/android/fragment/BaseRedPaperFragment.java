/*
 * Shows a red-packet activity page inside a pull-to-refresh web view and picks an identity value
 * to put in the page URL. When there is no network it shows an offline empty view instead. The
 * arguments written by newInstanse are read in onCreate. onCreateView then builds the views,
 * attaches web and refresh handlers that each hold this fragment, and calls loadList. A local
 * broadcast receiver is registered in onCreateView and unregistered in onDestroyView. The grab
 * button only sends a local broadcast and does not act itself.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Statistics;
import com.renritor.android.app.Utils;
import com.renritor.android.app.WebFragment;
import com.renritor.android.data.Account;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.view.MyWebView;

import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/**
 * 红包活动首页
 */
public class BaseRedPaperFragment extends WebFragment  implements View.OnClickListener{

	/**
	 * Listens for "refresh_red_paper_list" local broadcasts; it is registered once per created
	 * view and removed in onDestroyView, so the two calls must stay paired.
	 */
	private BroadcastReceiver receiver =  new RedPaperRefreshReceiver(this);
	
	MyWebView webView;
	
	/**区分哪个红包*/
	private int type;
	/**
	 * Sent in every page URL; the value 2 also makes the grab button visible.
	 */
	private  int  flag ;
	
	/**抢红包*/
	private TextView qiangButton;
	
	private EmptyView emptyView;
 	
 	private TextView titleText;
 	
 	private TextView descText;
 	
	/**进度条*/
	private ProgressBar progressBar;
	
	RelativeLayout contentLayout;
		
	/**
	 * Stores type and flag in the arguments bundle so onCreate can read them back; onCreate calls
	 * getArguments() without a null check, so create this fragment through this factory.
	 */
	public static BaseRedPaperFragment newInstanse(int type,int flag){
		
		BaseRedPaperFragment   redPaperFragment = new BaseRedPaperFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putInt("flag", flag);
		redPaperFragment.setArguments(args);
		return redPaperFragment;
	}
	
	
 	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing keys default to 0, which makes loadList use the URL form without a type
        // parameter.
        type = bundle.getInt("type", 0);
        flag = bundle.getInt("flag", 0);
	}
 	
	@Override
 	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
 				
 		//注册广播接受者
  	    IntentFilter filter = new IntentFilter();
  	    filter.addAction("refresh_red_paper_list");
  	    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,filter);
  
 		View view = inflater.inflate(R.layout.fragment_red_paper_layout,container, false);
 		webView = (MyWebView) view.findViewById(R.id.red_paper_web_view);
 		qiangButton = (TextView)view.findViewById(R.id.qiang_btn);
		progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
		contentLayout = (RelativeLayout)view.findViewById(R.id.content_layout);
		titleText = (TextView)view.findViewById(R.id.title);
		descText=(TextView)view.findViewById(R.id.desc);
		emptyView = (EmptyView)view.findViewById(R.id.empty_view);
		emptyView.setEmptyInfo(R.drawable.sl_nonetwork, R.string.hint_click_to_refresh);
		emptyView.hideAction(true);
 		titleText.setText("官方红包活动");
 		descText.setText("抢抢官方官方红包活动，真实！可靠！");
 		
 		// Gives the page a JavaScript bridge object that holds this fragment.
 		webView.initSettings(new qgzsAndroidClass(this));
 		
 		webView.getRefreshableView().setWebViewClient(new RedPaperWebViewClient(this));
 		
 		webView.getRefreshableView().setWebChromeClient(new RedPaperChromeClient(this));
 		
		webView.setOnRefreshListener(new RedPaperRefreshListener(this));
		
		
		// Only flag 2 shows the button: newInstanse(1, 2) shows it and newInstanse(1, 0) hides it.
		if (flag == 2) {
			qiangButton.setVisibility(View.VISIBLE);
		} else {
			qiangButton.setVisibility(View.GONE);
		}
		qiangButton.setOnClickListener(this);
		contentLayout.setVisibility(View.VISIBLE);

		// Loads the page right away, so emptyView and contentLayout must already be looked up
		// above.
		loadList();
		
 		return view;
 	}
 	
 	/**
 	 * Chooses identity_id in order: the account uid, then the device id, then a stored value from
 	 * settings, and finally an MD5 of the current time. The MD5 is saved so later loads reuse the
 	 * same value. With no network it hides the content and shows the empty view instead.
 	 */
 	final void loadList(){
 		
 		if (NetWorkHelper.IsHaveInternet(getActivity())) {
 			
 			emptyView.setVisibility(View.GONE);
 			
 			// The uid is turned into a string, and "-1", "" or "0" are taken to mean no logged-in
 			// user.
 			String  identity_id = ""+Account.get().getUid();
 			System.out.println("identity_id1 = "+identity_id);
 			if("-1".equals(identity_id) || "".equals(identity_id) || "0".equals(identity_id) || identity_id == null){
 				identity_id = Utils.getDeviceUniqueID();
 				System.out.println("identity_id2 = "+identity_id);
 				if("".equals(identity_id) || identity_id == null){
 					identity_id =  SettingsManager.getString(getActivity(), "red_paper_activity_md5_data");
 					if("".equals(identity_id) || identity_id == null){
 					              try
 					              {
 								    // Reached only when nothing is stored under the key; if MD5 is
 								    // not available, the exception is printed and identity_id
 								    // keeps the value read from settings.
 								    identity_id = Statistics.getMD5(""+System.currentTimeMillis());
 								    SettingsManager.setStringValue(getActivity(), "red_paper_activity_md5_data", identity_id);
 					              }
 					              catch (NoSuchAlgorithmException e)
 					              {
 					            	e.printStackTrace();
 					              }
 					}
 				}
 			}
 				 
 				// Type 1 adds a type parameter and type 0 leaves it out; any other type loads
 				// nothing, so type 2 leaves the web view as it was.
 				if (type ==  1) {
 					webView.getRefreshableView().loadUrl("http://redpaper-host.example/index.php/Mobile/Weitpl/redEnlpActivityList?identity_id="+identity_id+"&flag="+flag+"&type="+type+"&platform=android");
 					 
 				}else  if(type == 0){
 					
 					webView.getRefreshableView().loadUrl("http://redpaper-host.example/index.php/Mobile/Weitpl/redEnlpActivityList?identity_id="+identity_id+"&flag="+flag+"&platform=android");
 				}
			}else{
				
				contentLayout.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}

 	}

 	/**
 	  * 给Html添加JS
 	*/
	@Override
	public void addJSAction(JSONObject action) {
 
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	 	 
 
	}

	@Override
	public WebView getWebView() {
		return webView.getRefreshableView();
	}
	
	@Override
	public void onClick(View view) {
		// Broadcasts "qiang_doing_red_paper" locally; whichever receiver is registered for that
		// action handles the grab.
		Intent   intent =  new Intent("qiang_doing_red_paper");
 		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}
	
	@Override
    public void onDestroyView() {
  		
  		// Unregisters the receiver added in onCreateView, so a recreated view does not leave an
  		// extra registration behind.
  		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
  		
  		super.onDestroyView();
  	
  	}
 
}
