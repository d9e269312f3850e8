/*
 * Contract through which callers send Volley traffic. It exposes the request queue and image
 * loader, and overloads makeRequst to take either a built Request or a method and URL with an
 * optional listener, parameter map and extra object. ZJmakeRequst repeats two of those shapes.
 */
package com.renritor.android.app;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.renritor.android.network.OnResponseListener;

import java.util.Map;

public interface INetworkService {

	public RequestQueue getRequestQueue();

	public ImageLoader getImageLoader();

	public void makeRequst(Request<?> request);

	public void makeRequst(int method, String url, OnResponseListener listener);

	public void makeRequst(int method, String url, OnResponseListener listener, Map params);

	public void makeRequst(int method, String url, OnResponseListener listener, Map params, Object extra);

	public void makeRequst(int method, String url, Map params);

	public void ZJmakeRequst(int method, String url, OnResponseListener listener, Map params);

	public void ZJmakeRequst(int method, String url, OnResponseListener listener);

}
