/*
 * Web fragment that shows the red-paper list in a MyWebView and loads a user-specific address when
 * an account is logged in. It registers a local broadcast receiver for red-paper, login and
 * user-data events in onCreateView and unregisters it in onDestroyView, so the registration lasts
 * as long as the view.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renritor.android.R;
import com.renritor.android.app.WebFragment;
import com.renritor.android.data.Account;
import com.renritor.android.view.MyWebView;

import org.json.JSONObject;

public class RedPaperFragment extends WebFragment
{
	private MyWebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
     
        IntentFilter filter = new IntentFilter();
        filter.addAction("qiang_doing_red_paper");
        filter.addAction("user_login");
        filter.addAction("user_data_update");
        filter.addAction("refresh_red_paper_list");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter); 
		
		View rootView = inflater.inflate(R.layout.fragment_red_paper, container, false);
			// Forces software rendering on the root view; onResume applies it again to the inner
			// WebView each time.
			rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
        	webView = (MyWebView) rootView.findViewById(R.id.webview);
        	webView.setVisibility(View.VISIBLE);     	
        	// Hands the web view a qgzsAndroidClass instance for its settings setup.
        	webView.initSettings(new qgzsAndroidClass());
        	loadRedPaperPage();
		
		return rootView;
	}


    /**
     * Appends the account uid as the userid query parameter only when logged in; otherwise it
     * loads the same page without the parameter.
     */
    final void loadRedPaperPage(){   	
    	if (Account.get().isLogined()) {    		
    		webView.getRefreshableView().loadUrl("https://app.example/index.php/Mobile/Weitpl/newredenvelope?userid=" + Account.get().getUid());
    	}
    	else webView.getRefreshableView().loadUrl("https://app.example/index.php/Mobile/Weitpl/newredenvelope");
    }

    /**
     * JS actions passed here are ignored.
     */
    @Override
    public void addJSAction(JSONObject action){};

	@Override
	public void onDestroyView() {
	  LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroyView();
	}

	@Override
	public WebView getWebView() {
		return webView.getRefreshableView();
	}
	
	private BroadcastReceiver receiver = new RedPaperReceiver(this);
	
	@Override
	public void onResume()
	{		
		webView.getRefreshableView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		super.onResume();
	}

}
