/*
 * Handles the server reply to posting a comment from DiscussDetailActivity, hiding the progress
 * indicator first on every path. An errno other than 0, or a missing one (read as -1), shows the
 * server message and leaves the typed input alone. Success clears the input and its two tags, the
 * reply target and the picked-picture index, resets the picture button, then reloads the page.
 */
package com.renritor.android.activity;

import android.content.Context;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class CommentPostResponseListener implements OnResponseListener {
	final DiscussDetailActivity activity;

	CommentPostResponseListener(DiscussDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucceed(Object data) {
		JSONObject json = (JSONObject) data;
		activity.hideProgress();
		if (json.optInt("errno", -1) != 0) {
			Toast.makeText(activity, json.optString("errmsg", "评论失败"), Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
		activity.etInput.setText("");
		activity.etInput.setTag(R.id.rroot, null);
		activity.etInput.setTag(R.id.tag_comment_reply_text, null);
		activity.replyComment = null;
		activity.selectedPicIndex = -1;
		// Blanks the mdData entry with commit, which writes synchronously, so the value is already
		// stored when reloadData runs.
		activity.getSharedPreferences("myim_id", Context.MODE_PRIVATE).edit().putString("mdData", "").commit();
		activity.disImUpdatePic.setImageResource(R.drawable.dis_img);
		activity.reloadData();
	}

	@Override
	public void onError(QError error) {
		activity.hideProgress();
		Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
	}
}
