/*
 * Applies per-shop valid counts from a reply to the helper's cached shops. Each count entry's
 * channel_id is matched to a shop's dataBean.id, and the matching shop's chaodi_valid_num is
 * updated. The list is then saved to ShopsHelper.shopsFileName, and shop_vilid_counts_update is
 * broadcast locally. A failure with error code 2 shows a network toast.
 */
package com.renritor.android.data;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.FileUtils;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.app.Utils;
import com.renritor.android.network.SimpleResponseListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopCountsListener extends SimpleResponseListener {
    ShopCountsListener(ShopsHelper helper) {
        this.helper = helper;
}

    public void onSucceed(Object response) { onSucceed((JSONObject) response); }

    public void onSucceed(JSONObject response) {
        super.onSucceed(response);
        int errno = response.optInt("errno");
        // Work happens only when errno is 0, data is present and shop_counts has at least one
        // entry. Otherwise nothing is saved or broadcast.
        if (errno == 0) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                JSONArray counts = data.optJSONArray("shop_counts");
                if (counts != null && counts.length() > 0) {
                    // Each shop is checked against every entry. When several entries share a
                    // channel_id the last one wins, and shops with no matching entry keep their
                    // old chaodi_valid_num.
                    for (Shop shop : (List<Shop>) helper.shops) {
                        for (int i = 0; i < counts.length(); i++) {
                            try {
                                // A JSONException from one entry is printed, and only that entry
                                // is skipped for this shop.
                                JSONObject countObj = (JSONObject)counts.get(i);
                                int shopId = Utils.getIntFromJsonString(countObj, "channel_id");
                                // For example, a shop with id 12 takes valid_count from the entry
                                // whose channel_id is 12.
                                if (shop.dataBean.id == shopId) {
                                    shop.dataBean.chaodi_valid_num = Utils.getIntFromJsonString(countObj, "valid_count");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The list is saved once, after all updates and before the broadcast goes out.
                    FileUtils.saveObjectToFile(QApplication.getApp(), ShopsHelper.shopsFileName, helper.shops);

                    LocalBroadcastManager.getInstance(QApplication.getApp())
                            .sendBroadcast(new Intent("shop_vilid_counts_update"));
                }

            }
        }
    }

    public void onError(QError error) {
        super.onError(error);
        // Only error code 2 shows a toast, using the helper's context.
        if (error.getErrorCode() == 2) {
            Toast.makeText(helper.context, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    final ShopsHelper helper;
}
