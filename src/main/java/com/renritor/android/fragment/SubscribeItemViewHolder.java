/*
 * Holds the child views of a subscribe home item row; the home adapter caches one in each row's
 * tag.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SubscribeItemViewHolder
{
    public ImageView icon;
    public TextView title;
    public TextView intro;
    public TextView count;
    public TextView subtitle;
    public View divider;
}
