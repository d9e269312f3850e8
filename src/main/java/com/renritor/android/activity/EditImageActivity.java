/*
 * Shares an article image to Weibo, WeChat chat or Moments, QQ or QZone, then closes, acting as an
 * unseen relay between the caller and the SNS wrappers. shareImage starts it with the article,
 * target code, image URL and description. onCreate reads those extras, checks that WeChat is
 * usable for codes 1 and 3, builds the share text and dispatches by code before finishing. The
 * image is taken from the ImageLoader disc cache when that file decodes; otherwise it is fetched
 * through a loading listener. Result codes come back as intents built by wxShareFinished or
 * wbShareFinished, and handleIntent routes them to onWxResp or onWbResp.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Constant;
import com.renritor.android.data.Article;
import com.renritor.android.data.ArticleContent;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**shareType (0:weibo 1:weixin 2:qq  3:friend 4:qzone)*/
public class EditImageActivity extends BaseActivity {

	/**
	 * Puts the article into a Bundle under "articles", so Article must be Serializable, and
	 * launches for a result. The slide-up entrance pairs with the slide-down exit in finish.
	 */
	public static void shareImage(Activity act,int shareType, int requestCode ,String imageDesc,String imageUrl, Article article){
		Intent intent = new Intent(act, EditImageActivity.class);
		Bundle bnd=new Bundle();
		bnd.putSerializable("articles", article);
		intent.putExtra("data", bnd);
		intent.putExtra("type", shareType);
		intent.putExtra("is_share", true);
		intent.putExtra("imageDesc",imageDesc);
		intent.putExtra("imageUrl",imageUrl);
		act.startActivityForResult(intent, requestCode);
		act.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
	}

