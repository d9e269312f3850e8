/*
 * Shares a recommendation of the app itself to Weibo, WeChat chat or Moments, QQ, QZone or Renren,
 * then closes. shareApp starts it with a target code and the "shareapps" marker. onCreate reads
 * them, builds the promotional text, checks WeChat availability for codes 1 and 3, and dispatches
 * only when the marker is present. Images come from a bundled drawable: a 120x120 thumbnail for
 * WeChat and a PNG file written to external storage for Renren. Result codes arrive as intents
 * built by wxShareFinished or wbShareFinished, and handleIntent routes them to onWxResp or
 * onWbResp.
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
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Constant;
import com.renritor.android.data.Account;
import com.renritor.android.sns.RenrenWrapper;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.UploadPhotoParam;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**shareType (0:weibo 1:weixin 2:qq  3:friend 4:qzone 5:r.renren)*/
public class EditShareAPPActivity extends BaseActivity {

	public static final String URL_IMAGE = "http://app-host.example/Public/home/images/app_covers/app_icon144.png";
	/**
	 * The from extra is the marker onCreate checks before sharing; without it the activity closes
	 * without sending anything.
	 */
	public static void shareApp(Activity act,int shareType, int requestCode){
		Intent intent = new Intent(act, EditShareAPPActivity.class);
		intent.putExtra("type", shareType);
		intent.putExtra("is_share", true);
		intent.putExtra("from","shareapps");
		act.startActivityForResult(intent, requestCode);
        act.overridePendingTransition(R.anim.edit_share_enter, R.anim.edit_share_exit);
	}


	/**
	 * Relays a WeChat result code into this activity with is_share false and type 1. SINGLE_TOP
	 * lets an instance already on top receive it through onNewIntent.
	 */
	public static void wxShareFinished(Activity act,int errCode){
		Intent intent = new Intent(act, EditShareAPPActivity.class);
        intent.putExtra("result", errCode);
        intent.putExtra("is_share", false);
        intent.putExtra("type", 1);//微信
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(intent);
        act.overridePendingTransition(0, 0);
	}
	
