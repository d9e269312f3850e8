/*
 * Checks connectivity and the two form fields, then tags the feedback agent's user info with the
 * account's user sign. It then adds the text and contact as a user reply to the default
 * conversation and syncs it.
 */
package com.renritor.android.activity;

import android.view.View;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.data.Account;
import com.renritor.android.network.NetWorkHelper;
import com.umeng.fb.model.UserInfo;

import java.util.Map;

/**
 * Validates the feedback form and sends it as a user reply.
 */
class FeedbackSubmitClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Content is trimmed, so input of only whitespace counts as empty. The contact field is
        // not trimmed.
        String content = activity.contentEdit.getText().toString().trim();
        String contacts = activity.contactEdit.getText().toString();
        // 如果没有网络,给出警告.
        if (!NetWorkHelper.IsHaveInternet(activity.getApplicationContext())) {
            activity.showHint(activity.getString(R.string.local_no_network_hint));
            return;
        } else if (content.equals("")) {
            Toast.makeText(activity, "请填入建议", Toast.LENGTH_LONG).show();
            return;
        } else if (contacts.length() < 5) {
            Toast.makeText(activity, R.string.feedback_contact_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        UserInfo info = activity.feedbackAgent.getUserInfo();
        // With no stored user info, a fresh one is created before the contact map is read.
        if (info == null)
            info = new UserInfo();

        Map<String, String> contact = info.getContact();
        // Stores the account's user sign under "uid", replacing any earlier value in the contact
        // map.
        contact.put("uid", String.valueOf(Account.get().getUser_sign()));
        info.setContact(contact);
        activity.feedbackAgent.setUserInfo(info);
        activity.conversation = activity.feedbackAgent.getDefaultConversation();
        // The reply joins the content, a tab and the contact, so "hi" with "12345" becomes
        // "hi\tQQ：12345".
        activity.conversation.addUserReply(content + "\tQQ：" + contacts);
        activity.conversation.sync(activity);
    }
}
