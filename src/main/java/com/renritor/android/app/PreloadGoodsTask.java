package com.renritor.android.app;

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
				data.webView.loadUrl(goods.get(i).goods_new_url);
				data.autoLoad = false;
			}
			if(data.preload && goods.get(i).shop.dataBean.id == 337590) {
				data.webView.loadUrl(goods.get(i).goods_new_url);
				data.preload = false;
			}
		}
	}

}
