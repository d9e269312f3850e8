/*
 * Listens for address broadcasts and keeps the AffirmConvertGoodsActivity address in step with
 * them. A selection loads the chosen address by id, and a change loads the first stored one. If no
 * stored addresses are left, the screen is closed.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.data.AddressHelper;

class AffirmAddressBroadcastReceiver extends BroadcastReceiver {
    final AffirmConvertGoodsActivity activity;

    AffirmAddressBroadcastReceiver(AffirmConvertGoodsActivity affirmConvertGoodsActivity) {
        activity = affirmConvertGoodsActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        if ("select_post_address".equals(s)) {
            // The "id" extra is looked up as an address uid, and initDate redraws the screen from
            // the result.
            activity.address = AddressHelper.getInstance(activity).getAddressByUid(intent.getStringExtra("id"));
            activity.initDate(activity.address);
        } else if ("address_helper_change".equals(s))
            if (AddressHelper.getInstance(activity).getAllAddress() != null) {
                // The first address is used only when getAllAddress returns non-null; a null list
                // finishes the activity instead. Other actions are ignored.
                activity.address = AddressHelper.getInstance(activity).getFirstAddress();
                activity.initDate(activity.address);
                return;
            } else
                activity.finish();
    }
}
