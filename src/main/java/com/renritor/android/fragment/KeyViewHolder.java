/*
 * Holds the four child views of a keyword row, so MonitorKeyListAdapter looks them up once per
 * inflated view and keeps the holder in the row's tag.
 */
package com.renritor.android.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;

class KeyViewHolder {
    public ImageView icon;
    public TextView title, detailText;
    public ImageView statusIcon;

    /**
     * Private, so holders are made only through create.
     */
    private KeyViewHolder() {}

    /**
     * Expects a view inflated from the keyword item layout; any id not found leaves its field
     * null.
     */
    public static KeyViewHolder create(ViewGroup inner) {
        KeyViewHolder result = new KeyViewHolder();
        result.icon = (ImageView) inner.findViewById(R.id.icon);
        result.title = (TextView) inner.findViewById(R.id.title);
        result.detailText = (TextView) inner.findViewById(R.id.detailText);
        result.statusIcon = (ImageView) inner.findViewById(R.id.statusIcon);

        return result;
    }
}
