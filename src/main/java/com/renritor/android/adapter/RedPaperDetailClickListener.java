/*
 * Opens the red packet detail screen for the activity at a fixed position, but only once the red
 * packet config is loaded.
 */
package com.renritor.android.adapter;

import android.app.Activity;
import android.view.View;

import com.renritor.android.activity.RedPaperDetailActivity;
import com.renritor.android.data.RedPaperHelper;
import com.renritor.android.utils.Qoast;

class RedPaperDetailClickListener implements View.OnClickListener {
    final UnoficialActivityAdapter adapter;
    final int position;

    RedPaperDetailClickListener(UnoficialActivityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.redPaperConfig != null) {
            RedPaperDetailActivity.startActivity((Activity) adapter.context, adapter.activities.get(position).id + "", null,
                    adapter.redPaperConfig);
        } else {
            // Without config, a refresh is requested from RedPaperHelper and a retry toast is
            // shown instead of opening the page.
            RedPaperHelper.get(adapter.context).updateConfig();
            Qoast.showToast("网络异常，请稍后重试", 0);
        }
    }
}
