/*
 * Runs one share of a goods item to Weibo, WeChat session or timeline, QQ or QZone, then closes
 * itself. It is started with a goods parcel, a share type and a source tag. onCreate reads them,
 * builds the share text, checks WeChat for the WeChat types, dispatches to the matching share
 * method and finishes. Results come back later as new intents: a WeChat result through
 * wxShareFinished, and a Weibo response through handleWeiboResponse in onNewIntent. A successful
 * share from the "filter" or "goodlist" source broadcasts a local unlock action and stores the
 * is_open_clock flag.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Constant;
import com.renritor.android.data.Goods;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class EditShareLockActivity extends BaseActivity implements IWeiboHandler.Response{
    private Goods goods;
    private int shareType;
    private IWXAPI wxApi;
    /**
     * Static, so it outlives the instance. handleIntent only sets it for a share request, so a
     * later result-only intent still sees the source tag of the last request.
     */
    private static String fromWhere;
    private String shareText;	// share body;
    private static final int[] resourceIds = {
            R.string.share_type_weibo,
            R.string.sns_sharetype_wx_session,
            R.string.sns_sharetype_qq,
            R.string.sns_sharetype_wx_timeline,
            R.string.sns_sharetype_qzone,
    };
    private Bitmap thumbnail = null;
    /**
     * Puts goods under "data", the share type under "type" and the source tag under "fromWhere".
     * The cast requires Goods to implement Parcelable. The caller receives RESULT_OK only from a
     * WeChat ERR_OK result.
     */
    public static void shareGoods(Activity act, Goods goods, int shareType, int requestCode,String fromWhere) {
        Intent intent = new Intent(act, EditShareLockActivity.class);
        intent.putExtra("data", (Parcelable) goods);
        intent.putExtra("type", shareType);
        intent.putExtra("fromWhere", fromWhere);
        act.startActivityForResult(intent, requestCode);
        act.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
    }

    /**
     * Only "result" is set. With no "type" extra, handleIntent reads -1 and routes the code to
     * onWxResp. FLAG_ACTIVITY_SINGLE_TOP lets an instance already at the top of the task take it
     * in onNewIntent instead of a new instance being created.
     */
    public static void wxShareFinished(Activity act, int errCode) {
        Intent intent = new Intent(act, EditShareLockActivity.class);
        intent.putExtra("result", errCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(intent);
        act.overridePendingTransition(0, 0);
    }
    
    @Override
    public void finish() {
        super.finish();
        QLog.LOGD("分享的finish");
        overridePendingTransition(R.anim.no_anim, R.anim.slide_down_out);
    }
    
    /**
     * Returns false only for the two WeChat types when the app is missing or does not support the
     * API, after showing a toast. Every other type passes. wxApi must already exist, so onCreate
     * calls this after createWXAPI.
     */
    private boolean initHintView() {
        boolean should_finish = false;
        switch (shareType) {
            case Constant.SHARE_TYPE_WX_SESSION:
            case Constant.SHARE_TYPE_WX_TIMELINE:
                boolean installable = wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
                if (!installable) {
                    should_finish = true;
                    Toast.makeText(this, R.string.share_wx_not_installed, Toast.LENGTH_SHORT).show();
                    return !should_finish;
                }
                break;
        }
        return true;
    }
    
    /**
     * A present "type" extra marks a share request and loads type, goods and source tag. Otherwise
     * the intent is treated as a WeChat result, and its "result" code (-1 when absent) goes to
     * onWxResp.
     */
    private void handleIntent(Intent intent) {
        QLog.LOGD("setNewsData1");
        int wxResult = -1;
        int type = intent.getIntExtra("type", -1);

        if (type != -1) {
            fromWhere=intent.getStringExtra("fromWhere");
            shareType = type;
            goods = (Goods) intent.getParcelableExtra("data");
        } else {
            wxResult = intent.getIntExtra("result", -1);
            QLog.LOGD("setNewsData2:"+wxResult);
            onWxResp(wxResult);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QLog.LOGD("setNewsData3:");
        handleIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this result intent, not the
        // original request.
        setIntent(intent);
        // The Weibo share API inspects the same intent and calls onResponse when it carries a
        // Weibo response.
        WeiboWrapper.getInstance(this).mWeiboShareAPI.handleWeiboResponse(intent, this);
    }
    @Override
    public void onResponse(BaseResponse bseResp) {
        switch (bseResp.errCode) {
        case WBConstants.ErrorCode.ERR_OK:
            onShareSuccess();
            break;
        case WBConstants.ErrorCode.ERR_CANCEL:
            onShareError();
            break;
        case WBConstants.ErrorCode.ERR_FAIL:
            onShareCancel();
            break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. handleIntent must fill goods and shareType first, wxApi must exist before
        // initHintView and shareToWeixin use it, and shareText must be built before dispatchShare
        // because all four share methods read it.
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        // A launch without goods, including a result-only intent that creates a fresh instance,
        // finishes at once.
        if (goods == null) {
            // goods cannot be null;
            finish();
        } else {
            setContentView(R.layout.wxapi_hint);
            // configure for wechat
            wxApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
            wxApi.registerApp(Constant.getWEIXIN_APP_ID());

            shareText = buildShareText(goods);

            if (!initHintView()) {
                finish();
            } else {
                // The activity finishes right after dispatching. Outcomes arrive afterwards
                // through new intents or the share listeners.
                dispatchShare();
                finish();
            }
        }
    }

    /**
     * For Weibo, builds a price tag, the checked name and a tail holding a resource string plus
     * the goods link, trimmed to 140 characters. For QQ, QZone, both WeChat types and RenRen,
     * builds only the original-price and sold-count lines. Any other type gets an empty string.
     */
    private String buildShareText(Goods goods) {
        StringBuilder sb = new StringBuilder();
        String name = Utils.checkGoodsName(goods.name);

        // add price, name, price of origin, shares
        switch (shareType) {
            case Constant.SHARE_TYPE_WEIBO: {
                sb.append("【"+goods.price+"元包邮】");
                sb.append(name);
                String tail = getResources().getString(R.string.share_money_tail) + "http://shop.example/s/" + goods.id + "/a/1";
                // shorten the name so that the whole text fits into 140 characters
                int cutLength = (sb.length() + tail.length() - 140);
                // Example: prefix plus name is 120 characters and the tail is 40, so cutLength is
                // 20 and pos is 99. Characters 99 to 119 are deleted and one ellipsis is inserted,
                // which gives 100 + 40 = 140.
                if (cutLength > 0) {
                    int nameEnd = sb.length();
                    int pos = nameEnd - cutLength - 1;
                    sb.delete(pos, nameEnd);
                    sb.insert(pos, '…');
                }
                sb.append(tail);
                break;
            }
            case Constant.SHARE_TYPE_QQ:
            case Constant.SHARE_TYPE_QZONE:
            case Constant.SHARE_TYPE_WX_TIMELINE:
            case Constant.SHARE_TYPE_WX_SESSION:
            case Constant.SHARE_TYPE_RENREN: {
                // A zero market price omits the original-price line, and a zero sale count omits
                // the sold line. If both are zero the text is empty.
                if (goods.market_price != 0)
                {
                	sb.append("原价： ￥");
                	sb.append(goods.market_price);
                	sb.append("\n");
                }
                
                if (goods.sale_count!= 0)
                {
                	sb.append("已售" + goods.sale_count + "件");
                }
                break;
            }
        }

        return sb.toString();
    }

    /**
     * Chooses the share method from shareType. RenRen and unknown types have no case, so nothing
     * is sent.
     */
    private void dispatchShare() {
        switch (shareType) {
            case Constant.SHARE_TYPE_WEIBO: {
                shareToWeibo();
                break;
            }
            case Constant.SHARE_TYPE_WX_SESSION: {
                shareToWeixin(false);
                break;
            }
            case Constant.SHARE_TYPE_WX_TIMELINE: {
                shareToWeixin(true);
                break;
            }
            case Constant.SHARE_TYPE_QQ: {
                shareToQQ();
                break;
            }
            case Constant.SHARE_TYPE_QZONE: {
                shareToQZone();
                break;
            }
        }
    }
        
    /**
     * Only the "filter" and "goodlist" sources unlock. Each sends its own local broadcast action
     * and sets is_open_clock to true. Any other source just finishes.
     */
    final void onShareSuccess() {
    	Intent intent = new Intent();
    	if("filter".equals(fromWhere))
    	{
    		intent.setAction("unlock_wuyuan_filter");
        	LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        	SettingsManager.setBooleanValue(this, "is_open_clock", true);
    	}
    	else if("goodlist".equals(fromWhere))
    	{
    		intent.setAction("unlock_wuyuan");
        	LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        	SettingsManager.setBooleanValue(this, "is_open_clock", true);
    	}
        
        finish();
    }
    
    final void onShareError() {
        Toast.makeText(this, R.string.share_goods_err, Toast.LENGTH_SHORT).show();
        finish();
    }    

    final void onShareCancel() {
        Toast.makeText(this, R.string.share_goods_cancel, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * When the app model is 2 the large goods image is used, otherwise the small one. The image
     * must already be in ImageLoader's disk cache; if it is not, a null path is passed and the
     * post goes out without that file.
     */
    private void shareToWeibo() {
        Toast.makeText(this, R.string.share_goods_tip, Toast.LENGTH_LONG).show();
        WeiboWrapper weibo = WeiboWrapper.getInstance(this);

        new LockWeiboListener(this);

        String text = shareText.toString();
        String url = QApplication.getApp().getModel() == 2 ? goods.goods_image : goods.goods_min_image;
        File file = ImageLoader.getInstance().getDiscCache().get(url);
        weibo.shareContentWithImage(this,
                text, file != null ? file.getAbsolutePath() : null,
                EditShareLockActivity.class.getSimpleName());
    }

    /**
     * Sends a webpage message linking to the goods page. shareText is the description and the
     * title is the price tag plus the unchecked goods name. A thumbnail is attached only when
     * buildThumbnail succeeds.
     */
    private void shareToWeixin(boolean timeline) {
        String url = "http://shop.example/index.php/AppWeb/FxArticle/goods?goods_id="+goods.id;
        String text = shareText.toString();
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpageObject;
        byte[] imgData = buildThumbnail();
        if (imgData != null) {
            msg.thumbData = imgData;
        }
        msg.description = text;
        msg.title = "【"+goods.price+"元包邮】"+goods.name;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("unlock");
        req.message = msg;
        req.scene = timeline
                ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
                
        // true only means the request was handed to WeChat. The real outcome comes back later
        // through wxShareFinished. A false return shows the cancel toast.
        if (wxApi.sendReq(req)) {
            finish();
        } else {
            onShareCancel();
        }
    }
    /**
     * Makes each request id distinct by appending the millisecond clock, e.g. "unlock" followed by
     * that number. A null type yields the bare number.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    
    /**
     * Returns null when the goods image is not in the disk cache, cannot be decoded, or the
     * 120x120 bitmap cannot be allocated. Otherwise returns quality-100 JPEG bytes.
     */
    private byte[] buildThumbnail() {
        byte[] imageData = null;
        String url = "";
        // With no goods the URL stays empty, and the cache lookup is expected to find no file.
        if (goods != null) {
            url = QApplication.getApp().getModel() == 2 ? goods.goods_image : goods.goods_min_image;
        }
        File file = ImageLoader.getInstance().getDiscCache().get(url);
        if (file == null)
        {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        
        if (bitmap == null) {
            return null;
        }
        Bitmap small = null;
        
        try {
            small = Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            return null;
        }
        
        Canvas canvas = new Canvas(small);

        // draw the centred square of the source image into the 120x120 thumbnail
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int length = Math.min(height, width);

        Rect src = new Rect();
        // Example: a 400x300 image gives length 300 and src (50, 0, 350, 300). That square is then
        // scaled down into dst.
        src.left = (width - length) / 2;
        src.top = (height - length) / 2;
        src.right = src.left + length;
        src.bottom = src.top + length;

        Rect dst = new Rect();
        dst.left = dst.top = 0;
        dst.right = 120;
        dst.bottom = 120;
        canvas.drawBitmap(bitmap, src, dst, null);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        small.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Both bitmaps are recycled only after compress has written the JPEG, and the bytes are
        // copied out before the stream is closed.
        small.recycle();
        bitmap.recycle();
        imageData = baos.toByteArray();
        try {
            baos.flush();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return imageData;
    }
    
    private void shareToQQ() {
        TencentWrapper qq = TencentWrapper.get(this);
        String text = shareText.toString();
        QLog.LOGD("下面开始qq分享");
        // Passes the goods and shareText to TencentWrapper, with a LockShareListener built on this
        // activity for the outcome.
        qq.shareToQQ(this, goods, text, new LockShareListener(this));
    }
    
    private void shareToQZone() {
        TencentWrapper qq = TencentWrapper.get(this);
        String text = shareText.toString();
        // Same as shareToQQ but for QZone, with a LockTencentListener.
        qq.shareToQZone(this, goods, text, new LockTencentListener(this));
    }
    
    /**
     * Only ERR_OK counts as success; it sets RESULT_OK for the startActivityForResult caller
     * before unlocking. Every other code, including -1 for a missing result, shows the cancel
     * toast and finishes.
     */
    public void onWxResp(int errCode) {
        QLog.LOGD("result:" + errCode);
        switch (errCode) {
        case BaseResp.ErrCode.ERR_OK: {
            setResult(RESULT_OK);
            QLog.LOGD("onWxResp:ERR_OK");
            onShareSuccess();
            break;
        }
        default: {
            QLog.LOGD("onWxResp:ERR_AUTH_DENIED");
            onShareCancel();
            break;
        }
        }
    }
}
