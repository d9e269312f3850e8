/*
 * Feeds a list view with the announces held by AnnouncesHelper and styles each row by where it
 * sits against the current index. Earlier rows show as ended, the current row is highlighted, the
 * next row shows a countdown and later rows show a free label. reloadAnnounces must run before any
 * row appears, because getCount returns zero until the list is loaded. getView inflates or reuses
 * a row, bindAnnounce fills it, and the fragment then wires the expandable footer. Click listeners
 * made on each bind carry this adapter and the announce, so they can reach the fragment.
 */
package com.renritor.android.fragment;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Activity;
import com.renritor.android.data.Announce;
import com.renritor.android.data.AnnouncesHelper;
import com.renritor.android.network.UniversalImageLoader;

import java.util.List;

class AnnounceListAdapter extends BaseAdapter {
    /**
     * Raw list taken from the helper; it is null until reloadAnnounces runs, and getAnnounce casts
     * its items to Announce.
     */
    private List announces;
    /**
     * Every row compares its position with this index to pick its style, badge text and
     * clickability.
     */
    int currentIndex = 0;
    final AnnounceHomeFragment fragment;

    AnnounceListAdapter(AnnounceHomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * notifyDataSetChanged runs before the scroll restore is posted, so the list already has the
     * new rows when the runnable fires 200 ms later.
     */
    public void reloadAnnounces() {
        announces = AnnouncesHelper.get().getAnnounces();
        currentIndex = AnnouncesHelper.get().getCurrentIndex();
        // Sets the fragment's expandedPosition to the current index so the fragment and the
        // adapter agree on the current row.
        fragment.expandedPosition = currentIndex;
        notifyDataSetChanged();
        fragment.listView.postDelayed(new ScrollRestoreRunnable(this), 200);
    }

    @Override
    public int getCount() {
        // Before the first reload there is no list, so the view shows no rows.
        if (announces == null) {
            return 0;
        }

        return announces.size();
    }

    @Override
    public Object getItem(int position) {
        return getAnnounce(position);
    }

    /**
     * Precondition: reloadAnnounces has run and position is below getCount.
     */
    public Announce getAnnounce(int position) {
        return (Announce) announces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay the same for an announce across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ArticleItemViewHolder holder;
        // The child views are looked up once per inflated row and kept in its tag; recycled rows
        // read them back from the tag.
        if (convertView == null) {
            view = fragment.inflater.inflate(R.layout.articles_list_item,
                    parent, false);
            holder = new ArticleItemViewHolder();
            holder.root = (LinearLayout) view.findViewById(R.id.root);
            holder.titleText = (TextView) view.findViewById(R.id.time);
            holder.subtitleText = (TextView) view.findViewById(R.id.title);
            holder.icon = (ImageView) view.findViewById(R.id.indicator);
            holder.container = (ViewGroup) view.findViewById(R.id.container);
            holder.badgeText = (TextView) view.findViewById(R.id.badge);
            holder.footer = (LinearLayout) view.findViewById(R.id.footer);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ArticleItemViewHolder) view.getTag();
        }

        // Binding runs for fresh and recycled rows alike, so each attribute one branch sets must
        // also be set by the other branches.
        bindAnnounce(holder, getAnnounce(position), position);
        // Called after binding, so the fragment gets a footer that is already filled for this
        // announce.
        fragment.setupExpandable(holder.subtitleText, holder.footer, position);

        if (position == currentIndex) {
        }

        return view;
    }

