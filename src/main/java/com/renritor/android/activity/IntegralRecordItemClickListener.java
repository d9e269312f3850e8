/*
 * Click handler for the integral record list. It reads the JSON entry at position minus one from
 * typeOneData. Only when that entry's source_type is "2" does it put the entry into the intent as
 * convert, start the intent and slide the new screen in.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.R;

import org.json.JSONException;
import org.json.JSONObject;

class IntegralRecordItemClickListener implements AdapterView.OnItemClickListener {
	final IntegralRecordActivity activity;
	final Intent intent;

	IntegralRecordItemClickListener( final IntegralRecordActivity activity, final Intent intent ){
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void onItemClick( AdapterView parent, View view, int position, long id ) {
		try {
			// Position 1 reads index 0 of typeOneData, so list positions are shifted by one row.
			if ( ((JSONObject) activity.typeOneData.get( position -1 )).optString( "source_type" ).equals( "2" )) {
				intent.putExtra( "convert", activity.typeOneData.getString( position - 1 ));
				activity.startActivity( intent );
				activity.overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );
			} 
		} catch( JSONException e ) {
			// A JSON error is only printed, and no screen opens.
			e.printStackTrace();
		} 
	}
}
