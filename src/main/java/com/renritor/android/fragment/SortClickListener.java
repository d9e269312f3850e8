/*
 * Click listener bound to SimpleSortFragment whose onClick does nothing with the tapped view.
 */
package com.renritor.android.fragment;

import android.view.View;

class SortClickListener implements android.view.View.OnClickListener {
    final SimpleSortFragment fragment;

    SortClickListener(SimpleSortFragment simpleSortFragment) {
        fragment = simpleSortFragment;
    }

    public void onClick(View view) {
    }
}
