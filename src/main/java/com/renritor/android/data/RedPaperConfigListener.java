/*
 * Handles the red-paper configuration reply. When errno is "0" it stores the parsed RedPaperConfig
 * on the helper and saves the is_show_red_paper_tab flag to settings. It then broadcasts
 * SHOW_RED_PAPER_TAB locally. A failure with error code 2 shows a network toast.
 */
package com.renritor.android.data;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.constants.BroadcastConstants;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class RedPaperConfigListener extends SimpleResponseListener {
    RedPaperConfigListener(RedPaperHelper helper) {
        this.helper = helper;
}

    public void onSucceed(Object response) { onSucceed((JSONObject) response); }

    public void onSucceed(JSONObject response) {
        super.onSucceed(response);
        String errNo = response.optString("errno");
        // errno is read with optString and compared with "0", so a numeric 0 in the JSON also
        // matches. A missing errno gives an empty string and skips the update.
        if (errNo.equals("0")) {
            helper.config = RedPaperConfig.fromJson(response);
            // The flag is stored before the broadcast, so receivers reading it see the new value.
            // A missing field stores false.
            SettingsManager.setBooleanValue(QApplication.getApp(), "is_show_red_paper_tab", response.optBoolean("is_show_red_paper_tab"));
            LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(new Intent(BroadcastConstants.SHOW_RED_PAPER_TAB));
        }
    }

    public void onError(QError error) {
        super.onError(error);
        // Only error code 2 shows a toast, on the helper's context; other errors pass silently.
        if (2 == error.getErrorCode()) {
            Toast.makeText(helper.context, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    final RedPaperHelper helper;
}
