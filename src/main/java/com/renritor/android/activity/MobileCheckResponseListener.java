/*
 * Reads the reply to a mobile-number lookup for InputMobileActivity. It picks a handler message
 * from two things: whether the number exists (data 1), and whether the screen was opened for zhuce
 * or forgetpassword.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class MobileCheckResponseListener extends SimpleResponseListener {
    final InputMobileActivity activity;

    MobileCheckResponseListener(InputMobileActivity inputMobileActivity) {
        activity = inputMobileActivity;
    }

    @Override
    public void onSucceed(Object response) {
        onSucceed((JSONObject) response);
    }

    @Override
    public void onSucceed(JSONObject jsonobject) {
        super.onSucceed(jsonobject);
        // A non-zero errno sends nothing to the handler; so does a fromWhere outside the two known
        // values.
        if (jsonobject.optInt("errno") == 0)
            if (jsonobject.optInt("data") == 1){
            	if (activity.fromWhere.equals("zhuce")) {
            		activity.handler.sendEmptyMessage(1);// 已存在该账户。
				} else if (activity.fromWhere.equals("forgetpassword")) {
	            	activity.handler.sendEmptyMessage(0);// 该手机号对应的用户已存在。
				}
            }
            else{
            	// When the number is not found, registration goes on to the binding screen through
            	// message 0.
            	if (activity.fromWhere.equals("zhuce")) {
            		activity.handler.sendEmptyMessage(0);
            	} else if (activity.fromWhere.equals("forgetpassword")) {
            		activity.handler.sendEmptyMessage(4);// 返回：该手机号暂未注册。
				}
            	
            }
        
    }

    @Override
    public void onError(QError qerror) {
        super.onError(qerror);
        // Only error code 2 shows the no-network toast.
        if (qerror.getErrorCode() == 2)
            Toast.makeText(activity, "没有网络连接，请检查网络设置", Toast.LENGTH_SHORT).show();
    }
}
