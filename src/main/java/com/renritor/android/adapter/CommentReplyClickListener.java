/*
 * Starts a reply to one comment when its reply control is tapped. A user who is not logged in gets
 * the adapter's confirm dialog. A logged-in user without the per-user "_anhao" flag that
 * AnhaoConfirmListener sets gets the enable-comments dialog. Either case stops there. Otherwise
 * the shared input box is prepared for a reply, unless the adapter's comment hint is "1".
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.data.Account;
import com.renritor.android.data.CommentsDatas;
import com.renritor.android.utils.StringUtils;

class CommentReplyClickListener implements View.OnClickListener {
    final CommentsAdapter adapter;
    final CommentsDatas comments;

    CommentReplyClickListener(CommentsAdapter adapter, CommentsDatas comments) {
        this.adapter = adapter;
        this.comments = comments;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prefs = adapter.context.getSharedPreferences("anhao",
                Context.MODE_PRIVATE);
        if (Account.get().isLogined()) {
            boolean enableAnhaoStatus = prefs
                    .getBoolean(Account.get().getUser_name() + "_anhao", false);
            if (!enableAnhaoStatus) {
                adapter.showEnableCommentsDialog();
                return;
            }
        } else {
            adapter.showConfirmDialog();
            return;
        }
        // A hint of "1" blocks replies: the input box is disabled and the soft keyboard is hidden.
        if (StringUtils.nullStrToEmpty(adapter.commentHint).equals("1")) {
            Toast.makeText(adapter.context, "暂不能回复", Toast.LENGTH_LONG).show();
            adapter.inputBox.setEnabled(false);
            InputMethodManager imm = (InputMethodManager) adapter.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(adapter.inputBox.getWindowToken(), 0);
        } else {
            adapter.inputBox.setFocusable(true);
            adapter.inputBox.setFocusableInTouchMode(true);
            adapter.inputBox.requestFocus();
            adapter.inputBox.findFocus();
            InputMethodManager imm = (InputMethodManager) adapter.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // The prefix, the comment and sub-position 0 are also kept as tags on the input box
            // for later reads. For example, author amy gives "@amy:", and the cursor is set at 5,
            // just after it.
            String value = "@" + comments.getAuthor_uname() + ":";
            adapter.inputBox.setTag(R.id.rroot, comments);
            adapter.inputBox.setTag(R.id.tag_comment_reply_text, value);
            adapter.inputBox.setTag(R.id.tag_comment_reply_subpos, 0);
            adapter.inputBox.setText(value);
            adapter.inputBox.setSelection(value.length());
        }
    }
}
