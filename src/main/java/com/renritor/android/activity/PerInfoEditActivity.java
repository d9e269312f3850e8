/*
 * Shows an edit screen for one profile text value, chosen by the "flag" and "content" extras of
 * the launching intent. onCreate sets the layout, binds the views, then lets initHintView fill in
 * the title, hint and starting text for that flag. The title bar's right view gets a
 * PerInfoEditSaveClickListener that is handed this activity, so saving happens in that separate
 * class.
 */
package com.renritor.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.ui.TitleView;

public class PerInfoEditActivity extends BaseActivity implements View.OnClickListener {

	private View rightView;
	/**
	 * Kept in a package-private field, so classes in the same package can read which value is
	 * being edited.
	 */
	String flag;
	EditText contentEdit;
	private TitleView titleView;
	private TextView hintView3;
	String introHint = "请输入你的简介";
	String nicknameHint = "请输入你的昵称";
	String tipText = "用于“抢抢团”返利时使用，请确保填写信息无误！";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_per_info_edit);
		bindViews();
		// Must run after bindViews, because it writes into titleView, contentEdit and hintView3.
		initHintView();
		// rightView is only set by bindViews, so this line depends on the call order above.
		rightView.setOnClickListener(new PerInfoEditSaveClickListener(this));
	}

	/**
	 * Needs the intent to carry extras. Only the flags "0", "1", "3", "4" and "5" are handled. Any
	 * other value, such as "2" or a missing flag, leaves the edit box and title as the layout
	 * defines them.
	 */
	private void initHintView() {
		Bundle extras = getIntent().getExtras();
		flag = extras.getString("flag");
		String content = extras.getString("content");
		if(flag != null && flag.equals("0")){
			contentEdit.setText(content);
			titleView.setTitleText("修改昵称");
			hintView3.setText(nicknameHint);
		}else if(flag != null && flag.equals("1")){
			contentEdit.setText(content);
			titleView.setTitleText("简介");
			hintView3.setText(introHint);
		}else if(flag != null && flag.equals("3")){
			contentEdit.setText(content);
			titleView.setTitleText("支付宝账号名");
			hintView3.setText(tipText);
		}else if(flag != null && flag.equals("4")){
			contentEdit.setText(content);
			titleView.setTitleText("支付宝收款姓名");
			hintView3.setText(tipText);
		}else if(flag != null && flag.equals("5")){
			contentEdit.setText(content);
			titleView.setTitleText("常用QQ号码");
			hintView3.setText(tipText);
		}
	}

	private void bindViews() {
		titleView = (TitleView) findViewById(R.id.title);
		contentEdit = (EditText) findViewById(R.id.per_info_edit_content_edit);
		hintView3 = (TextView)findViewById(R.id.per_info_edit_hint_text);
		rightView = titleView.getRightView();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {

	}

}
