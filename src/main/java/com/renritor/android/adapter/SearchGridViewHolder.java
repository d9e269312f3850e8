/*
 * Groups the title, subtitle and icon views of a SearchGridIconAdapter cell with that adapter.
 */
package com.renritor.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchGridViewHolder {
    TextView title;
    TextView subtitle;
    ImageView icon;
    final SearchGridIconAdapter adapter;

    SearchGridViewHolder(SearchGridIconAdapter adapter) {
        this.adapter = adapter;
    }
}
