/*
 * Receives page HTML from JavaScript and decides how the banner is shown by setting priceMode
 * before messaging finishHandler.
 */
package com.renritor.android.activity;

import android.webkit.JavascriptInterface;

class OrignalWebJsInterface {
    final OrignalWebActivity activity;

    OrignalWebJsInterface(OrignalWebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void getHTML(String html) {
    	// The checks run in order; e.g. a future start sends message 0 with priceMode unchanged,
    	// while a page that matches no rule sends message 1.
    	if (activity.goods.start_time > System.currentTimeMillis()) {
    		activity.finishHandler.sendEmptyMessage(0);
    	} else if (html.contains("\"cartEnable\":false")) {
    		activity.priceMode = 1;
    		activity.finishHandler.sendEmptyMessage(0);
    	} else if (activity.goods.price_flag == 1) {
    		activity.priceMode = 0;
    		activity.finishHandler.sendEmptyMessage(0);
    	} else if (activity.goods.details_words != null && !activity.goods.details_words.equals("") && !activity.goods.details_words.equals("null")) {
    		activity.priceMode = 2;
    		activity.finishHandler.sendEmptyMessage(0);
    	} else {
    		activity.finishHandler.sendEmptyMessage(1);
    	}
    }
}
