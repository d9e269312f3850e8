/*
 * Holds one shared red-paper configuration, starting a network request for it when the singleton
 * is built and returning through getRedPaperConfig whatever the config field currently holds.
 */
package com.renritor.android.data;

import android.content.Context;

import com.renritor.android.app.Utils;
import com.renritor.android.network.Networking;

import java.util.HashMap;

public class RedPaperHelper {
	private static RedPaperHelper instance = null;
	
	RedPaperConfig config;
	Context context;
	
	private RedPaperHelper(Context context) {
		this.context = context;
		ensureConfig(context);
	}
	
	public static RedPaperHelper get(Context context) {
		if (instance == null) {
			instance = new RedPaperHelper(context);
		}
		return instance;
	}
	
	private void ensureConfig(Context context) {
		if (config == null) {
			updateConfig();
		}
	}
	
	public RedPaperConfig getRedPaperConfig() {
		return config;
	}

	public void updateConfig() {
		HashMap data = new HashMap();
		String url = String.format("http://shop.example/index.php/Mobile/WsApp/getActivityConfig");
		String getUrl = Utils.splitParamsWithUrlToInterface(url, data);
		// The helper is passed to RedPaperConfigListener, and nothing here assigns config, so
		// getRedPaperConfig returns null until that path does.
		Networking.get().makeRequst(0, getUrl, new RedPaperConfigListener(this), data);	
	}	
}
