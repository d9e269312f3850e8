/*
 * Click listener whose only effect is to dismiss the LoginAlertDialog given at construction,
 * whichever dialog or button fires the click.
 */
package com.renritor.android.app;

import android.content.DialogInterface;

class FragmentDialogDismissListener implements   DialogInterface.OnClickListener {            
			final WebFragment fragment;
			final LoginAlertDialog dialog;

			FragmentDialogDismissListener(WebFragment webFragment, LoginAlertDialog logindialog) {
				fragment = webFragment;
				dialog = logindialog;
			}

			public void onClick(DialogInterface dialogInterface, int i) {
				dialog.dismiss();
			}
		}
