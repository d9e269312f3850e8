/*
 * Parses a Weibo response for the user's "id" and reports it as the success string through the
 * wrapper. A missing id yields "". Server error codes map to notifyWeiboError codes: "20021" gives
 * 4, "20019" gives 3, and any other code gives 2.
 */
package com.renritor.android.sns;

import com.renritor.android.app.QLog;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserIdListener implements RequestListener {
  final WeiboWrapper wrapper;
  final MyWeiboListener listener;

  WeiboUserIdListener(final WeiboWrapper wrapper, final MyWeiboListener listener) {
    this.wrapper = wrapper;
    this.listener = listener;
  }

  @Override
  public void onComplete(String response) {
    try {
      JSONObject json = new JSONObject(response);
      if (json.has("error_code")) {
        String code = json.optString("error_code");
        if (code.equals("20021")) {
          wrapper.notifyWeiboError(4, listener);
        } else if (code.equals("20019")) {
          wrapper.notifyWeiboError(3, listener);
        } else {
          wrapper.notifyWeiboError(2, listener);
        }
        // Returning here keeps an error response off the success path.
        return;
      }
      final String userId = json.optString("id");
      wrapper.notifyWeiboSuccess(userId, listener);
    } catch (JSONException e) {
      // A response body that is not valid JSON is reported as code 2.
      QLog.LOGD(e.getMessage());
      wrapper.notifyWeiboError(2, listener);
    }
  }

  @Override
  public void onWeiboException(WeiboException e) {
    QLog.LOGD(e.getMessage());
    String error = e.getMessage();
    try {
      // The exception message is parsed as JSON. If it has "error_code", it goes back through
      // onComplete so the same mapping applies. Non-JSON messages, or messages without a code,
      // report 2.
      JSONObject json = new JSONObject(error);
      if (json.has("error_code")){
        onComplete(error);
      } else {
        wrapper.notifyWeiboError(2, listener);
      }
    } catch (JSONException e1) {
      e1.printStackTrace();
      wrapper.notifyWeiboError(2, listener);
    }
  }
}
