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

    GoodsListShopOrderClickListener(GoodsListActivity goodslistactivity) {
        activity = goodslistactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.item instanceof Shop) {
            String s = ((Shop) activity.item).dataBean.name;
            SharedPreferences sharedpreferences = QApplication.getApp()
                    .getSharedPreferences("B2C_ATTRIBUTE", Context.MODE_PRIVATE);
            String s1 = sharedpreferences.getString("orderdata", "");
            String s2 = "";
            try {
                JSONArray jsonarray = (new JSONObject(s1)).optJSONArray("data");
                for (int i = 0; i < jsonarray.length(); i++)
                    if (jsonarray.getJSONObject(i).optString("shop_name").equals(s))
                        s2 = jsonarray.getJSONObject(i).optString("login_url");

            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            OrderWebViewActivity.startActivity(activity,
                    s2, s, "\u8BA2\u5355");
        }
        activity.morePopup.dismiss();
    }
}
