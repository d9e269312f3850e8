/*
 * Handles taps on the search label grid: the label at the tapped position in fragment.gridLabels
 * is added to search history, then its name goes to getAllTag with the fixed arguments 4 and 45;
 * position indexes gridLabels directly, so both must keep the same order.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.data.SearchLabel;
import com.renritor.android.data.SearchLabelHelper;

class NewSearchItemClickListener implements AdapterView.OnItemClickListener {

    final NewSearchFragment fragment;

    NewSearchItemClickListener(NewSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        SearchLabelHelper.get(fragment.activity).addHistory(((SearchLabel) fragment.gridLabels.get(position)).name);
        fragment.getAllTag(4, ((SearchLabel) fragment.gridLabels.get(position)).name, 45);
    }
}
