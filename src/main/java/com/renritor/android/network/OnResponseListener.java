/*
 * Callback pair through which request outcomes reach callers: parsed data or a QError.
 */
package com.renritor.android.network;

import com.renritor.android.app.QError;

public interface OnResponseListener {

    public void onSucceed(Object data);

    public void onError(QError error);

}
