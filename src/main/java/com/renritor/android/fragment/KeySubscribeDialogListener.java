/*
 * Handles the choice made in the subscribe prompt that KeyToggleClickListener opens for a local
 * history keyword. Index 0 subscribes, or asks for login first; index 1 removes the keyword from
 * the fragment's local list and refreshes the list view; other indexes do nothing. iconView is the
 * heart tapped in the row, and it is updated when the subscription succeeds.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.renritor.android.R;
import com.renritor.android.app.CommonAlertDialog;
import com.renritor.android.data.Account;
import com.renritor.android.data.MonitorKeysHelper;

class KeySubscribeDialogListener implements DialogInterface.OnClickListener {
    final KeyToggleClickListener toggleListener;
    final View iconView;

    KeySubscribeDialogListener(KeyToggleClickListener toggleListener, View v) {
        this.toggleListener = toggleListener;
        iconView = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes the actions passed to setActions, which are the fragment's tabTitles, so
        // their order fixes what each choice does.
        if (which == 0) {
            if (!Account.get().isLogined()) {
                //登录
                toggleListener.adapter.fragment.showLoginDialog();
            } else {
                //订阅
                if (MonitorKeysHelper.get().canAddMore()) {
                    // Subscribes only while MonitorKeysHelper allows more keys, then switches the
                    // row's heart to the selected icon.
                    MonitorKeysHelper.get().subscribeKeyword(toggleListener.adapter.fragment.getActivity(), toggleListener.key.name);
                    ((ImageView) iconView).setImageResource(R.drawable.selected_mykey_heart);
                } else {
                    // At capacity an alert is shown instead, and the icon stays as it was.
                    CommonAlertDialog alert = new CommonAlertDialog(toggleListener.adapter.fragment.getActivity());
                    alert.show();
                    alert.setCustomTitle(toggleListener.adapter.fragment.getString(R.string.mydetail_hint));
                    alert.setMessage(toggleListener.adapter.fragment.getString(R.string.more_myquanwai), 0, 0);
                }
            }
        } else if (which == 1) {
            //删除
            toggleListener.adapter.fragment.localKeywords.remove(toggleListener.key);
            // Positions and counts in the adapter depend on the local list, so it must be told of
            // the removal.
            toggleListener.adapter.fragment.keywordAdapter.notifyDataSetChanged();

        }
    }
}
