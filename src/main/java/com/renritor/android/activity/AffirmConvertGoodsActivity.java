/*
 * Confirms a points exchange for one gift, passed in as a JSON string extra. It shows the gift's
 * title and score and, for gifts whose level is not 1, a delivery address. The address starts as
 * the first saved one and can be replaced by AffirmAddressBroadcastReceiver, which is registered
 * in onCreate for the select_post_address and address_helper_change local broadcasts and
 * unregistered in onDestroy. Tapping the address opens the selector; the convert button posts the
 * exchange.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.data.AddressAttribute;
import com.renritor.android.data.AddressHelper;
import com.renritor.android.network.Networking;
import com.renritor.android.ui.TitleView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认兑换礼品：礼品、收货地址（实物礼品），确认后用积分兑换
 */
public class AffirmConvertGoodsActivity extends BaseFragmentActivity implements View.OnClickListener {

	JSONObject goodsInfo;
	JSONObject goodsData;
	AddressAttribute address;
	private View addressLayout;
	private TextView addressNameText;
	private TextView addressPhoneText;
	private TextView addressText;
	private BroadcastReceiver addressReceiver = new AffirmAddressBroadcastReceiver(this);

	public static void startActivity(Activity activity, String goodsDetail) {
		Intent intent = new Intent(activity, AffirmConvertGoodsActivity.class);
		intent.putExtra("goodsDetail", goodsDetail);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_affirm_convert);
		// Unparseable JSON finishes the activity before any view or receiver is set up.
		try {
			goodsInfo = new JSONObject(getIntent().getStringExtra("goodsDetail"));
		} catch (JSONException e) {
			e.printStackTrace();
			finish();
			return;
		}
		// goodsData refers to the same parsed object as goodsInfo.
		goodsData = goodsInfo;
		TitleView titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitleText("确认兑换");
		titleView.getRightView().setVisibility(View.GONE);
		titleView.setOnTitleEventListener(new AffirmConvertTitleListener(this));
		((TextView) findViewById(R.id.gift_title)).setText(goodsInfo.optString("gift_title"));
		((TextView) findViewById(R.id.gift_score)).setText(goodsInfo.optString("score") + "积分");
		addressLayout = findViewById(R.id.address_layout);
		addressNameText = (TextView) findViewById(R.id.address_name);
		addressPhoneText = (TextView) findViewById(R.id.address_phone);
		addressText = (TextView) findViewById(R.id.address_detail);
		addressLayout.setOnClickListener(this);
		findViewById(R.id.convert_button).setOnClickListener(this);
		// Level 1 gifts need no address, so the address block is hidden. Other gifts show the
		// first saved address when the helper has any.
		if (goodsInfo.optInt("level") == 1) {
			addressLayout.setVisibility(View.GONE);
		} else if (AddressHelper.getInstance(this).getAllAddress() != null) {
			address = AddressHelper.getInstance(this).getFirstAddress();
			initDate(address);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("select_post_address");
		filter.addAction("address_helper_change");
		LocalBroadcastManager.getInstance(this).registerReceiver(addressReceiver, filter);
	}

	/**
	 * A null address leaves the previous text in place; area and street are joined with a space.
	 */
	final void initDate(AddressAttribute address) {
		if (address == null) {
			return;
		}
		addressNameText.setText(address.name);
		addressPhoneText.setText(address.phonenumber);
		addressText.setText(address.area + " " + address.street);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_layout:
			PostAddressSelectActivity.startActivity(this);
			break;
		case R.id.convert_button:
			convert();
			break;
		}
	}

	/**
	 * Both branches post to the same exchange endpoint with method 1, differing only in listener
	 * and in the address_id parameter. An address gift with no address chosen opens the
	 * add-address screen with the gift JSON instead of sending a request.
	 */
	private void convert() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("gift_id", goodsInfo.optString("id"));
		if (goodsInfo.optInt("level") == 1) {
			Networking.get().makeRequst(1, "http://shop.example/index.php/Mobile/ScoreTask/exchangeGift", new ConvertGoodsResponseListener2(this), params);
		} else {
			if (address == null) {
				PostAddressAddActivity.startActivity(this, goodsInfo.toString());
				return;
			}
			params.put("address_id", address.address_id);
			Networking.get().makeRequst(1, "http://shop.example/index.php/Mobile/ScoreTask/exchangeGift", new ConvertGoodsResponseListener(this), params);
		}
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(addressReceiver);
		super.onDestroy();
	}
}