	/**
	 * Weibo counterpart of wxShareFinished, tagged type 0 so handleIntent sends the code to
	 * onWbResp.
	 */
	public static void wbShareFinished(Activity act,int errCode){
		Intent intent = new Intent(act, EditShareAPPActivity.class);
        intent.putExtra("result", errCode);
        intent.putExtra("is_share", false);
        intent.putExtra("type", 0);//微博
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(intent);
        act.overridePendingTransition(0, 0);
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_down_in,R.anim.slide_down_out);
	}
	
	//=========share=============================

	private String shareText;
	private int shareType;
	/**
	 * Read from the from extra; only "shareapps" lets onCreate share.
	 */
	private String fromSource;
	
	/**
	 * String ids ordered by shareType code 0 to 4; Renren (5) has no entry.
	 */
	private static final int[] shareIconIds = new int[]{
		R.string.sina_weibo,
		R.string.weixin,
		R.string.qq_friend,
		R.string.weixin_timeline,
		R.string.q_zone,
	};
	

	/**
	 * False, after a toast, only for WeChat chat or Moments when the app is missing or lacks API
	 * support; all other codes pass.
	 */
	private boolean initHintView(){
		switch (shareType) {
			case 3://朋友圈
			case 1://微信
			if (!wxApi.isWXAppInstalled() || !wxApi.isWXAppSupportAPI()) {
				Toast.makeText(this, R.string.install_weixin, Toast.LENGTH_SHORT).show();
				return false;
			}
			default:
		}
		return true;
	}
	
	/**
	 * Every intent refreshes fromSource, so a relay without the extra sets it to null. A share
	 * launch stores the type without checking it. A missing type becomes -1, which matches no case
	 * in shareByType, so the activity simply closes. Relays send codes 1 and 3 to onWxResp and 0
	 * to onWbResp, and ignore the rest.
	 */
	private void handleIntent(Intent intent) {
		QLog.LOGD("setNewsData1");
		fromSource=intent.getStringExtra("from");
		int type = intent.getIntExtra("type", -1);
		if(intent.getBooleanExtra("is_share", false)){
			shareType = type;
			return;
		}
		
		//1:微信 3:朋友圈 0:微博
		if(type != 1 && type != 3){
			if (type == 0) {
				int errCode = intent.getIntExtra("result", -1);
				QLog.LOGD("setNewsData2:" + errCode);
				onWbResp(errCode);
			}
		}else{
			int result = intent.getIntExtra("result", -1);
			QLog.LOGD("setNewsData2:" + result);
			onWxResp(result);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		QLog.LOGD("setNewsData3:");
		handleIntent(intent);
		setIntent(intent);
	}
	
	private IWXAPI wxApi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
		setContentView(R.layout.edit_dialog);
		//微信接口 创建api接口
		wxApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
		wxApi.registerApp(Constant.getWEIXIN_APP_ID());
		// The text depends only on shareType and the login state. A relay that creates a fresh
		// instance builds it too, but without the marker it is never sent.
		shareText = buildShareText();
		if(!initHintView()){
			finish();
			return;
		}
		if(fromSource!=null && fromSource.equals("shareapps")){
			shareByType();
		}
		// Closes right after dispatch; later result codes are handled by onWxResp and onWbResp
		// when a relay intent arrives.
		finish();
	}
				
	private Bitmap thumbBitmap = null;
	
	/**
	 * Puts the user name in 【】 first when logged in, then the fixed recommendation. Only Weibo (0)
	 * also gets the weibo_tag text and the download link.
	 */
	private String buildShareText() {
		StringBuilder result = new StringBuilder();
		if (Account.get().isLogined()) 
			result.append("【").append(Account.get().getUser_name()).append("】");
		
		result.append("给小伙伴们推荐『抢抢购物助手』，网购省钱必备");
		
		//微博
		if (shareType == 0) {
			result.append(getString(R.string.weibo_tag) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859");
		}
		return result.toString();
	}
	

	private void shareByType(){
		switch (shareType) {
		case 0:
			//微博
			System.out.println("doShare    微博");
			shareToWeibo();
			break;
		case 1:
			//微信
			shareToWeixin(false);
			break;
		case 2:
			//QQ
			shareToQQ();
			break;
		case 3:
			//朋友圈
			System.out.println("doShare    朋友圈");
			shareToWeixin(true);
			break;
		case 4:
			//QQ空间
			shareToQZone();
			break;
		case 5:
			//分享到人人网
			shareToRenren();
			break;
		}
	}
	/**
	 * Success, cancel and failure each show a toast and then close the activity.
	 */
	final void onShareSuccess() {
		Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG).show();
		finish();
		
	}
	
	final void onShareCancelled() {
		Toast.makeText(this, R.string.share_cancel, Toast.LENGTH_SHORT).show();
		finish();
	}

	final void onShareFailed() {
		Toast.makeText(this, R.string.share_fail, Toast.LENGTH_SHORT).show();
		finish();
	}
	
	private void shareToWeibo() {
		Toast.makeText(this, R.string.share_waiting, Toast.LENGTH_LONG).show();
		WeiboWrapper wrapper = WeiboWrapper.getInstance(this);
		String content = shareText.toString();
		// Passes a null image path, so the wrapper gets only the text and the caller tag.
		wrapper.shareAppContentWithImage(this, content,null,"EditShareAPPActivity");
	}

	/**
	 * Sends a webpage message pointing at the fixed download link, and attaches the thumbnail only
	 * when makeThumbnail produced one. The title is set only for Moments, where it repeats the
	 * text. A true return from sendReq closes the activity at once; false goes to onShareFailed.
	 */
	private void shareToWeixin(boolean timeline) {
		WXWebpageObject webpageObject = new WXWebpageObject(); 
		String webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859";
		
		String moment = shareText.toString();
		
		webpageObject.webpageUrl = webpageUrl;
		WXMediaMessage mediaMessage = new WXMediaMessage();
		mediaMessage.mediaObject = webpageObject;

		
		byte[] thumb = makeThumbnail();
		
		if (thumb != null){
			mediaMessage.thumbData = thumb;
		}

		mediaMessage.description = moment;
		if (timeline) {
			// 设置短信息的title
			mediaMessage.title = moment;
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransactionId("shareapp");
		req.message = mediaMessage;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		boolean success = wxApi.sendReq(req);
		if (success) {
			finish();
        } else {
            onShareFailed();
        }
	}

	/**
	 * Writes the bundled drawable as a PNG to a fixed external-storage path only when no file
	 * exists there, so an existing file is reused unchanged. A write error is printed and the File
	 * is still returned, possibly pointing at nothing.
	 */
	private File createShareImageFile() {
		Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.anpost);
		File imageFile = new File("/mnt/sdcard/renritor/image/sharerr.png");
		if (!imageFile.exists()){
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
				icon.compress(Bitmap.CompressFormat.PNG, 100, bos);//把bitmap转换为文件，并压缩了
				bos.flush();
				bos.close(); //结束输出流
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
		return imageFile;
	}


	/**
	 * Without Renren authorization only a toast is shown. Otherwise the photo file and description
	 * are set, with any exception from that step swallowed, and the upload is sent asynchronously
	 * to EditShareAppRennCallback. The description calls buildShareText again, which for code 5
	 * leaves out the Weibo link, and appends the source tag and download link.
	 */
	private void shareToRenren() {
		RenrenWrapper wrapper = RenrenWrapper.get(this);
		if (!wrapper.isAuthorized()) {
			Toast.makeText(this,"还未登陆人人网",Toast.LENGTH_SHORT).show();
		} else {
			UploadPhotoParam photoParam = new UploadPhotoParam();
			try {
				photoParam.setFile(createShareImageFile());
				photoParam.setDescription(Utils.checkGoodsName(buildShareText())+
											"  (分享自 #抢抢购物助手#)  http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&g_f=993859");
			} catch (Exception e) {
			}
            try {
    	        wrapper.getRennClient().getRennService().sendAsynRequest(photoParam,new EditShareAppRennCallback(this));
            } catch (RennException e) {
            	e.printStackTrace();
            }
        }
	}
	
	/**
	 * The prefix plus the current milliseconds gives each request made in a different millisecond
	 * its own id.
	 */
	private String buildTransactionId(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type+System.currentTimeMillis();
    }
	
	/**
	 * Center-crops the bundled drawable to its largest centered square, scales it to 120x120
	 * RGB_565 and encodes it as JPEG at quality 100. Example: a 200x150 source crops
	 * (25,0)-(175,150). Returns null when the drawable does not decode or the bitmap cannot be
	 * allocated.
	 */
	private byte[] makeThumbnail() {
		byte[] data = null;
		Bitmap source = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.anpost);
		if(source!=null){
			Bitmap thumb;
			try {
				thumb = Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
			} catch (OutOfMemoryError e) {
				return data;
			}
			Canvas canvas = new Canvas(thumb);

			int width = source.getWidth();
			int height = source.getHeight();
			int size = Math.min(height, width);
			Rect srcRect = new Rect();
			srcRect.left = (width - size) / 2;
			srcRect.top = (height - size) / 2;
			srcRect.right = srcRect.left + size;
			srcRect.bottom = srcRect.top + size;
			

			Rect dstRect = new Rect();
			dstRect.left = 0;
			dstRect.top = 0;
			dstRect.right = 120;
			dstRect.bottom = 120;
			
			canvas.drawBitmap(source, srcRect, dstRect, null);
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();  
			thumb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			thumb.recycle();
			data = baos.toByteArray();
			
			try {
		        baos.flush();
		        baos.close();
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
		}
		return data;
	}
	
	/**
	 * QQ and QZone app shares pass only the text, each with a listener bound to this activity.
	 */
	private void shareToQQ() {
		TencentWrapper wrapper = TencentWrapper.get(this);
		String content = shareText.toString();
		QLog.LOGD("下面开始qq分享");
		wrapper.shareAppToQQ(this, content,new EditShareAppWeiboListener(this));
	}
	
	private void shareToQZone() {
		TencentWrapper.get(this).shareAppToQZone(this, shareText.toString(),new EditShareAppWeiboUiListener(this));
	}
	
	
	
//==================接收分享回调数据==============	
	public void onWxResp(int errCode){

		QLog.LOGD("result:" + errCode);
		// Only 0 counts as success, which also sets RESULT_OK for the caller of shareApp. Every
		// other code, a user cancel included, is reported as failure.
		switch (errCode) {

		case 0: {//成功
			setResult(Activity.RESULT_OK);
			QLog.LOGD("onWxResp:ERR_OK");
            onShareSuccess();
			break;
		}
		default:
			QLog.LOGD("onWxResp:ERR_AUTH_DENIED");
            onShareFailed();
			break;
		}
	}
	
	/**
	 * Weibo codes: 0 success, 1 cancel, 2 failure. Any other value, such as -1 for a missing
	 * extra, does nothing here.
	 */
	public void onWbResp(int errCode) {
		switch (errCode) {
		case 0://成功
			
            onShareSuccess();
			break;
			
		case 1://取消
			
            onShareCancelled();
			break;
			
		case 2: {//失败
            onShareFailed();
			break;
		}
		default:
			break;
		}
		
	}
}
