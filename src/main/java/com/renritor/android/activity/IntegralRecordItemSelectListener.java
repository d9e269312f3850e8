/*
 * Click handler that always starts the given intent with a slide transition, first adding the
 * typeThreeData entry at position minus one as the convert extra.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.R;

import org.json.JSONException;

class IntegralRecordItemSelectListener implements AdapterView.OnItemClickListener {
	final IntegralRecordActivity activity;
	final Intent intent;

	IntegralRecordItemSelectListener( final IntegralRecordActivity activity, final Intent intent ){
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void onItemClick( AdapterView parent, View view, int position, long id ) {
        try {
        	// Position 1 reads index 0. If getString throws, the intent still starts and carries
        	// whatever convert extra an earlier click left on this shared intent.
        	intent.putExtra( "convert", activity.typeThreeData.getString( position - 1 ));
        } catch( JSONException e ) {
         	  e.printStackTrace();
        }
        activity.startActivity( intent );
        activity.overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );
	}
}
