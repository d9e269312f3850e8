/*
 * When errno is 0, the reply's search labels are parsed and saved as the full set through
 * SearchLabelHelper.
 */
package com.renritor.android.data;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchLabelListener implements OnResponseListener {
    SearchLabelListener(SearchLabelHelper helper) {
        this.helper = helper;
}

    public void onSucceed(Object response) { parseSearchLabels((JSONObject) response); }

    public void parseSearchLabels(JSONObject response) {
        if (response.optInt("errno") == 0) {
            // A missing data array gives null, which is passed to SearchLabel.fromJSONArray as is.
            JSONArray data = response.optJSONArray("data");
            List<SearchLabel> searchLabels = SearchLabel.fromJSONArray(data);
            helper.saveAllSearchLabels(searchLabels);
        }
    }

    /**
     * Failed requests are ignored entirely, with no message or retry, and the helper keeps its
     * labels.
     */
    public void onError(QError error) {
    }

    final SearchLabelHelper helper;
}
