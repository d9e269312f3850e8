/*
 * Gives fragments their own Volley request queue and image loader, tied to the attach and detach
 * lifecycle, plus helpers that wrap an OnResponseListener into a BaseJSONRequest. onAttach
 * registers a "stop_loading_data" receiver on the host activity and starts the queue. onDestroy
 * unregisters that receiver, and onDetach cancels and stops the queue. The queue and the image
 * loader are created lazily on first use and kept for the fragment's lifetime, and the image
 * loader shares the queue.
 */
package com.renritor.android.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.renritor.android.network.BaseJSONRequest;
import com.renritor.android.network.NetworkImageCache;
import com.renritor.android.network.Networking;
import com.renritor.android.network.OnResponseListener;

import java.util.Map;

public class BaseFragment extends Fragment implements INetworkService {
	/**
	 * Package-visible switch read in onAttach; only the value 1 makes it call
	 * Networking.get().stop() after starting this fragment's own queue.
	 */
	int stopNetworkFlag=0;
	
	private BroadcastReceiver stopLoadingReceiver = new FragmentStateReceiver(this);
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		IntentFilter andFilter = new IntentFilter("stop_loading_data");

		// Registered on the activity rather than locally, and undone in onDestroy, which runs
		// before onDetach while getActivity() is still set.
		activity.registerReceiver(stopLoadingReceiver, andFilter);

		// Relies on getActivity() being non-null at this point, because otherwise getRequestQueue
		// returns null. A queue stopped by an earlier onDetach stays in the field and is restarted
		// here.
		getRequestQueue().start();
		if(stopNetworkFlag==1){
			Networking.get().stop();//取消所有的请求
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(stopLoadingReceiver);
	}
	
	@Override
	public void onDetach() {
		if (requestQueue != null) {
			// Cancels only requests whose tag is this fragment, then stops the dispatchers; the
			// field is not cleared, so a later attach reuses the same queue.
			requestQueue.cancelAll(this);
			requestQueue.stop();
		}
		super.onDetach();
	
	}

	private RequestQueue requestQueue;


	@Override
	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			if(getActivity()!=null){
				requestQueue = Volley.newRequestQueue(getActivity());
			}
		}
		return requestQueue;
	}

	private ImageLoader imageLoader;

	@Override
	public ImageLoader getImageLoader() {
		if (imageLoader == null) {
			imageLoader = new ImageLoader(getRequestQueue(), NetworkImageCache.getInstance(getActivity().getApplicationContext()));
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
		BaseJSONRequest request = new BaseJSONRequest(method, url, new JsonSuccessListener(this, listener), new FragmentErrorListener(this, listener));		
		makeRequst(request);
	}

	@Override
	public void makeRequst(int method, String url, OnResponseListener listener, Map params) {

		BaseJSONRequest request = new BaseJSONRequest(method, url, new StatusCheckListener(this, listener), new ErrorNotifyListener(this, listener), params);	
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
