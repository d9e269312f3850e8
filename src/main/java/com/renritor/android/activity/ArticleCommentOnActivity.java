/*
 * Lets the user write a comment on an article and posts it. onCreate reads the article id and
 * records the device IP, using the Wi-Fi address when on Wi-Fi. Submit checks for non-blank text,
 * then sends the form through the shared Networking POST helper with a response listener.
 */
package com.renritor.android.activity;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.NetworkUtil;
import com.renritor.android.app.Utils;
import com.renritor.android.network.Networking;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 发表评论
 *
 */
public class ArticleCommentOnActivity extends BaseActivity implements
		View.OnClickListener {
	String articleId;
	private TextView cancelView;
	private TextView submitView;
	EditText contentEdit;
	private String userIp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_on);
		
		articleId = getIntent().getStringExtra("article_id");
		cancelView = (TextView) findViewById(R.id.comment_on_cancel);
		submitView = (TextView) findViewById(R.id.commit_on_submit);
		contentEdit = (EditText)findViewById(R.id.comment_on_content);
		cancelView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		// The IP is captured once at creation, so a network change while the screen is open is not
		// reflected in the post.
		if(NetworkUtil.isWifi(this)){  
			userIp = NetworkUtil.getWifiIp(this);//wifi ip  
		}else{  
			userIp = NetworkUtil.getLocalIpAddress(this);//ip address
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.comment_on_cancel:
				finish();
				break;
	
			case R.id.commit_on_submit:
				// Emptiness is judged on the trimmed text, so a comment of only spaces is rejected
				// with a toast.
				if(contentEdit.getText().toString().trim().length() == 0){
					Toast.makeText(getApplicationContext(), "评论内容不能为空哦！", Toast.LENGTH_SHORT).show();
				}else{
					initHintView();
				}
				break;
		}
	}

	private void initHintView() {
		Map<String,String> postParams = new HashMap<String, String>();
		postParams.put("article_id", articleId);
		postParams.put("user_ip", userIp);
		postParams.put("device_id", Utils.getDeviceUniqueID());
		try {
			// The trimmed text is encoded as UTF-8 bytes and then Base64 with DEFAULT flags, which
			// inserts a line break every 76 output characters. If the encoding were unsupported,
			// the content key would be absent from the form.
			postParams.put("content", Base64.encodeToString(contentEdit.getText().toString().trim().getBytes("utf-8"), Base64.DEFAULT));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		postParams.put("qid", "4");


		Networking.get().makeRequst(Method.POST, "http://app.example/index.php/Mobile/Fx/sendComment", new ArticleCommentResponseListener(this), postParams);

	}


}
