/*
 * Shows a dialog like a message dialog, with an icon, a plain or spannable title, buttons, an
 * action text and a list of selectable rows backed by maps. The constructors keep the context and
 * prepare the window. onCreate inflates the layout and wires the buttons, action view and list to
 * this class, so the setters must follow it, because the view fields are null until then. Button
 * clicks go through onClick, while row clicks go through onItemClick to the caller's listener
 * without dismissing. The inner adapter reads each row's text from the map key "name".
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobileAlertDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView title;
    private TextView message;
    private ListView list;
    private ImageView icon;
    private TextView negativeButton;
    private TextView positiveButton;
    private TextView actionView;
    private View leftDivider;
    private View rightDivider;
    private LinearLayout buttonPanel;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private OnClickListener actionListener;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Stored by setupWindow for every constructor and used later by setList to give the adapter
     * its inflater.
     */
    private Context context;

    public MobileAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupWindow(context);
    }

    public MobileAlertDialog(Context context, int theme) {
        super(context, theme);
        setupWindow(context);
    }

    public MobileAlertDialog(Context context) {
        super(context);
        this.context=context;

        setupWindow(context);
    }

    /**
     * Called from every constructor, so the no-title feature is requested before onCreate adds
     * content, as requestFeature requires.
     */
    private void setupWindow(Context context) {
        this.context = context;
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.dialog_mian_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.mobile_alert_dialog,null));
        title = (TextView)findViewById(R.id.custom_title);
        message = (TextView) findViewById(R.id.message);
        list = (ListView) findViewById(R.id.list);
        icon = (ImageView)findViewById(R.id.iv_icon);
        actionView = (TextView)findViewById(R.id.ignore);
        buttonPanel = (LinearLayout)findViewById(R.id.button_panel);
        negativeButton = (TextView)findViewById(R.id.cancel);
        positiveButton = (TextView)findViewById(R.id.sure);
        leftDivider = findViewById(R.id.divider);
        rightDivider = findViewById(R.id.divider2);

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        actionView.setOnClickListener(this);
        // Row clicks come to this dialog and are forwarded, so a listener supplied later through
        // setList takes effect without registering again.
        list.setOnItemClickListener(this);
    }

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
     * The SPANNABLE buffer type keeps the spans of the given string, such as colored parts, when
     * the title is shown.
     */
    public void setCustomTitle(SpannableString titleText) {
        if(TextUtils.isEmpty(titleText)) {
            title.setVisibility(View.GONE);
            title.setText(null);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(titleText, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * The icon is set as the view's background resource, so the drawable is stretched to the
     * view's bounds instead of being drawn as its image.
     */
    public void seticonId(int iconId) {
        this.icon.setBackgroundResource(iconId);
    }

    /**
     * Text is shown only when non-empty, and color and size are applied only when both are
     * nonzero. For example, color 0 with size 14 keeps the layout's styling.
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
     * Each call builds a fresh adapter with the stored context. Items must be non-null and hold
     * Map entries, since the adapter casts each one. An empty list hides the list view but still
     * stores the listener. For example, two maps with "name" values give two rows showing those
     * values.
     */
    public void setList(List items, AdapterView.OnItemClickListener listener) {

        if (items.size()>0) {
            list.setVisibility(View.VISIBLE);
            listAdapter adapter = new listAdapter(context);
            list.setAdapter(adapter);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } else {
            list.setVisibility(View.GONE);
        }
        this.itemClickListener = listener;
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (itemClickListener!=null)
            itemClickListener.onItemClick(parent, view, position, id);
    }
    /**
     * The panel and left divider are shown, and the right divider appears only if the negative
     * button is already visible, so the later of the two button setters reveals it.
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
     * Mirrors setPositiveButton, checking the positive button's visibility before showing the
     * right divider.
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

    public void setAction(String text, android.content.DialogInterface.OnClickListener listener) {
        actionView.setText(text);
        this.actionListener = listener;

        actionView.setVisibility(View.VISIBLE);
    }

    public TextView getActionView() {
        return this.actionView;
    }

    /**
     * Negative and action clicks dismiss after their listener runs. A positive click dismisses
     * only when no positive listener is set.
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
    /**
     * Adapter for the dialog's list. It holds the raw item list, with each item expected to be a
     * Map, and inflates one row layout for each view that is not recycled.
     */
    class listAdapter extends BaseAdapter{
        private List items=new ArrayList();
        private LayoutInflater inflater;

        /**
         * setList calls this only with a non-empty list, so the items become the caller's list
         * itself, not a copy.
         */
        private void setItems(List msg){
            if (msg.size()>0)
                this.items=msg;
            else
                new ArrayList();
        }

        public listAdapter(Context context) {
            super();
            inflater=LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.isEmpty()?0:items.size();
        }

        @Override
        public Object getItem(int i) {
            return getItemMap(i);
        }
        /**
         * Casts the item at i to Map. A non-Map item throws ClassCastException, and an index
         * outside the list throws from List.get.
         */
        public Map getItemMap(int i){
            Map map=items.isEmpty()?null:(Map)items.get(i);
            return map;
        }
        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so the id passed to onItemClick carries nothing; the
            // position identifies the row.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The holder stored in a recycled row's tag is reused, so the text view is looked up
            // only when a row is first inflated.
            ViewHolder holder=null;
            if (view==null){
                holder=new ViewHolder();
                view=inflater.inflate(R.layout.mobile_alert_dialog_item,null);
                holder.msg=(TextView)view.findViewById(R.id.tv_reasonName);
                view.setTag(holder);
            }else {
                holder=(ViewHolder) view.getTag();
            }
            Map map=getItemMap(i);
            // The "name" value is cast to CharSequence, so it must be a string or another char
            // sequence; a null map falls back to a fixed text.
            if (map!=null)
                holder.msg.setText( (CharSequence) map.get("name"));
            else
                holder.msg.setText("\u65e0\u7406\u7531");
            return view;
        }
        public final class ViewHolder{
            public TextView msg;
        }
    }
}
