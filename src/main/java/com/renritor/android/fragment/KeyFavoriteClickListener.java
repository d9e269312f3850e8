/*
 * Toggles the subscription of a hot keyword from its heart icon in MonitorKeyListAdapter. The
 * checks run in a fixed order: network, then login, then existing subscription, then capacity, and
 * the first one that applies decides the outcome. On a successful change the tapped icon is
 * swapped to match the new state.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.ImageView;

import com.renritor.android.R;
import com.renritor.android.app.CommonAlertDialog;
import com.renritor.android.app.IShowHint;
import com.renritor.android.data.Account;
import com.renritor.android.data.MonitorKey;
import com.renritor.android.data.MonitorKeysHelper;
import com.renritor.android.network.NetWorkHelper;

class KeyFavoriteClickListener implements View.OnClickListener {
    final MonitorKeyListAdapter adapter;
    final MonitorKey key;

    KeyFavoriteClickListener(MonitorKeyListAdapter adapter, MonitorKey key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        // Without network only a hint is shown; the cast requires the host activity to implement
        // IShowHint.
        if (!NetWorkHelper.IsHaveInternet(adapter.fragment.getActivity())) {
            ((IShowHint) adapter.fragment.getActivity()).
                    showHint(adapter.fragment.getActivity().getString(R.string.networkdisable));
        } else {
            // Login is checked before the subscription state, so a logged-out user sees the login
            // dialog instead.
            if (!Account.get().isLogined()) {
                adapter.fragment.showLoginDialog();
            } else if (MonitorKeysHelper.get().getMonitorKeyByName(key.name) != null) {
                MonitorKeysHelper.get().deleteKey(adapter.fragment.getActivity(), key.name);
                ((ImageView) v).setImageResource(R.drawable.mykey_heart_add);
            } else if (MonitorKeysHelper.get().canAddMore()) {
                MonitorKeysHelper.get().subscribeKeyword(adapter.fragment.getActivity(), key.name);
                ((ImageView) v).setImageResource(R.drawable.selected_mykey_heart);
            } else {
                // At the limit an alert is shown; show is called before the title and message are
                // set.
                CommonAlertDialog dialog = new CommonAlertDialog(adapter.fragment.getActivity());
                dialog.show();
                dialog.setCustomTitle(adapter.fragment.getString(R.string.mydetail_hint));
                dialog.setMessage(adapter.fragment.getString(R.string.more_myquanwai), 0, 0);
            }
        }

    }
}
