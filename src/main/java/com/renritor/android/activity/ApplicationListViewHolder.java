/*
 * Holds one list row's avatar and nickname views so recycled rows are rebound without looking them
 * up again.
 */
package com.renritor.android.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ApplicationListViewHolder {
    final ApplicationListActivity activity;
    public ImageView imageView;
    public TextView nicknameView;

    ApplicationListViewHolder(ApplicationListActivity activity) {
        this.activity = activity;
    }
}
