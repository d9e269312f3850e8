package com.renritor.android.fragment;

import android.view.View;

class SortClickListener implements android.view.View.OnClickListener {
    final SimpleSortFragment fragment;

    SortClickListener(SimpleSortFragment simplesortfragment) {
        fragment = simplesortfragment;
    }

    public void onClick(View view) {
    }
}
