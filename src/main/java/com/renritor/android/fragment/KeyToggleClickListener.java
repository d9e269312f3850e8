/*
 * Heart toggle for a keyword in the local history section of MonitorKeyListAdapter. With network,
 * a subscribed key is unsubscribed at once. An unsubscribed key opens a prompt whose choices go to
 * KeySubscribeDialogListener, which reads the key and adapter back from this listener.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.ImageView;

import com.renritor.android.R;
import com.renritor.android.app.CommonAlertDialog;
import com.renritor.android.app.IShowHint;
import com.renritor.android.data.MonitorKey;
import com.renritor.android.data.MonitorKeysHelper;
import com.renritor.android.network.NetWorkHelper;

class KeyToggleClickListener implements View.OnClickListener {
    /**
     * key is the row's keyword; monitorKey is the subscribed entry found when the row was bound,
     * or null.
     */
    final MonitorKey key;
    final MonitorKeyListAdapter adapter;
    final MonitorKey monitorKey;

    KeyToggleClickListener(MonitorKeyListAdapter adapter, MonitorKey key, MonitorKey monitorKey) {
        this.adapter = adapter;
        this.key = key;
        this.monitorKey = monitorKey;
    }

    @Override
    public void onClick(View v) {
        // Without network only a hint shows; the host activity must implement IShowHint.
        if (!NetWorkHelper.IsHaveInternet(adapter.fragment.getActivity())) {
            ((IShowHint) adapter.fragment.getActivity()).
                    showHint(adapter.fragment.getActivity().getString(R.string.networkdisable));
        } else {
            /* 取消 */
            if (MonitorKeysHelper.get().getMonitorKeyByName(key.name) != null) {
                // Unsubscribes without asking, then sets the plain heart; hot keyword rows use the
                // add heart instead.
                MonitorKeysHelper.get().deleteKey(adapter.fragment.getActivity(), key.name);
                ((ImageView) v).setImageResource(R.drawable.mykey_heart_nor);
            } else {
                /* 订阅 */
                CommonAlertDialog dialog = new CommonAlertDialog(adapter.fragment.getActivity());
                dialog.show();
                // The prompt text is formatted with the keyword's name.
                dialog.setMessage(adapter.fragment.getString(R.string.monitor_key_subscribe_prompt, key.name),
                        0, 0);
                // The fragment's tabTitles are the action labels; the listener gets the tapped
                // view so it can update that icon.
                dialog.setActions(adapter.fragment.tabTitles, true, new KeySubscribeDialogListener(this, v));
            }
        }

    }
}
