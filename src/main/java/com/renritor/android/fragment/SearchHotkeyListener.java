/*
 * Receives the hot keyword response for SearchFragment. It ends the list's refresh state on
 * success or error, and on success merges the parsed keywords into hotKeywords before refreshing
 * the adapter. clearExisting chooses between replacing the list and appending to it.
 */
package com.renritor.android.fragment;

import com.renritor.android.app.QError;
import com.renritor.android.data.MonitorKey;
import com.renritor.android.network.SimpleResponseListener;

import java.util.List;

import org.json.JSONObject;

class SearchHotkeyListener extends SimpleResponseListener{
    final SearchFragment searchFragment;
    final boolean clearExisting;

    SearchHotkeyListener(SearchFragment searchFragment, boolean clearExisting) {
        this.searchFragment = searchFragment;
        this.clearExisting = clearExisting;
    }

    @Override
    public void onSucceed(Object object) {
        // The untyped callback assumes a JSONObject payload and forwards to the typed overload.
        onSucceed((JSONObject) object);
    }

    @Override
    public void onSucceed(JSONObject object) {
        super.onSucceed(object);
        searchFragment.keywordList.onRefreshComplete();

        List<MonitorKey> results = MonitorKey.fromJSONArray(object.optJSONArray("Hotkeys"));

        if (clearExisting) {
            searchFragment.hotKeywords.clear();
        }
        // A null result adds nothing, so with clearExisting set the list ends up empty.
        if (results != null) {
            searchFragment.hotKeywords.addAll(results);
        }
        searchFragment.keywordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(QError error) {
        super.onError(error);
        searchFragment.keywordList.onRefreshComplete();
    }

}
