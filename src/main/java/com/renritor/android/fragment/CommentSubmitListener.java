/*
 * Handles the reply to a comment post: a success that carries a comment object is parsed and
 * passed to the dialog's listener, and any error shows a toast.
 */
package com.renritor.android.fragment;

import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.data.Comment;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class CommentSubmitListener extends SimpleResponseListener {
	final CommentDialog dialog;

	CommentSubmitListener(CommentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSucceed(JSONObject response) {
		JSONObject json = response.optJSONObject("comment");
		if (json != null && dialog.commentListener != null) {
			dialog.commentListener.onCommentPosted(Comment.fromJson(json));
		}
	}

	@Override
	public void onError(QError error) {
		// Uses the application context, so the toast does not depend on the dialog still being
		// attached.
		Toast.makeText(QApplication.getApp(), R.string.submit_data_fail, Toast.LENGTH_SHORT).show();
	}
}
