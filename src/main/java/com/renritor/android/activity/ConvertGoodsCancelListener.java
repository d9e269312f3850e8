/*
 * Listener for the negative button of the dialog that ConvertGoodsResponseListener shows when an
 * exchange fails. It stores the listener that created it, and its click does nothing.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class ConvertGoodsCancelListener implements DialogInterface.OnClickListener{
	final ConvertGoodsResponseListener parent;

	ConvertGoodsCancelListener( final ConvertGoodsResponseListener parent ){
		this.parent = parent;
	}

	@Override
	public void onClick( DialogInterface dialog, int which ) {
	}
}
