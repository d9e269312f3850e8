/*
 * Base activity that owns a lazily created Volley queue and image loader, wraps callers' listeners
 * into BaseJSONRequest objects, and shows short-lived hints in a popup. The queue is started in
 * onStart and again in onResume, then cancelled and stopped in onStop, so requests run only while
 * the activity is visible. onResume and onPause pair the MobclickAgent calls with registering and
 * unregistering a local "network_dialog" receiver. Any touch dismisses the current hint, and
 * finish plays a slide-back animation.
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.renritor.android.network.BaseJSONRequest;
import com.renritor.android.network.NetworkImageCache;
import com.renritor.android.network.OnResponseListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

@SuppressLint("NewApi")
public class BaseFragmentActivity extends FragmentActivity implements INetworkService, IShowHint {

	/**
	 * Created along with the activity on the main thread, so hint runnables posted through it run
	 * on the UI thread.
	 */
	protected Handler mHandler = new Handler();

	private Boolean touched = false;

	private BroadcastReceiver networkDialogReceiver = new NetworkCheckReceiver(this);

	private RequestQueue requestQueue;

	@Override
	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		return requestQueue;
	}

	protected GestureDetector.OnGestureListener mGestureListener = new GestureListener(this);
	protected GestureDetector mGestureDetector = new GestureDetector(mGestureListener);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The network check runs only while the "net_check" setting reads false.
		if (!SettingsManager.getBoolean(this, "net_check")) {

			 NetworkUtil.checkNetworking(this);
		}
		// Building the popup here lets the showHint overloads work from onCreate onward; before
		// that hintWindow is null and they do nothing.
		initHintView();
	}


	@Override
	protected void onStop() {
		if (requestQueue != null) {
			// Cancels requests tagged with this activity and stops dispatching; onStart starts the
			// same queue again when the activity returns.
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
		getRequestQueue().add(request);
	}

	@Override
	public void makeRequst(int method, String url, OnResponseListener listener) {

		BaseJSONRequest request = new BaseJSONRequest(method, url, new ActivitySucceedListener(this, listener), new ActivityErrorListener(this, listener));
		makeRequst(request);
	}

	@Override
	public void makeRequst(int method, String url, OnResponseListener listener, Map params) {

		BaseJSONRequest request = new BaseJSONRequest(method, url, new ActivityStatusResponseListener(this, listener), new PlainErrorListener(this, listener), params);
		makeRequst(request);
	}

	/**
	 * 根据错误码做不同的处理
	 * */
	protected void handError(QError error) {

		switch (error.getErrorCode()) {
		case -1:
		
			break;
		default:
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Runs before the event reaches any view, so a touch anywhere hides a visible hint, and
		// the event is still dispatched normally.
		touched = true;
		dissmissHint();
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		getRequestQueue().start();
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		IntentFilter andFilter = new IntentFilter();
		andFilter.addAction("network_dialog");
		// Must stay paired with the unregister call in onPause, or a resumed activity would
		// register the receiver again.
		LocalBroadcastManager.getInstance(this).registerReceiver(networkDialogReceiver, andFilter);
		getRequestQueue().start();

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

		LocalBroadcastManager.getInstance(this).unregisterReceiver(networkDialogReceiver);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {

		super.onPostCreate(savedInstanceState);
	}

	TextView hintView;
	private PopupWindow hintWindow;

	private void initHintView() {
		hintView = new TextView(this);
		hintView.setBackgroundResource(R.drawable.hint_background);
		hintView.setTextColor(Color.WHITE);
		hintView.setTextSize(16);
		hintView.setGravity(Gravity.CENTER);
		// The popup spans the full width and wraps its height to the hint text view.
		hintWindow = new PopupWindow(hintView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		hintWindow.setAnimationStyle(R.style.popwindow_anim_style);

	}

	@Override
	public void showHint(String text, String title) {
		// The title argument is ignored, so this behaves like showHint(text).
		dissmissHint();
		showHint(text, 0);
	}

	@Override
	public void showHint(String text) {

		dissmissHint();
		showHint(text, 0);
	}

	public void showHint(String text, int delay) {
		if (hintWindow != null) {

			// The delay is in milliseconds. showHint(text) passes 0, which still defers the work
			// to the handler's queue instead of running it inline.
			mHandler.postDelayed(new SetTextRunnable(this, text), delay);

		}
	}

	public void dissmissHint() {
		if (hintWindow != null && hintWindow.isShowing()) {
			try {
				// Any exception from dismiss is printed and swallowed, so the caller, including
				// dispatchTouchEvent, carries on.
				hintWindow.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void finish() {
		super.finish();
		// Must follow super.finish() to replace the default exit transition.
		overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
	}

	public void setTitleText(String title) {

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
