/*
 * Message dialog with a title and a single button that only closes it. The constructors make the
 * window untitled with a transparent background. onCreate inflates the layout, turns off closing
 * on outside touches, and binds the title and button views.
 */
package com.renritor.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renritor.android.R;

public class MobileAndCodeDialog extends Dialog implements View.OnClickListener{

    private Context context;
    public MobileAndCodeDialog(Context context, boolean cancelable,
                              OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        setupWindow(context);
    }
    public MobileAndCodeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setupWindow(context);
    }
    public MobileAndCodeDialog(Context context) {
        super(context);
        this.context = context;
        setupWindow(context);
    }
    private void setupWindow(Context context){
        Window window = getWindow();
        // Set up the window structure
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.transparent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater li = getLayoutInflater();
        View contentView = li.inflate(R.layout.mobile_and_code_dialog, null);
        setContentView(contentView);

        // Outside taps are ignored, so the button, or the back key when cancelable, is the only
        // way to close.
        setCanceledOnTouchOutside(false);

        bindViews(contentView);
    }

    private TextView titleView;
    private TextView confirmView;

    private void bindViews(View contentView){
        titleView = (TextView) contentView.findViewById(R.id.title);
        confirmView = (TextView) contentView.findViewById(R.id.bt);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) for String arguments; titleView is only assigned in
     * onCreate, so the dialog must have been created before this is called.
     */
    public void setTitle(String title){
        titleView.setText(title);
    }
}
