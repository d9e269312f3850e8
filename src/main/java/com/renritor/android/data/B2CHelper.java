/*
 * Keeps the shop attribute list in one process-wide instance. Construction fires a network request
 * for the shop list with a B2CLoadListener bound to this instance. getAllB2Cs fills the list from
 * the bundled shops.json only while it is still null. Lookups scan that list by shop id.
 */
package com.renritor.android.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.renritor.android.app.INetworkService;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.Utils;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * b2c数据管理类
 */
public class B2CHelper {

	private Context context;
	List b2cList;
	private static B2CHelper instance;

	public static B2CHelper getInstance(Context context) {

		if (instance == null) {
			instance = new B2CHelper(context);
		}
		return instance;
	}

	private B2CHelper(Context context) {
		// Runs before the context field is set; initData uses the application context from
		// QApplication rather than its argument.
		initData(context);
		this.context = context;
	}

	private void initData(Context context) {

		INetworkService networkService = Networking.get();
		initB2C(networkService, QApplication.getApp().getApplicationContext());
	}

	public List getAllB2Cs() {

		// A list already set is returned as is; the asset is parsed only when none is held.
		if (b2cList == null) {
			b2cList = new ArrayList<B2C_attribute>();

			String json = Utils.readFileFromAssert(context, "shops.json");
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
				jsonObj = null;
			}
			parseB2Cs(context, jsonObj);
		}

		return b2cList;
	}

	private void parseB2Cs(Context context, JSONObject jsonObj) {

		// fromJSONArray turns a missing "data" array into an empty list.
		b2cList = B2C_attribute.fromJSONArray(jsonObj.optJSONArray("data"));
	}

	/**
	 * 获取购物车地址,没有返回空字符串
	 * */
	public String getShoppingCart() {
		String cart = "";

		// The loop has no break, so the last entry with this fixed id wins; "" is returned when
		// none matches.
		for (int i = 0; i < b2cList.size(); i++) {

			if (((B2C_attribute) b2cList.get(i)).id == 441981) {
				cart = ((B2C_attribute) b2cList.get(i)).shopping_cart;
			}
		}
		return cart;
	}

	/**
	 * 通过uid得到b2c
	 * */
	public B2C_attribute getB2CByUid(long uid) {
		// When no shop matches or the list is null, returns a fresh blank object with id 0 and
		// null strings rather than null.
		B2C_attribute result = new B2C_attribute();
		if (b2cList != null) {

			for (B2C_attribute b2c : (List<B2C_attribute>) b2cList) {

				if (b2c.id == uid) {
					result = b2c;
					break;
				}

			}
		}
		return result;
	}

	public void initB2C(INetworkService networkService, Context context) {

		// With no format arguments, String.format returns the string unchanged.
		String url = String
				.format("http://app.example/index.php/Mobile/Shop/getShopAttributeList");

		Networking.get().makeRequst(0, url,
				new B2CLoadListener(this));
	}

	/**
	 * 保存b2c信息
	 * 
	 * @param orderData
	 */
	void saveOrderData(String orderData) {

		// Stores under key "orderdata" in the private "B2C_ATTRIBUTE" preferences; commit writes
		// synchronously.
		SharedPreferences.Editor editor = QApplication.getApp()
				.getSharedPreferences("B2C_ATTRIBUTE", Context.MODE_PRIVATE).edit();
		editor.putString("orderdata", orderData);
		editor.commit();
	}

}
