/*
 * Scans a goods list for items from two fixed shop ids and loads their goods_new_url into the
 * shared WebView on the main thread. data.autoLoad and data.preload act as one-shot flags, so each
 * kind of load happens at most once per flag setting.
 */
package com.renritor.android.app;

import android.os.Handler;
import android.os.Looper;

import com.renritor.android.data.Goods;

import java.util.List;

class PreloadGoodsTask implements Runnable {
	
	final PreloadGoodsData data;
	final List<Goods> goods;

	PreloadGoodsTask(PreloadGoodsData data, List<Goods> goods) {
		this.data = data;
		this.goods = goods;
	}

	@Override
	public void run() {
		for(int i=0; i<goods.size(); i++) {
			if(data.autoLoad && goods.get(i).shop.dataBean.id == 441981) {
				final String autoUrl = goods.get(i).goods_new_url;
				// WebView calls belong on the main thread, so the load is posted to the main
				// looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						data.webView.loadUrl(autoUrl);
					}
				});
				// Cleared right after posting, so later matches in this list, and later runs
				// sharing data, don't load again.
				data.autoLoad = false;
			}
			// Checked independently, so one item could trigger both loads if it matched both ids.
			if(data.preload && goods.get(i).shop.dataBean.id == 337590) {
				final String preloadUrl = goods.get(i).goods_new_url;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						data.webView.loadUrl(preloadUrl);
					}
				});
				data.preload = false;
			}
		}
	}

}
