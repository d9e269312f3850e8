/*
 * Retries loading from the empty view: the loading state is shown only when a network connection
 * exists, but loadData(true, false) runs on every click.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class ArticleTuangouRetryListener implements View.OnClickListener {
    final ArticleTuangouActivity activity;

    ArticleTuangouRetryListener(ArticleTuangouActivity activityArticleTuangouactivity) {
        super();
        this.activity = activityArticleTuangouactivity;
    }

    @Override
    public void onClick(View view) {
        if (NetWorkHelper.IsHaveInternet(activity)) {
            activity.emptyView.setLoading(true);
        }
        activity.loadData(true, false);
    }
}
