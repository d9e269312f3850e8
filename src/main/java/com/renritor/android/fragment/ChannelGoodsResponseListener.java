/*
 * Parses the channel page response and fills the fragment's header sections, then signals
 * dataHandler with message 0. On errno "0" it copies three group strings from "jiaqun" into Utils
 * and sets the subtitle. It also keeps up to five articles for the welfare section and parses the
 * group-buy goods. Either section is hidden when its array is missing or empty. Any other errno
 * leaves the fragment untouched.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Article;
import com.renritor.android.data.GroupBuyGoods;
import com.renritor.android.network.SimpleResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ChannelGoodsResponseListener extends SimpleResponseListener {
    final SimpleChannelGoodsListFragment fragment;

    ChannelGoodsResponseListener(SimpleChannelGoodsListFragment simpleChannelGoodsListFragment) {
        fragment = simpleChannelGoodsListFragment;
    }

    public void onError(QError error) {
        super.onError(error);
        // Error code 2 adds a network-error toast after the base class has handled the error.
        if (2 == error.getErrorCode())
            Toast.makeText(QApplication.getApp(), R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    public void onSucceed(Object data) {
        // Routes the untyped callback to the JSONObject overload; a payload of any other type
        // throws ClassCastException.
        onSucceed((JSONObject) data);
    }

    public void onSucceed(JSONObject response) {
        super.onSucceed(response);
        // errno is compared as a string, so a missing key reads as an empty string and skips every
        // update below.
        if (response.optString("errno").equals("0")) {
            JSONArray articleArray = response.optJSONArray("data");
            JSONObject words = response.optJSONObject("words");
            // optJSONObject returns null when "jiaqun" is absent, so these three lines need that
            // object in each successful response.
            Utils.intro = response.optJSONObject("jiaqun").optString("intro");
            Utils.qun = response.optJSONObject("jiaqun").optString("qun");
            Utils.qqGroupKey = response.optJSONObject("jiaqun").optString("android_key");
            // words is dereferenced here and below without a check, so the response must carry a
            // "words" object.
            fragment.subTitle = words.optString("24hourHot");
            fragment.tertiaryTitle.setText(fragment.subTitle);
            if (articleArray == null || articleArray.length() == 0)
                fragment.welfareLayout.setVisibility(View.GONE);
            else {
                fragment.requestUrl = words.optString("hongbao");
                fragment.secondaryTitle.setText(fragment.requestUrl);
                List articleList = Article.fromJSONArray(articleArray);
                int count = articleList.size();
                if (fragment.articles == null)
                    fragment.articles = new ArrayList();
                // keep at most the first five articles
                if (count > 5) {
                    // With 8 parsed articles, the list is cleared and items 0 to 4 are copied in,
                    // leaving 5. With 3 articles, the parsed list itself replaces the field.
                    fragment.articles.clear();
                    for (int j = 0; j < 5; j++)
                        fragment.articles.add(articleList.get(j));

                } else {
                    fragment.articles = articleList;
                }
            }
            JSONArray groupBuyArray = response.optJSONArray("tuangou");
            if (groupBuyArray == null || groupBuyArray.length() == 0) {
                fragment.groupBuyLayout.setVisibility(View.GONE);
            } else {
                fragment.titleText = words.optString("tuangou");
                fragment.headerTitle.setText(fragment.titleText);
                fragment.groupBuyGoods = GroupBuyGoods.fromJsonArray(groupBuyArray);
                // A non-empty array can still parse to an empty or null list, so the section is
                // hidden in that case too.
                if (fragment.groupBuyGoods == null || fragment.groupBuyGoods.size() == 0) {
                    fragment.groupBuyLayout.setVisibility(View.GONE);
                }
            }
            // Sent only on the errno "0" path, after all fields are set, so the handler sees a
            // complete update.
            fragment.dataHandler.sendEmptyMessage(0);
        }
    }
}
