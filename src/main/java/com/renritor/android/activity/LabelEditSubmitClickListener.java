/*
 * Submit handler for the label edit screen. Without a network connection it shows a hint and
 * stops. Otherwise it stores a new modal progress dialog in the static progressDialog field and
 * asks labelLayout for the changed data, passing the activity's handler. LabelEditHandler or
 * LabelEditUserReceiver later dismisses that dialog.
 */
package com.renritor.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.view.Window;

import com.renritor.android.R;
import com.renritor.android.network.NetWorkHelper;

class LabelEditSubmitClickListener implements View.OnClickListener{
	final LabelEditActivity activity;

	LabelEditSubmitClickListener( final LabelEditActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		if ( !NetWorkHelper.IsHaveInternet( activity.getApplicationContext())) {
			activity.showHint( activity.getString(R.string.no_network ));
			return;
		}
		LabelEditActivity.progressDialog = new ProgressDialog( activity );	
		// The dialog cannot be cancelled, so the user cannot dismiss it while the request runs.
		LabelEditActivity.progressDialog.setCancelable( false );
		// requestFeature has to run before show, because window features cannot change once the
		// dialog content is installed.
		LabelEditActivity.progressDialog.getWindow().requestFeature( Window.FEATURE_NO_TITLE );
		LabelEditActivity.progressDialog.setMessage( activity.getString( R.string.loading ));
		LabelEditActivity.progressDialog.show();
		LabelEditActivity.labelLayout.getChangedData( activity.handler );
	}
}
