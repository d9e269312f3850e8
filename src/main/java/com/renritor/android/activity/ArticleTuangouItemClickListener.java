/*
 * Opens the tapped article through the static itemClickTo, passing the list position minus one as
 * the index into mArticles along with the activity's requestQueue3.
 */
package com.renritor.android.activity;

import android.view.View;
import android.widget.AdapterView;

class ArticleTuangouItemClickListener implements AdapterView.OnItemClickListener {
    final ArticleTuangouActivity activity;

    ArticleTuangouItemClickListener(ArticleTuangouActivity activityArticleTuangouactivity) {
        super();
        this.activity = activityArticleTuangouactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        ArticleTuangouActivity.itemClickTo(activity.mArticles, i - 1, activity, activity.requestQueue3);
    }
}
