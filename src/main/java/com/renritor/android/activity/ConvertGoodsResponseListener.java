/*
 * Handles the server reply to a goods exchange for AffirmConvertGoodsActivity. onSucceed casts the
 * result to a JSONObject and passes it to handleResult, which branches on errno. On "0" it closes
 * the activity, opens the success screen with the goods JSON and the reply JSON, and sends a local
 * convert_succeed broadcast. Otherwise it shows an error dialog with errmsg. onError only shows a
 * short toast.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.CommonAlertDialog;
import com.renritor.android.app.QError;
import com.renritor.android.app.QLog;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class ConvertGoodsResponseListener implements OnResponseListener {
	final AffirmConvertGoodsActivity activity;

	ConvertGoodsResponseListener( final AffirmConvertGoodsActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onSucceed( Object result ) {
		// The cast throws ClassCastException if the result is not a JSONObject.
		final JSONObject data = ( JSONObject )result;
		handleResult( data );		
	}
	
	public void handleResult( JSONObject data ) {
		//兑换成功
		if ( data.optString( "errno" ).equals( "0" )) {
			activity.finish();
			QLog.LOGD( "wcodedddd" + data.optString( "code", "null" ));
			ConvertGoodsSuccessActivity.startActivity( activity, activity.goodsData.toString(), data.toString());
			//发送兑换成功广播
			LocalBroadcastManager.getInstance( activity ).sendBroadcast( new Intent( "convert_succeed" ));
		}
		else {
			final CommonAlertDialog dialog = new CommonAlertDialog( activity );
			// show runs before the setters, so the title, message and cancel button are applied to
			// a dialog that is already visible.
			dialog.show();
			dialog.setCustomTitle( activity.getString( R.string.error ));
			dialog.setMessage( data.optString( "errmsg" ), 0, 0 );
			dialog.setNegtiveButton( activity.getString( R.string.cancel ),
					new ConvertGoodsCancelListener( this ));
		}
	}

	@Override
	public void onError( QError err ) {
		Toast.makeText( activity.getApplicationContext(), "从服务器获取信息失败", Toast.LENGTH_SHORT ).show();		
	}
}
