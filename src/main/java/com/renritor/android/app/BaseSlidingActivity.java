/*
 * Sliding-menu activity with the same lazily created Volley queue, image loader and request
 * helpers as the other base classes. onCreate installs the behind view and runs the network check
 * unless "net_check" is set. The queue is started in onResume and cancelled and stopped in onStop,
 * and MobclickAgent is notified on resume and pause.
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.renritor.android.network.BaseJSONRequest;
import com.renritor.android.network.NetworkImageCache;
import com.renritor.android.network.OnResponseListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class BaseSlidingActivity extends SlidingFragmentActivity implements INetworkService {

	int stopNetworkFlag=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets the layout shown behind the content when the menu slides open; the value returned
		// by getSlidingMenu is discarded.
		setBehindContentView(R.layout.baseleftslidingmenu_activity);
		getSlidingMenu();
		
		if (!SettingsManager.getBoolean(this, "net_check")) {
			NetworkUtil.checkNetworking(this);
		}
	}
	
	
	private RequestQueue requestQueue;

	@Override
	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		return requestQueue;
	}

	@Override
	protected void onStop() {
		// Cancels requests tagged with this activity and stops the dispatchers; the field keeps
		// the stopped queue for reuse.
		if (requestQueue != null) {
			requestQueue.cancelAll(this);
			requestQueue.stop();
		}
		super.onStop();
	}

	private ImageLoader imageLoader;

	@Override
	public ImageLoader getImageLoader() {
		if (imageLoader == null) {
			imageLoader = new ImageLoader(getRequestQueue(), NetworkImageCache.getInstance(getApplicationContext()));
			imageLoader.setBatchedResponseDelay(0);
		}
		return imageLoader;
	}

	@Override
	public void makeRequst(Request<?> request) {
		// Added requests are dispatched only while the queue is started, which is between onResume
		// and onStop.
		getRequestQueue().add(request);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// Starting here rather than in onStart still covers a return from onStop, because onResume
		// always follows a restart.
		getRequestQueue().start();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void makeRequst(int method, String url, OnResponseListener listener) {

		BaseJSONRequest request = new BaseJSONRequest(method, url, new SlidingStatusResponseListener(this, listener), new SlidingErrorListener(this, listener));
		makeRequst(request);
	}
	
	@Override
	public void makeRequst(int method, String url, OnResponseListener listener, Map params) {

		// This overload uses a different listener pair from the three-argument one and also passes
		// params to BaseJSONRequest.
		BaseJSONRequest request = new BaseJSONRequest(method, url, new SlidingStatusResponseListenerAlt(this, listener), new SlidingPlainErrorListener(this, listener), params);
		makeRequst(request);
	}

	/**
	 * 根据错误码做不同的处理
	 * */
	void handleError(QError error) {

		switch (error.getErrorCode()) {
		case -1:
			break;
		default:
			break;
		}
	}

	@Override
	public void ZJmakeRequst(int method, String url, OnResponseListener listener, Map params) {
		
		
	}

	@Override
	public void ZJmakeRequst(int method, String url, OnResponseListener listener) {
		
		
	}

	@Override
	public void makeRequst(int method, String url, OnResponseListener listener, Map params, Object extra) {
		
		
	}

	@Override
	public void makeRequst(int method, String url, Map params) {
		
	}


}
