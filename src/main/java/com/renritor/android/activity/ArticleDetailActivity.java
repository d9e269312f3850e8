/*
 * Shows one article in a WebView and wires its toolbar, sharing, comment and category actions
 * around it. onCreate reads the intent extras, builds the page URL (adding a lock flag unless the
 * article id is recorded in the shared_article_ids setting), starts a network fetch of the article
 * info and loads the page. It also registers a local receiver for "lock_article" broadcasts, which
 * onDestroy unregisters. Taps on the bars are routed through onClick, and the page is messaged
 * through "javascript:appMesToWeb(...)" calls. When the comment screen returns result code 1, a
 * per-article comment counter kept as one comma-joined string in SettingsManager is updated.
 */
package com.renritor.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.DislikeAlertDialog;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.Article;
import com.renritor.android.data.ArticleChannel;
import com.renritor.android.data.Goods;
import com.renritor.android.data.GroupBuyGoods;
import com.renritor.android.fragment.SelectShareDialog;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleDetailActivity extends BaseFragmentActivity implements View.OnClickListener  {

	Goods goods = new Goods();
	String sourceUrl = "";
	Article article;
	GroupBuyGoods groupBuyGoods;
	private String fromWhere;
	String articleId;
	/**
	 * Share target codes, public so other classes can refer to them; nothing in this class reads
	 * them.
	 */
	public static final int SHARE_TO_QQ = 1;
	public static final int SHARE_TO_QZONE = 2;
	public static final int SHARE_TO_SINA = 3;
	public static final int SHARE_TO_WEIXIN = 4;
	public static final int SHARE_TO_FRIENDS = 5;
	WebView webView;
	private ImageView backButton;
	private ImageView commentButton;
	ImageView shareButton;
	private ImageView moreShareButton;
	ImageView headerIcon;
	TextView commentCountView;
	TextView titleView;
	RelativeLayout commentBar;
	private RelativeLayout downloadLayout;
	LinearLayout toolbarLayout,bottomLayout;
	private LinearLayout shareFriendsLayout,categoryLayout,shareArticleLayout,moreCategoryLayout;
	/**
	 * Created while the activity is constructed on the main thread, so posted runnables run on the
	 * main thread.
	 */
	int tabCount,tabIndex;
	TextView titleImageView;
	LinearLayout footerLayout;
	DislikeAlertDialog dislikeDialog ;
	Handler handler = new Handler();
	Handler messageHandler = new ArticleDetailHandler(this);
	
	/**
	 * The article travels as a Serializable inside a nested Bundle (key "articles" inside extra
	 * "article"), which onCreate unpacks the same way. FLAG_ACTIVITY_NEW_TASK is added for
	 * non-Activity contexts because Android needs it to start an activity from outside an
	 * activity. The open animation is applied only when the caller is an Activity.
	 */
	public static void startActivity(Context c,String url, String fromWhere,Article article,String articleId){		
		Intent i = new Intent(c,ArticleDetailActivity.class);
		if(!(c instanceof Activity)){
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}		
		i.putExtra("url", url);
		i.putExtra("fromwhere", fromWhere);		
		Bundle bundle = new Bundle();
		bundle.putSerializable("articles", article);
		i.putExtra("article", bundle);
		i.putExtra("article_id", articleId);		
		c.startActivity(i);
		if (c instanceof Activity) {
			((Activity)c).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
		}
	}
	
	/**
	 * Puts only article_id and the goods Parcelable into the intent, so onCreate finds no "url"
	 * extra and builds the article URL from article_id.
	 */
	public static void startActivity(Context c,String url, GroupBuyGoods groupBuyGoods, String articleId){
		Intent i = new Intent(c,ArticleDetailActivity.class);		
		i.putExtra("article_id", articleId);
		i.putExtra("goods", (Parcelable) groupBuyGoods);								
		c.startActivity(i);
		((Activity)c).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}

	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_detail);
		webView = (WebView) findViewById(R.id.activity_webview_content);
		backButton = (ImageView) findViewById(R.id.activity_article_detail_layout_backbutton);
		commentBar = (RelativeLayout) findViewById(R.id.activity_article_commentbar);
		commentButton = (ImageView) findViewById(R.id.activity_article_comment);
		downloadLayout = (RelativeLayout) findViewById(R.id.activity_article_downloadLayout);
		commentCountView = (TextView) findViewById(R.id.activity_article_commentcount);
		titleView = (TextView) findViewById(R.id.article_about_bar_title);
		toolbarLayout = (LinearLayout) findViewById(R.id.activity_webview_toolbar);
		bottomLayout = (LinearLayout) findViewById(R.id.activity_webview_bottomBar);
		shareFriendsLayout = (LinearLayout) findViewById(R.id.article_bottom_shareFriendslayout);
		categoryLayout = (LinearLayout) findViewById(R.id.article_title_categoryLayout);
		shareArticleLayout = (LinearLayout) findViewById(R.id.article_bottom_shareArticleLayout);
		moreCategoryLayout = (LinearLayout) findViewById(R.id.article_bottom_moreCategoryLayout);
		headerIcon = (ImageView) findViewById(R.id.article_commentbar_headerIcon);
		titleImageView = (TextView) findViewById(R.id.article_title_categoryTextView);
		footerLayout = (LinearLayout) findViewById(R.id.article_bottom_footerLayout);
		shareButton = (ImageView) findViewById(R.id.article_bottom_shareButton);
		moreShareButton = (ImageView) findViewById(R.id.article_bottom_moreShareButton);
		
		shareFriendsLayout.setOnClickListener(this);
		categoryLayout.setOnClickListener(this);
		shareArticleLayout.setOnClickListener(this);
		moreCategoryLayout.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		moreShareButton.setOnClickListener(this);
		
		Intent i = getIntent();
		String url = i.getStringExtra("url");
		groupBuyGoods =  (GroupBuyGoods) i.getParcelableExtra("goods");
		Bundle bundle = i.getBundleExtra("article");
		if(bundle!=null){
			article = (Article) bundle.getSerializable("articles");
		}
		articleId = i.getStringExtra("article_id");
		fromWhere = i.getStringExtra("fromwhere");
		
		// When there is no article_id extra, the id is read from the "data" extra, and fromWhere
		// is set to a non-null marker so that back navigation goes to NewMainActivity.
		if(articleId==null){
			articleId = i.getStringExtra("data");
			fromWhere = "notnull";
		}
		
		if (url == null) {
			
			// Default page URL built from the user sign, article id, push source, device id and
			// the degenerate flag.
			url = "https://api.example/index.php/AppWeb/FxArticle/articleDetail/?usersign=" + Account.get().getUser_sign() + "&article_id="
					+ articleId + "&qid=" + QApplication.FromPush + "&device_id="
					+ Utils.getDeviceUniqueID()
					+ "&degenerate=1";
		} else {
			// A URL supplied by the caller is assumed to already have a query string, since the
			// flag is appended with "&".
			url = url + "&degenerate=1";
		}
		boolean shared = false;
		// The shared check is a substring test on the stored string, e.g. with article id 42 it
		// looks for "article_id=42" anywhere in shared_article_ids.
		if (SettingsManager.getString(ArticleDetailActivity.this, "shared_article_ids") != null && SettingsManager.getString(ArticleDetailActivity.this, "shared_article_ids").contains("article_id="+articleId)) {
			shared = true;
		}
		// articles that have not been shared yet are shown locked
		if (!shared) {
			url = url + "&lock=1";
		}

		// The info request runs alongside the page load; until its response sets article, the
		// share and category actions show a toast instead.
		loadArticleInfo(articleId);
		

		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLightTouchEnabled(true); 
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webView.setWebChromeClient(new WebChromeClient() {
		});
		webView.setHorizontalScrollBarEnabled(true);
		webView.setHorizontalScrollbarOverlay(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.setVerticalScrollbarOverlay(true);
		webView.requestFocus();
		webView.loadUrl(url);
		// Exposes the bridge to page scripts under the name "qgzsAndroid".
		webView.addJavascriptInterface(new ArticleDetailJsBridge(this), "qgzsAndroid");

		IntentFilter filter = new IntentFilter();
		filter.addAction("lock_article");
		// Paired with the unregister in onDestroy so the receiver does not outlive this activity.
		LocalBroadcastManager.getInstance(ArticleDetailActivity.this).registerReceiver(articleLockReceiver, filter);
		
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(articleLockReceiver);
		super.onDestroy();
	}

	/**
	 * Static, so the value is shared by every instance; while it is 1, each onResume of any
	 * instance opens OrignalWebActivity.
	 */
	public static int webViewTag = 0;
	@Override
	public void onResume() {
		super.onResume();
		if (webViewTag == 1) {
			Intent intent = new Intent(ArticleDetailActivity.this, OrignalWebActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * The same params map is used both to build the query URL and as the request's params; the
	 * response is handed to ArticleDetailResponseListener, which gets this activity.
	 */
	final void loadArticleInfo(String id) {
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("article_id", id);
		params.put("device_id", Utils.getDeviceUniqueID());
		params.put("qid", "4");
		String builtUrl = Utils.splitParamsWithUrlToInterface(String.format("http://api.example/index.php/Mobile/FxWeb/getArticleInfo"), params);
		Networking.get().makeRequst(Request.Method.GET, builtUrl, new ArticleDetailResponseListener(this), params);
	}
	/**
	 * The int is turned into a string because TextView.setText(int) would treat it as a string
	 * resource id.
	 */
	protected void setCommonOnNum(int num) {
		commentCountView.setVisibility(View.VISIBLE);
		commentCountView.setText(""+num);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Result code 1 is checked regardless of request code; the comment screen is started with
		// request code 0 in onClick. The page is told about the new comment first, then the stored
		// count is updated.
		if (resultCode == 1) {
			webView.loadUrl("javascript:appMesToWeb(\"comment\")");
			// Entries look like "id=7-num=3"; splitting on "=" gives ["id", "7-num", "3"], so the
			// last piece is the count.
			String comm_nums = SettingsManager.getString(ArticleDetailActivity.this, "article_id_and_common_num");
			List<String> mList = new ArrayList<String>();
			List<String> mCopyList = new ArrayList<String>();
			// Example: stored "id=5-num=2,id=7-num=3" and article 7. oldNum becomes 3, the id=7
			// entry is removed, ss becomes ",id=5-num=2", and the saved value is
			// ",id=5-num=2,id=7-num=4". Each rebuild therefore starts with a comma.
			if (comm_nums != null && !comm_nums.equals("") && comm_nums.contains("id="+article.article_id)) {
				String[] strs = comm_nums.split(",");
				int oldNum = 0;
				for (int i = 0; i < strs.length; i++) {
					if (strs[i].contains("id="+article.article_id)) {
						String[] ss = strs[i].split("=");
						oldNum = Integer.parseInt(ss[ss.length-1]);
					}
				}
				for (int i = 0; i < strs.length; i++) {
					mList.add(strs[i]);
				}
				for (int i = 0; i < mList.size(); i++) {
					if (mList.get(i).contains("id="+article.article_id)) {
						mCopyList.add(mList.get(i));
					}
				}
				mList.removeAll(mCopyList);
				
				String ss = "";
				for (int i = 0; i < mList.size(); i++) {
					ss = ss + "," + mList.get(i);
				}
				int articId = article.article_id;
				SettingsManager.setStringValue(ArticleDetailActivity.this, "article_id_and_common_num", ss+",id="+articId+"-num="+(oldNum+1));
			} else if (comm_nums != null && !comm_nums.equals("")){
				int articId = article.article_id;
				SettingsManager.setStringValue(ArticleDetailActivity.this, "article_id_and_common_num", comm_nums + ",id="+articId+"-num=1");
			} else {
				int articId = article.article_id;
				SettingsManager.setStringValue(ArticleDetailActivity.this, "article_id_and_common_num", "id="+articId+"-num=1");
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.activity_article_detail_layout_backbutton :
			onBackPressed();
			break;
		case R.id.article_bottom_shareFriendslayout :
			// The trailing 4 and 103 are passed straight through to EditShareArticleActivity.
			EditShareArticleActivity.shareArticle(ArticleDetailActivity.this, article, 4, 103);
			break;
		case R.id.article_title_categoryLayout :
			initHintView();
			break;
		case R.id.article_bottom_shareArticleLayout :
			if (article != null) {
				showShareDialog();
			}
			else {//if article data loading failed, retry here
				Toast.makeText(ArticleDetailActivity.this, "数据加载中，请稍后分享哦", Toast.LENGTH_SHORT).show();
				loadArticleInfo(articleId);
			}
			break;
		case R.id.article_bottom_moreCategoryLayout :
			initHintView();
			break;
		case R.id.article_bottom_shareButton :
			if (article != null) {
				showShareDialog();
			}
			else {
				Toast.makeText(ArticleDetailActivity.this, "数据加载中，请稍后分享哦", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.article_bottom_moreShareButton :
			initHintView();
			break;
		case R.id.activity_article_comment :
			// Logged-in users open the comment screen for a result; others get the login prompt.
			if (Account.get().isLoginState()) {
				Intent intent = new Intent(this, ArticleCommentOnActivity.class);
				intent.putExtra("article_id", articleId);
				this.startActivityForResult(intent, 0);
			} else {
				showDislikeDialog();
			}
			break;
		case R.id.activity_article_downloadLayout :
			// Download is handled by the page itself through its appMesToWeb function.
			webView.loadUrl("javascript:appMesToWeb(\"down\")");
			break;
		}
	}

	/**
	 * Uses only the first channel of the article; an empty channel list does nothing. Channel 33
	 * opens the group-buy list with a fixed id "33", while any other channel opens the generic
	 * category list with its own id and name. With no article yet, a toast is shown and the info
	 * fetch is retried.
	 */
	private void initHintView() {
		if (article != null) {
			if (article.channel_list.size() == 0) {
				return;
			}
			if (article.channel_list.get(0).channel_id != 33) {
				ArticleCategoryActivity.startActivity(ArticleDetailActivity.this, article.channel_list.get(0).channel_id+"", article.channel_list.get(0).channel_name);
			} else {
				ArticleTuangouActivity.startActivity(ArticleDetailActivity.this, "33", "更多"+article.channel_list.get(0).channel_name);
			}
		}
		else {
			Toast.makeText(ArticleDetailActivity.this, "数据加载中，请稍后分享哦", Toast.LENGTH_SHORT).show();
			loadArticleInfo(articleId);
		}
		
	}

	/**
	 * The dialog comes from SelectShareDialog.getInstance(), and the listener is set again on
	 * every call before it is shown.
	 */
	final void showShareDialog() {
		SelectShareDialog dialog = SelectShareDialog.getInstance();
		dialog.setOnSelectShareListener(shareListener, null, null);
		dialog.show(getSupportFragmentManager(), SelectShareDialog.TAG); 
	}
	
	private BroadcastReceiver articleLockReceiver = new ArticleDetailShareReceiver(this);
	
	private SelectShareDialog.OnSelectShareListener shareListener = new ArticleDetailShareListener(this);
	
	/**
	 * Login prompt shown to users who are not logged in when they tap comment; its configuration
	 * calls run after show(). The return and login buttons get listeners built with this activity.
	 */
	private void showDislikeDialog() {
		dislikeDialog = new DislikeAlertDialog(this);
		dislikeDialog.show();
		dislikeDialog.setCustomTitle(getString(R.string.not_login_title));
		dislikeDialog.setMessage(getString(R.string.not_login_remind_content),0,0);
		dislikeDialog.seticonId(R.drawable.dialog_icon_dislike);
		dislikeDialog.setNegtiveButton(getString(R.string.retur), new ArticleDetailEmptyClickListener(this));
		dislikeDialog.setPositiveButton(getString(R.string.login), new ArticleDetailLoginClickListener(this));
	}
	
	/**
	 * Sends a follow request for the given object type and id; both are also handed to
	 * ArticleDetailCollectionListener so the response can be matched to them.
	 */
	final void sendAttention(final String type, String object_id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("object_type", type);
		params.put("object_id", object_id);
		params.put("device_id",Utils.getDeviceUniqueID());
		params.put("qid", "4");
		String builtUrl = Utils.splitParamsWithUrlToInterface(String.format("http://api.example/index.php/Mobile/Fx/doAttention"), params);
		Networking.get().makeRequst(Request.Method.GET, builtUrl, new ArticleDetailCollectionListener(this, type, object_id), params);
	}
	
	class JavaScriptInterface {

		private Context ctx;

	    public JavaScriptInterface(Context ctx) {
	        this.ctx = ctx;
	    }

	    @JavascriptInterface
	    public void showSource(final String json) {
	    	handler.post(new Runnable() {
				@Override
				public void run() {
					if (json == null || json.equals("") || json.equals("null")) {
						return ;
					} else if (json.contains("com.renritor.push.document")) {
						DocumentDetailActivity.startActivity(ArticleDetailActivity.this, json);
					} else if (json.contains("com.renritor.push.coupon")) {
						CouponDetailActivity.startActivity(ArticleDetailActivity.this, json);
					} else if (json.contains("com.renritor.push.goods")) {
						GoodsDetailActivity.startActivity(ArticleDetailActivity.this, json);
					} else if (json.contains("com.renritor.push.None")) {
						return;
					} else if (json.contains("com.renritor.push.hot_goods")) {
						HotProductDetailActivity.startActivity(ArticleDetailActivity.this, json, null);
					} else if (json.contains("com.renritor.push.article")) {
						// no action for article links
					} else if (json.contains("com.renritor.push.group_buy")) {
						// no action for group buy links
					} else if(json.contains("com.renritor.android.article_images")) {
						// Expects at least three "#"-separated parts; parts 1 and 2 are passed to
						// SaveWebImageService.
						String[] jsonSt = json.split("#");
						SaveWebImageService.startActivity(ArticleDetailActivity.this,jsonSt[1], jsonSt[2]);
					} else if (json.contains("com.renritor.tag")) {
						// Sends the part after the first "#" as a local "tag_select_account"
						// broadcast.
						String tag = json.split("#")[1];
						Intent intent = new Intent("tag_select_account");
						intent.putExtra("tag", tag);
						LocalBroadcastManager.getInstance(ArticleDetailActivity.this).sendBroadcast(intent);
					}
				}
			});
	    } 
	}
	
	@Override
	public void onBackPressed() {
		
		// Any non-null fromWhere, including the marker set in onCreate, replaces normal back
		// navigation: NewMainActivity is started and this activity finishes.
		if (fromWhere != null) {
			QLog.LOGD("mtag:" + fromWhere);
			Intent intent =new Intent();
			intent.setClass(ArticleDetailActivity.this, NewMainActivity.class);
			startActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}
	
	}
	

	
}
