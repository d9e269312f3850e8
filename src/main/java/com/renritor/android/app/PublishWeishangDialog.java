/*
 * A rounded dialog with no title bar, built from one layout in onCreate. It shows an optional
 * title, message and icon, a pair of buttons, a close button in its own container, a close icon
 * and an action link. The setters show views and store DialogInterface listeners, using views
 * found in onCreate, so they only work once the dialog has been created. onClick calls the
 * listener matching the tapped view and then dismisses. A negative or close tap with a listener
 * set leaves the dialog open.
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PublishWeishangDialog extends Dialog implements android.view.View.OnClickListener {

    private Context context;

    private TextView titleView;
    private TextView messageView;
    private TextView actionView;

    private LinearLayout buttonContainer;
    private TextView positiveButton;
    private TextView negativeButton;
    private View buttonDivider;
    private View negativeDivider;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private OnClickListener actionListener;

    private ImageView iconView;
    private TextView closeButton;
    private View closeDivider;
    private LinearLayout closeContainer;
    private OnClickListener closeListener;
    private ImageView closeIconView;

    public PublishWeishangDialog(Context context) {
        super(context);
        this.context = context;
        setupWindow(context);
    }

    public PublishWeishangDialog(Context context, int theme) {
        super(context, theme);
        setupWindow(context);
    }

    public PublishWeishangDialog(Context context, boolean cancelable,
            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupWindow(context);
    }

    /**
     * Called from every constructor, before onCreate, because requestFeature must come before
     * setContentView.
     */
    private void setupWindow(Context context) {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.round_dialog_bg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_alert_share_success, null));
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        actionView = (TextView) findViewById(R.id.action);

        buttonContainer = (LinearLayout) findViewById(R.id.button_container);
        closeContainer = (LinearLayout) findViewById(R.id.close_button_container);
        positiveButton = (TextView) findViewById(R.id.negtiveButton);
        negativeButton = (TextView) findViewById(R.id.positiveButton);
        closeButton = (TextView) findViewById(R.id.close_button);
        buttonDivider = findViewById(R.id.button_divider);
        negativeDivider = findViewById(R.id.negtive_button_divider);
        closeDivider = findViewById(R.id.distance);
        iconView = (ImageView) findViewById(R.id.share_success_icon);
        closeIconView = (ImageView) findViewById(R.id.close_icon);
        // Five views are routed to this dialog, and onClick tells them apart by identity.
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        closeIconView.setOnClickListener(this);
        actionView.setOnClickListener(this);
    }

    public void seticonId(int id) {
        iconView.setImageResource(id);
    }

    public void setCustomTitle(String title) {
        // A null or empty title sets the view to GONE and clears its text. Otherwise the title is
        // shown.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            titleView.setText(null);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setMessage(String msg, int color, int textSize) {
        if (TextUtils.isEmpty(msg)) {
            messageView.setVisibility(View.GONE);
            messageView.setText(null);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(msg);
            // Both values must be non-zero to be applied, and 0 for either keeps the current
            // styling. The size is in scaled pixels, so 16 gives 16sp.
            if(color != 0 && textSize != 0){
                messageView.setTextColor(color);
                messageView.setTextSize(textSize);
            }
        }
    }

    public void setPositiveButton(String txt, OnClickListener l) {
        positiveButton.setText(txt);
        this.positiveListener = l;
        // buttonContainer and both dividers are shown without checking whether the negative button
        // is visible.
        buttonContainer.setVisibility(View.VISIBLE);
        positiveButton.setVisibility(View.VISIBLE);
        {// left
            buttonDivider.setVisibility(View.VISIBLE);
            negativeDivider.setVisibility(View.VISIBLE);
        }

    }

    public void setNegtiveButton(String txt, OnClickListener l) {
        negativeButton.setText(txt);
        this.negativeListener = l;
        // This shows closeContainer rather than buttonContainer.
        closeContainer.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        {// left
            negativeDivider.setVisibility(View.VISIBLE);
            negativeDivider.setVisibility(View.VISIBLE);
        }
    }

    public void setCloseButton(String txt, OnClickListener l) {
        closeButton.setText(txt);
        this.closeListener = l;
        // The negative button's setter also shows this container, so either setter can make it
        // visible.
        closeContainer.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        {// left
            closeDivider.setVisibility(View.VISIBLE);
            if (closeButton.getVisibility() == View.VISIBLE) {
                closeDivider.setVisibility(View.VISIBLE);
            }

        }
    }

    public void setAction(String txt, OnClickListener l) {
        actionView.setText(txt);
        this.actionListener = l;
        actionView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Returns the action view so callers can style it. It is null until onCreate has run.
     */
    public TextView getActionView() {
        return actionView;
    }

    @Override
    public void onClick(View v) {
        if (v == positiveButton) {
            if (positiveListener != null) {
                positiveListener.onClick(PublishWeishangDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (v == negativeButton) {
            if (negativeListener != null) {
                negativeListener.onClick(PublishWeishangDialog.this, DialogInterface.BUTTON_NEGATIVE);
                // A listener here keeps the dialog open. Without one, the tap falls through to
                // dismiss().
                return;
            }
        } else if (v == closeButton) {
            if (closeListener != null) {
                closeListener.onClick(PublishWeishangDialog.this, DialogInterface.BUTTON_NEUTRAL);
                // Same rule as the negative branch: a close listener keeps the dialog open.
                return;
            }
        } else if (v == closeIconView) {
            
        }
        // Reached after a positive tap, a negative or close tap without a listener, and a tap on
        // the close icon or any other view routed here.
        dismiss();
    }

    public void setNegtiveTextColor(int color) {
        negativeButton.setTextColor(color);
    }

    /**
     * Applies the same scaled-pixel size to both buttons and leaves the close button unchanged.
     */
    public void setButtonsTextSize(float textSize) {
        positiveButton.setTextSize(textSize);
        negativeButton.setTextSize(textSize);
    }

    /**
     * Only makes the close icon visible. It already dismisses the dialog when tapped, because
     * onCreate registered it.
     */
    public void setCloseDialog() {
        closeIconView.setVisibility(View.VISIBLE);
    }

}
