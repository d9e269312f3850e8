/*
 * Singleton network service built around one Volley queue with a disk cache in the app's cache
 * directory. Every request passes through makeRequst(Request), which fails it at once with an
 * error while the maintenance flag is set. The other overloads wrap a URL and listener in a
 * BaseJSONRequest or ZJBaseJSONRequest with success and error adapters bound to this service.
 * createInstance must run before get returns anything, and start must run before queued requests
 * are processed.
 */
package com.renritor.android.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.renritor.android.app.INetworkService;
import com.renritor.android.app.QError;
import com.renritor.android.app.QLog;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * 全局网络请求：一个 Volley 请求队列，所有请求带 BaseRequest 的签名头。
 * GET 的参数由调用方用 Utils.splitParamsWithUrlToInterface 拼到地址上，params 只参与签名；POST 的 params 作为表单提交。
 */
public class Networking implements INetworkService {

	/**
	 * Result callback for the Callback overload: whether it succeeded, a status, and a payload.
	 */
	public interface Callback {
		public void notifyResult(boolean succeed, int status, Object info);
	}

	/**
	 * Set only by createInstance, so get returns null until the first call.
	 */
	private static Networking instance;
	/**
	 * Static, so one switch affects every request sent through this process's instance.
	 */
	private static boolean serverMainten = false;

	private final Context context;
	private final RequestQueue requestQueue;
	private ImageLoader imageLoader;

	private Networking(Context context) {
		// Holds the application context that createInstance passes in, so the singleton does not
		// keep an activity alive.
		this.context = context;
		// The queue is built here but not started; requests added before start wait in it.
		requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
				new BasicNetwork(new HurlStack()));
	}

	public static Networking createInstance(Context context) {
		if (instance == null) {
			// Only the first call's context is used; later calls return the existing instance.
			instance = new Networking(context.getApplicationContext());
		}
		return instance;
	}

	public static Networking get() {
		return instance;
	}

	/** 服务器维护中时不再发出请求，直接以错误返回 */
	public static void setServerMainten(boolean isOn) {
		serverMainten = isOn;
	}

	public void start() {
		requestQueue.start();
	}

	/** 取消所有的请求 */
	public void stop() {
		// A filter that accepts every request cancels all pending requests, but the queue keeps
		// running and accepts new requests afterwards.
		requestQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
	}

	@Override
	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	@Override
	public ImageLoader getImageLoader() {
		if (imageLoader == null) {
			// Built on first use, so the image cache is only created when images are needed.
			imageLoader = new ImageLoader(requestQueue, NetworkImageCache.getInstance(context));
			// A zero batching delay delivers each image response as soon as it arrives instead of
			// grouping them.
			imageLoader.setBatchedResponseDelay(0);
		}
		return imageLoader;
	}

	@Override
	public void makeRequst(Request<?> request) {
		if (serverMainten) {
			QLog.LOGD("server mainten, request dropped: " + request.getUrl());
			// deliverError calls the request's own error listener directly on the calling thread.
			// Callers therefore see the same error callback as for a network failure, and nothing
			// enters the queue.
			request.deliverError(new VolleyError("server mainten"));
			return;
		}
		requestQueue.add(request);
	}

	@Override
	public void makeRequst(int method, String url, OnResponseListener listener) {
		// Each overload wraps the listener in success and error adapters that receive this
		// service; only the tagged overload sets a tag, which cancel calls can match on.
		makeRequst(new BaseJSONRequest(method, url, new NetworkSucceedListener(this, listener), new NetworkErrorListener(this, listener)));
	}

	@Override
	public void makeRequst(int method, String url, OnResponseListener listener, Map params) {
		makeRequst(new BaseJSONRequest(method, url, new NetworkSucceedHandler(this, listener), new NetworkErrorReporter(this, listener), params));
	}

	@Override
	public void makeRequst(int method, String url, OnResponseListener listener, Map params, Object tag) {
		BaseJSONRequest request = new BaseJSONRequest(method, url, new NetworkSucceedCallback(this, listener), new NetworkErrorCallback(this, listener), params);
		request.setTag(tag);
		makeRequst(request);
	}

	/** 不关心结果的请求 */
	@Override
	public void makeRequst(int method, String url, Map params) {
		// Both adapters take no caller listener, so the reply is not passed to any caller.
		makeRequst(new BaseJSONRequest(method, url, new EmptySucceedListener(this), new EmptyErrorListener(this), params));
	}

	/** status 为 200 时 info 是回复的 data（Map），否则 info 是错误 */
	public void makeRequst(int method, String url, final Callback callback, Map params) {
		makeRequst(method, url, new OnResponseListener() {
			@Override
			public void onSucceed(Object data) {
				JSONObject json = (JSONObject) data;
				JSONObject info = json.optJSONObject("data");
				// A reply yields status 200, and succeed means errno == 0; a missing errno counts
				// as -1, a failure. The payload is the "data" object when present, else the whole
				// reply, parsed by fastjson. For example, {"errno":0,"data":{"id":5}} gives (true,
				// 200, {id:5}), and {"errno":2} gives (false, 200, {errno:2}).
				callback.notifyResult(json.optInt("errno", -1) == 0, 200, JSON.parseObject((info != null ? info : json).toString()));
			}

			@Override
			public void onError(QError error) {
				// On an error, the status is the QError's code and the payload is the QError
				// itself.
				callback.notifyResult(false, error.getErrorCode(), error);
			}
		}, params);
	}

	/** 价格抓取服务的请求，不带签名头 */
	@Override
	public void ZJmakeRequst(int method, String url, OnResponseListener listener, Map params) {
		// These requests still pass through makeRequst(Request), so the maintenance flag blocks
		// them too.
		makeRequst(new ZJBaseJSONRequest(method, url, new NetworkSucceedListener(this, listener), new NetworkErrorListener(this, listener), params));
	}

	@Override
	public void ZJmakeRequst(int method, String url, OnResponseListener listener) {
		makeRequst(new ZJBaseJSONRequest(method, url, new NetworkSucceedListener(this, listener), new NetworkErrorListener(this, listener)));
	}

	/**
	 * Package-private and only logs the error code and message.
	 */
	void handleError(QError error) {
		QLog.LOGE("network error " + error.getErrorCode() + ": " + error.getMessage());
	}
}
