/*
 * Custom dialog with an icon, a title, an HTML message, an optional text input, an optional Alipay
 * form, a close icon and up to two buttons. Views are bound in onCreate, so the setters need the
 * dialog to have been created first (for example by show()); before that, the view fields are
 * null. Each button takes either a DialogInterface listener or a View listener, and onClick routes
 * taps to them and decides whether the dialog closes.
 */
package com.renritor.android.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.data.Account;
import com.renritor.android.utils.Qoast;

import java.util.HashMap;
import java.util.Map;

public class LoginAlertDialog extends Dialog implements android.view.View.OnClickListener {

    private Context context;

    private ImageView iconView;
    private ImageView closeIconView;
    private TextView titleView;
    private TextView messageView;
    private TextView lianmengView;
    private EditText inputView;
    private LinearLayout alipayLayout;
    private EditText alipayIdText;
    private EditText alipayNameText;
    private EditText alipayQQText;
    private TextView positiveButton;
    private TextView negativeButton;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private View.OnClickListener positiveViewListener;
    private View.OnClickListener negativeViewListener;

    public LoginAlertDialog(Context context) {
        super(context);
        this.context = context;
        Window window = getWindow();
        // A window feature must be requested before any content is set; onCreate sets the content
        // later, so requesting it here is in time.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.round_dialog_bg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.login_alert_dialog, null));
        iconView = (ImageView) findViewById(R.id.login_alert_icon);
        closeIconView = (ImageView) findViewById(R.id.login_alert_close);
        titleView = (TextView) findViewById(R.id.login_alert_title);
        messageView = (TextView) findViewById(R.id.login_alert_message);
        lianmengView = (TextView) findViewById(R.id.login_alert_lianmeng);
        inputView = (EditText) findViewById(R.id.login_alert_input);
        alipayLayout = (LinearLayout) findViewById(R.id.login_alert_alipay);
        alipayIdText = (EditText) findViewById(R.id.login_alert_alipay_id);
        alipayNameText = (EditText) findViewById(R.id.login_alert_alipay_name);
        alipayQQText = (EditText) findViewById(R.id.login_alert_alipay_qq);
        positiveButton = (TextView) findViewById(R.id.login_alert_positive);
        negativeButton = (TextView) findViewById(R.id.login_alert_negative);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // The close icon uses the same handler; since it matches neither button, a tap on it only
        // dismisses the dialog.
        closeIconView.setOnClickListener(this);
    }

    public void seticonId(int id) {
        iconView.setImageResource(id);
    }

    public void setCustomTitle(String title) {
        // An empty or null title hides the title view; any other title is rendered from HTML into
        // spans.
        setCustomTitle(TextUtils.isEmpty(title) ? null : new SpannableString(Html.fromHtml(title)));
    }

    public void setCustomTitle(SpannableString title) {
        // Visibility follows the text, so passing null both clears and hides the title.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
    }

    public void setMessage(String msg, int color, int textSize) {
        if (TextUtils.isEmpty(msg)) {
            messageView.setVisibility(View.GONE);
            messageView.setText(null);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(Html.fromHtml(msg));
            // color is a colour resource id and textSize is in sp; both must be non-zero to take
            // effect, so passing 0 for either keeps the current styling.
            if (color != 0 && textSize != 0) {
                messageView.setTextColor(context.getResources().getColor(color));
                messageView.setTextSize(textSize);
            }
        }
    }

    public void setTextsColor(int color) {
        // Unlike setMessage, this takes a colour value rather than a resource id.
        messageView.setTextColor(color);
    }

    public void setTextAtLeft(boolean left) {
        messageView.setGravity(left ? Gravity.LEFT : Gravity.CENTER);
    }

