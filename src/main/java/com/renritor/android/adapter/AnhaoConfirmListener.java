/*
 * Checks the code word typed into the comments dialog and, when it matches a fixed phrase, unlocks
 * commenting for the logged-in user. The unlock is a true flag stored under the user's name plus
 * "_anhao" in the private "anhao" preferences, the same key CommentReplyClickListener reads before
 * allowing a reply.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renritor.android.data.Account;
import com.renritor.android.utils.Qoast;

class AnhaoConfirmListener implements DialogInterface.OnClickListener {
    final CommentsAdapter adapter;

    AnhaoConfirmListener(CommentsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String ok_anhao = adapter.commentDialog.getAnhao();
        // Empty or null input only shows a toast; nothing is stored.
        if (TextUtils.isEmpty(ok_anhao)) {
            Qoast.showToast("输入暗号才能进行评论");
        } else {
            if (ok_anhao.equals("好东西批发价")) {
                SharedPreferences prefs = adapter.context.getSharedPreferences(
                        "anhao", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(Account.get().getUser_name() + "_anhao", true);
                // The key includes the user name, so the unlock belongs to this account only.
                editor.commit();
                Qoast.showToast("恭喜你，成功开启评论功能！");
                adapter.commentDialog.dismiss();
            } else {
                Qoast.showToast("暗号不正确");
            }
        }
    }
}
