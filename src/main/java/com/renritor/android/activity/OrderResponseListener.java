/*
 * Handles the order-creation reply and forwards the result to the activity's handler. On errno 0
 * it puts data.order_id in msg.obj and sends code 2 for type 1 or code 4 for type 2. A nonzero
 * errno or a failed request shows a toast and sends code 0.
 */
package com.renritor.android.activity;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;
import com.renritor.android.utils.Qoast;

import org.json.JSONObject;

class OrderResponseListener implements OnResponseListener {
	final int type;
	final CanTuanCompleteActivity activity;
	
	OrderResponseListener(CanTuanCompleteActivity activity,int type){
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public void onSucceed(Object response) {
		handleOrderResult((JSONObject)response);
	}
	
	public void handleOrderResult(JSONObject jsonObj) {
		// The reply is parsed again with fastjson to read the nested order_id, while errno is read
		// from the original object.
		com.alibaba.fastjson.JSONObject jsonobj = JSON.parseObject(jsonObj.toString());
		int  errno = jsonObj.optInt("errno");
		if (errno == 0) {
			String order_id = jsonobj.getJSONObject("data").getString("order_id");
			Message msg = new Message();
			// Any other type leaves what at its default of 0, which the handler treats as failure.
			if (type == 1) {
				msg.what = 2;
			}else if (type == 2) {
				msg.what = 4;
			}
			msg.obj = order_id;
			activity.handler.sendMessage(msg);
		}else {
			Qoast.showToast("获取数据异常");
			activity.handler.sendEmptyMessage(0);
		}
		
	}

	@Override
	public void onError(QError error) {
		Qoast.showToast(R.string.alert_network_error);
		activity.handler.sendEmptyMessage(0);
	}


}
