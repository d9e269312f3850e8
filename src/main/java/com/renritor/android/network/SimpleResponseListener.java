/*
 * Adapter with empty callbacks. onSucceed(Object) casts to JSONObject and calls the JSONObject
 * overload, which subclasses override as needed.
 */
package com.renritor.android.network;

import com.renritor.android.app.QError;

import org.json.JSONObject;

public class SimpleResponseListener<T> implements OnResponseListener {

    @Override
    public void onSucceed(Object data) {
        onSucceed((JSONObject) data);
    }

    public void onSucceed(JSONObject response) {

    }

    @Override
    public void onError(QError error) {
    }
}
