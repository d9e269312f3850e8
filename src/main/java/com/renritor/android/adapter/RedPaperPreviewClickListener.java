/*
 * Hands the activity entry at the captured position to RedPaperPreviewNativeActivity. The entry is
 * read from the adapter's list at click time, so the position must still be a valid index. The
 * context must be an Activity.
 */
package com.renritor.android.adapter;

import android.app.Activity;
import android.view.View;

import com.renritor.android.activity.RedPaperPreviewNativeActivity;

/**
 * Description
 * UnoficialActivityAdapter 中打开红包预览的点击回调。
 */
class RedPaperPreviewClickListener implements View.OnClickListener {

    final int position;
    final UnoficialActivityAdapter adapter;

    RedPaperPreviewClickListener(UnoficialActivityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        RedPaperPreviewNativeActivity.startActivity((Activity) adapter.context,
                adapter.activities.get(position));
    }
}
