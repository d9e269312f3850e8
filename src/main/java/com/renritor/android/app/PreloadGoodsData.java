/*
 * Creates a 0x0 WebView for the activity, then starts a new thread running a PreloadGoodsTask with
 * this object and the goods list. The task can reach webView and both flags through the reference
 * it is given.
 */
package com.renritor.android.app;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.List;

public class PreloadGoodsData {
    private Activity activity;
    boolean autoLoad = true;
    boolean preload = true;
    WebView webView;

    public PreloadGoodsData(Activity activity) {
        this.activity = activity;
    }

    public void initGoods(List list) {
        // 初始化webView的变量，然后执行load
        webView = new WebView(activity);
        // Zero width and height give the view no size wherever it is placed.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        webView.setLayoutParams(params);
        // Both flags start as true, and either one being true starts the task.
        if (preload || autoLoad) {
            new Thread(new PreloadGoodsTask(this, list)).start();
        }
    }

}
