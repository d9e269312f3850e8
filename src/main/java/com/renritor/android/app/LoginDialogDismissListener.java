/*
 * Click listener whose only effect is to dismiss the LoginAlertDialog given at construction,
 * whatever dialog or button fired it.
 */
package com.renritor.android.app;

import android.content.DialogInterface;

class LoginDialogDismissListener implements  DialogInterface.OnClickListener {            
			final WebActivity activity;
			final LoginAlertDialog dialog;

			LoginDialogDismissListener(WebActivity webActivity, LoginAlertDialog logindialog) {
				activity = webActivity;
				dialog = logindialog;
			}

			public void onClick(DialogInterface dialogInterface, int i) {
				dialog.dismiss();
			}
		}
