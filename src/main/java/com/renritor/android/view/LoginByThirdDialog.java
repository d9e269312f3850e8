/*
 * Dialog that offers login through Account's Sina or QQ login, or cancel. Each constructor stores
 * the Activity and makes the window untitled with a transparent background. onCreate inflates the
 * layout, and bindViews sends clicks from all three rows to onClick. Both login branches check
 * connectivity, start the matching login with a listener that wraps this dialog, and dismiss the
 * dialog in either case.
 */
package com.renritor.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.data.Account;
import com.renritor.android.network.NetWorkHelper;

public class LoginByThirdDialog extends Dialog implements View.OnClickListener{
    /**
     * Kept as an Activity rather than a Context because the Account login calls take it.
     */
    Activity activity;
    private RelativeLayout sinaLoginView;
    private RelativeLayout qqLoginView;
    private TextView cancelView;
    public LoginByThirdDialog(Activity context, boolean cancelable,
                              OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        activity = context;
        setupWindow(context);
    }
    public LoginByThirdDialog(Activity context, int theme) {
        super(context, theme);
        activity = context;
        setupWindow(context);
    }
    public LoginByThirdDialog(Activity context) {
        super(context);
        activity = context;
        setupWindow(context);
    }
    /**
     * Runs from every constructor, before onCreate sets the content view; Window rejects
     * requestFeature once content has been added.
     */
    private void setupWindow(Context context){
        Window window = getWindow();
        // Set up the window structure
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.transparent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.login_choose_dialog, null);
        setContentView(contentView);
        bindViews(contentView);
    }

    private void bindViews(View view){
        sinaLoginView = (RelativeLayout) view.findViewById(R.id.sina_container);
        qqLoginView = (RelativeLayout) view.findViewById(R.id.qq_container);
        cancelView = (TextView) view.findViewById(R.id.cancel);

        sinaLoginView.setOnClickListener(LoginByThirdDialog.this);
        qqLoginView.setOnClickListener(LoginByThirdDialog.this);
        cancelView.setOnClickListener(LoginByThirdDialog.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sina_container:{
                // Login is only attempted when NetWorkHelper reports a connection; otherwise a
                // short unknown_connect toast is shown.
                if (NetWorkHelper.IsHaveInternet(activity)){
                    Account.get().loginSina(activity, new WeiboLoginListener(this), null, null, 0, null, 0);
                }else{
                    Toast.makeText(activity, R.string.unknown_connect, Toast.LENGTH_SHORT).show();
                }

                // Dismissed both when login was started and when the toast was shown.
                dismiss();
                break;
            }
            case R.id.qq_container:{
                if (NetWorkHelper.IsHaveInternet(activity)){
                    Account.get().loginQQ(activity, new TencentLoginListener(this), null, null, 0, null, 0);
                }else{
                    Toast.makeText(activity, R.string.unknown_connect, Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;
            }
            case R.id.cancel:{
                // Cancel only closes the dialog and starts no login.
                dismiss();
                break;
            }
        }
    }
}
