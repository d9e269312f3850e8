/*
 * Shows a notice dialog with two image slots and a header view, and passes taps on the root layout
 * to a DialogDismissClickListener built on this dialog. Callers choose the images and can reveal
 * the header through the setters.
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SubscribeNoticeDialog extends Dialog {
	public SubscribeNoticeDialog(Context context) {
		super(context);
	}
	public SubscribeNoticeDialog(Context context, boolean cancelable,OnCancelListener cancelListener) {
	    super(context, cancelable, cancelListener);
	}
	public SubscribeNoticeDialog(Context context, int theme) {
	    super(context, theme);
	}

	private RelativeLayout root;
	private ImageView image1,image2;
	private View headView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.subscribe_notice_dialog);
	    root=(RelativeLayout) findViewById(R.id.root);
	    image1=(ImageView) findViewById(R.id.image1);
	    image2=(ImageView) findViewById(R.id.image2);
	    headView=findViewById(R.id.head);
	    root.setOnClickListener(new DialogDismissClickListener(this));
	}
	/**
	 * setImage1, setImage2 and setHeadVisiable use views looked up in onCreate. Call them only
	 * after the dialog has been shown, because before that the fields are null.
	 */
	public void setImage1(int drawable){
		image1.setBackgroundResource(drawable);
	}
	public void setImage2(int drawable){
		image2.setBackgroundResource(drawable);
	}
	public void setHeadVisiable(){
		headView.setVisibility(View.VISIBLE);
	}
}
