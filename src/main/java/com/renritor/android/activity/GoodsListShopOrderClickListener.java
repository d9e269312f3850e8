/*
 * Click handler that runs when the list's current item is a Shop. It looks up that shop's login
 * URL in the JSON cached under orderdata in the B2C_ATTRIBUTE preferences and opens
 * OrderWebViewActivity on it. morePopup is dismissed whether or not the item is a Shop.
 */
package com.renritor.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.renritor.android.app.QApplication;
import com.renritor.android.data.Shop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodsListShopOrderClickListener implements View.OnClickListener {
    final GoodsListActivity activity;

    GoodsListShopOrderClickListener(GoodsListActivity goodsListActivity) {
        activity = goodsListActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.item instanceof Shop) {
            String shopName = ((Shop) activity.item).dataBean.name;
            SharedPreferences sharedPreferences = QApplication.getApp()
                    .getSharedPreferences("B2C_ATTRIBUTE", Context.MODE_PRIVATE);
            // With nothing cached, the string is empty. The JSONObject constructor then throws
            // JSONException, which is caught, and loginUrl stays empty.
            String orderData = sharedPreferences.getString("orderdata", "");
            String loginUrl = "";
            try {
                JSONArray shops = (new JSONObject(orderData)).optJSONArray("data");
                // Every entry is checked and the last match wins. Example: two entries with the
                // same shop_name and URLs a then b leave loginUrl as b.
                for (int i = 0; i < shops.length(); i++)
                    if (shops.getJSONObject(i).optString("shop_name").equals(shopName))
                        loginUrl = shops.getJSONObject(i).optString("login_url");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The page opens even when no entry matched, with an empty URL.
            OrderWebViewActivity.startActivity(activity,
                    loginUrl, shopName, "\u8BA2\u5355");
        }
        activity.morePopup.dismiss();
    }
}
