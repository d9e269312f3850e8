/*
 * Shows a titled message dialog with an optional positive button, negative button and an extra
 * action text, in a custom layout with no system title bar. The constructors prepare the window,
 * and onCreate inflates the layout and wires the three clickable views to this class. The setters
 * then fill in text and reveal views, so they must run after onCreate, which the platform calls
 * from show() or create(); before that every view field is null. Clicks go through onClick, which
 * calls the matching stored listener and then dismisses, except after a positive listener has run.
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
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageActionAlertDialog extends Dialog implements View.OnClickListener {
    private TextView title;
    private TextView message;
    private TextView negativeButton;
    private TextView positiveButton;
    private TextView actionView;
    private View leftDivider;
    private View rightDivider;
    private LinearLayout buttonPanel;
    private android.content.DialogInterface.OnClickListener positiveListener;
    private android.content.DialogInterface.OnClickListener negativeListener;
    private android.content.DialogInterface.OnClickListener actionListener;

    public MessageActionAlertDialog(Context context, boolean cancelable,
            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupWindow(context);
    }

    public MessageActionAlertDialog(Context context, int theme) {
        super(context, theme);
        setupWindow(context);
    }

    public MessageActionAlertDialog(Context context) {
        super(context);
        setupWindow(context);
    }

    /**
     * Runs from every constructor, before onCreate sets any content, because requestFeature is
     * accepted only before the content view is added; the drawable replaces the default dialog
     * background.
     */
    private void setupWindow(Context context) {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.dialog_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_action_alert_dialog);

        // Each view is looked up once here, and every setter below relies on these references
        // being non-null.
        title = (TextView)findViewById(R.id.custom_title);
        message = (TextView) findViewById(R.id.message);
        actionView = (TextView)findViewById(R.id.ignore);
        buttonPanel = (LinearLayout)findViewById(R.id.button_panel);
        negativeButton = (TextView)findViewById(R.id.cancel);
        positiveButton = (TextView)findViewById(R.id.sure);
        leftDivider = findViewById(R.id.divider);
        rightDivider = findViewById(R.id.divider2);

        // All three clickable views share this dialog as their listener, so onClick tells them
        // apart by identity.
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        actionView.setOnClickListener(this);
    }

    /**
     * A null or empty title hides the title view entirely rather than leaving a blank row.
     */
    public void setCustomTitle(String titleText) {
        if(TextUtils.isEmpty(titleText)) {
            title.setVisibility(View.GONE);
            title.setText(null);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(titleText);
        }
    }

    /**
     * Color and size change only when both are nonzero. For example, setMessage("Done", 0, 16)
     * keeps the layout's own color and size, while passing a color with 16 sets both, with the
     * size in scaled pixels. An empty message hides the view.
     */
    public void setMessage(String msg, int color, int size) {
        if(TextUtils.isEmpty(msg)) {
            message.setVisibility(View.GONE);
            message.setText(null);
        } else {
            message.setVisibility(View.VISIBLE);
            message.setText(msg);

            //auto with specify size and color
            if(color != 0 && size != 0) {
                message.setTextColor(color);
                message.setTextSize(size);
            }
        }
    }

    /**
     * Reveals the button panel and the left divider. The right divider appears only when the other
     * button is already visible, so whichever of the two button setters runs second shows it. The
     * listener may be null, and then a click just dismisses.
     */
    public void setPositiveButton(String text, android.content.DialogInterface.OnClickListener listener) {
        positiveButton.setText(text);
        this.positiveListener = listener;

        buttonPanel.setVisibility(View.VISIBLE);
        positiveButton.setVisibility(View.VISIBLE);

        leftDivider.setVisibility(View.VISIBLE);

        if(negativeButton.getVisibility() == View.VISIBLE) {
            rightDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors setPositiveButton for the negative button, including the divider check against the
     * positive button's visibility.
     */
    public void setNegtiveButton(String text, android.content.DialogInterface.OnClickListener listener) {
        negativeButton.setText(text);
        this.negativeListener = listener;

        buttonPanel.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);

        leftDivider.setVisibility(View.VISIBLE);

        if(positiveButton.getVisibility() == View.VISIBLE) {
            rightDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the action view's own visibility changes; the button panel and the dividers are left as
     * they are.
     */
    public void setAction(String text, android.content.DialogInterface.OnClickListener listener) {
        actionView.setText(text);
        this.actionListener = listener;

        actionView.setVisibility(View.VISIBLE);
    }

    public TextView getActionView() {
        return this.actionView;
    }

    /**
     * Negative and action clicks always end in dismiss after their listener, if any. A positive
     * click dismisses only when no positive listener is set, which leaves closing to that
     * listener.
     */
    @Override
    public void onClick(View v) {
        if(v == negativeButton) {
            if(negativeListener != null) {
                negativeListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if(v == positiveButton) {
            if(positiveListener != null) {
                positiveListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                // the dialog stays open after a positive listener has run
                return;
            }
        } else if(v == actionView) {
            if(actionListener != null) {
                actionListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
            }
        }

        this.dismiss();
    }
}
