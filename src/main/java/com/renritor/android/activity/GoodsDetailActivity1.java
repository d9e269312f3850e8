/*
 * Shows the details of one Goods passed as a Parcelable. On start it records a view on the server,
 * sets up the share, collection, original-link and hidden notify buttons, and places a
 * GoodsDetailFragment in the fragment container. Taps go through onClick: collecting needs login,
 * otherwise a login dialog appears. The original link either warns that the deal has ended or
 * opens OrignalWebActivity with the position, tag and entrance from the launch intent. Local
 * "SHARE" and "change_collection" broadcasts reach GoodsDetailBroadcastReceiver from onCreate
 * until onDestroy. flyTransmit and jsonStringToMap are static and use no instance state except the
 * static bridgeTip.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request.Method;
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
import com.renritor.android.fragment.GoodsDetailFragment;
import com.renritor.android.fragment.SelectShareDialog;
import com.renritor.android.network.Networking;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.ui.TitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GoodsDetailActivity1 extends BaseFragmentActivity implements
		View.OnClickListener {
	public static final String TYPE = "type";
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_NOTIFIED = 1;
	public static final String GOODS = "goods";
	public static final String POSITION = "positon";
	public static final String TAG_ID = "tag_id";
	public static final int RESULT_CODE = 100;
	/**
	 * Request code checked in onActivityResult; with RESULT_OK and a matching GoodsId it refreshes
	 * the collection state.
	 */
	public static final int REQ_COMMENT = 102;
	GoodsDetailFragment detailFragment;
	Goods goods;
	private TextView shareText;
	private TextView rightText;
	private TextView originalLinkText;
	private CheckedTextView notifyCheck;
	/**
	 * Static so that the static flyTransmit can hide it. Each onCreate overwrites it with that
	 * instance's view.
	 */
	private static ImageView bridgeTip;
	CheckedTextView collectionCheck;
	DingAlertDialog alertDialog;
	int position;
	int tagId;
	String entrance;
	int selectedIndex = -1;
	RequestQueue requestQueue5;

	public static void startActivity(Activity activity, Goods goods) {
		Intent intent = new Intent(activity, GoodsDetailActivity1.class);
		intent.putExtra(GOODS, (Parcelable) goods);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in, R.anim.stable);
	}

	public static void startActivity(Activity activity, Goods goods,
			int position, int tag_id, String entrance) {
		Intent intent = new Intent(activity, GoodsDetailActivity1.class);
		intent.putExtra(TAG_ID, tag_id);
		intent.putExtra(POSITION, position);
		intent.putExtra("entrance", entrance);
		intent.putExtra(GOODS, (Parcelable) goods);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in, R.anim.stable);
	}

	public static void startActivity(Activity activity, long goodsId) {
		Intent intent = new Intent(activity, GoodsDetailActivity1.class);
		intent.putExtra(GOODS, goodsId);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in, R.anim.stable);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_goods_detail);
		TitleView titleView = (TitleView) findViewById(R.id.activity_title);
		titleView.setTitle(R.string.title_activity_goods_detail);
		IntentFilter filter = new IntentFilter();
		filter.addAction("SHARE");
		filter.addAction("change_collection");
		LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver,filter);
		bridgeTip = (ImageView) findViewById(R.id.goods_bridge_tip);
		// The tip stays visible until FLAG_BRIDGE_OPENED is stored, which flyTransmit does on the
		// first bridge tap while the tip is showing.
		boolean isShow = SettingsManager.getBoolean(this,"FLAG_BRIDGE_OPENED");
		bridgeTip.setVisibility(isShow ? View.GONE : View.VISIBLE);
		ViewGroup rightViewGroup = (ViewGroup) titleView.getRightView();
		rightText = (TextView) rightViewGroup.findViewById(R.id.txt_fly_bridge);
		
		View detailView = findViewById(R.id.fragment_detail);
		shareText = (TextView) detailView.findViewById(R.id.goodsdetail_detailbtn_share);
		shareText.setText(getString(R.string.share));
		collectionCheck = (CheckedTextView) detailView.findViewById(R.id.goodsdetail_detailbtn_collection);
		originalLinkText = (TextView) detailView.findViewById(R.id.goodsdetail_detailbtn_orignallink);
		notifyCheck = (CheckedTextView) detailView.findViewById(R.id.goodsdetail_detailbtn_notify);
		shareText.setOnClickListener(this);
		collectionCheck.setOnClickListener(this);
		originalLinkText.setOnClickListener(this);
		notifyCheck.setOnClickListener(this);
		notifyCheck.setVisibility(View.GONE);
		Intent intent = getIntent();
		// A Goods must be present under GOODS: addLookRecord, onShowGoods and the link text all
		// read its fields immediately.
		goods = (Goods) intent.getParcelableExtra(GOODS);
		position = intent.getIntExtra(POSITION, 0);
		tagId = intent.getIntExtra(TAG_ID, 0);
		entrance = intent.getStringExtra("entrance");
		addLookRecord(goods);
		onShowGoods(goods);
		// The original_link format gets the shop name, and the result is parsed as HTML for the
		// link text.
		originalLinkText.setText(Html.fromHtml(String.format(getString(R.string.original_link),
								goods.shop.dataBean.name)));
		requestQueue5 = Volley.newRequestQueue(this);
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodsDetailActivity1.flyTransmit(GoodsDetailActivity1.this,goods.id, requestQueue5,
								goods.goods_image, goods.name);
			}
		});
		// replace swaps out anything already in the container, so a restored fragment gives way to
		// a fresh one built from the current goods.
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		detailFragment = GoodsDetailFragment.newInstance(goods); 
		trans.replace(R.id.fragment_container, detailFragment);
		trans.commit();
	}

	/**
	 * Posts the goods id as a string; GoodsDetailResponseListener handles the reply.
	 */
	public void addLookRecord(Goods goods) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("goods_id", "" + goods.id);
		Networking.get().makeRequst(Method.POST,"http://shop.example/index.php/Mobile/Goods/addGoodsLookNotes", new GoodsDetailResponseListener(this) , map);
	}

	/**
	 * Posts the goods id and hands the id plus the two strings to BridgeStartResponseListener. If
	 * the tip is showing, the flag is saved and the tip hidden, so later screens keep it hidden.
	 */
	public static void flyTransmit(Activity activity, long goods_id,RequestQueue requesQueue5, String shop_name, String goodsImg) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("goods_id", String.valueOf(goods_id));
		Networking.get().makeRequst(Method.POST,"http://shop.example/index.php/Mobile/Goods/getAcrossScreenCode", new BridgeStartResponseListener(activity,goods_id ,shop_name ,goodsImg), map);
		if (bridgeTip != null && bridgeTip.getVisibility() == View.VISIBLE) {
			SettingsManager.setBooleanValue(activity, "FLAG_BRIDGE_OPENED", true);
			bridgeTip.setVisibility(View.GONE);
		}
	}

	/**
	 * With data null, each key in param is read from the top-level object. Otherwise keys are read
	 * from the object nested under data. Example: {"d":{"a":1}}, param ["a"], data "d" gives
	 * {a=1}. A parse error or missing key is printed and stops reading, so the map holds only keys
	 * read before the failure, possibly none.
	 */
	public static Map jsonStringToMap(String jsonStr,String[] param ,String data) {
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		try {
			if(data == null) {
				JSONObject json = new JSONObject(jsonStr);
				for(int i = 0;i < param.length; i++) {
					jsonMap.put(param[i], json.get(param[i]));
				}
			} else {
				JSONObject json1 = new JSONObject(jsonStr).getJSONObject(data);
				for(int i = 0;i < param.length; i++) {
					jsonMap.put(param[i], json1.get(param[i]));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonMap;
	}
 
	/**
	 * Refreshing the shown goods currently means only re-syncing the collection button.
	 */
	public void onShowGoods(Goods goods1) {
		updateCollectionState(goods1);
	}

	/**
	 * The check state and label both follow collection_status: true shows liked, false shows like.
	 */
	final void updateCollectionState(Goods goods) {
		collectionCheck.setChecked(goods.collection_status);
		String text = getString(R.string.like);
		text = goods.collection_status ? getString(R.string.liked) : getString(R.string.like);
		collectionCheck.setText(text);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	private void initHintView() {
		// The share dialog comes from getInstance and is wired to shareListener before being shown
		// under its TAG.
		SelectShareDialog shareDialog = SelectShareDialog.getInstance();
		shareDialog.setOnSelectShareListener(shareListener,null,null);
		shareDialog.show(getSupportFragmentManager(), SelectShareDialog.TAG);
	}

	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.remain_out_right, R.anim.out);
	}

	SelectShareDialog.OnSelectShareListener shareListener = new GoodsDetailShareListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both SNS wrappers receive every result first, so their authorization flows can finish
		// whatever the request code.
		WeiboWrapper.getInstance(this).authorizeCallBack(requestCode,resultCode, data);
		TencentWrapper.get(this).authorizeCallBack(requestCode, resultCode,data);
		if (requestCode == REQ_COMMENT && resultCode == RESULT_OK	&& data != null) {
			// A missing extra reads as -1, so the collection state is refreshed only when the
			// returned id equals this goods' id.
			long goodsId = data.getLongExtra("GoodsId", -1);
			if (goods.id == goodsId) {
				onShowGoods(goods);
			}
		}
	}

	public void syncAccount(int platForm) {
		// Platform 1 calls syncSina, 2 calls syncQQ; any other value does nothing.
		if (platForm == 1) {
			Account.get().syncSina(this, true, null);
		} else if (platForm == 2) {
			Account.get().syncQQ(this, true, null);
		}
	}

	public void setLikeDrawable() {
		collectionCheck.setTextColor(Color.parseColor("#acacac"));
	}

	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.goodsdetail_detailbtn_share :
			initHintView();
			break;
		case R.id.goodsdetail_detailbtn_collection :
			if (Account.get().isLogined()) {
				// The button is disabled before doCollection is called with the current
				// collection_status, so further taps do nothing while it stays disabled.
				collectionCheck.setEnabled(false);
				Account.get().doCollection(0, goods.collection_status, null, goods);
			} else {
				showLoginDialog();
			}
			break;
		case R.id.goodsdetail_detailbtn_orignallink:
			MobclickAgent.onEvent(getApplicationContext(), "DetailOrignalLink");
			// end_time is compared with the current time in milliseconds. An ended deal opens a
			// dialog showing how long ago it ended, and confirm hands off to
			// GoodsDetailWebClickListener. Otherwise the original page opens directly.
			if(goods.end_time < System.currentTimeMillis()) {
				String message = getString(R.string.discount_tip_message,Utils.timeToNow(goods.end_time));
				CommonAlertDialog commonDialog = new CommonAlertDialog(this);
				commonDialog.show();
				commonDialog.setCustomTitle(getString(R.string.discount_tip_title));
				commonDialog.setMessage(message, 0, 0);
				commonDialog.setNegtiveButton(getString(R.string.black_list_dialog_text), null);
				commonDialog.setPositiveButton(getString(R.string.confirm), new GoodsDetailWebClickListener(this));
			} else {
				OrignalWebActivity.startActivity(this,goods.name, goods.goods_new_url, goods, position, tagId, entrance);
			}
			break;
		case R.id.goodsdetail_detailbtn_notify:
			MobclickAgent.onEvent(this, "DetailSetNotify");
			break;
		}
	}

	private void showLoginDialog() {
		alertDialog = new DingAlertDialog(this);
		alertDialog.show();
		SpannableString styledText = new SpannableString(getString(R.string.please_view));
		// The spans cover characters 0–5 and 5–19 of please_view, so that string must be at least
		// 19 characters long or setSpan throws.
		styledText.setSpan(new TextAppearanceSpan(this,	R.style.vitual_accountlogin_title_yourlove), 0, 5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new TextAppearanceSpan(this,	R.style.vitual_accountlogin_title_expensive), 5, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		alertDialog.seticonId(R.drawable.default_head);
		alertDialog.setCustomTitle(styledText);
		alertDialog.setMessage(getString(R.string.mine_logindialog_youmust) + ">_<", 0, 0);
		alertDialog.setNegtiveButton(getString(R.string.virtual_no),new GoodsDetailNoopDialogListener(this));
		alertDialog.setPositiveButton(getString(R.string.login),new GoodsDetailLoginDialogListener(this));
	}

	/**
	 * Initialised at construction, so it exists before onCreate registers it and can be
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver refreshReceiver = new GoodsDetailBroadcastReceiver(this);

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
		// The Volley queue made in onCreate is stopped here, before the activity is torn down.
		requestQueue5.stop();
		super.onDestroy();
	}



}
