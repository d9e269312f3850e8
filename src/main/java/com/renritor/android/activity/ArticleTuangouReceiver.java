/*
 * Refreshes the activity's adapter when an article's collection state or comment count changes;
 * the change_greate action and any other action leave the list as it is.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ArticleTuangouReceiver extends BroadcastReceiver {
    final ArticleTuangouActivity activity;

    ArticleTuangouReceiver(ArticleTuangouActivity tuangouActivity) {
        super();
        this.activity = tuangouActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        if (!s.equals("change_greate")) {
            if (s.equals("change_article_collection")) {
                activity.adapter.notifyDataSetChanged();
            } else if (s.equals("change_article_common_on_count")) {
                // The article id is read but not used, so every comment-count broadcast redraws
                // the whole list.
                intent.getIntExtra("article_id", 0);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
