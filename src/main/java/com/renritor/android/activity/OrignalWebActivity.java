/*
 * Shows a shop's product page in a WebView for a Goods object and a URL passed in by intent, with
 * toolbar navigation, a bottom price banner, share and "more" dialogs, and page-load statistics.
 * The static startActivity helpers pack the goods, title, URL and statistics extras into an
 * Intent. onCreate wires the views and WebView, then loadIntent reads those extras and loads the
 * URL. onResume either keeps the page when the same goods returns or reloads everything for a new
 * intent. The WebViewClient callbacks keep the firstLoad, redirected and pageLoading flags and the
 * load timer, which reportLoad and finish() rely on. The back key goes through initHintView, which
 * uses the item id and URL that captureItemId remembers from the first page carrying an id.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.NetworkUtil;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.UpdateGoodsData;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.Goods;
import com.renritor.android.data.StatisticsHelper;
import com.renritor.android.fragment.WapSelectShareDialog;
import com.renritor.android.network.Networking;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.ui.TitleView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnGestureListener so dispatchTouchEvent can feed every touch into gestureDetector; of
 * its callbacks only onScroll changes state. As the OnClickListener it handles every toolbar and
 * banner button through one switch in onClick.
 */
public class OrignalWebActivity extends BaseFragmentActivity implements
        GestureDetector.OnGestureListener, View.OnClickListener {

    /**
     * Set from the "data" extra in onCreate and again in loadIntent; onResume compares its id with
     * the incoming intent's goods to decide whether to reload.
     */
    Goods goods;
    public static final String ENTRANCE = "entrance";
    public static final String NETWORK_STATUS = "network_status";
    public static final String LOAD_TIME = "load_time";
    public static final String IS_URL_SUCCESS = "is_url_success";
    public static final int REQ_COMMENT = 102;
    /**
     * The extra key is the literal "positon"; writers and reader both go through this constant, so
     * the two sides stay in step.
     */
    public static final String POSITION = "positon";
    private String entrance;
    private int position;
    /**
     * Filled from the fromNameKey extra in loadIntent, which gives null when the launching helper
     * did not put that extra.
     */
    String source = "";

    /**
     * Type 1 syncs the Sina account and type 2 the QQ account; any other value does nothing.
     */
    public void syncAccount(int type) {

        if (type == 1) {
            Account.get().syncSina(this, true, null);

        } else if (type == 2) {
            Account.get().syncQQ(this, true, null);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to both SNS wrappers, so whichever one started an authorization gets its
        // callback.
        super.onActivityResult(requestCode, resultCode, data);
        // 回调的执行
        WeiboWrapper.getInstance(this).authorizeCallBack(requestCode,
                resultCode, data);
        TencentWrapper.get(OrignalWebActivity.this).authorizeCallBack(requestCode, resultCode, data);
    }

    private String[] trackingHosts = {"s.click.taobao.com",
            "s.click.tmall.com", "cps.gome.com.cn", "track.lefeng.com",
            "p.yiqifa.com", "a.union.mi.com", "deals-cn.example/go", "deals-com.example/go","deals-mobi.example/go"};
    private boolean backRequested = false;
    /**
     * openAppIfScheme matches these by substring, so a scheme anywhere in the URL counts.
     */
    private String[] appSchemes = {"taobao://", "tmall://"};
    private int tmallAttempts = 0;
    private String[] searchHosts = {"google"};
    private TitleView titleView;
    private TextView titleTextView;
    ProgressBar progressBar;
    private TextView hintTextView;
    private TextView statusTextView;
    private ImageView bannerCloseButton;
    private ImageView titleIcon;
    View loadingView;
    RequestQueue requestQueue7;
    RelativeLayout bannerLayout;
    LinearLayout contentLayout;
    WebView webView;
    GestureDetector gestureDetector;
    Animation enterAnimation;
    Animation exitAnimation;
    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView reloadButton;
    private ImageView closeButton;
    private ImageView shareButton;
    private ImageView moreButton;
    private TextView flyButton;
    private ImageView bannerIcon;
    private static String fromNameKey = "from_name";
    public static final String TAG_ID = "tag_id";
    private int tagId;
    String[] clickHosts = {"s.click"};
    String[] detailUrls = {"detail.m.tmall.com/",
            "h5.m.taobao.com/awp/core/detail.htm"}; // product detail pages
    private String itemIdParam = "";
    String originalUrl = "";
    private String statKey;

    int priceMode = 0; // 0=order price, 1=Taobao client hint, 2=detail words
    /**
     * Set to 1 by the banner close button and reset to 0 on every onResume.
     */
    int bannerClosed = 0;
    /**
     * startLoadTimer zeroes this before posting timer message 1; whatever value it holds when a
     * load ends or the screen closes is sent as load_time.
     */
    long loadStartTime = 0;
    boolean pageLoading = false;
    /**
     * Message 1 on this handler is the load timer; startLoadTimer posts it and cancelLoadTimer
     * removes it.
     */
    Handler timeoutHandler = new OrignalWebTimerHandler(this);
    Handler handler = new Handler();
    Runnable delayedRunnable = new OrignalWebShowHintRunnable(this);
    private BroadcastReceiver shareReceiver = new OrignalWebBroadcastReceiver(this);

    LoginAlertDialog moreDialog;

    /**
     * True while no navigation has happened since the last finished page that was not a redirect;
     * the WebViewClient callbacks and loadIntent change it.
     */
    boolean firstLoad = true;
    /**
     * Set by any URL override after the first one; while true, onPageFinished neither resets
     * firstLoad nor clears history.
     */
    boolean redirected = false;
    /**
     * Lets onPageFinished clear the WebView history only once.
     */
    boolean clearHistoryPending = true;
    /**
     * Set on the first back press that navigates back; while it stays true, initHintView reloads
     * originalUrl instead of going back.
     */
    boolean backHandled = false;

    /**
     * Posted through backHandler one second after a back press that goes back.
     */
    private Runnable backTimeoutRunnable = new OrignalWebClearXRunnable(this);
    private Runnable reloadRunnable = new OrignalWebClearYRunnable(this);
    private Handler backHandler = new Handler();
    /**
     * finish() sends it message 2 with a 500 ms delay; superFinish gives outside code a way to the
     * framework's finish, which the override here never calls.
     */
    Handler finishHandler = new OrignalWebHandler(this);
    /**
     * The intent's URL as a string, set in loadIntent and loaded again when
     * shouldOverrideUrlLoading meets the matching URL.
     */
    String targetUrl;
    boolean pendingFlag = false;
    int lastIndex = -1;
    int stateCode = 0;
    /**
     * Flipped by onScroll as the finger moves up or down.
     */
    boolean headerVisible = true;

    /**
     * Whether the Taobao client is installed; checked when the banner is in
     * Taobao mode.
     */
    private boolean taobaoInstalled = false;
    /**
     * The order matters: the receiver and views must exist before loadIntent runs at the end,
     * since it sets titles and loads into webView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        goods = intent.getParcelableExtra("data");
        if (goods == null) {
            // no goods passed in: kill the process and go to the home screen
            android.os.Process.killProcess(android.os.Process.myPid());
            Intent intent2 = new Intent(Intent.ACTION_MAIN);
            intent2.addCategory(Intent.CATEGORY_HOME);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent2);
        }
        // Registered with LocalBroadcastManager, so only broadcasts from inside this app reach the
        // receiver; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("SHARE");
        filter.addAction("change_collection");
        filter.addAction("destory_the_webview");
        LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver,
                filter);
        setContentView(R.layout.wap);
        // Passed to GoodsDetailActivity1.flyTransmit from the banner and fly button; stopped in
        // onDestroy.
        requestQueue7 = Volley.newRequestQueue(this);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.getBackView().setOnClickListener(this);
        titleIcon = (ImageView) findViewById(R.id.title_icon);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        titleTextView = (TextView) findViewById(R.id.deal_title);
        hintTextView = (TextView) findViewById(R.id.buy_hint);
        bannerLayout = (RelativeLayout) findViewById(R.id.bottom_banner_layout);
        bannerIcon = (ImageView) findViewById(R.id.banner_icon);
        bannerCloseButton = (ImageView) findViewById(R.id.close_banner);
        statusTextView = (TextView) findViewById(R.id.banner_text);
        loadingView = findViewById(R.id.loading_view);
        closeButton = (ImageView) findViewById(R.id.close);
        backButton = (ImageView) findViewById(R.id.back);
        forwardButton = (ImageView) findViewById(R.id.forward);
        reloadButton = (ImageView) findViewById(R.id.refresh);
        shareButton = (ImageView) findViewById(R.id.share);
        flyButton = (TextView) findViewById(R.id.fly);
        moreButton = (ImageView) findViewById(R.id.more);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        flyButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // The banner starts hidden, and shouldOverrideUrlLoading hides it again on each
        // navigation.
        bannerLayout.setVisibility(View.GONE);
        bannerLayout.setOnClickListener(this);
        bannerCloseButton.setOnClickListener(this);
        hintTextView.setText(Html.fromHtml(getResources().getString(
                R.string.hint_text)));
        hintTextView.setOnClickListener(new OrignalWebHideBarListener(this));

        findViewById(R.id.title_left).setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.loading_progress);

        webView = (WebView) findViewById(R.id.mwebview);
        WebSettings settings = webView.getSettings();
        // support zoom
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // JavaScript has to be on for the "aliasInHtml" bridge below, whose name must match the
        // javascript: URL that onResume loads.
        settings.setJavaScriptEnabled(true);
        settings.setLightTouchEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.addJavascriptInterface(new OrignalWebJsInterface(this), "aliasInHtml");
        webView.setHorizontalScrollBarEnabled(true);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setVerticalScrollbarOverlay(true);
        // The activity itself is the listener, and dispatchTouchEvent feeds it every touch.
        gestureDetector = new GestureDetector(this, this);
        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.web_banner_enter);
        exitAnimation = AnimationUtils
                .loadAnimation(this, R.anim.top_buttom_out);
        webView.setWebViewClient(new WebViewClient() {

            public void onPageStarted(android.webkit.WebView view, String url,
                                      android.graphics.Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // captureItemId only records once per cleared state, so later pages do not
                // overwrite the remembered id. pageLoading lets finish() report a load that was
                // cut short.
                captureItemId(url);
                firstLoad = false;
                pageLoading = true;
                startLoadTimer();
            }

            // Returning true means the WebView never navigates by itself: the URL either goes to
            // an external app or is loaded here by hand.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                QLog.LOGI("shouldOverrideUrlLoading" + url);
                if (!firstLoad) { // 第一次加载的时候虽然有引导 但是不能重划作为是否是重定义的标准
                    // Any override after the first load marks the session as redirected.
                    redirected = true;
                }
                firstLoad = false;
                // When an app scheme matched, the app was launched and the URL is not loaded in
                // the page.
                if (!openAppIfScheme(url)) {
                    view.loadUrl(url);
                }
                bannerLayout.setVisibility(View.GONE);
                // This is an exact string match, so only a URL equal to that text, not one that
                // merely contains it, brings back targetUrl.
                if (url.equals("ai.m.taobao.com")) {
                    view.loadUrl(targetUrl.toString());
                }
                return true;
            }

            public android.webkit.WebResourceResponse shouldInterceptRequest(
                    WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            // Stops the timer and reports a completed load with the elapsed value before the flags
            // are updated.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageLoading = false;
                cancelLoadTimer();
                reportLoad(url, loadStartTime + "", "完成");
                if (!redirected) {
                    firstLoad = true;
                }
                // History is cleared only on a non-redirected first load, and only once per
                // activity because clearHistoryPending is then set false.
                if (firstLoad && !redirected && clearHistoryPending) {
                    webView.clearHistory();
                    clearHistoryPending = false;
                }
            }
        });
        webView.setWebChromeClient(new OrignalWebChromeClient(this));
        loadIntent(intent);
    }

    /**
     * Plain substring test that stops at the first hit; an empty targets array gives false.
     */
    final boolean containsAny(String url, String[] targets) {
        boolean found = false;
        for (int i = 0; i < targets.length; i++) {
            if (url.contains(targets[i])) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Every scheme is checked without stopping early, but the app is launched at most once per
     * call.
     */
    private boolean openAppIfScheme(String url) {
        boolean containsScheme = false;
        for (int i = 0; i < appSchemes.length; i++) {
            if (url.contains(appSchemes[i])) {
                containsScheme = true;
            }
        }
        if (containsScheme) {
            launchTaobaoApp(url);
        }
        return containsScheme;
    }

    private void launchTaobaoApp(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            System.out.println("taobaoclient" + url);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (url.contains("tmall://")) {
                if (tmallAttempts == 0) {
                    tmallAttempts = 1;
                } else {
                    Toast.makeText(OrignalWebActivity.this, "你还没有安装天猫客户端哟~",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(OrignalWebActivity.this, "你还没有安装淘宝客户端哟~",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads every extra first and builds statKey, so goods must be non-null here; a missing data
     * URI closes the screen before anything loads.
     */
    private void loadIntent(Intent intent) {
        Uri link = intent.getData();
        goods = intent.getParcelableExtra("data");

        source = intent.getStringExtra(fromNameKey);

        position = intent.getIntExtra(POSITION, 0);
        tagId = intent.getIntExtra(TAG_ID, 0);
        entrance = intent.getStringExtra(ENTRANCE);
        if (entrance == null) {
            entrance = "";
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Seconds, goods id and user sign joined by underscores; for example, 5000 ms, id 42 and
        // sign "s" give "5_42_s".
        statKey = currentTimeMillis / 1000 + "_" + goods.id + "_" + Account.get().getUser_sign();
        if (link == null) {
            finish();
            return;
        } else {
            String title = intent.getStringExtra("OrignalWebActivity.TITLE");
            titleView.setTitleText(title);
            titleTextView.setText(title);
            targetUrl = link.toString();
            // Loading about:blank and clearing history stops a previous product's pages from
            // staying in the back stack; reportLoad skips about:blank.
            firstLoad = false;
            redirected = true;
            webView.loadUrl("about:blank");
            webView.clearHistory();
            webView.loadUrl(targetUrl);
            UpdateGoodsData.get(getApplicationContext()).UpdateGoodsData_v1(goods);

            MobclickAgent.onEvent(this, "TheirDetailLoaded");
        }
    }

    /**
     * goods.shop.dataBean.name becomes the title, so goods and its shop data must be non-null. The
     * custom transition makes the page slide in from the bottom.
     */
    public static final void startActivity(Activity activity, String from, String url, Goods goods, int position, int tagId, String entrance) {
        Intent intent = new Intent(activity, OrignalWebActivity.class);
        intent.putExtra(POSITION, position);
        intent.putExtra(TAG_ID, tagId);
        intent.putExtra(ENTRANCE, entrance);
        intent.putExtra("OrignalWebActivity.TITLE", goods.shop.dataBean.name);
        String user_sign = Account.get().getUser_sign();
        try {
            URLEncoder.encode(user_sign, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        intent.setData(Uri.parse(url));

        intent.putExtra("data", (Parcelable) goods);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.buttom_in, R.anim.not_change);

    }

    /**
     * Puts no position, tag id or entrance extras, so loadIntent falls back to 0, 0 and an empty
     * entrance.
     */
    public static final void startActivity(Activity activity, String from, String url, Goods goods, String fromName) {
        Intent intent = new Intent(activity, OrignalWebActivity.class);
        intent.putExtra(fromNameKey, fromName);
        intent.putExtra("OrignalWebActivity.TITLE", goods.shop.dataBean.name);
        String user_sign = Account.get().getUser_sign();
        try {
            URLEncoder.encode(user_sign, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        intent.setData(Uri.parse(url));

        intent.putExtra("data", (Parcelable) goods);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.buttom_in, R.anim.not_change);

    }

    /**
     * Puts every extra that loadIntent reads.
     */
    public static final void startActivity(Activity activity, String from, String url, Goods goods, String fromName, int position, int tagId, String entrance) {
        Intent intent = new Intent(activity, OrignalWebActivity.class);
        intent.putExtra(TAG_ID, tagId);
        intent.putExtra(POSITION, position);
        intent.putExtra(fromNameKey, fromName);
        intent.putExtra(ENTRANCE, entrance);
        intent.putExtra("OrignalWebActivity.TITLE", goods.shop.dataBean.name);
        String user_sign = Account.get().getUser_sign();
        try {
            URLEncoder.encode(user_sign, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        intent.setData(Uri.parse(url));
        intent.putExtra("data", (Parcelable) goods);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.buttom_in, R.anim.not_change);
    }

    /**
     * Does not call super.finish here: the task moves to the back and finishHandler gets message 2
     * after 500 ms. A load still running is reported first with its own status text. The
     * webViewTag flags of both activities go back to 0, the opposite of what onResume sets.
     */
    @Override
    public void finish() {

        if (pageLoading) {
            cancelLoadTimer();
            reportLoad(webView.getUrl(), loadStartTime + "", "返回了");
        }
        StatisticsHelper.get(this).setCurrentToBefore();
        moveTaskToBack(true);
        finishHandler.sendEmptyMessageDelayed(2, 500);
        NewMainActivity.webViewTag = 0;
        ArticleDetailActivity.webViewTag = 0;
        overridePendingTransition(R.anim.activity_close_enter, R.anim.buttom_out);
    }

    /**
     * The back key always goes through initHintView instead of the default handling.
     */
    @Override
    public void onBackPressed() {
        initHintView();
    }

    /**
     * When itemIdParam is empty, contains("") is true for any URL, so the first press closes the
     * screen. Otherwise, if the current page is the captured item, it closes; if not, it steps
     * back or closes when there is no history. Later presses while backHandled is set reload
     * originalUrl when one was captured.
     */
    private void initHintView() {
        backRequested = true;
        if (backHandled) {
            if (!originalUrl.equals("")) {
                webView.loadUrl(originalUrl);
            }
        } else {
            String currentURL = webView.getUrl();
            if (currentURL.contains(itemIdParam)) {
                finish();
                return;
            }
            backHandled = true;
            backHandler.postDelayed(backTimeoutRunnable, 1000L);
            if (webView.canGoBack()) {
                webView.stopLoading();
                webView.goBack();
            } else
                finish();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.forward: // forward
                webView.goForward();
                break;
            case R.id.back: // back
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.refresh: // reload
                webView.reload();
                break;
            case R.id.share: // jump to share window.
                // The "文章" entrance picks share dialog type 1, and every other entrance picks type
                // 0.
                if (entrance.equals("文章")) {
                    showShareDialog(WapSelectShareDialog.getInstance(goods, 1));
                } else {
                    showShareDialog(WapSelectShareDialog.getInstance(goods, 0));
                }
                break;
            case R.id.bottom_banner_layout: // click bottom banner
                // In mode 0 a tap does nothing. In other modes it opens originalUrl in the app
                // when updatePriceText found the client installed, and otherwise opens the goods
                // transfer.
                if (priceMode != 0)
                    if (taobaoInstalled) {
                        launchTaobaoApp(originalUrl);
                    }
                    else {
                        GoodsDetailActivity1.flyTransmit(this, goods.id, requestQueue7, goods.goods_image, goods.name);
                    }
                break;
            case R.id.close_banner:
                bannerClosed = 1;
                bannerLayout.setVisibility(View.GONE);
                break;
            // Both close controls use the overridden finish, so load reporting and the delayed
            // finish still happen.
            case R.id.title_left: // close button of this window.
            case R.id.close:
                finish();
                break;
            case R.id.fly: // open the goods detail transfer
                System.out.println(" orgina  mData = " + goods);
                GoodsDetailActivity1.flyTransmit(this, goods.id, requestQueue7, goods.goods_image, goods.name);
                break;
            case R.id.more:
                showMoreDialog();
                break;
        }
    }

    /**
     * The dialog is shown before its collection, browser and buy listeners are set; all of them
     * act for this activity.
     */
    private void showShareDialog(
            WapSelectShareDialog wapSelectShareDialog) {

        wapSelectShareDialog
                .setOnSelectShareButtonListener(shareButtonListener, null,
                        null);
        wapSelectShareDialog
                .show(getSupportFragmentManager(), WapSelectShareDialog.TAG);
        wapSelectShareDialog.setOnCollectionListener(new OrignalWebCollectionClickListener(this));
        wapSelectShareDialog.setOnBrowserListener(new OrignalWebOpenBrowserListener(this));
        wapSelectShareDialog.setOnBridgeListener(new OrignalWebBuyClickListener(this));
    }

    WapSelectShareDialog.onSelectShareButtonListener shareButtonListener = new OrignalWebShareListener(this);

    /**
     * Only stores the intent; onResume, which runs next, reads it through getIntent and decides
     * whether to reload.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    /**
     * The same goods id with a non-"文章" entrance keeps the current page and, on a product detail
     * page, asks the bridge for the body HTML. A different goods clears the captured id and URL
     * and goes through loadIntent again.
     */
    @Override
    public void onResume() {
        bannerClosed = 0;
        Intent intent = getIntent();
        Goods intentGoods = intent.getParcelableExtra("data");

        if (intentGoods != null) {
            tmallAttempts = 0;
            NewMainActivity.webViewTag = 1;
            ArticleDetailActivity.webViewTag = 1;
            updatePriceText();
            String entran = intent.getStringExtra(ENTRANCE);
            entran = entran == null ? "" : entran;
            if (goods.id == intentGoods.id && !entran.equals("文章")) {
                loadingView.setVisibility(View.GONE);

                if (webView != null
                        && webView.getUrl() != null
                        && containsAny(webView.getUrl(), detailUrls)) {
                    // Runs in the page and hands document.body.innerHTML to the "aliasInHtml"
                    // bridge registered in onCreate.
                    webView.loadUrl("javascript:window.aliasInHtml.getHTML(document.body.innerHTML);");
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                bannerLayout.setVisibility(View.GONE);
                webView.clearHistory();
                itemIdParam = "";
                originalUrl = "";
                loadIntent(intent);
            }
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
    }

    /**
     * Undoes the registrations made in onCreate before the base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                shareReceiver);
        requestQueue7.stop();
        super.onDestroy();
    }

    /**
     * Sees every touch before the child views; returning the super result keeps normal dispatch,
     * so gestures are observed but never consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {

        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    // remembers the first "id=" / "ID=" parameter seen and the url it came from
    final void captureItemId(String url) {
        if (itemIdParam.equals("")) {
            if (url.contains("id=")) {
                itemIdParam = url.substring(url.indexOf("id="), url.length());
                if (itemIdParam.indexOf("&") != -1) {
                    itemIdParam = itemIdParam.substring(0, itemIdParam.indexOf("&"));
                }
                originalUrl = url;
            } else if (url.contains("ID=")) {
                QLog.LOGD("thecurrenturl:包含ID=");
                itemIdParam = url.substring(url.indexOf("ID="), url.length());
                if (itemIdParam.indexOf("&") != -1) {
                    itemIdParam = itemIdParam.substring(0, itemIdParam.indexOf("&"));
                }
                originalUrl = url;
            }
        }
    }

    /**
     * Remaining milliseconds are start_time minus now, formatted by Utils.timer into the red
     * banner text.
     */
    final void updateCountdownText() {
        String time = Utils.timer(goods.start_time - System.currentTimeMillis());
        statusTextView.setText(Html.fromHtml("<big><font color='#cd0102'>" + time + " </font></big> 后开始抢购"));
        bannerIcon.setBackgroundResource(R.drawable.web_banner_status_icon);
    }

    /**
     * Mode 1 also refreshes taobaoInstalled, which the banner click reads. Mode 0 shows
     * order_price and mode 2 shows details_words as HTML; any other mode leaves the banner
     * unchanged.
     */
    final void updatePriceText() {
        if (priceMode == 1) {
            taobaoInstalled = Utils.checkTaobaoClient(QApplication.getApp());
            if (taobaoInstalled) {
                statusTextView.setText(Html.fromHtml(getString(R.string.hint_text_client)));
                bannerIcon.setBackgroundResource(R.drawable.web_banner_status_icon);
            } else {
                statusTextView.setText(Html.fromHtml(getString(R.string.hint_text_pc)));
                bannerIcon.setBackgroundResource(R.drawable.web_banner_status_icon);
            }
        } else if (priceMode == 0) {
            statusTextView.setText(Html.fromHtml("拍下的价格为<big><font color='#cd0102'>" + goods.order_price
                    + " 元 </font></big>哦！"));
            bannerIcon.setBackgroundResource(R.drawable.web_banner_status_icon);
        } else if (priceMode == 2) {
            statusTextView.setText(Html.fromHtml(goods.details_words));
            bannerIcon.setBackgroundResource(R.drawable.web_banner_status_icon);
        }
    }

    /**
     * Removing a pending message 1 first keeps only one timer chain running; the first message
     * fires after 1 ms.
     */
    final void startLoadTimer() {
        loadStartTime = 0L;
        timeoutHandler.removeMessages(1);
        timeoutHandler.sendEmptyMessageDelayed(1, 1L);
    }

    final void cancelLoadTimer() {
        timeoutHandler.removeMessages(1);
    }

    /**
     * A move of more than 1 px with positive distanceY (finger moving up) clears headerVisible,
     * and one with negative distanceY sets it; returning false never consumes the scroll.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        if (distanceY > 1) {
            if (headerVisible) {
                headerVisible = false;
            }
        } else if (distanceY < -1) {
            if (!headerVisible) {
                headerVisible = true;
            }
        }

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    // sends page load statistics for the given url
    final void reportLoad(String url, String loadTime, String isSuccess) {
        // Blank pages are skipped, so the about:blank load in loadIntent is never reported.
        if (!url.contains("about:blank")) {
            Map<String, String> params = new HashMap<>();
            params.put("user_sign", Account.get().getUser_sign());
            params.put("good_id", "" + goods.id);
            params.put("shop_id", "" + goods.shop.dataBean.id);
            params.put("device_id", Utils.getDeviceUniqueID());
            params.put("device_type", "2");
            params.put("version", Utils.getVersionName(getApplicationContext()));
            params.put("type", "1");
            params.put("key", statKey);
            params.put("network_status", NetworkUtil.getNetworkStringByType(NetworkUtil.getNetworkType(this)));
            params.put("load_time", loadTime);
            params.put("is_url_success", isSuccess);
            // Tag 45 is replaced by StatisticsHelper's current first value; every other tag is
            // sent as is.
            if (tagId == 45) {
                params.put("tag_id", StatisticsHelper.get(this).getCurrentFirst());
            } else {
                params.put("tag_id", "" + tagId);
            }
            params.put("position", "" + position);
            params.put("entrance", StatisticsHelper.get(this).getEntrance());
            try {
                // The URL is sent Base64-encoded as errormsg; NO_WRAP keeps it free of line
                // breaks.
                params.put("errormsg", Base64.encodeToString(url.toString().getBytes("UTF-8"), Base64.NO_WRAP));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Client time is in seconds, like the first part of statKey.
            params.put("client_time", "" + System.currentTimeMillis() / 1000L);
            Networking.get().makeRequst(1, "http://deals-mobi.example/GoodsCount/interface.php",
                    new OrignalWebResponseListener(this), params);
        }
    }

    /**
     * The dialog is shown before its title, icon, message and buttons are set, and each call
     * builds a new one.
     */
    private void showMoreDialog() {
        moreDialog = new LoginAlertDialog(this);
        moreDialog.show();
        moreDialog.setCustomTitle("更多优惠");
        moreDialog.seticonId(R.drawable.dialog_icon_info);
        moreDialog.setMessage(Utils.intro + "\n群号：" + Utils.qun, 0, 0);
        moreDialog.setNegtiveTextColor(getResources().getColor(R.color.dialog_negative_text));
        moreDialog.setNegtiveButton("取消", new OrignalWebDialogDismissListener(this));
        moreDialog.setPositiveButton("立即加群", new OrignalWebAddToGroupListener(this));
    }

    /**
     * Reaches the framework's finish, which the overridden finish() skips.
     */
    final void superFinish() {
        super.finish();
    }

}
