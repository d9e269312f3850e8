/*
 * Volley error callback for an avatar upload from UserProfileActivity. It logs a fixed marker and
 * asks the activity to show its notice, and it does not retry.
 */
package com.renritor.android.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renritor.android.app.QLog;

class AvatarUploadErrorListener implements Response.ErrorListener {

    final UserProfileActivity activity;

    AvatarUploadErrorListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        QLog.LOGD("333");
        activity.showNotice();
    }

}
