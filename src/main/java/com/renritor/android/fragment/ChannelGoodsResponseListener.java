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

    ChannelGoodsResponseListener(SimpleChannelGoodsListFragment simplechannelgoodslistfragment) {
        fragment = simplechannelgoodslistfragment;
    }

    public void onError(QError qerror) {
        super.onError(qerror);
        if (2 == qerror.getErrorCode())
            Toast.makeText(QApplication.getApp(), R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    public void onSucceed(Object obj) {
        onSucceed((JSONObject) obj);
    }

    public void onSucceed(JSONObject jsonobject) {
        super.onSucceed(jsonobject);
        if (jsonobject.optString("errno").equals("0")) {
            JSONArray jsonarray = jsonobject.optJSONArray("data");
            JSONObject jsonobject1 = jsonobject.optJSONObject("words");
            Utils.intro = jsonobject.optJSONObject("jiaqun").optString("intro");
            Utils.qun = jsonobject.optJSONObject("jiaqun").optString("qun");
            Utils.qqGroupKey = jsonobject.optJSONObject("jiaqun").optString("android_key");
            fragment.subTitle = jsonobject1.optString("24hourHot");
            fragment.tertiaryTitle.setText(fragment.subTitle);
            if (jsonarray == null || jsonarray.length() == 0)
                fragment.welfareLayout.setVisibility(View.GONE);
            else {
                fragment.requestUrl = jsonobject1.optString("hongbao");
                fragment.secondaryTitle.setText(fragment.requestUrl);
                List list = Article.fromJSONArray(jsonarray);
                int i = list.size();
                if (fragment.articles == null)
                    fragment.articles = new ArrayList();
                // keep at most the first five articles
                if (i > 5) {
                    fragment.articles.clear();
                    for (int j = 0; j < 5; j++)
                        fragment.articles.add(list.get(j));

                } else {
                    fragment.articles = list;
                }
            }
            JSONArray jsonarray1 = jsonobject.optJSONArray("tuangou");
            if (jsonarray1 == null || jsonarray1.length() == 0) {
                fragment.groupBuyLayout.setVisibility(View.GONE);
            } else {
                fragment.titleText = jsonobject1.optString("tuangou");
                fragment.headerTitle.setText(fragment.titleText);
                fragment.groupBuyGoods = GroupBuyGoods.fromJsonArray(jsonarray1);
                if (fragment.groupBuyGoods == null || fragment.groupBuyGoods.size() == 0) {
                    fragment.groupBuyLayout.setVisibility(View.GONE);
                }
            }
            fragment.dataHandler.sendEmptyMessage(0);
        }
    }
}
