/*
 * Process-wide cache of shops and of the comma-separated ids of liked shops, both stored as
 * serialized objects in app files and loaded once by the constructor. After the shop list is
 * loaded or replaced, applyLikeShopFlags syncs each shop's is_like flag with the id string, unless
 * the FirstOpenedcustom setting is still true. Replacing the list also sends a local shops_updated
 * broadcast and saves the list. setLikeShopIds works the other way, rebuilding the id string from
 * the flags. The follow and valid-count requests pass this helper to their listeners.
 */
package com.renritor.android.data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.app.FileUtils;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShopsHelper {
	static final String shopsFileName = ShopsHelper.class.getName()
			+ "SHOPS.obj";

	private static final String likeShopIdsFileName = ShopsHelper.class
			.getName() + "like_shop_ids.obj";

	List shops;
	private String likeShopIds;
	Context context;
	private static ShopsHelper instance;

	public static ShopsHelper get(Context context) {
		if (instance == null) {
			instance = new ShopsHelper(context);
		}
		return instance;
	}

	private ShopsHelper(Context context) {
		this.context = context;
		loadFromFile(context);
	}

	private void loadFromFile(Context context) {

		if (shops == null) {
			shops = (List) FileUtils.readObjectFromFile(context, shopsFileName);
		}
		// A missing or unreadable file leaves shops as an empty list and likeShopIds as an empty
		// string, so later code can iterate and split without null checks.
		if (shops == null) {
			shops = new ArrayList();
		}

		if (likeShopIds == null) {
			likeShopIds = (String) FileUtils.readObjectFromFile(context,
					likeShopIdsFileName);
		}
		if (likeShopIds == null) {
			likeShopIds = "";
		}
		applyLikeShopFlags();

	}

	private void applyLikeShopFlags() {
		boolean FirstOpenedcustom = SettingsManager.getBoolean(context,
				"FirstOpenedcustom", true);
		// While FirstOpenedcustom is unset or true, the flags are left as they are, which for
		// shops from Shop.fromJSON means liked.
		if (FirstOpenedcustom) {

		} else {
			// Example: ids "3,7" mark shops with id 3 or 7 as liked and all others as not liked.
			// An empty string splits into one empty entry, which is skipped, so every shop becomes
			// not liked. An entry that is not a number makes Integer.parseInt throw
			// NumberFormatException.
			String[] split = likeShopIds.split(",");
			Iterator it = shops.iterator();
			boolean liked = false;
			while (it.hasNext()) {
				Shop shop = (Shop) it.next();
				liked = false;
				for (int k = 0; k < split.length; k++) {
					if (!split[k].equals("")) {
						int shopid = Integer.parseInt(split[k]);
						if (shop.dataBean.id == shopid) {
							liked = true;
							shop.is_like = true;
						}
					}
				}
				if (!liked) {
					shop.is_like = false;
				}
			}
		}
	}

	public void getShopChaodiVilidCount() {
		Tag chaoDiTag = ChannelsHelper.get(context).getChaoDiTag();
		// Without a ChaoDi tag from ChannelsHelper, no request is sent.
		if (chaoDiTag == null) {
			return;
		}
		int tag_id = chaoDiTag.tag_id;
		// The tag id travels in the URL path, and ShopCountsListener receives this helper to
		// handle the reply.
		String realUrl = "http://shop.example/index.php/Mobile/Subscribe/getValidCountsByTagId/tag_id/"
				+ tag_id;
		Map params = new HashMap();
		params.put("tag_id", "" + tag_id);
		Networking.get().makeRequst(0, realUrl, new ShopCountsListener(this));
	}

	/************************** subscribe shops ******************************/

	public void updateShops(List shopsArg) {
		if (shopsArg == null) {
			this.shops = new ArrayList();
		} else {
			this.shops = shopsArg;
		}
		// Flags are applied before the broadcast and the save, so receivers and the stored file
		// both see the updated is_like values.
		applyLikeShopFlags();
		LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(
				new Intent("shops_updated"));
		FileUtils.saveObjectToFile(QApplication.getApp(), shopsFileName,
				this.shops);
	}

	public List getShops() {
		return shops;
	}

	/**
	 * Linear scan comparing dataBean.id with the given id; it returns the first match, or null
	 * when none matches.
	 */
	public Shop getShopById(long id) {
		if (shops != null) {
			Iterator it = shops.iterator();
			Shop shop = null;
			while (it.hasNext()) {
				shop = (Shop) it.next();
				if (shop.dataBean.id == id) {
					return shop;

				}
			}
		}
		return null;
	}

	/**
	 * 设置喜欢的商家Id s
	 */
	public void setLikeShopIds() {
		this.likeShopIds = "";
		List shops = getShops();
		Iterator it = shops.iterator();
		Shop shop = null;
		while (it.hasNext()) {
			shop = (Shop) it.next();
			if (shop.is_like) {
				this.likeShopIds += shop.dataBean.id + ",";
			}
		}
		// Trims the trailing comma: liked ids 3 and 7 give "3,7," and then "3,7". With no liked
		// shop, the string stays empty.
		if (this.likeShopIds.contains(",")) {
			this.likeShopIds = this.likeShopIds.substring(0,
					this.likeShopIds.length() - 1);
		}

		FileUtils.saveObjectToFile(QApplication.getApp(), likeShopIdsFileName,
				likeShopIds);
	}

	/** 更新喜欢的商家列表 */
	public void updateLikeShopIds(final String likeShopIds) {
		// Replaces the stored id string as given without touching the shop flags; those change
		// only on the next applyLikeShopFlags run.
		this.likeShopIds = likeShopIds;
		FileUtils.saveObjectToFile(QApplication.getApp(), likeShopIdsFileName,
				likeShopIds);
	}

	public String getLikeShopIds() {
		return likeShopIds;
	}

	public void subscribeShop(long id, boolean is_subscribe) {
		String subscribeUrl = null;
		// The flag picks the add or the remove endpoint. The shop id goes as parameter fid, and
		// ShopFollowListener gets the id and the flag to handle the reply.
		if (is_subscribe) {
			subscribeUrl = "http://shop.example/index.php?app=public&mod=Mobile&act=addFollowToB2c_v2";
		} else {
			subscribeUrl = "http://shop.example/index.php?app=public&mod=Mobile&act=removeFollowToB2c_v2";
		}
		Map params = new HashMap();
		params.put("fid", String.valueOf(id));
		Networking.get().makeRequst(1, subscribeUrl,
				new ShopFollowListener(this, id, is_subscribe), params);
	}

	/**
	 * Selects shops by dataBean.is_followed, not by is_like, and returns null only when no shop
	 * list exists.
	 */
	public List getSubscribedShops() {
		List subscribedShops = null;
		if (shops == null) {
			return subscribedShops;
		}
		subscribedShops = new ArrayList();
		Iterator it = shops.iterator();
		Shop shop = null;
		while (it.hasNext()) {
			shop = (Shop) it.next();
			if (shop.dataBean.is_followed) {
				subscribedShops.add(shop);
			}
		}
		return subscribedShops;
	}

}
