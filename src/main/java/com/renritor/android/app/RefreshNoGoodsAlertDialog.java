/*
 * A card-style dialog with an optional title, message and icon, plus either a positive/negative
 * button pair or a generated row or column of action buttons. The constructors configure the
 * window before any content is set. The views are only looked up in onCreate, so the setters must
 * run after the dialog has been created, for example after show(). Every click lands in onClick,
 * which forwards it to a stored listener with a code and then dismisses the dialog. setActions
 * stores its listener in positiveListener, so action clicks and the positive button share one
 * listener.
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RefreshNoGoodsAlertDialog extends Dialog implements View.OnClickListener{

    private TextView titleView;
    private TextView messageView;
    private ImageView iconView;
    private LinearLayout buttonLayout;
    private TextView negativeButton;
    private TextView positiveButton;
    private View topDivider;
    private View middleDivider;

    private OnClickListener positiveListener;
    private OnClickListener negativeListener;

    public RefreshNoGoodsAlertDialog(Context context, boolean cancelable,
            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initWindow(context);
    }

    public RefreshNoGoodsAlertDialog(Context context, int theme) {
        super(context, theme);
        initWindow(context);
    }

    public RefreshNoGoodsAlertDialog(Context context) {
        super(context);
        initWindow(context);
    }

    /**
     * requestFeature only works before content is added, which is why this runs from the
     * constructors, ahead of setContentView in onCreate. FLAG_DIM_BEHIND is cleared so the window
     * behind is not darkened.
     */
    private void initWindow(Context context){
        final Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawableResource(R.drawable.cardview_light_background);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each view field below stays null until this runs.
        setContentView(R.layout.card_dialog);

        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        iconView = (ImageView) findViewById(R.id.icon);
        buttonLayout = (LinearLayout) findViewById(R.id.action_buttons_wrapper);

        negativeButton = (TextView) findViewById(R.id.negative);
        positiveButton = (TextView) findViewById(R.id.positive);

        topDivider = findViewById(R.id.divider_top);
        middleDivider = findViewById(R.id.divider_middle);

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    public void setCustomTitle(String title){
        if(TextUtils.isEmpty(title)){
            titleView.setVisibility(View.GONE);
            titleView.setText(null);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    /**
     * Color and size are applied only when both are non-zero; passing 0 for either leaves the
     * view's earlier styling in place. The size goes through TextView.setTextSize, which reads it
     * as scaled pixels.
     */
    public void setMessage(String text,int msgColor,int msgtextsize){
        if(TextUtils.isEmpty(text)) {
            messageView.setVisibility(View.GONE);
            messageView.setText(null);
        }else{
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(text);
            if(msgColor!=0&&msgtextsize!=0){
                messageView.setTextColor(msgColor);
                messageView.setTextSize(msgtextsize);
            }
        }
    }

    /**
     * Sets the positive reply action.
     *
     * @param text Text of the action.
     * @param l OnClickListener for the positive button.
     */
    public void setPositiveButton(String text, final OnClickListener l){
        positiveButton.setText(text);
        positiveListener = l;
        buttonLayout.setVisibility(View.VISIBLE);
        positiveButton.setVisibility(View.VISIBLE);
        topDivider.setVisibility(View.VISIBLE);
        // The middle divider appears only once both buttons are visible; setting just one button
        // shows the top divider alone.
        if(negativeButton.getVisibility() == View.VISIBLE)
            middleDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the negative reply action.
     *
     * @param text Text of the action.
     * @param l OnClickListener for the negative button.
     */
    public void setNegtiveButton(String text, final OnClickListener l){
        negativeButton.setText(text);
        negativeListener = l;
        buttonLayout.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        topDivider.setVisibility(View.VISIBLE);
        // Same check as in setPositiveButton, so the middle divider appears with whichever button
        // is set second.
        if(positiveButton.getVisibility() == View.VISIBLE)
            middleDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Sets a group of action buttons to the dialog. All action buttons will be displayed as a group
     * either vertically or horizontally.
     *
     * @param actions the actions.
     * @param vertical true if you want action buttons to be in a vertical order; false if you want
     *                 them to be in horizontal order.
     * @param l OnClickListener for all action buttons.
     */
    public void setActions(String[] actions, boolean vertical,final OnClickListener l){

        // Clearing first makes each call replace the earlier actions instead of adding to them.
        buttonLayout.removeAllViews();
        buttonLayout.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

        // Dividers start at 1 by 1 pixel. The branch below stretches one side with MATCH_PARENT,
        // giving 1px horizontal lines in a column or 1px vertical lines in a row.
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(1, 1);
        // Null or empty actions hide the whole button area, and the listener is not stored in that
        // case.
        if(actions == null || actions.length == 0){
            buttonLayout.setVisibility(View.GONE);
        } else {

            buttonLayout.setVisibility(View.VISIBLE);

            // The layout params for the divider and the buttons:
            if(vertical)
                dividerLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            else
                dividerLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

            // Each action adds a divider and then its button, so n actions give 2n children with a
            // divider first. For example, three actions produce divider, button 0, divider, button
            // 1, divider, button 2.
            for (int i = 0; i < actions.length; i ++){

                // first add the divider:
                View divider = new View(getContext());
                divider.setBackgroundColor(0xffafb2b2);
                buttonLayout.addView(divider,dividerLayoutParams);

                // then add an action button after the divider:
                TextView actionButton = (TextView) getLayoutInflater().inflate(R.layout.action_button, buttonLayout,false);
                actionButton.setText(actions[i]);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
                if(vertical)
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                else {
                    // Width 0 with weight 1 gives every button an equal share of the width left
                    // after the dividers. With three buttons, each gets a third of the row minus 3
                    // pixels.
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.width = 0;
                    params.weight = 1;
                }
                buttonLayout.addView(actionButton,params);

                // set the action
                actionButton.setTag(i);
                // The tag holds the action's index, which onClick passes to the listener as its
                // which argument.
                actionButton.setOnClickListener(this);

            }

            // Action buttons report through positiveListener, so this overwrites any listener
            // given to setPositiveButton.
            this.positiveListener = l;

        }
    }

    /**
     * Also makes the icon view visible; no other method here changes its visibility.
     */
    public void setImageResouce(int iconResouceId){
        iconView.setImageResource(iconResouceId);
        iconView.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View v) {
        // Fixed codes: -1 for the negative button, -2 for the positive button, and the index (0 or
        // more) for generated action buttons. A view without an Integer tag reaches no listener.
        if (v == negativeButton){
            if(negativeListener != null)
                negativeListener.onClick(this, -1);
        } else if(v == positiveButton){
            if(positiveListener != null)
                positiveListener.onClick(this, -2);
        } else {
            final Object tag = v.getTag();
            if(tag instanceof Integer && positiveListener != null){
                positiveListener.onClick(this, (Integer)tag);
            }
        }
        // Every click dismisses the dialog, even when no listener is set.
        dismiss();
    }
}
