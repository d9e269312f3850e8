/*
 * Shares a progress link built from a string id to Weibo, WeChat session or timeline, QQ or QZone,
 * and reports outcomes with toasts. Share requests carry is_share true, a type and a "data" id.
 * Result intents carry is_share false, a type that picks the Weibo or WeChat handler, and a result
 * code. onCreate reads the intent, creates the WeChat API, checks WeChat for the WeChat types,
 * builds the link and dispatches when data is present, then finishes. Weibo responses in new
 * intents also reach onResponse through the Weibo share API.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.QLog;
import com.renritor.android.constants.Constant;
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

public class EditShareProgressActivity extends BaseActivity implements IWeiboHandler.Response{
    private int shareType;
    private IWXAPI wxApi;
    /**
     * data is the id from the request intent, and shareUrl is the link path with that id appended
     * in onCreate.
     */
    private String shareUrl, data;
    private static final int[] resourceIds = {
            R.string.share_type_weibo,
            R.string.sns_sharetype_wx_session,
            R.string.sns_sharetype_qq,
            R.string.sns_sharetype_wx_timeline,
            R.string.sns_sharetype_qzone,
    };
    private Bitmap thumbnail = null;
    /**
     * is_share true tells handleIntent this is a request, so type and data are loaded and no
     * result is handled.
     */
    public static void shareGoods(Activity act,int type, String data, int requestCode) {
        final Intent intent = new Intent(act, EditShareProgressActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        intent.putExtra("is_share", true);
        act.startActivityForResult(intent, requestCode);
        act.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * is_share false with type 1 makes handleIntent treat this as a result. It goes to onWxResp as
     * long as 1 differs from SHARE_TYPE_WEIBO. SINGLE_TOP delivers it to an instance already on
     * top through onNewIntent.
     */
    public static void wxShareFinished(Activity act, int errCode) {
        Intent intent = new Intent(act, EditShareProgressActivity.class);
        intent.putExtra("result", errCode);
        
        intent.putExtra("type", 1);
        intent.putExtra("is_share", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(intent);
        
        act.overridePendingTransition(0, 0);
    }
    
    /**
     * Type 0 routes the result to onWbResp only if 0 equals SHARE_TYPE_WEIBO. Otherwise the code
     * would reach onWxResp.
     */
    public static void wbShareFinished(Activity act, int errCode) {
        Intent intent = new Intent(act, EditShareProgressActivity.class);
        intent.putExtra("result", errCode);
        
        intent.putExtra("type", 0);
        intent.putExtra("is_share", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(intent);
        
        act.overridePendingTransition(0, 0);
    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.slide_down_out);
    }
    
    /**
     * Fails only for the WeChat types when the app is missing or lacks API support, after a toast.
     * All other types pass. wxApi must be created first.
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
     * A request sets shareType and data. A result intent leaves both untouched and passes its
     * "result" code (-1 if missing) to onWbResp or onWxResp. An intent with is_share false and no
     * type does nothing.
     */
    private void handleIntent(Intent intent) {
        QLog.LOGD("setNewsData");
        int type = intent.getIntExtra("type", -1);
        boolean is_share = intent.getBooleanExtra("is_share", false);
        if (is_share) {
            shareType = type;
            data = intent.getStringExtra("data");
        }
        if (!is_share && type != -1) {
            if (type == Constant.SHARE_TYPE_WEIBO) {
                int wbResult = intent.getIntExtra("result", -1);
                QLog.LOGD("setNewsData:"+wbResult);
                onWbResp(wbResult);
            } else {
                int wxResult = intent.getIntExtra("result", -1);
                QLog.LOGD("setNewsData:"+wxResult);
                onWxResp(wxResult);
            }
            
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // Stores the newest intent, and the Weibo share API then checks it for a Weibo response
        // that it reports through onResponse.
        setIntent(intent);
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
        super.onCreate(savedInstanceState);
        // Runs before setContentView. A result intent that creates a new instance is handled here,
        // and with no data that instance finishes without sharing.
        handleIntent(getIntent());
        
            setContentView(R.layout.wxapi_hint);
            
            // configure for wechat
            wxApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
            wxApi.registerApp(Constant.getWEIXIN_APP_ID());

            if (!initHintView()) {
                finish();
            } else {
            	// shareUrl is built even when data is null, but it is only read by the share
            	// methods, which run only when data is present.
            	shareUrl = "http://shop.example/t/" + data;
                if (data != null) {
                    
                    dispatchShare();
                }
                finish();
            }
    }

    /**
     * Chooses the share method from shareType. RenRen only logs, and unknown types send nothing.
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
            case Constant.SHARE_TYPE_RENREN:
                QLog.LOGD("开始人人分享");
                break;
        }
    }
        
    /**
     * The only outcome that both shows a toast and finishes.
     */
    final void onShareSuccess() {
    	Toast.makeText(this, R.string.share_finished, Toast.LENGTH_LONG).show();
    	finish();
    }
    
    public void showToast(String msg, int showtime, int topOffset, int leftOffset, int rightOffset,
            int Offset) {
    }

    /**
     * Shows the error toast but does not call finish.
     */
    final void onShareError() {
        Toast.makeText(this, R.string.share_goods_err, Toast.LENGTH_SHORT).show();
    }    

    final void onShareCancel() {
    }

    /**
     * The text is a fixed headline, the share_money_tail resource and shareUrl. An empty image
     * path is passed.
     */
    private void shareToWeibo() {
        Toast.makeText(this, R.string.share_goods_tip, Toast.LENGTH_LONG).show();
        WeiboWrapper weibo = WeiboWrapper.getInstance(this);
        
        String text = "“打折”被玩坏之后，我们还能相信什么？" +getResources().getString(R.string.share_money_tail) + shareUrl;
        weibo.shareProgressContentWithImage(this, text, "", EditShareProgressActivity.class.getSimpleName());
    }

    /**
     * The title is fixed and the link is shareUrl. Only session messages get a description;
     * timeline messages carry just the title. The thumbnail is added when buildThumbnail succeeds.
     */
    private void shareToWeixin(boolean timeline) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpageObject;
        byte[] imgData = buildThumbnail();
        if (imgData != null) {
            msg.thumbData = imgData;
        }
        msg.title = "“打折”被玩坏之后，我们还能相信什么？";
        if (!timeline){
        	System.out.println("timeline = "+timeline);
        	msg.description = "真实的价格！小蜜蜂比价每天为你分析购物大数据...";
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("shareprogress");
        req.message = msg;
        req.scene = timeline
                ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
                
        // RESULT_OK is set as soon as WeChat accepts the request, before the user has finished
        // sharing. A false return goes to onShareCancel.
        if (wxApi.sendReq(req)) {
            setResult(RESULT_OK);
        } else {
            onShareCancel();
        }
    }
    /**
     * Appends the millisecond clock to the tag so each request id differs. A null tag yields the
     * bare number.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    
    /**
     * Crops the centred square of the bundled unlock_icon drawable into a 120x120 thumbnail and
     * returns JPEG bytes. Returns null if decoding or allocation fails.
     */
    private byte[] buildThumbnail() {
        byte[] imageData = null;
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.unlock_icon);
        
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
        // Example: a 200x300 icon gives length 200 and src (0, 50, 200, 250). That square is
        // scaled into the 120x120 target.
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
        small.recycle();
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
        // Passes only shareUrl and a ProgressWeiboListener built on this activity. shareText and
        // the headline are not used here.
        qq.shareProgressToQQ(this, shareUrl, new ProgressWeiboListener(this));
    }
    
    private void shareToQZone() {
        TencentWrapper qq = TencentWrapper.get(this);
        // Passes only shareUrl to the QZone share, with a ProgressTencentListener for the outcome.
        qq.shareProgressToQZone(this, shareUrl, new ProgressTencentListener(this));
    }
    
    /**
     * A user cancel shows the error toast, and ERR_OK shows the finished toast and closes. Every
     * other code, including -1 for a missing result, goes to onShareCancel.
     */
    public void onWxResp(int errCode) {
        switch (errCode) {
        case BaseResp.ErrCode.ERR_USER_CANCEL: {
            QLog.LOGD("onWxResp:ERR_USER_CANCEL");
            onShareError();
            break;
        }
        case BaseResp.ErrCode.ERR_OK: {
            QLog.LOGD("onWxResp:ERR_OK2222222");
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
    
    /**
     * Handles the code delivered by wbShareFinished. Codes other than the three Weibo constants
     * are ignored.
     */
    public void onWbResp(int errCode) {
        switch (errCode) {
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
}
