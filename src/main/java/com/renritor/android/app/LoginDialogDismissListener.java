package com.renritor.android.app;

import android.content.DialogInterface;

class LoginDialogDismissListener implements  DialogInterface.OnClickListener {            
			final WebActivity activity;
			final LoginAlertDialog dialog;

			LoginDialogDismissListener(WebActivity webactivity, LoginAlertDialog logindialog) {
				activity = webactivity;
				dialog = logindialog;
			}

			public void onClick(DialogInterface dialoginterface, int i) {
				dialog.dismiss();
			}
		}
