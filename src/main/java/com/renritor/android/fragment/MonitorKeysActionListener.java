/*
 * Reacts to actions on a monitor-key item. A long click does nothing and delete goes to the
 * fragment's confirmDelete. A plain click opens a dialog offering delete or confirm.
 */
package com.renritor.android.fragment;

import com.renritor.android.R;
import com.renritor.android.app.CommonAlertDialog;
import com.renritor.android.data.MonitorKey;
import com.renritor.android.view.MonitorkeyItemView;

class MonitorKeysActionListener implements MonitorkeyItemView.ActionListener {
	final MonitorKeysManagerFragment fragment;

	MonitorKeysActionListener(MonitorKeysManagerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLongClick(MonitorkeyItemView v, MonitorKey currentKey, boolean isSelected) {
	}
	
	@Override
	public void onDelete(MonitorkeyItemView v, MonitorKey currentKey, boolean isSelected) {
		fragment.confirmDelete(currentKey);
	}

	@Override
	public void onClick(MonitorkeyItemView v, MonitorKey currentKey, boolean isSelected) {
		// The dialog is shown first and only then given its title and buttons.
		CommonAlertDialog dialog = new CommonAlertDialog(fragment.getActivity());
		dialog.show();
		dialog.setCustomTitle(fragment.getString(R.string.select_action));
		// Delete from this dialog still passes through confirmDelete, the same path onDelete
		// takes; confirm opens the editor.
		dialog.setNegtiveButton(fragment.getString(R.string.delete_key),
				new MonitorKeyDeleteClickListener(this, currentKey));
		dialog.setPositiveButton(fragment.getString(R.string.confirm),
				new MonitorKeyConfirmClickListener(this, currentKey));
	}
}
