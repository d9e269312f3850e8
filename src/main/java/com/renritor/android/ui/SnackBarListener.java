/*
 * Callback for the action label of ActionSnackbar, where i is the id given to ActionSnackbar.make.
 */
package com.renritor.android.ui;

public interface SnackBarListener {
	public void onSnakBarClick(ActionSnackbar actionSnackbar, int i);
}