	/**
	 * Relays a WeChat result into this activity with is_share false. The type is fixed at 1, which
	 * handleIntent treats the same as Moments (3). SINGLE_TOP lets an instance already on top take
	 * it through onNewIntent, and the zero animations keep the hop unseen.
	 */
	public static void wxShareFinished(Activity act,int errCode){
		Intent intent = new Intent(act, EditImageActivity.class);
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
		Intent intent = new Intent(act, EditImageActivity.class);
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

	Article article;
	private String shareText;
	/**
	 * Target code from the intent, 0 to 4 as in the class comment. It selects both the text built
	 * in buildShareText and the branch taken in shareByType.
	 */
	private int shareType;
	
	private File imageFile;
	String imagePath;
	/**
	 * String ids ordered by shareType code, from index 0 Weibo to index 4 QZone.
	 */
	private static final int[] shareIconIds = new int[]{
		R.string.sina_weibo,
		R.string.weixin,
		R.string.qq_friend,
		R.string.weixin_timeline,
		R.string.q_zone,
	};
	
	private String imageDesc;
	String imageUrl;
	/**
	 * Returns false, after a toast, only when the target is WeChat chat or Moments and the WeChat
	 * app is missing or its API is unsupported. Every other code, unknown ones included, falls
	 * through to true.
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
	 * A share launch (is_share true) copies the target, article and image extras into fields, but
	 * returns early and leaves them untouched if type is missing. A result relay instead passes
	 * its result code to the matching handler: 1 or 3 go to onWxResp, 0 goes to onWbResp, and
	 * anything else is ignored.
	 */
	private void handleIntent(Intent intent) {
		QLog.LOGD("setNewsData");
		int type = intent.getIntExtra("type", -1);
		if(intent.getBooleanExtra("is_share", false)){
			if (type == -1)
				return;
			shareType = type;
			Bundle bundle=intent.getBundleExtra("data");
			if(bundle!=null){
				article = (Article)bundle.getSerializable("articles");
			}
			imageDesc  = intent.getStringExtra("imageDesc");
			imageUrl  = intent.getStringExtra("imageUrl");
			return;
		}
		
		switch (type) {
		case 1://微信
		case 3://朋友圈
			// A missing result becomes -1, which lands in onWxResp's default branch and counts as
			// failure.
			int result = intent.getIntExtra("result", -1);
			QLog.LOGD("setNewsData:" + result);
			onWxResp(result);
			break;
			
		case 0://微博
			// A missing result becomes -1, which matches no case in onWbResp, so nothing is shown.
			int errCode = intent.getIntExtra("result", -1);
			QLog.LOGD("setNewsData:" + errCode);
			onWbResp(errCode);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
		// Stored after handling so later getIntent calls return the newest relay rather than the
		// launching intent.
		setIntent(intent);
	}
	
	IWXAPI wxApi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before wxApi exists, so only the field copying and the result handlers can happen
		// at this point. When a relay creates a fresh instance, shareType stays 0 and article
		// stays null, so the result is shown and the activity closes.
		handleIntent(getIntent());
		setContentView(R.layout.edit_dialog);
		//微信接口 创建api接口
		wxApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
		wxApi.registerApp(Constant.getWEIXIN_APP_ID());
		if(!initHintView()){
			finish();
			return;
		}
		// Without an article nothing is sent. Either way the activity finishes right after
		// dispatching.
		if(article!=null){
			shareText = buildShareText(article);
			shareByType();
		}
		finish();
	}
				
	private Bitmap thumbBitmap = null;

	/**
	 * For Weibo (0) the text is the title, shortened if needed, plus the weibo_tag text and a
	 * tracking link, keeping the total at 140 characters. Example: a 50-char title and a 100-char
	 * tag give emptySize 10 and right 39. Chars 39 to 49 become one ellipsis, leaving 40 + 100 =
	 * 140. For codes 1 to 5 it returns the plain text of the first content block whose type is 1,
	 * and falls back to the bare title when no block has that type.
	 */
	private String buildShareText(Article article) {
		StringBuilder result = new StringBuilder();
		String title = article.article_title;
		result.append(title);

		switch (shareType) {
			case 0:
				//微博
				final String url = article.article_share_url+
								   "?article_id="+article.article_id+
								   "&device_id="+Utils.getDeviceUniqueID()+
								   "&qid="+QApplication.FromSina;
				final String weibo_tag = getString(R.string.weibo_tag) +url;
				final int len = title.length(); 
				int emptySize = (result.length() + weibo_tag.length()) - 140;
				if (emptySize > 0) {
					// One extra character is removed to make room for the ellipsis.
					int right = len - emptySize - 1;
					result.delete(right,len);
					result.insert(right,'…');
				}
				result.append(weibo_tag);
				break;
					
			case 1:		
			case 2:
			case 3:
			case 4:
			case 5:
				//取第一段正文作为分享文字
				List<ArticleContent> contentList = new ArrayList<ArticleContent>();
				contentList = article.content;
				for(int i=0;i<contentList.size();i++){
					if(contentList.get(i).type==1){
						return Utils.getTextFromHtml(contentList.get(i).article_text);
					}
				}
				break;
		}
		return result.toString();
	}
	
	/**
	 * WeChat chat and Moments share shareToWeixin and differ only in the timeline flag; unknown
	 * codes send nothing.
	 */
	private void shareByType(){
		switch (shareType) {
			case 0:
				System.out.println("新浪分享图片");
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
				shareToWeixin(true);
				break;
				
			case 4:
				//QQ空间
				shareToQZone();
				break;
			default:
		}
	}
	
	private void shareToQZone() {
		System.out.println("进入这里执行");
		TencentWrapper.get(this).shareImageToQZoneFromArticle(this,article, imageUrl, shareText, new EditImageWeiboListener(this));
	}

	/**
	 * Unlike onShareCancelled, this also closes the activity.
	 */
	void onShareSuccess() {
		Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG).show();
		finish();
		
	}

	public void showToast(String msg,int type, int articleId,int stageId,int proId,int delayMillis) {
	}
	


	
	/**
	 * Looks the image up in the ImageLoader disc cache and decodes it only to test that the cached
	 * file is a readable image. If it is, the file path goes straight to WeiboWrapper. Otherwise
	 * the image is loaded by URL, and WeiboImageLoadingListener gets the wrapper and text to carry
	 * on the share. The test bitmap is recycled because only the path is used.
	 */
	private void shareToWeibo() {
		Toast.makeText(this, R.string.share_waiting, Toast.LENGTH_LONG).show();
		WeiboWrapper wrapper = WeiboWrapper.getInstance(this);
		new EditImageWeiboRetryListener(this);
		String content = shareText.toString();
		 //从缓存 直接取 
		imageFile = null;
		imageFile = ImageLoader.getInstance().getDiscCache().get(imageUrl);
		imagePath = imageFile.getAbsolutePath();	
		System.out.println("imageUrl = "+imageUrl);
		System.out.println("filename = "+imagePath);			
		Bitmap cachedBitmap = BitmapFactory.decodeFile(imagePath);
		if(cachedBitmap!=null)
			wrapper.shareContentWithImage(this, content, imagePath, "EditImageActivity");
		else{
			System.out.println("没有缓存");
			ImageLoader.getInstance().loadImage(imageUrl, new WeiboImageLoadingListener(EditImageActivity.this,wrapper,content));
		}
		if(cachedBitmap!=null)
			cachedBitmap.recycle();
	}

