/*
 * Handles the filter-tags response for ChannelsHelper. On errno 0 it parses two tag arrays from
 * data and passes both to TagHelper to update the filter tags.
 */
package com.renritor.android.data;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FilterTagsResponseListener extends SimpleResponseListener {

	final ChannelsHelper channelsHelper;

	FilterTagsResponseListener(ChannelsHelper channelsHelper) {
		this.channelsHelper = channelsHelper;
	}

	@Override
	public void onSucceed(JSONObject json) {
		super.onSucceed(json);
		try {
			// getInt and getJSONObject throw JSONException if errno or data is missing; the catch
			// prints the trace and nothing is updated.
			final int errno = json.getInt("errno");
			if (errno == 0) {
				JSONObject jsonObject = json.getJSONObject("data");
				// Both arrays are read with optJSONArray, so either may be null, and Tag.fromJSON
				// then receives null.
				JSONArray availableBrand = jsonObject.optJSONArray("sx_tags_not_yy");
				JSONArray frequenBrand = jsonObject.optJSONArray("sx_tags_yy");
				final List<Tag> available = Tag.fromJSON(availableBrand);
				final List<Tag> frequen = Tag.fromJSON(frequenBrand);
				TagHelper.get(channelsHelper.context).updateFilterTags(available, frequen);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(QError error) {
		super.onError(error);
	}
}
