/*
 * Queues a single download. startDownload packs a URL, an action string and an optional Bundle
 * into an Intent and starts the service. IntentService then calls onHandleIntent on its worker
 * thread, one intent at a time, and the extras are unpacked into a GoodsListRequest passed to the
 * shared Networking instance, with listeners that receive the action and bundle.
 */
package com.renritor.android.app;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renritor.android.network.GoodsListRequest;
import com.renritor.android.network.Networking;

public class DownloadDataService extends IntentService {
	
	public static final String URL_KEY = "req_url";
	public static final String ACTION_KEY = "atcion_key";
	public static final String EXTRA_KEY = "extra_data";

	public DownloadDataService() {
		super("DownloadDataService");
	}

	public static void startDownload(Context context,String actionKey,String url,Bundle bundle){
		Intent intent = new Intent(context,DownloadDataService.class);
		intent.putExtra(URL_KEY, url);
		intent.putExtra(ACTION_KEY, actionKey);
		intent.putExtra(EXTRA_KEY, bundle);
		context.startService(intent);


	}
	@Override
	protected void onHandleIntent(Intent intent) {
		// Missing extras come back as null and are passed on unchecked.
		String url = intent.getStringExtra(URL_KEY);
		Bundle bundle = intent.getBundleExtra(EXTRA_KEY);
		String action = intent.getStringExtra(ACTION_KEY);
		Networking.get().makeRequst(new GoodsListRequest(url,
				new DownloadBroadcastListener(this,action,bundle),
				new DownloadErrorListener(this)));
		
	}
	
	

}
