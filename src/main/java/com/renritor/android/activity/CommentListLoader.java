/*
 * Loads reply pages for DiscussDetailActivity's bbsId and merges them into its comments list. A
 * head load clears the list first, while other loads append.
 */
package com.renritor.android.activity;

import com.renritor.android.app.DataLoader_comments;
import com.renritor.android.app.QError;

import java.util.List;
import java.util.Map;

class CommentListLoader extends DataLoader_comments {
	final DiscussDetailActivity activity;

	CommentListLoader(DiscussDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String get_bbs_id() {
		return activity.bbsId;
	}

	@Override
	protected String getRequstUrl() {
		return "http://shop.example/index.php/Mobile/Tuan/getBbsReplyList";
	}

	@Override
	protected Map getRequstParams(Map params) {
		// No extra request parameters are supplied, and getType below supplies no type.
		return null;
	}

	@Override
	protected String getType() {
		return null;
	}

	@Override
	protected void onNoNewData() {
		activity.onRefreshNoNewData();
	}

	@Override
	protected void onReceiveData(boolean ishead, boolean isSilence, List data) {
		// The refreshing flag is cleared before the null check, so a null result still ends the
		// refresh; onError clears it too.
		activity.isRefreshing = false;
		if (data == null) {
			return;
		}
		if (ishead) {
			activity.comments.clear();
		}
		activity.comments.addAll(data);
		// Data is merged even when no adapter exists yet, but onFinishLoadData runs only when an
		// adapter is present.
		if (activity.commentsAdapter != null) {
			activity.commentsAdapter.setData(activity.comments);
			activity.onFinishLoadData();
		}
	}

	@Override
	protected void onError(boolean ishead, QError error) {
		activity.isRefreshing = false;
	}
}
