/*
 * Shows the details of one exchanged gift: its title, image, the score spent, info text, exchange
 * rule, notes and an optional code row. The factory methods store the item JSON and, optionally, a
 * second response JSON in the arguments. onActivityCreated parses them and then calls initData,
 * which fills the views that onCreateView already found. That order matters, because initData
 * writes straight into those view fields. The code is taken from the response only when the host
 * is ConvertGoodsSuccessActivity, and from the item JSON otherwise.
 */
package com.renritor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.activity.ConvertGoodsSuccessActivity;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.QLog;
import com.renritor.android.network.UniversalImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class ConvertGoodsDetailFragment extends BaseFragment {
	public static String RESULT_KEY = "result"; 
	private TextView titleText;
	public String title;
	public JSONObject result;
	public String goodInfo;
	public String convertRule;
	public String attentionMatters;
	public int score;
	public String code;
	private TextView scoreText;
	private ImageView giftImage;
	TextView codeText;
	private TextView goodInfoLabel,goodInfoText,convertRuleText,attentionText,convertRuleLabel,attentionLabel;
	private LinearLayout codeLayout;

	/**
	 * Stores only the item JSON, so this form suits hosts other than ConvertGoodsSuccessActivity,
	 * because only that host reads the "response" argument.
	 */
	public static ConvertGoodsDetailFragment newInstanse(String json) {
		ConvertGoodsDetailFragment fragment = new ConvertGoodsDetailFragment();

		Bundle bundle = new Bundle();
		bundle.putString(RESULT_KEY, json);
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * Also stores the server reply under "response". onActivityCreated parses it only when the
	 * host is ConvertGoodsSuccessActivity, and initData reads its "data.code" there.
	 */
	public static ConvertGoodsDetailFragment newInstanse(String json,
			String response) {
		ConvertGoodsDetailFragment fragment = new ConvertGoodsDetailFragment();

		Bundle bundle = new Bundle();
		bundle.putString(RESULT_KEY, json);
		bundle.putString("response", response);

		fragment.setArguments(bundle);

		return fragment;
	}

	public JSONObject response;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		try {
			// A JSONException is only printed, so initData still runs with whatever was parsed
			// before the failure.
			result = new JSONObject(bundle.getString(RESULT_KEY));
			if (getActivity() instanceof ConvertGoodsSuccessActivity) {
				response = new JSONObject(bundle.getString("response"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_convert_detail, container, false);
		
		giftImage = (ImageView)view.findViewById(R.id.gift_image);
		
		scoreText = (TextView)view.findViewById(R.id.score);
		codeText = (TextView)view.findViewById(R.id.convert_code);
		titleText = (TextView)view.findViewById(R.id.title);
		codeLayout = (LinearLayout)view.findViewById(R.id.code_layout);
		codeLayout.setOnClickListener(new ConvertGoodsCopyClickListener(this));
		goodInfoLabel = (TextView)view.findViewById(R.id.gift_info_label);
		goodInfoText = (TextView)view.findViewById(R.id.gift_info);
		convertRuleText = (TextView)view.findViewById(R.id.convert_rule);
		attentionLabel = (TextView)view.findViewById(R.id.matters_label);
		attentionText = (TextView)view.findViewById(R.id.attention_matters);
		convertRuleLabel = (TextView)view.findViewById(R.id.convert_rule_label);
		return view;
	}

	public void initData() {
		// The null fallback tells the two JSON shapes apart. With "detail" present, the title
		// comes from it and the picture from "image". Without it, both come from "gift_title" and
		// "gift_image".
		title = result.optString("detail",null);
		goodInfo = result.optString("gift_info");
		convertRule = result.optString("exchange_rule");
		attentionMatters = result.optString("take_desc");
		score = result.optInt("score");
		// The score is shown as a deduction, so a score of 30 displays as "-30". A missing score
		// gives "-0".
		scoreText.setText("-" + score);
		if(title == null){
			title = result.optString("gift_title");
			UniversalImageLoader.loadImage(giftImage, result.optString("gift_image"), R.drawable.bg_gift_default);
		}else{
			UniversalImageLoader.loadImage(giftImage, result.optString("image"), R.drawable.bg_gift_default);
		}
		if(getActivity() instanceof ConvertGoodsSuccessActivity){
			// A missing or empty code is turned into the literal "null", the same text optString
			// gives for a JSON null. setCode then only has to check one value to know there is no
			// code.
			code = response.optJSONObject("data").optString("code","null");
			if(code.equals("")){
				code = "null";
			}
			QLog.LOGD("code" + code);
		}else{
			code = result.optString("code","null");
			if(code.equals("")){
				code = "null";
			}
		}
		setCode(code);
		// Both "" and "null" count as absent. A missing key yields "", and a JSON null yields
		// "null".
		if(goodInfo.equals("") || goodInfo.equals("null")){
			goodInfoLabel.setVisibility(View.GONE);
			goodInfoText.setVisibility(View.GONE);
		}else{
			goodInfoLabel.setVisibility(View.VISIBLE);
			goodInfoText.setVisibility(View.VISIBLE);
			goodInfoText.setText(goodInfo);
		}
		titleText.setText(title);
		// These two sections are only ever hidden here. When there is text, they keep the
		// visibility set in the layout.
		if(convertRule.equals("null") || convertRule.equals("")){
			convertRuleLabel.setVisibility(View.GONE);
			convertRuleText.setVisibility(View.GONE);
		}else{
			convertRuleText.setText(convertRule);
		}
		if(attentionMatters.equals("null") || attentionMatters.equals("")){
			attentionText.setVisibility(View.GONE);
			attentionLabel.setVisibility(View.GONE);
		}else{
			attentionText.setText(attentionMatters);
		}
	}
	/**
	 * Any value except the "null" marker shows the code row. Hiding uses INVISIBLE rather than
	 * GONE, so the row still takes its space.
	 */
	public void setCode(String code){
		if(!code.equals("null")){
			codeText.setVisibility(View.VISIBLE);
			codeLayout.setVisibility(View.VISIBLE);
			// When the two-character literal appears anywhere in the code, the first two
			// characters are dropped. For example, a code that starts with it and is followed by
			// "：123" shows as the prefix plus "：123". Otherwise a colon is inserted between the
			// prefix and the code.
			if(code.contains("卡号")){
				codeText.setText("充值码" + code.substring(2));
			} else {
				codeText.setText("充值码" + "：" + code);
			}
		}else{
			codeText.setVisibility(View.INVISIBLE);
			codeLayout.setVisibility(View.INVISIBLE);
		}
	}
}
