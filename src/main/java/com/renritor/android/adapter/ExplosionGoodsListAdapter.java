/*
 * Adds no behaviour of its own to GoodsListAdapter; the constructor passes the service, context
 * and tag id straight to the superclass.
 */
package com.renritor.android.adapter;

import android.content.Context;

import com.renritor.android.app.INetworkService;

/**
 * 爆款商品列表的适配器，与普通商品列表同样绑定商品
 */
public class ExplosionGoodsListAdapter extends GoodsListAdapter {

	public ExplosionGoodsListAdapter(INetworkService service, Context context, int tagId) {
		super(service, context, tagId);
	}
}