    public void setMessageLianmengVisable(boolean visible) {
        lianmengView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setInputType() {
        // This only reveals the input; getAnhao reads its trimmed text.
        inputView.setVisibility(View.VISIBLE);
    }

    public String getAnhao() {
        return inputView.getText().toString().trim();
    }

    /**
     * Switches to the Alipay form: the icon and message are hidden, and the three fields are
     * prefilled from the current Account.
     */
    public void setCompAlipayStype() {
        iconView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        alipayLayout.setVisibility(View.VISIBLE);
        alipayIdText.setText(Account.get().getAlipay_account());
        alipayNameText.setText(Account.get().getAlipay_name());
        alipayQQText.setText(Account.get().getQq_number());
    }

    public String getAlipayId() {
        return alipayIdText.getText().toString().trim();
    }

    public String getAlipayName() {
        return alipayNameText.getText().toString().trim();
    }

    public String getAlipayQQNumber() {
        return alipayQQText.getText().toString().trim();
    }

    /** 0：信息已填全；否则提示并返回缺少的项（1 支付宝账号，2 姓名，3 QQ号） */
    public int getAlipayParamsStatus() {
        // Fields are checked in order and only the first missing one is reported, so at most one
        // toast appears; blank input counts as missing because the getters trim.
        if (TextUtils.isEmpty(getAlipayId())) {
            Qoast.showToast("请填写支付宝账号");
            return 1;
        }
        if (TextUtils.isEmpty(getAlipayName())) {
            Qoast.showToast("请填写支付宝实名");
            return 2;
        }
        if (TextUtils.isEmpty(getAlipayQQNumber())) {
            Qoast.showToast("请填写QQ号");
            return 3;
        }
        return 0;
    }

    public Map<String, String> getAlipayParams() {
        // Values are trimmed but may be empty; getAlipayParamsStatus is the check that catches
        // that.
        Map<String, String> params = new HashMap<String, String>();
        params.put("alipay_account", getAlipayId());
        params.put("alipay_name", getAlipayName());
        params.put("qq_number", getAlipayQQNumber());
        return params;
    }

    public void setPositiveButton(String txt, OnClickListener l) {
        positiveButton.setText(txt);
        positiveButton.setVisibility(View.VISIBLE);
        // Setting a button also shows it. A View listener stored earlier is kept, but onClick
        // tries this listener first.
        this.positiveListener = l;
    }

    public void setPositiveButton(String txt, View.OnClickListener l) {
        // Routing through the other overload sets the text and visibility and clears the
        // DialogInterface listener, so the View listener is the one used.
        setPositiveButton(txt, (OnClickListener) null);
        this.positiveViewListener = l;
    }

    public void setNegtiveButton(String txt, OnClickListener l) {
        negativeButton.setText(txt);
        negativeButton.setVisibility(View.VISIBLE);
        this.negativeListener = l;
    }

    public void setNegtiveButton(String txt, View.OnClickListener l) {
        // Same pattern as the positive overload: the DialogInterface listener is cleared, so this
        // View listener handles the tap.
        setNegtiveButton(txt, (OnClickListener) null);
        this.negativeViewListener = l;
    }

    public void setNegtiveButtonVisiable(boolean visible) {
        negativeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNegtiveTextColor(int color) {
        negativeButton.setTextColor(color);
    }

    public void setPositivetiveTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    public void setPositivetiveBackgroundColor(Drawable drawable) {
        // The Drawable replaces the button's whole background.
        positiveButton.setBackgroundDrawable(drawable);
    }

    public void setButtonsTextSize(float textSize) {
        // Both buttons get the same size, in sp.
        positiveButton.setTextSize(textSize);
        negativeButton.setTextSize(textSize);
    }

    public void setCloseDialog() {
        closeIconView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == positiveButton) {
            if (positiveListener != null) {
                positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                // the dialog stays open after a positive listener has run
                return;
            }
            // A View listener also leaves dismissal to its own code; only a positive tap with
            // neither listener set reaches dismiss below.
            if (positiveViewListener != null) {
                positiveViewListener.onClick(v);
                return;
            }
        } else if (v == negativeButton) {
            // A negative tap runs whichever listener is set, checking the DialogInterface one
            // first, and is always followed by dismiss.
            if (negativeListener != null) {
                negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            } else if (negativeViewListener != null) {
                negativeViewListener.onClick(v);
            }
        }
        // Reached by the close icon, by every negative tap, and by a positive tap with no
        // listener.
        dismiss();
    }
}
