/*
 * Handles the report-config request for one order row and hands the outcome to the adapter's
 * handler. On errno 0, the adapter's word and picture lists are refilled and message 2 is sent
 * with the row position, which opens the report editor. Any failure sends message 4, which only
 * closes the progress dialog, and shows a toast.
 */
package com.renritor.android.adapter;

import android.os.Message;
import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description
 * QiangQiangOrderAdapter 的网络请求回调，拉取报告的文字和图片配置。
 */
class ReportConfigListener extends SimpleResponseListener {
    final int position;
    final QiangQiangOrderAdapter adapter;

    ReportConfigListener(QiangQiangOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSucceed(Object response) {
        // The raw response must be a JSONObject; it is cast and handled by the typed overload.
        onSucceed((JSONObject) response);
    }

    @Override
    public void onSucceed(JSONObject response) {
        super.onSucceed(response);
        int errorCode = response.optInt("errno");
        if (errorCode == 0) {
            JSONObject data = response.optJSONObject("data");
            JSONArray wordConfig = data.optJSONArray("report_word_config");
            JSONArray pictureConfig = data.optJSONArray("report_image_config");
            // A missing array leaves the matching list untouched; a present one replaces it, so
            // ["a","b"] makes reportList exactly [a, b].
            if (null != wordConfig) {
                adapter.reportList.clear();
                for (int k = 0; k < wordConfig.length(); k++) {
                    String word = wordConfig.optString(k);
                    adapter.reportList.add(word);
                }
            }
            if (null != pictureConfig) {
                adapter.detailList.clear();
                for (int j = 0; j < pictureConfig.length(); j++) {
                    String picture = pictureConfig.optString(j);
                    adapter.detailList.add(picture);
                }
            }
            // The lists are filled before the message is sent because the handler reads them when
            // it opens the editor.
            Message message = new Message();
            message.arg1 = position;
            message.what = 2;
            adapter.handler.sendMessage(message);
        } else {
            adapter.handler.sendEmptyMessage(4);
            Toast.makeText(adapter.context, "数据获取失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(QError error) {
        adapter.handler.sendEmptyMessage(4);
        Toast.makeText(adapter.context, "网络错误，请重试", Toast.LENGTH_SHORT).show();
        super.onError(error);
    }
}
