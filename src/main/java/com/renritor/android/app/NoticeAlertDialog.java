/*
 * A rounded dialog with no title bar. It shows an optional title, message and icon, up to two
 * buttons, an action link and a close image, all taken from one layout in onCreate. Callers set it
 * up through the setters, which show views and store one DialogInterface.OnClickListener per
 * control. The setters use views found in onCreate, so they work only after the dialog has been
 * created, for example after show(). Every tap goes to onClick, which calls the stored listener
 * and then dismisses the dialog. A positive tap with a listener set leaves the dialog open.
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

public class NoticeAlertDialog extends Dialog implements android.view.View.OnClickListener {

    private Context context;

    private TextView titleView;
    private TextView messageView;
    private TextView actionView;
    private ImageView iconView;
    private ImageView closeButton;
    private LinearLayout buttonContainer;
    private TextView negativeButton;
    private TextView positiveButton;
    private View buttonDivider;
    private View actionDivider;

    /**
     * These listeners are filled in by the setters. A null listener means a tap on that control
     * only dismisses the dialog.
     */
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private OnClickListener actionListener;

    public NoticeAlertDialog(Context context) {
        super(context);
        this.context = context;
        setupWindow(context);
    }

    public NoticeAlertDialog(Context context, int theme) {
        super(context, theme);
        setupWindow(context);
    }

    public NoticeAlertDialog(Context context, boolean cancelable,
            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupWindow(context);
    }

    /**
     * Every constructor calls this before onCreate. requestFeature must run before any content is
     * set, so removing the title bar and applying the rounded background here comes in time.
     */
    private void setupWindow(Context context) {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.round_dialog_bg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each setter uses the views found here, so calling a setter before onCreate fails on a
        // null field.
        setContentView(R.layout.dialog_alert_notice);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        actionView = (TextView) findViewById(R.id.action);
        buttonContainer = (LinearLayout) findViewById(R.id.button_container);
        negativeButton = (TextView) findViewById(R.id.negtiveButton);
        positiveButton = (TextView) findViewById(R.id.positiveButton);
        buttonDivider = findViewById(R.id.button_divider);
        actionDivider = findViewById(R.id.negtive_button_divider);
        iconView = (ImageView) findViewById(R.id.icon);
        closeButton = (ImageView) findViewById(R.id.close_image);

        // All four clickable views share this dialog as their listener, and onClick tells them
        // apart by comparing view identity.
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        actionView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * With false, taps on the close image no longer reach onClick, so the close image stops
     * dismissing the dialog.
     */
    public void setLastViewClickable(boolean clickable) {
        closeButton.setClickable(clickable);
    }

    public void setCustomTitle(String title) {
        // A null or empty title sets the view to GONE, so it takes no space. The old text is also
        // cleared, so a reused dialog does not keep a stale title.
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
            // Color and size are applied only when both are non-zero. Passing 0 for either one
            // keeps the current styling. setTextSize reads the number as scaled pixels, so 14
            // gives 14sp.
            if(color != 0 && textSize != 0){
                messageView.setTextColor(color);
                messageView.setTextSize(textSize);
            }
        }
    }

    public void setIcon(int id) {
        iconView.setImageResource(id);
    }

    public void setPositiveButton(String txt, OnClickListener l) {
        positiveButton.setText(txt);
        this.positiveListener = l;
        // Showing either button also shows the container and buttonDivider. actionDivider appears
        // only once both buttons are visible, so whichever setter runs second turns it on.
        buttonContainer.setVisibility(View.VISIBLE);
        positiveButton.setVisibility(View.VISIBLE);
        {// left
            buttonDivider.setVisibility(View.VISIBLE);
            // This checks the other button as it is right now. If setPositiveButton runs first,
            // actionDivider stays as it was until setNegtiveButton shows it.
            if (negativeButton.getVisibility() == View.VISIBLE) {// negative button
                actionDivider.setVisibility(View.VISIBLE);
            }

        }

    }

    public void setNegtiveButton(String txt, OnClickListener l) {
        negativeButton.setText(txt);
        this.negativeListener = l;
        buttonContainer.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        {// left
            buttonDivider.setVisibility(View.VISIBLE);
            if (positiveButton.getVisibility() == View.VISIBLE) {
                actionDivider.setVisibility(View.VISIBLE);
            }

        }
    }

    public void setAction(String txt, OnClickListener l) {
        actionView.setText(txt);
        this.actionListener = l;
        actionView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Returns the action view so callers can style it further. It is null until onCreate has run.
     */
    public TextView getActionView() {
        return actionView;
    }

    @Override
    public void onClick(View v) {
        if (v == negativeButton) {
            if (negativeListener != null) {
                negativeListener.onClick(NoticeAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (v == positiveButton) {
            if (positiveListener != null) {
                positiveListener.onClick(NoticeAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
                // Returning here keeps the dialog open after a positive tap that has a listener,
                // so that listener must dismiss the dialog itself if needed. Without a listener,
                // the tap falls through to dismiss().
                return;
            }
        } else if (v == actionView) {
            if (actionListener != null) {
                actionListener.onClick(NoticeAlertDialog.this, DialogInterface.BUTTON_NEUTRAL);
            }
        } else if (v == closeButton) {
        }
        // Negative, action and close taps reach this line, and so does a positive tap with no
        // listener. Each of these closes the dialog after its callback.
        dismiss();
    }

}
