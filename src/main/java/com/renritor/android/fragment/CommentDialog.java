/*
 * Shows a text box for a goods comment and posts it with the goods id; the reply goes to
 * CommentSubmitListener, which hands the parsed Comment to commentListener. The id travels in the
 * fragment arguments, which survive recreation, and is read back in onCreateDialog.
 */
package com.renritor.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.EditText;

import com.renritor.android.R;
import com.renritor.android.data.Comment;
import com.renritor.android.network.Networking;

import java.util.HashMap;
import java.util.Map;

/**
 * 发表商品评论
 */
public class CommentDialog extends DialogFragment implements DialogInterface.OnClickListener {

	public static final String TAG = CommentDialog.class.getName();

	private long goodsId;
	private EditText contentEdit;
	OnCommentListener commentListener;

	public static CommentDialog getInstance(long goodsId) {
		CommentDialog dialog = new CommentDialog();
		Bundle args = new Bundle();
		args.putLong("goods_id", goodsId);
		dialog.setArguments(args);
		return dialog;
	}

	/**
	 * Must be set for a posted comment to reach the caller; without it the request is still sent.
	 */
	public void setOnCommentListner(OnCommentListener listener) {
		commentListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		goodsId = getArguments().getLong("goods_id");
		contentEdit = new EditText(getActivity());
		contentEdit.setMinLines(3);
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.title_activity_comment)
				.setView(contentEdit)
				.setPositiveButton(R.string.ok, this)
				.setNegativeButton(R.string.cancel, null)
				.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			return;
		}
		Map params = new HashMap();
		// The goods id is sent under the key feed_id, together with the trimmed text.
		params.put("feed_id", String.valueOf(goodsId));
		params.put("content", content);
		Networking.get().makeRequst(1, "http://www.shop-deals.example/index.php?app=public&mod=mobile&act=add_comment",
				new CommentSubmitListener(this), params);
	}

	public interface OnCommentListener {
		void onCommentPosted(Comment comment);
	}
}
