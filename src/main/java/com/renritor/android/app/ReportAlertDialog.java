/*
 * A dialog with an optional title, message and icon, a list of string items, a single action
 * button and a positive/negative button pair. The constructors configure the window. onCreate
 * inflates the template and wires every view to this class, so the setters must run after the
 * dialog is created. Clicks on the three buttons reach onClick, which forwards them with codes -1,
 * -2 or -3. List taps reach onItemClick and go to the listener given to setList. Of the button
 * clicks, only a positive click with a listener leaves the dialog open, and list taps never
 * dismiss it.
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class ReportAlertDialog extends Dialog implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Kept so setList can build the list adapter.
     */
    private Context context;
    private TextView titleView;
    private TextView messageView;
    private ImageView iconView;
    private ListView listView;

    private TextView actionButton;

    private LinearLayout buttonLayout;
    private TextView negativeButton;
    private TextView positiveButton;
    private View topDivider;
    private View middleDivider;

    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private OnClickListener actionListener;
    private AdapterView.OnItemClickListener itemClickListener;

    public ReportAlertDialog(Context context, boolean cancelable,
            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initWindow(context);
    }

    public ReportAlertDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initWindow(context);
    }

    public ReportAlertDialog(Context context) {
        super(context);
        this.context = context;
        initWindow(context);
    }

    /**
     * Called from the constructors because requestFeature has to come before setContentView in
     * onCreate.
     */
    private void initWindow(Context context) {
        final Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.ios7_alert_backgroud_shape);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View viewContents = getLayoutInflater().inflate(R.layout.ios7_dialog_template, null);
        setContentView(viewContents);

        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        listView = (ListView) findViewById(R.id.items);
        iconView = (ImageView) findViewById(R.id.icon);
        actionButton = (TextView) findViewById(R.id.action_buttons);
        buttonLayout = (LinearLayout) findViewById(R.id.action_buttons_wrapper);

        negativeButton = (TextView) findViewById(R.id.negative);
        positiveButton = (TextView) findViewById(R.id.positive);

        topDivider = findViewById(R.id.divider_top);
        middleDivider = findViewById(R.id.divider_middle);

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        // The dialog itself listens on the list and relays taps through onItemClick.
        listView.setOnItemClickListener(this);
    }

    public void setCustomTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            titleView.setText(null);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    /**
     * BufferType.SPANNABLE keeps the spans' styling. An empty or null title hides the view, as in
     * the String overload.
     */
    public void setCustomTitle(SpannableString title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            titleView.setText(null);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title, TextView.BufferType.SPANNABLE);
        }

    }

    /**
     * Sets the resource as the icon view's background, not its image, and leaves the view's
     * visibility unchanged.
     */
    public void seticonId(int res) {
        iconView.setBackgroundResource(res);
    }

    public void setMessage(String text, int msgColor, int msgtextsize) {
        if (TextUtils.isEmpty(text)) {
            messageView.setVisibility(View.GONE);
            messageView.setText(null);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(text);
            // Both color and size must be non-zero for either to be applied.
            if (msgColor != 0 && msgtextsize != 0) {
                messageView.setTextColor(msgColor);
                messageView.setTextSize(msgtextsize);

            }
        }
    }

    /**
     * list must be non-null, and ReportListAdapter casts its items to String when rows are drawn.
     * Each call builds a fresh adapter, while an empty list hides the ListView instead.
     */
    public void setList(List list, AdapterView.OnItemClickListener l) {
        if (list.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            ReportListAdapter adapter = new ReportListAdapter(this,
                    context);
            listView.setAdapter(adapter);
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
        }
        // The listener is replaced even when the list is empty, so passing null stops taps being
        // relayed.
        this.itemClickListener = l;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Forwards the tap unchanged and leaves the dialog open.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }

    /**
     * Sets the positive reply action.
     * 
     * @param text
     *            Text of the action.
     * @param l
     *            OnClickListener for the positive button.
     */
    public void setPositiveButton(String text, final OnClickListener l) {
        positiveButton.setText(text);
        positiveListener = l;
        buttonLayout.setVisibility(View.VISIBLE);
        positiveButton.setVisibility(View.VISIBLE);
        topDivider.setVisibility(View.VISIBLE);
        // The middle divider shows only once both buttons are visible.
        if (negativeButton.getVisibility() == View.VISIBLE)
            middleDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the negative reply action.
     * 
     * @param text
     *            Text of the action.
     * @param l
     *            OnClickListener for the negative button.
     */
    public void setNegtiveButton(String text, final OnClickListener l) {
        negativeButton.setText(text);
        negativeListener = l;
        buttonLayout.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        topDivider.setVisibility(View.VISIBLE);
        if (positiveButton.getVisibility() == View.VISIBLE)
            middleDivider.setVisibility(View.VISIBLE);
    }

    public void setAction(String text, final OnClickListener l) {
        actionButton.setText(text);
        actionListener = l;
        // Unlike the paired buttons, this one touches neither buttonLayout nor the dividers.
        actionButton.setVisibility(View.VISIBLE);

    }

    /**
     * Gives callers the action button to restyle; it is null before onCreate.
     */
    public TextView getActionView() {
        return actionButton;
    }

    @Override
    public void onClick(View v) {
        if (v == negativeButton) {
            if (negativeListener != null)
                negativeListener.onClick(this, -1);
        } else if (v == positiveButton) {
            if (positiveListener != null) {
                positiveListener.onClick(this, -2);
                // the positive listener decides whether the dialog is dismissed
                return;
            }
        } else if (v == actionButton) {
            if (actionListener != null)
                actionListener.onClick(this, -3);
        }
        // Reached for negative and action clicks, and for a positive click with no listener.
        dismiss();
    }

}