    public void bindAnnounce(ArticleItemViewHolder holder, Announce announce,
                             int position) {
        // Start time in hours and minutes on a 24-hour clock; the "kk" pattern runs from 01 to 24.
        holder.titleText.setText(DateFormat.format("kk:mm",
                announce.start_time));
        // When notify is above zero the row uses the notify style, and the same flag goes to the
        // click listener as the row's current state.
        boolean setNotify = announce.notify > 0;
        if (setNotify) {
            if (position == currentIndex) {
                // The current notify row uses a fixed ARGB color and the selected timer icon;
                // other notify rows use the fragment's primary color.
                holder.titleText.setTextColor(0xFFE0232E);
                holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.timeline_timer_selected, 0, 0);
            } else {
                holder.titleText.setTextColor(fragment.colorPrimary);
                holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.timeline_timer, 0, 0);
            }
        } else {
            holder.titleText.setTextColor(fragment.colorStateList);
            holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, position == currentIndex ?
                    R.drawable.timer : R.drawable.timer_new, 0, 0);
        }

        holder.subtitleText.setText(announce.title);
        // There are three bands. With currentIndex 3, rows 0 to 2 are past, row 3 is current, row
        // 4 gets the countdown, and rows 5 and later get the free label.
        if (position < currentIndex) {
            holder.badgeText.setTextColor(fragment.colorTertiary);
            // Past rows show the goods count when it is positive, otherwise the ended label.
            if (announce.getAllGoods_num() > 0) {
                holder.badgeText.setText(String.valueOf(announce
                        .getAllGoods_num()));
            } else {
                holder.badgeText.setText(R.string.activity_end);
            }

            holder.root.setSelected(false);
            holder.root.setBackgroundResource(R.drawable.bg_article_normal);
            holder.icon.setVisibility(View.GONE);
            holder.badgeText.setTextSize(fragment.textSizeBase);
            holder.subtitleText.setTextSize(fragment.textSizeBase);
        } else if (position == currentIndex) {
            // The current row always shows the count, even zero, in smaller text, with the
            // selected background and the indicator visible.
            holder.badgeText.setText(String.valueOf(announce.getAllGoods_num()));
            holder.badgeText.setTextColor(fragment.colorSecondary);
            holder.root.setSelected(true);
            holder.root.setBackgroundResource(R.drawable.bg_article_current);
            holder.icon.setVisibility(View.VISIBLE);
            holder.badgeText.setTextSize(fragment.textSizeSmall);
            holder.subtitleText.setTextSize(fragment.textSizeSmall);
        } else {
            // Only the row right after the current one counts down; Utils.timer gets the
            // milliseconds left, so a start 90000 ms ahead passes 90000.
            if (position == currentIndex + 1) {
                long nextStart = announce.getNextStartTime();
                holder.badgeText.setText(Utils
                        .timer(nextStart - System.currentTimeMillis()));
                holder.badgeText.setTextColor(fragment.colorPrimary);
            } else {
                holder.badgeText.setText(R.string.free_of_charge);
                holder.badgeText.setTextColor(fragment.colorTertiary);
            }

            holder.root.setSelected(false);
            holder.root.setBackgroundResource(R.drawable.bg_article_normal);
            holder.icon.setVisibility(View.GONE);
            holder.badgeText.setTextSize(fragment.textSizeBase);
            holder.subtitleText.setTextSize(fragment.textSizeBase);
        }

        holder.titleText.setOnClickListener(new AnnounceNotifyClickListener(this, announce, setNotify));
        // Rows up to and including the current one accept clicks; later rows get listeners too,
        // but are disabled and do not respond.
        boolean clickable = position <= currentIndex;
        holder.badgeText.setEnabled(clickable);
        holder.container.setEnabled(clickable);
        holder.container.setOnClickListener
                (new AnnounceClickListener(this, announce));

        // Cleared first, because a recycled row still holds the activity views of the announce it
        // showed before.
        holder.footer.removeAllViews();
        final int count;
        // count is assigned inside the condition, and only when the list is non-null.
        if (announce.activitys != null
                && (count = announce.activitys.size()) > 0) {
            boolean addDivider = false;
            for (int i = 0; i < count; i++) {
                final Activity activity = announce.activitys.get(i);
                // An activity is listed when its goods_num is non-zero, or, for all activities,
                // when the announce has not started yet and its total goods are zero or less.
                if ((announce.start_time >= System.currentTimeMillis()
                        && announce.getAllGoods_num() <= 0)
                        || activity.goods_num != 0) {
                    // The flag is set after the first entry, so dividers fall only between
                    // entries; three shown activities give two dividers.
                    if (addDivider) {
                        View divider = new View(holder.footer.getContext());
                        divider.setBackgroundResource(R.drawable.l_divider);
                        holder.footer.addView(divider, new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    }
                    addDivider = true;

                    View inner = fragment.inflater.inflate(R.layout.activity_item_top, holder.footer, false);
                    ImageView icon = (ImageView) inner.findViewById(R.id.shop_icon);
                    TextView title = (TextView) inner.findViewById(R.id.title);
                    TextView desc = (TextView) inner.findViewById(R.id.badge);
                    UniversalImageLoader.loadImage(icon, activity.shop.dataBean.icons.big, R.drawable.place_holder);
                    title.setText(activity.shop.dataBean.name + activity.activity_name);
                    // Future rows leave the count blank; current and past rows show goods_num.
                    desc.setText(position > currentIndex ? null : String.valueOf(activity.goods_num));
                    holder.footer.addView(inner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    // Each entry gets its own listener bound to its activity.
                    inner.setOnClickListener(new ShopClickListener(this, activity));
                }
            }
        }
    }
}
