/*
 * Holds the image and four text views of one list row, so an adapter can rebind a reused row
 * without looking up its child views again.
 */
package com.renritor.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ArticleFiveViewHolder {

    public ImageView image;
    public TextView nameText;
    public TextView countText;
    public TextView statusText;
    public TextView priceText;

    /**
     * Adapter that created this holder, fixed once by the constructor.
     */
    final ArticleFiveListAdapter adapter;

    ArticleFiveViewHolder(ArticleFiveListAdapter articleFiveListAdapter) {
        adapter = articleFiveListAdapter;
    }
}
