/*
 * Builds an SNSUser from a Renren user-info response and hands it to the wrapper's auth-success
 * handling, or reports failure with code 3 to the listener; the user is stored in the shared
 * wrapper.user field, and the uid comes from wrapper.openId.
 */
package com.renritor.android.sns;

import com.renritor.android.app.QLog;
import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RenrenUserInfoCallback implements RennExecutor.CallBack {
  final RenrenWrapper wrapper;
  final AuthListener listener;

  RenrenUserInfoCallback(final RenrenWrapper wrapper, final AuthListener listener) {
    this.wrapper = wrapper;
    this.listener = listener;
  }

  @Override
  public void onSuccess(RennResponse response) {
    try {
      JSONObject userInfo = response.getResponseObject();
      wrapper.user = new SNSUser();
      wrapper.user.utype = 3;
      wrapper.user.uid = wrapper.openId;
      wrapper.user.uname = wrapper.user.nickName = userInfo.optString("name");
      JSONArray array = userInfo.optJSONArray("avatar");
      String url = "";
      // Takes the url of the first avatar entry whose size is "HEAD"; a missing array or no match
      // leaves url empty, and an entry without size or url throws JSONException.
      for (int i = 0; array != null && i < array.length(); i++){
        if (array.getJSONObject(i).getString("size").equals("HEAD")){
          url = array.getJSONObject(i).getString("url");
          break;
        }
      }
      wrapper.user.avatarUrl = url;
      wrapper.handleAuthSuccess(wrapper.user, listener);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailed(String errorCode, String errorMessage) {
    QLog.LOGD("renren:error," + errorMessage);
    listener.onFail(3);
  }
}
