/*
 * Forwards list item taps to ArticleCategoryActivity.itemClickTo with the activity's article list,
 * its context field and its request queue.
 */
package com.renritor.android.activity;

import android.view.View;
import android.widget.AdapterView;

class ArticleCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final ArticleCategoryActivity activity;

    ArticleCategoryItemClickListener(ArticleCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index passed is position - 1, so a tap at position 1 selects mArticles entry 0 and a
        // tap at position 0 passes -1.
        ArticleCategoryActivity.itemClickTo(activity.mArticles, position - 1, activity.activity, activity.requestQueue2);
    }
}