	/**
	 * Builds a WeChat webpage message whose link carries the article id, the device id and a
	 * source marker: FromFriends for Moments, FromWeChat for chat. If the cached image does not
	 * decode, the half-built message, text and flag go to WxImageLoadingListener and nothing is
	 * sent here. Otherwise the thumbnail, description and title are filled in and the request goes
	 * to the chosen scene. A false return from sendReq goes to onShareFailed.
	 */
	private void shareToWeixin(boolean timeline) {
		WXWebpageObject webpageObject = new WXWebpageObject(); 
		String webpageUrl = article.article_share_url+"?article_id="+article.article_id+"&device_id="+Utils.getDeviceUniqueID()+"&qid="+QApplication.FromWeChat;
		String friendwebpageUrl = article.article_share_url+"?article_id="+article.article_id+"&device_id="+Utils.getDeviceUniqueID()+"&qid="+QApplication.FromFriends;
		
		String moment = shareText.toString();
		webpageObject.webpageUrl = timeline?friendwebpageUrl:webpageUrl;
		System.out.println("webpageObject.webpageUrl = "+ webpageObject.webpageUrl);
		WXMediaMessage mediaMessage = new WXMediaMessage();
		mediaMessage.mediaObject = webpageObject;

		String filename = null;
		new BitmapFactory();
		File discCacheFile = ImageLoader.getInstance().getDiscCache().get(imageUrl);
		filename = discCacheFile.getAbsolutePath();	
		Bitmap cachedBitmap = BitmapFactory.decodeFile(filename);
		if(cachedBitmap==null){
			ImageLoader.getInstance().loadImage(imageUrl, new WxImageLoadingListener(EditImageActivity.this, mediaMessage, moment,timeline));
			return ;
		}
			
		// Null when the 120x120 bitmap cannot be allocated.
		mediaMessage.thumbData = makeThumbnail(cachedBitmap);
		mediaMessage.description = moment;
		// 设置短信息的title
		mediaMessage.title = article.article_title;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransactionId("shareimage");
		req.message = mediaMessage;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		boolean success = wxApi.sendReq(req);
		
		if (!success) {
            onShareFailed();
        }
	}

	/**
	 * The prefix plus the current time in milliseconds, e.g. shareimage1234567890123, so requests
	 * made in different milliseconds get different ids. A null prefix yields just the number.
	 */
	String buildTransactionId(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type+System.currentTimeMillis();
    }
	
	/**
	 * Center-crops the largest square from source, scales it onto a 120x120 RGB_565 canvas and
	 * encodes it as JPEG at quality 100. Example: a 400x300 source gives size 300 and source rect
	 * (50,0)-(350,300). Returns null if the thumbnail bitmap cannot be allocated. The source
	 * bitmap is left to the caller.
	 */
	byte[] makeThumbnail(Bitmap source) {
		byte[] data = null;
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
		// Recycled once encoded, since only the JPEG bytes are returned.
		thumb.recycle();
		data = baos.toByteArray();
		
		try {
	        baos.flush();
	        baos.close();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
		return data;
	}
	
	private void shareToQQ() {
		TencentWrapper wrapper = TencentWrapper.get(this);
		String content = shareText.toString();
		QLog.LOGD("下面开始qq分享");
		wrapper.shareToQQFromImage(this, article, imageUrl, content,new EditImageWeiboErrorListener(this));
	}
	
	
	
//==================接收分享回调数据==============	
	public void onWxResp(int errCode){
		// WeChat codes: -2 is a user cancel and 0 is success. Anything else, including the -1 used
		// for a missing extra, is handled as failure.
		switch (errCode) {
		case -2: {//用户取消
			QLog.LOGD("onWxResp:ERR_USER_CANCEL");
            onShareCancelled();
			break;
		}
		case 0: {//成功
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
	 * Weibo codes: 0 success, 1 cancel, 2 failure. Other values, such as -1 for a missing extra,
	 * are ignored.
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
	
	/**
	 * Only shows a toast; the activity is not finished here.
	 */
	final void onShareCancelled() {
		Toast.makeText(this, R.string.share_cancel, Toast.LENGTH_SHORT)
				.show();
	}

	final void onShareFailed() {
	}
	
}
