/*
 * Fills CommentActivity's comments from the reply's comments array, clearing the list first on
 * refresh.
 */
package com.renritor.android.activity;

import com.renritor.android.data.Comment;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

import java.util.List;

class CommentsCallback extends SimpleResponseListener {
	final CommentActivity activity;
	final boolean refresh;

	CommentsCallback(CommentActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onSucceed(JSONObject response) {
		List list = Comment.fromJSONArray(response.optJSONArray("comments"));
		// Clearing happens even when the page is empty, so a refresh with no results empties the
		// list.
		if (refresh) {
			activity.comments.clear();
		}
		if (list != null && !list.isEmpty()) {
			activity.comments.addAll(list);
			// The last comment's id becomes the sequence number for the next page; an empty page
			// keeps the old one.
			activity.sequenceNumber = ((Comment) list.get(list.size() - 1)).id;
		}
		activity.adapter.notifyDataSetChanged();
	}
}
