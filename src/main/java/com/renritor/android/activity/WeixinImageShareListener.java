/*
 * Waits for the image loader to deliver the article image. It then compresses the image into the
 * WeChat message thumbnail, sets the description and title, and sends the message to a chat or the
 * timeline through the activity's WeChat API. The passed message object is filled in place and
 * sent. A failed or cancelled load only shows a toast.
 */
package com.renritor.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.ArticleChannel;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

/**
 * Sends the article to WeChat once its thumbnail image has been loaded.
 */
class WeixinImageShareListener implements ImageLoadingListener{
    final EditShareArticleActivity activity;
    final WXMediaMessage message;
    final String description;
    /**
     * True sends to the timeline, and false sends to a chat session.
     */
    final boolean timeline;

    WeixinImageShareListener(EditShareArticleActivity activity, WXMediaMessage message,String description,boolean timeline) {
        this.activity = activity;
        this.message = message;
        this.description = description;
        this.timeline = timeline;
    }


    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Toast.makeText(activity.getApplicationContext(), "分享图片加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        System.out.println("onLoadingComplete");
        // Without a bitmap, nothing is sent and no message is shown.
        if (loadedImage != null){
            byte[] thumbData=activity.compressThumbnail(loadedImage);
            message.thumbData = thumbData;
            message.description = description;
            // The article title is used when the article has no channels or its first channel id
            // is not 33. Otherwise the goods title is built.
            if(activity.article.channel_list.size() == 0 || activity.article.channel_list.get(0).channel_id != 33) {
                if( Account.get().is_Weishang() ) {
                    // Accounts flagged as Weishang get a title prefix built from their WeChat
                    // name.
                    message.title = Utils.getWeishangTitle(Account.get().getWeiXinName()) + activity.article.article_title;
                } else {
                    message.title = "【抢抢快报】" + activity.article.article_title;
                }
            } else {
                // For example, new_price1 of 9.9 and goods name "Tea" give the title
                // 【团购9.9元包邮】Tea.
                message.title = "【团购" +activity.article.new_price1 + "元包邮】" + activity.article.goods_name;
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The activity builds the transaction id from the "sharearticle" tag.
            req.transaction = activity.buildTransactionId("sharearticle");
            req.message = message;
            req.scene = timeline?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
            // A false return from sendReq is reported through the activity as a share failure.
            if(!activity.wxApi.sendReq(req)) {
                activity.showShareFailed();
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        Toast.makeText(activity.getApplicationContext(), "分享图片取消加载", Toast.LENGTH_SHORT).show();
    }
}
