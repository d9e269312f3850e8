/*
 * Inserts a newly posted comment at the top of CommentActivity's list and notifies its adapter, so
 * it shows first without a reload.
 */
package com.renritor.android.activity;

import com.renritor.android.data.Comment;
import com.renritor.android.fragment.CommentDialog;

class CommentPostListener implements CommentDialog.OnCommentListener {
	final CommentActivity activity;

	CommentPostListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCommentPosted(Comment comment) {
		activity.comments.add(0, comment);
		activity.adapter.notifyDataSetChanged();
	}
}
