/*
 * Displays one redeemed item from a JSON object passed as the "convert" intent string: its detail
 * as title and description, its usage text, its code and its image. initHintView binds the views
 * and must run before initDate, which fills them and switches the layout to the code section. A
 * copy button has its own listener, and back, by button or key, closes with the reverse slide.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.network.UniversalImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class ConvertDetailActivity  extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convert_detail);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("convert_succeed");
		
		Intent intent = getIntent();
		try {
			// The whole record arrives as a JSON string; a parse error is only printed.
			convertJson = new JSONObject(intent.getStringExtra("convert"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Views are looked up first because initDate writes into them.
		initHintView();
		initDate();

	}

    /**
     * 初始化页面控件
     * @return void
     */
	private void initHintView() {
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title_text);
		usageText = (TextView) findViewById(R.id.use_desc);
		detailLayout =(LinearLayout)findViewById(R.id.logo_layout);
		contentLayout = (LinearLayout)findViewById(R.id.content_layout);
		codeLayout = (RelativeLayout) findViewById(R.id.code_layout);
		productImage = (ImageView)findViewById(R.id.header_image);
		codeText = (TextView)findViewById(R.id.wcode);
		detailText = (TextView) findViewById(R.id.desc);
		copyButton = (LinearLayout)findViewById(R.id.button_copy);
		usageLabel= (TextView) findViewById(R.id.usage_label);
		// Copying is handled by CopyTextClickListener, while the back button uses this activity's
		// onClick.
		copyButton.setOnClickListener(new CopyTextClickListener(this));
		backButton.setOnClickListener(this);
	}
	
	public void initDate() {
		

		// optString returns a default instead of throwing when a key is missing.
		detail = convertJson.optString("detail");
		titleText.setText(detail);

		// Only the code section is shown; the content and logo sections are hidden.
		contentLayout.setVisibility(View.GONE);
		detailLayout.setVisibility(View.GONE);
		codeLayout.setVisibility(View.VISIBLE);
		usageLabel.setText("使用说明:");
		detailText.setText(detail);
		usageText.setText(convertJson.optString("use_desc"));
		
		// Detail text containing that substring shows the raw wcode; any other detail shows wcode
		// after the 充值码 prefix.
		if(detail.contains("京东")){
	    	codeText.setText(convertJson.optString("wcode"));
	    }else{
	    	codeText.setText("充值码："+convertJson.optString("wcode"));
	    }
	    
	    // The image field is a path appended to the shop host, with long_dummy as the placeholder.
	    UniversalImageLoader.loadImage(productImage, "http://shop.example/"+convertJson.optString("image"), R.drawable.long_dummy);
	}
	
	      @Override
	public void onBackPressed() {
	    	// finish and the reverse animation run before super.onBackPressed, which closes the
	    	// activity as well.
	    	finish();
	    		overridePendingTransition(R.anim.activity_dialog_show_right_to_left, R.anim.activity_dialog_hide_left_to_right);
	    		super.onBackPressed();
	      }
	JSONObject convertJson;
	private LinearLayout detailLayout;
	private LinearLayout contentLayout;
	private ImageView productImage;
	TextView codeText;
	private TextView detailText;


    private String detail;
    private ImageView backButton;

	private TextView titleText;
	private RelativeLayout codeLayout;
    private TextView usageText;
   private LinearLayout copyButton;
   private TextView usageLabel;
    

	    @Override
	public void onClick(View v) {
		// Only the back button uses this listener, so any click here goes back.
		onBackPressed();
	}
}
