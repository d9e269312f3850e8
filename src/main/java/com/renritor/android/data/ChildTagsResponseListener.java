/*
 * Handles the reply to a child-tag request. When errno is 0 it refreshes the LabelHelper's
 * indexTags. It then posts message 8192 to the handler, carrying the request parameters and the
 * parsed goods. A failed request posts 8193 or 8194 instead.
 */
package com.renritor.android.data;

import android.os.Handler;
import android.os.Message;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ChildTagsResponseListener extends SimpleResponseListener {
    ChildTagsResponseListener(LabelHelper helper, Map tagParams, Handler handler) {
        this.helper = helper;
        this.tagParams = tagParams;
        this.handler = handler;
}

    public void onSucceed(Object response) { onSucceed((JSONObject) response); }

    public void onSucceed(JSONObject response) {
        super.onSucceed(response);
        int errono = response.optInt("errno");
        // A nonzero errno leaves helper.indexTags unchanged, but the goods message below is still
        // sent.
        if (errono == 0) {
            if (!response.isNull("child_tags")) {
                JSONArray data = response.optJSONArray("child_tags");
                helper.indexTags = IndexTag.fromJSON(data);
            } else {
                helper.indexTags = new ArrayList<IndexTag>();
            }
        }
        Message message = new Message();
        message.what = 8192;
        // The map copies every request parameter. It then adds name, an id taken from tag_id, and
        // the goods parsed from the data array.
        HashMap<String, Object> map = new HashMap<String, Object>(tagParams);
        map.put("name", tagParams.get("name"));
        map.put("id", tagParams.get("tag_id"));
        map.put("goods", Goods.fromJsonArray(response.optJSONArray("data")));
        message.obj = map;
        handler.sendMessage(message);
    }

    public void onError(QError error) {
        super.onError(error);
        Message message = new Message();
        // Error code 2 maps to what 8193 and every other code to 8194; message.obj stays null.
        if (2 == error.getErrorCode()) {
            message.what = 8193;
        } else {
            message.what = 8194;
        }
        handler.sendMessage(message);
    }

    final LabelHelper helper;
    final Map tagParams;
    final Handler handler;
}
