/*
 * Opens a group-buy product's web page in a WebView, with the product name as the title and a
 * share button. The share button is hidden when no product object was passed. When the screen is
 * opened for buying and the account reports no Alipay info, a dialog asks for that info right
 * away. Page load progress goes to the progress bar through the chrome client.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.data.Account;
import com.renritor.android.data.GroupBuyGoods_v2;
import com.renritor.android.fragment.SelectShareDialog;
import com.renritor.android.ui.TitleView;

/**
 * 团购商品的原网页（OrignalWebActivity 的简化版）：购买前先填支付宝（返利用），可分享商品
 */
public class SimpleOrignalWebActivity extends BaseFragmentActivity {

	GroupBuyGoods_v2 goods;
	ProgressBar progressBar;
	ProgressDialog progressDialog;
	LoginAlertDialog alipayDialog;
	/**
	 * Handler tied to this activity for later messages about the Alipay binding.
	 */
	Handler handler = new AlipayBindHandler(this);
	private WebView webView;

	public static void startActivity(Activity activity, String url, boolean isBuy, boolean isYjt, GroupBuyGoods_v2 goods) {
		Intent intent = new Intent(activity, SimpleOrignalWebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("is_buy", isBuy);
		// Only the url, the buy flag and the product object are put in the intent.
		intent.putExtra("data", goods);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_web);
		Intent intent = getIntent();
		goods = (GroupBuyGoods_v2) intent.getSerializableExtra("data");
		progressDialog = new ProgressDialog(this);
		TitleView titleView = (TitleView) findViewById(R.id.title);
		// A missing product gives an empty title rather than a null one.
		titleView.setTitleText(goods != null ? goods.goods_name : "");
		((TextView) titleView.getRightView()).setText("分享");
		titleView.setOnTitleEventListener(new TitleView.OnTitleEventListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onRightClick() {
				SelectShareDialog dialog = SelectShareDialog.getInstance();
				// The listener gets this activity so the chosen share target can use the product
				// held in goods.
				dialog.setOnSelectShareListener(new SelectShareListener(SimpleOrignalWebActivity.this), null, null);
				dialog.show(getSupportFragmentManager(), SelectShareDialog.TAG);
			}
		});
		if (goods == null) {
			titleView.getRightView().setVisibility(View.GONE);
		}
		progressBar = (ProgressBar) findViewById(R.id.loading_progress);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebProgressChromeClient(this));
		webView.loadUrl(intent.getStringExtra("url"));
		// The dialog appears only when both conditions hold: the screen was opened for buying,
		// which defaults to false, and no Alipay info is stored.
		if (intent.getBooleanExtra("is_buy", false) && !Account.get().getAlipayInfo()) {
			showAlipayDialog();
		}
	}

	/**
	 * Builds a new dialog on each call and keeps it in alipayDialog. The title, style and buttons
	 * are set after show() is called.
	 */
	private void showAlipayDialog() {
		alipayDialog = new LoginAlertDialog(this);
		alipayDialog.show();
		alipayDialog.setCustomTitle("请填写支付宝信息，返利时使用<br><font color=\"#ff0000\">团长返利时使用，只填一次</font>");
		alipayDialog.setCompAlipayStype();
		alipayDialog.setPositiveButton("提交信息", new AlipayConfirmDialogListener(this));
		alipayDialog.setNegtiveButton("取消", new DismissDialogListener3(this));
	}
}
