/*
 * Screen that shows a code, an image and a title passed in by the caller, and runs a countdown
 * from a timer that ticks once a second. startActivity packs the code, goods ID, image URL and
 * title into a bundle, which onCreate unpacks into fields. flyTransmit posts the goods ID, and
 * BridgeCodeResponseListener handles the reply. onDestroy cancels the timer and stops the
 * activity's own request queue.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.network.Networking;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.ui.TitleView;

import java.util.HashMap;
import java.util.Timer;

public class BridgeActivity extends BaseActivity {
	TextView countdownText,closeButton,noticeText,codeText;
	private ImageView firstImage,secondImage,codeImage;
	private TextView titleText;
	private RequestQueue requestQueue4;
	private long goodsId;
	private int code=0;
	private String imageUrl ="";
	String title="";
	Handler handler = new Handler();
	Timer countdownTimer;
	
	/**
	 * The bundle keys here must match the ones onCreate reads back: "code", "id", "image" and
	 * "title".
	 */
	public static void startActivity(Activity activity,int code,long id,String url,String title){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("code", code);
		bundle.putLong("id", id);
		bundle.putString("image", url);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		intent.setClass(activity, BridgeActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bridge);
		TitleView titleView = (TitleView) findViewById(R.id.title_in_bridge_activity);
		titleView.setTitle(R.string.bridgetitle);
		requestQueue4 = Volley.newRequestQueue(this);
		titleView.hideRight();
		countdownText =(TextView) findViewById(R.id.bridge_code_countdown_text);
		closeButton=(TextView) findViewById(R.id.bridge_screen_close_btn);
		noticeText=(TextView) findViewById(R.id.bridge_title_two);
		codeText=(TextView) findViewById(R.id.second_bridge_code_countdown_text);
		codeImage=(ImageView) findViewById(R.id.activity_bridge_title_icon);
		firstImage=(ImageView) findViewById(R.id.first_bridge_title_image);
		secondImage=(ImageView) findViewById(R.id.second_bridge_title_image);
		titleText=(TextView) findViewById(R.id.bridge_title_one);

		Bundle bundle = getIntent().getExtras();
		code=bundle.getInt("code");
		goodsId=bundle.getLong("id");
		imageUrl=bundle.getString("image");
		title=bundle.getString("title");
		UniversalImageLoader.loadImage(codeImage, imageUrl, R.drawable.image_loading_default_square);
		titleText.setText(title);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The display width is in pixels. Subtracting 44 leaves a margin, so for example a 1080 px
		// wide screen caps both images at 1036 px.
		int arrange = wm.getDefaultDisplay().getWidth();
		//设置图片最大宽度
		firstImage.setMaxWidth((arrange-44));
		secondImage.setMaxWidth((arrange-44));
		countdownText.setText(""+code);
		
		// java.util.Timer runs its task on its own background thread, not on the main thread. The
		// first tick comes one second after creation, and later ticks come one second apart.
		countdownTimer = new Timer();
		countdownTimer.schedule(new CodeCountdownTask(this, 4, 59), 1000, 1000);
		codeText.setText(buildCountdownText(String.valueOf(code)));
		
		closeButton.setOnClickListener(new BridgeActivityClickListener(this));
	}
	/**
	 * The timer is cancelled before the activity is torn down, so no tick is left running against
	 * a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		countdownTimer.cancel();
		requestQueue4.stop();
		super.onDestroy();
	}
	/**
	 * Sends goods_id as a POST through the shared Networking instance, not through requestQueue4.
	 */
	public void flyTransmit(){
		//跨屏接收执行
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("goods_id", String.valueOf(goodsId));
		Networking.get().makeRequst(Request.Method.POST,
				"http://api.example/index.php/Mobile/Goods/getAcrossScreenCode",
				new BridgeCodeResponseListener(this),  params);
		}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}
	/**
	 * Builds the prefix resource, then the text, then the suffix resource, and colors only the
	 * text red. For example, with a 5-character prefix and the text "1234", the red span covers
	 * characters 5 to 9.
	 */
	final SpannableStringBuilder buildCountdownText(String text){
		String prefix = getResources().getString(R.string.hinttext2_1);
		String full = prefix+text+getResources().getString(R.string.hinttext2_2);
		SpannableStringBuilder ssb = new SpannableStringBuilder(full);
		// With SPAN_EXCLUSIVE_INCLUSIVE, characters inserted at the end of the span take on the
		// red color, but characters inserted at its start do not.
		ssb.setSpan(new ForegroundColorSpan(Color.RED), prefix.length(), prefix.length()+text.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return ssb;
		}
}
