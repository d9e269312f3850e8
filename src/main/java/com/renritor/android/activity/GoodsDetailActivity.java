/*
 * Displays a list of goods, passed in as parcelable intent extras, in a vertical pager, and lets
 * the user act on whichever goods the pager currently shows. onCreate reads the list and start
 * position, binds the bottom-bar buttons and registers a local broadcast receiver; onDestroy
 * undoes the receiver and stops the request queue. Collect, share, original-link and volume-key
 * paging all index goodsList by pager.getCurrentItem(), so the list and the pager must stay the
 * same length. finish() hands the list and the final position back to the caller.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.CommonAlertDialog;
import com.renritor.android.app.DingAlertDialog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.Goods;
import com.renritor.android.data.RecordGoodsHelper;
import com.renritor.android.fragment.SelectShareDialog;
import com.renritor.android.network.Networking;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.ui.TitleView;
import com.renritor.android.view.VerticalViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GoodsDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * GOODS_LIST and POSITION are read in onCreate and written back in finish(), so a caller using
	 * startActivityForResult gets its results under the same keys it used to launch.
	 */
	public static final String GOODS_LIST = "goods_list";
	public static final String POSITION = "positon";
	public static final String TYPE = "type";
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_NOTIFIED = 1;

	public static final int RESULT_CODE = 100;
	public static final int REQ_COMMENT = 102;

	private CheckedTextView collectButton;
	private TextView rightButton;
	private TextView shareButton;
	private TextView originalLinkButton;
	private CheckedTextView notifyButton;
	private GoodsPagerAdapter adapter;
	/**
	 * Read once from the intent; onCreate dereferences it at once, so every launch must supply a
	 * non-null list.
	 */
	ArrayList goodsList;
	RequestQueue requestQueue;
	VerticalViewPager pager;

	private Goods currentGoods;


	/**
	 * Static so that the static flyTransmit can hide it; it holds the view from the most recent
	 * onCreate.
	 */
	private static ImageView guideImage;

	private int type = TYPE_NORMAL;

	int lastPosition = -1;

	/**
	 * Passes the list with putParcelableArrayListExtra, so every element must be Parcelable;
	 * position becomes the first page shown.
	 */
	public static void startActivityForResult(Activity activity, ArrayList list, int position, int requestCode) {
		Intent intent = new Intent(activity, GoodsDetailActivity.class);
		intent.putParcelableArrayListExtra(GOODS_LIST, list);
		intent.putExtra(POSITION, position);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.form_right_in, R.anim.form_right_out);
	}

	public static void startActivity(Activity activity, ArrayList list, int position) {
		Intent intent = new Intent(activity, GoodsDetailActivity.class);
		intent.putParcelableArrayListExtra(GOODS_LIST, list);
		intent.putExtra(POSITION, position);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.form_right_in, R.anim.form_right_out);
	}

	/**
	 * Uses the nested "data" object when present, else the root, and builds a one-item list shown
	 * at position 0. For example, {"data":{...}} parses the inner object. Any parse error is only
	 * printed, and no activity is started.
	 */
	public static void startActivity(Activity activity, String json) {
		try {
			JSONObject root = new JSONObject(json);
			JSONObject data = root.optJSONObject("data");
			ArrayList list = new ArrayList();
			list.add(Goods.fromJson(data != null ? data : root));
			startActivity(activity, list, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		TitleView titleView = (TitleView) findViewById(R.id.title_view);
		titleView.setTitle(R.string.app_name);

		IntentFilter filter = new IntentFilter();
		filter.addAction("SHARE");
		filter.addAction("change_collection");
		// Registered here and unregistered in onDestroy; the same receiver gets both the share
		// action and the collection-change action that toggleCollection sends.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
		guideImage = (ImageView) findViewById(R.id.guide_img);
		// The guide stays visible until flyTransmit stores the flag as true.
		guideImage.setVisibility(SettingsManager.getBoolean(this, "FLAG_BRIDGE_OPENED") ? View.GONE : View.VISIBLE);

		rightButton = (TextView) ((ViewGroup) titleView.getRightView()).findViewById(R.id.btn_fly_transmit);
		View bottom = findViewById(R.id.bottom_bar);
		shareButton = (TextView) bottom.findViewById(R.id.btn_share);
		shareButton.setText(getString(R.string.share_goods));
		collectButton = (CheckedTextView) bottom.findViewById(R.id.btn_collect);
		originalLinkButton = (TextView) bottom.findViewById(R.id.btn_original_link);
		notifyButton = (CheckedTextView) bottom.findViewById(R.id.btn_notification);

		shareButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		originalLinkButton.setOnClickListener(this);
		notifyButton.setOnClickListener(this);

		notifyButton.setVisibility(View.GONE);

		Intent intent = getIntent();
		goodsList = intent.getParcelableArrayListExtra(GOODS_LIST);
		int position = intent.getIntExtra(POSITION, 0);

		// position must be a valid index into goodsList, or get throws; only the goods shown first
		// is recorded here.
		RecordGoodsHelper.get(getApplicationContext()).addRecordGoods((Goods) goodsList.get(position));

		type = intent.getIntExtra(TYPE, TYPE_NORMAL);

		pager = (VerticalViewPager) findViewById(R.id.goods_pager);
		adapter = new GoodsPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(adapter);
		pager.setCurrentItem(position);

		// Read after setCurrentItem so it matches the page actually shown.
		currentGoods = (Goods) goodsList.get(pager.getCurrentItem());
		onShowGoods(currentGoods);

		// The label uses the shop name of the first goods shown; page changes do not rebuild it in
		// this method.
		originalLinkButton.setText(Html.fromHtml(String.format(getString(R.string.care_about),
				currentGoods.shop.dataBean.name)));

		requestQueue = Volley.newRequestQueue(this);

		rightButton.setOnClickListener(new FeedClickListener(this));

		pager.setOnPageChangeListener(new PageChangeListener(this));


	}

	/**
	 * Queues a POST request for goodsId whose success listener gets the activity, surl and thumb;
	 * start() follows add. The first call also stores the guide flag and hides the static guide
	 * image.
	 */
	public static void flyTransmit(Activity activity, long goodsId, RequestQueue requestQueue, String surl, String thumb) {
		AcrossScreenCodeRequest codeRequest = new AcrossScreenCodeRequest(Request.Method.POST,
				"http://shop.example/index.php/Mobile/Goods/getAcrossScreenCode",
				new AcrossScreenCodeListener(activity,goodsId,surl,thumb),
				new AcrossScreenCodeErrorListener(), goodsId);
		requestQueue.add(codeRequest);
		requestQueue.start();
		if(guideImage != null && guideImage.getVisibility() == View.VISIBLE) {
			SettingsManager.setBooleanValue(activity, "FLAG_BRIDGE_OPENED", true);
			guideImage.setVisibility(View.GONE);
		}
	}
	
	/**
	 * With a null key the names are read from the root object, otherwise from the nested object
	 * named key. A missing name or bad JSON stops the loop, and the entries gathered so far are
	 * returned. Example: {"a":1,"b":2} with names ["a","c"] and a null key gives {a=1}, because
	 * get("c") throws.
	 */
	public static Map jsonStringToMap(String json, String[] itemStartStr,String key){
		Map map = new HashMap();
		try {
			if (key == null) {
				JSONObject link = new JSONObject(json);
				for (int i = 0; i < itemStartStr.length; i ++) {
					Object object = link.get(itemStartStr[i]);
					map.put(itemStartStr[i], object);
				}
			}else {
				JSONObject link = new JSONObject(json);
				JSONObject mJsonObject = link.getJSONObject(key);
				for (int i = 0; i < itemStartStr.length; i ++) {
					Object object = mJsonObject.get(itemStartStr[i]);
					map.put(itemStartStr[i], object);
				}
				
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	public void onShowGoods(Goods goods) {
		bindGoods(goods);
	}

	private void bindGoods(Goods goods) {
		collectButton.setChecked(goods.collection_status);
		String collection = getString(R.string.collection);
		// The count is appended only when positive: collection_num 3 gives the label followed by "
		// 3", while 0 gives the label alone.
		String text = goods.collection_num > 0 ? new StringBuilder(collection).append(" ")
				.append(goods.collection_num).toString() : collection;
		collectButton.setText(text);

	}

	/**
	 * 收藏或者取消收藏
	 */
	private void toggleCollection(boolean cancel, Goods goods) {
		// The local broadcast goes out before the server request, so listeners, including this
		// activity's own receiver, hear of the change whatever the server later answers.
		Intent intent = new Intent();
		intent.setAction("change_collection");
		intent.putExtra("data", (Parcelable) goods);
		LocalBroadcastManager.getInstance(GoodsDetailActivity.this).sendBroadcast(intent);

		Map<String, String> params = new HashMap<String, String>();
		params.put("goods_id", String.valueOf(goods.id));
		// cancel picks the removal endpoint, otherwise the add endpoint; the response is handled
		// by CollectionResponseListener with the same goods.
		Networking.get().makeRequst(Request.Method.POST, String.format(cancel ? "http://shop.example/index.php/Mobile/Goods/removeCollection"
				: "http://shop.example/index.php/Mobile/Goods/addCollection"), new CollectionResponseListener(this,
				goods), params);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Built once at field initialisation and reused for every share dialog.
	 */
	SelectShareDialog.OnSelectShareListener shareListener = new GoodsShareListener(this);

	private void showShareDialog() {
		SelectShareDialog dialog = SelectShareDialog.getInstance();
		// The dialog comes from getInstance, so the listener is set again before each show.
		dialog.setOnSelectShareListener(shareListener, null, null);
		dialog.show(getSupportFragmentManager(), SelectShareDialog.TAG);
	}

	private void sendFeed() {
		Goods s = (Goods) goodsList.get(pager.getCurrentItem());

		Map<String, String> params = new HashMap<String, String>();
		params.put("feed_id", String.valueOf(s.id));

	}

	private BroadcastReceiver receiver = new ShareBroadcastReceiver(this);

	private void setNotify() {
	}

	/**
	 * Overridden so every exit, including back, which ends in finish(), returns RESULT_OK with the
	 * list and the current page.
	 */
	public void finish() {
		Intent intent = new Intent();

		intent.putParcelableArrayListExtra(GOODS_LIST, goodsList);
		intent.putExtra(POSITION, pager.getCurrentItem());
		setResult(Activity.RESULT_OK, intent);
		super.finish();
		// Called after super.finish() so the exit animation replaces the default one.
		overridePendingTransition(R.anim.hold, R.anim.vertical_push_out);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Swallows volume key-up events to match onKeyDown, which uses these keys for paging.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	// Volume keys page through the goods list
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// Volume down moves forward. With 5 goods on index 4, position 5 is not below 5, so a
			// toast is shown instead. A null list counts as size 0.
			int position = pager.getCurrentItem() + 1;
			if (position < (goodsList == null ? 0 : goodsList.size())) {
				pager.setCurrentItem(position, true);
			} else {
				Toast.makeText(GoodsDetailActivity.this, R.string.latest_goods_tip, Toast.LENGTH_SHORT).show();
			}
			consumed = true;

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// Volume up moves back; at index 0 it shows a toast. Both branches consume the key.
			int position = pager.getCurrentItem() - 1;
			if (position >= 0) {
				pager.setCurrentItem(position, true);
				consumed = true;
			} else {
				Toast.makeText(GoodsDetailActivity.this, R.string.last_goods_tip, Toast.LENGTH_SHORT).show();
				consumed = true;
			}
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both social-login wrappers see every result before the request-code switch.
		WeiboWrapper.getInstance(this).authorizeCallBack(requestCode, resultCode, data);
		TencentWrapper.get(this).authorizeCallBack(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_COMMENT:
			if (resultCode == RESULT_OK && data != null) {
				// The current page is refreshed only if the returned id matches the goods on it; a
				// result for other goods is ignored.
				long goodsId = data.getLongExtra("GoodsId", -1);
				int commentCount = data.getIntExtra("Count", 0);
				Goods goods = (Goods) goodsList.get(pager.getCurrentItem());
				if (goods.id == goodsId) {
					onShowGoods(goods);
				}
			}

			break;
		// When request 103 returns OK, sendFeed runs for the current page.
		case 103:
			if (resultCode == RESULT_OK) {
				sendFeed();
			}
			break;
		}
	}

	public void showNextPage() {
		int position = pager.getCurrentItem() + 1;
		// Bounded by the adapter count rather than the list size, and silent at the end, unlike
		// the volume-key path.
		if (position < adapter.getCount()) {
			pager.setCurrentItem(position, true);
		}
	}

	public void showPrevPage() {
		int position = pager.getCurrentItem() - 1;
		if (position >= 0) {
			pager.setCurrentItem(position, true);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_collect:
			MobclickAgent.onEvent(this, "DetailLike");
			// Logged-out users get the login dialog; otherwise isCollected decides whether this is
			// a cancel or an add.
			if (Account.get().isLogined()) {
				Goods goods = (Goods) goodsList.get(pager.getCurrentItem());
				toggleCollection(goods.isCollected(), goods);
			} else {
				showLoginTip();
			}
			break;
		case R.id.btn_share:
			showShareDialog();
			break;
		case R.id.btn_original_link:
			// Refreshed from the pager here, since swiping does not update currentGoods in this
			// class.
			currentGoods = (Goods) goodsList.get(pager.getCurrentItem());
			MobclickAgent.onEvent(getApplicationContext(), "DetailOrignalLink");
			// end_time is compared with System.currentTimeMillis(), so it is treated as epoch
			// milliseconds; past goods get a dialog instead of the web page.
			boolean expired = currentGoods.end_time < System.currentTimeMillis();
			if (expired) {
				String msgString = getString(R.string.tip_original_link_expired, Utils.timeToNow(currentGoods.end_time));
				CommonAlertDialog dialog = new CommonAlertDialog(this);
				dialog.show();
				dialog.setCustomTitle(getString(R.string.tip));
				dialog.setMessage(msgString, 0, 0);
				dialog.setNegtiveButton(getString(R.string.cancel), null);

				// The positive button's action is delegated to ExpiredDialogListener.
				dialog.setPositiveButton(getString(R.string.wrong_end_time), new ExpiredDialogListener(this));
			} else {
				OrignalWebActivity.startActivity(this, currentGoods.name, currentGoods.goods_new_url, currentGoods, pager.getCurrentItem(), 0, "detail");
			}
			break;
		case R.id.btn_notification:
			MobclickAgent.onEvent(this, "DetailSetNotify");
			setNotify();
			break;
		}
	}

	/**
	 * Replaced each time showLoginTip runs.
	 */
	DingAlertDialog loginDialog;

	private void showLoginTip() {
		loginDialog = new DingAlertDialog(this);
		loginDialog.show();
		String title = getString(R.string.find_better_buyer);
		SpannableString ss = new SpannableString(title);
		// The first five characters get one style and characters 5 to 18 another, so the title
		// string must be at least 19 characters long, or setSpan throws.
		ss.setSpan(new TextAppearanceSpan(this, R.style.bold_big_size), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new TextAppearanceSpan(this, R.style.gray_text), 5, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		loginDialog.setCustomTitle(ss);
		loginDialog.seticonId(R.drawable.ico_alert_error);
		loginDialog.setMessage(getString(R.string.tip_login) + ">_<", 0, 0);
		loginDialog.setNegtiveButton(getString(R.string.quite_login), new LoginCancelListener(this));
		loginDialog.setPositiveButton(getString(R.string.in_login_dialog), new LoginConfirmListener(this));
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver and stops the queue before super, matching the registration and
		// queue creation in onCreate.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		requestQueue.stop();
		super.onDestroy();
	}

}
