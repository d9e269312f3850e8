/*
 * Binds a list of AttentionGoods into rows. Each row shows the shop, a goods image and title, a
 * price-history chart with notes, a price-change badge, sale-state markers and a price-line
 * section that can be expanded or collapsed. getView inflates a row once and caches its views in
 * an ItemViewHolder. bindItem then fills the content, bindStatus sets the badge, and
 * bindExpandToggle applies the remembered expand state. Expand states (mSub) and measured section
 * heights (heights) are keyed by list position and are not cleared by setData. The style set
 * through setView changes the image size and which divider lines show.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db.chart.view.LineChartView;
import com.renritor.android.R;
import com.renritor.android.app.INetworkService;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.AttentionGoods;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.utils.PriceLineUtil;
import com.renritor.android.view.ExpandCollapseAnimation;
import com.renritor.android.view.PriceProgressView;

import java.util.ArrayList;
import java.util.List;

public class AttentionGoodsListAdapter extends BaseAdapter {

    private List goodsList;
    private int mode;
    private Context context;
    /**
     * Read only when a row is inflated, so recycled rows keep whatever layout they were built
     * with.
     */
    private int itemLayoutId = R.layout.goods_favorite_listitem;
    /**
     * Static, so the string is loaded once from the first adapter's context and shared by every
     * later instance.
     */
    private static String defaultText;
    /**
     * Style 2 uses the large image, style 1 handles positions in pairs for dividers and spacers,
     * and any other style (0 or 2) treats each row alone.
     */
    private int style;
    PriceLineUtil priceLineUtil;
    int[] measuredSize = new int[2];

    ///展开收缩
    private SparseIntArray heights = new SparseIntArray(); // pre-calculated heights of each view
    /**
     * Maps a position to its expand state. A missing entry means collapsed (1) and 0 means
     * expanded. animateExpand stores its pixel offset here, so an offset of 0 reads back as
     * expanded.
     */
    public SparseIntArray mSub = new SparseIntArray(); // element states (expanded/collapsed)
    private SparseIntArray states = new SparseIntArray();
    private boolean initialized = false;

    public AttentionGoodsListAdapter(INetworkService networkService, Context context) {
        this.context = context;
        if (defaultText == null) {
            defaultText = this.context.getString(R.string.get_default);
        }
    }

    public AttentionGoodsListAdapter(INetworkService networkService, Context context, int mode) {
        this.context = context;
        this.mode = mode;
        if (defaultText == null) {
            defaultText = this.context.getString(R.string.get_default);
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, and asks the list view to rebind. A null list is
     * allowed and yields zero rows.
     */
    public void setData(List goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the list view and only affects rows inflated afterwards, so call it before
     * the first getView.
     */
    public void setView(int itemLayoutId, int style) {
        this.itemLayoutId = itemLayoutId;
        this.style = style;
    }

    @Override
    public int getCount() {
        return this.goodsList == null ? 0 : this.goodsList.size();
    }

    @Override
    public AttentionGoods getItem(int position) {
        return (AttentionGoods) this.goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the goods id. Like getItem, this casts blindly, so every list element must
        // be an AttentionGoods.
        return ((AttentionGoods) this.goodsList.get(position)).goods.id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttentionGoods attentionGoods = getItem(position);
        // Only new rows look up their child views; the holder stored as the tag lets recycled rows
        // skip every findViewById.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            AttentionGoodsListAdapter.ItemViewHolder itemViewHolder = new AttentionGoodsListAdapter.ItemViewHolder();
            convertView = inflater.inflate(this.itemLayoutId, parent, false);
            itemViewHolder.head = ((ImageView) convertView.findViewById(R.id.head));
            itemViewHolder.name = ((TextView) convertView.findViewById(R.id.shop_name));
            itemViewHolder.image = ((ImageView) convertView.findViewById(R.id.image));
            itemViewHolder.title = ((TextView) convertView.findViewById(R.id.item_title));
            itemViewHolder.marketPrice = ((TextView) convertView.findViewById(R.id.item_market_price));
            // ORs one extra flag into the current paint flags so the others are kept; doing it
            // once here is enough because the flag stays on the reused view.
            itemViewHolder.marketPrice.setPaintFlags(itemViewHolder.marketPrice.getPaintFlags() | 0x10);
            itemViewHolder.priceProgress = ((PriceProgressView) convertView.findViewById(R.id.price_progress));
            itemViewHolder.free_shipping = ((TextView) convertView.findViewById(R.id.free_shipping));
            itemViewHolder.buyPrice = ((TextView) convertView.findViewById(R.id.item_price));
            itemViewHolder.isNew = ((ImageView) convertView.findViewById(R.id.is_new));
            itemViewHolder.isNew2 = ((ImageView) convertView.findViewById(R.id.is_new2));
            itemViewHolder.isHot = ((ImageView) convertView.findViewById(R.id.is_hot));
            itemViewHolder.isRecommend = ((ImageView) convertView.findViewById(R.id.is_recommend));
            itemViewHolder.supportImageView = ((ImageView) convertView.findViewById(R.id.a_support));
            itemViewHolder.layout = ((LinearLayout) convertView.findViewById(R.id.change_layout));
            itemViewHolder.emptyLayout = ((LinearLayout) convertView.findViewById(R.id.shop_empty_layout));
            itemViewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
            itemViewHolder.topLine = convertView.findViewById(R.id.top_line);
            itemViewHolder.space = convertView.findViewById(R.id.space);
            itemViewHolder.price_line_layout = (RelativeLayout) convertView.findViewById(R.id.price_line_layout);
            itemViewHolder.open_icon = (ImageView) convertView.findViewById(R.id.open_icon);
            itemViewHolder.open_text = (TextView) convertView.findViewById(R.id.open_text);
            itemViewHolder.text_chenge = (TextView) convertView.findViewById(R.id.text_chenge);
            itemViewHolder.text_desc = (TextView) convertView.findViewById(R.id.text_desc);
            itemViewHolder.chart = (LineChartView) convertView.findViewById(R.id.linechart);
            itemViewHolder.extraLayout = (RelativeLayout) convertView.findViewById(R.id.extra_layout);
            itemViewHolder.dingPriceText = (TextView) convertView.findViewById(R.id.the_ding_time_price_text);
            itemViewHolder.curveWordsText = (TextView) convertView.findViewById(R.id.curves_word);
            itemViewHolder.dingText = (TextView) convertView.findViewById(R.id.ding_number);
            itemViewHolder.chartPriceText = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(itemViewHolder);
        }
        AttentionGoodsListAdapter.ItemViewHolder itemViewHolder = (AttentionGoodsListAdapter.ItemViewHolder) convertView.getTag();

        bindItem(itemViewHolder, attentionGoods, position);

        // Refreshed on every bind because a recycled row can move to a different position.
        itemViewHolder.name.setTag(Integer.valueOf(position));
        itemViewHolder.head.setTag(Integer.valueOf(position));

        this.bindExpandToggle(
                itemViewHolder.layout,
                itemViewHolder.price_line_layout,
                itemViewHolder.open_icon,
                itemViewHolder.open_text,
                position,
                itemViewHolder.chart);
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private void bindItem(AttentionGoodsListAdapter.ItemViewHolder itemViewHolder, AttentionGoods attentionGoods, int position) {

        itemViewHolder.isCollection = attentionGoods.goods.isCollected();
        itemViewHolder.collection = attentionGoods.goods.collection_num;

        /**曲线图的宽度**/
        itemViewHolder.chart.getLayoutParams().width = (int) (Utils.getScreenWidth(context) - 30 * Utils.getDensity(context));

        /**线的添加**/
        this.priceLineUtil = new PriceLineUtil();
        // A fresh PriceLineUtil is created per bind and also receives chartPriceText to fill.
        this.priceLineUtil.updatePricesToLine(context, itemViewHolder.chart, attentionGoods.curve, attentionGoods.goods.price, itemViewHolder.chartPriceText);

        //曲线下面的文字
        StringBuffer curveWord = new StringBuffer();
        List wordsList = new ArrayList();
        wordsList = attentionGoods.curve_word;
        itemViewHolder.curveWordsText.setVisibility(View.GONE);
        // Joins the notes with newlines and no trailing one, e.g. ["a","b"] gives "a\nb". An empty
        // list leaves the view hidden with empty text; curve_word must not be null.
        for (int i = 0; i < wordsList.size(); i++) {
            QLog.LOGD("curve_word:" + (String) wordsList.get(i));
            itemViewHolder.curveWordsText.setVisibility(View.VISIBLE);
            if (i != wordsList.size() - 1) {
                curveWord.append((String) wordsList.get(i) + "\n");
            } else curveWord.append((String) wordsList.get(i));
        }
        itemViewHolder.curveWordsText.setText(curveWord.toString());

        itemViewHolder.dingText.setText(attentionGoods.ding);

        // The holder remembers the goods id it last showed in data, so a recycled row bound to the
        // same goods keeps its loaded images and text.
        if (itemViewHolder.data != attentionGoods.goods.id) {
            String shopName = attentionGoods.goods.shop.dataBean.name;
            if (!TextUtils.isEmpty(attentionGoods.goods.activity_name)) {
                shopName += "  " + attentionGoods.goods.activity_name;
            }
            UniversalImageLoader.loadImage(itemViewHolder.head, attentionGoods.goods.shop.dataBean.icons.tiny, R.drawable.ic_top_dialog);
            QLog.LOGD("goods.image:" + attentionGoods.goods.id);

            if (style == 2) {
                // In style 2 the image height is 70% of screen width, e.g. 1080 px gives 756 px.
                itemViewHolder.image.getLayoutParams().height = (int) (Utils.getScreenWidth(context) * 7.0F / 10.0F);
                UniversalImageLoader.loadImage(itemViewHolder.image, attentionGoods.goods.goods_image, R.drawable.ic_default);
            } else {
                UniversalImageLoader.loadImage(itemViewHolder.image, attentionGoods.goods.goods_min_image, R.drawable.ic_default);
            }

            String title = context.getResources().getString(R.string.is_new_goods_title) + attentionGoods.goods.name;
            itemViewHolder.title.setText(Utils.toDBC(title));
            itemViewHolder.marketPrice.setVisibility(View.GONE);
            itemViewHolder.priceProgress.setPrice(0, 0, attentionGoods.goods.price, false);
            // Goods with lprice below mprice never show the empty spacer. In style 1 an odd
            // position shows it only when the item before it has lprice below mprice, so both
            // members of a pair line up.
            if (attentionGoods.goods.lprice < attentionGoods.goods.mprice) {
                itemViewHolder.emptyLayout.setVisibility(View.GONE);
            } else if (style == 1 && position % 2 != 0 && getItem(position - 1).goods.lprice < getItem(position - 1).goods.mprice) {
                itemViewHolder.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.emptyLayout.setVisibility(View.GONE);
            }

            itemViewHolder.data = attentionGoods.goods.id;
        }

        // Style 0 or 2: only the last row gets a bottom line instead of the spacer. Style 1: the
        // last two positions get bottom lines and positions 0 and 1 get top lines, e.g. with 5
        // items positions 3 and 4 show a bottom line.
        if (style == 0 || style == 2) {
            if (goodsList.size() == position + 1) {
                itemViewHolder.bottomLine.setVisibility(View.VISIBLE);
                itemViewHolder.space.setVisibility(View.GONE);
            } else {
                itemViewHolder.bottomLine.setVisibility(View.GONE);
                itemViewHolder.space.setVisibility(View.VISIBLE);
            }
            itemViewHolder.topLine.setVisibility(View.VISIBLE);
        } else {
            if (goodsList.size() == position + 1 || goodsList.size() == position + 2) {
                itemViewHolder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.bottomLine.setVisibility(View.GONE);
            }

            if (position == 0 || position == 1) {
                itemViewHolder.topLine.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.topLine.setVisibility(View.GONE);
            }
        }
        if (attentionGoods.goods.is_baoyou == 0) {
            itemViewHolder.free_shipping.setVisibility(View.GONE);
        } else itemViewHolder.free_shipping.setVisibility(View.VISIBLE);

        // Runs before the time checks, which only touch the price background and markers, not the
        // badge.
        this.bindStatus(itemViewHolder, attentionGoods, position);

        long nowTime = System.currentTimeMillis();

        // Three cases by current time: ended (end_time passed), upcoming (start_time not yet
        // reached), or on sale. Ended and upcoming hide every marker and differ only in the price
        // background.
        if (attentionGoods.goods.end_time < nowTime) {
            itemViewHolder.buyPrice.setBackgroundResource(R.drawable.grab_none);
            itemViewHolder.isNew.setVisibility(View.GONE);
            itemViewHolder.isNew2.setVisibility(View.GONE);
            itemViewHolder.isHot.setVisibility(View.GONE);
            itemViewHolder.isRecommend.setVisibility(View.GONE);
        } else if (attentionGoods.goods.start_time > nowTime) {//即将开抢
            itemViewHolder.buyPrice.setBackgroundResource(R.drawable.grab_now);
            itemViewHolder.isNew.setVisibility(View.GONE);
            itemViewHolder.isNew2.setVisibility(View.GONE);
            itemViewHolder.isHot.setVisibility(View.GONE);
            itemViewHolder.isRecommend.setVisibility(View.GONE);
        } else {//正在抢购
            // The new markers show when the goods were created under 24 hours ago by
            // Utils.millisToHours. The end_time check repeats what the first branch already
            // guarantees.
            if (Utils.millisToHours(nowTime - attentionGoods.goods.create_time) < 24 && nowTime < attentionGoods.goods.end_time) {
                itemViewHolder.isNew.setVisibility(View.VISIBLE);
                itemViewHolder.isNew2.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.isNew.setVisibility(View.GONE);
                itemViewHolder.isNew2.setVisibility(View.GONE);
            }
            if (attentionGoods.goods.is_hot) {
                itemViewHolder.isHot.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.isHot.setVisibility(View.GONE);
            }
            if (attentionGoods.goods.is_recommend == 1) {
                itemViewHolder.isRecommend.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.isRecommend.setVisibility(View.GONE);
            }
            itemViewHolder.buyPrice.setBackgroundResource(R.drawable.grab_now);
            // Mode 66 forces isNew2 visible for any on-sale goods, overriding the age check above.
            if (this.mode == 66) {
                itemViewHolder.isNew2.setVisibility(View.VISIBLE);
            }
        }

        // Hidden on every bind, so a recycled row never carries it over.
        itemViewHolder.extraLayout.setVisibility(View.GONE);
    }

    /**
     * Chooses badge text, background and description from up_or_down_flag: 2 preview, 3 price up,
     * 4 price down, 5 stable. Any other value, including 0 or 1, shows the goods as delisted.
     */
    private void bindStatus(AttentionGoodsListAdapter.ItemViewHolder itemViewHolder, AttentionGoods attentionGoods, int position) {
        switch (attentionGoods.up_or_down_flag) {
            case 2:
                long nowTime = System.currentTimeMillis();
                if (attentionGoods.getGoods().start_time > nowTime) {
                    // For a preview whose start is still ahead, the description is a countdown
                    // from Utils.listTimerPresentation. Once the start has passed, it is cleared.
                    itemViewHolder.text_desc.setText(Utils.listTimerPresentation(attentionGoods.getGoods().start_time)+"后开始抢购");
                } else {
                    itemViewHolder.text_desc.setText("");
                }
                itemViewHolder.text_chenge.setText("预告");
                itemViewHolder.text_chenge.setBackgroundResource(R.drawable.notice);
                // Colours are stored as resource strings and parsed here, so each one must be in a
                // format Color.parseColor accepts.
                itemViewHolder.text_desc.setTextColor(Color.parseColor(context.getResources().getString(R.color.ding_notice)));
                break;
            case 3:
                itemViewHolder.text_chenge.setText("涨价");
                itemViewHolder.text_chenge.setBackgroundResource(R.drawable.up);
                itemViewHolder.text_desc.setTextColor(Color.parseColor(context.getResources().getString(R.color.ding_up_text)));
                itemViewHolder.text_desc.setText("比被“盯”时的价格涨了" + attentionGoods.up_or_down_price + "元");
                break;
            case 4:
                itemViewHolder.text_chenge.setText("降价");
                itemViewHolder.text_chenge.setBackgroundResource(R.drawable.down);
                itemViewHolder.text_desc.setTextColor(Color.parseColor(context.getResources().getString(R.color.ding_down)));
                itemViewHolder.text_desc.setText("比被“盯”时的价格降了" + attentionGoods.up_or_down_price + "元");
                break;
            case 5:
                itemViewHolder.text_chenge.setText("平稳");
                itemViewHolder.text_chenge.setBackgroundResource(R.drawable.stable);
                itemViewHolder.text_desc.setTextColor(Color.parseColor(context.getResources().getString(R.color.ding_stable)));
                itemViewHolder.text_desc.setText("价格无变化");
                break;
            default:
                itemViewHolder.text_chenge.setText("下架");
                itemViewHolder.text_chenge.setBackgroundResource(R.drawable.down_shelve);
                itemViewHolder.text_desc.setText("商品已下架");
                itemViewHolder.text_desc.setTextColor(Color.parseColor(context.getResources().getString(R.color.ding_down_shelve)));
                break;
        }

        // A new listener is set on each bind, replacing the one a recycled row had.
        itemViewHolder.price_line_layout.setOnClickListener(new AttentionGoodsClickListener(this));

        itemViewHolder.dingPriceText.setText("被“盯”时的价格￥" + attentionGoods.ding_price);
    }

    /**
     * Measures the expandable section once per position with unconstrained specs and caches the
     * height, which the collapsed state later uses as a negative margin. The click handler gets
     * everything needed to animate this row.
     */
    private void bindExpandToggle(View view, View expandLayout, ImageView imageView, TextView textView, int position, LineChartView chartView) {
        if (this.heights.get(position, -1) == -1) { // if height for position not yet present
            // we measure view height and save value to sparse array
            expandLayout.measure(0, 0);
            this.heights.put(position, expandLayout.getMeasuredHeight());
        }
        QLog.LOGD("" + (expandLayout.getVisibility() == View.VISIBLE));
        this.updateExpandState(expandLayout, position, imageView, textView);

        view.setOnClickListener(new ExpandToggleClickListener(this, chartView, expandLayout, imageView, textView, position));
    }

    private void updateExpandState(View expandLayout, int position, ImageView imageView, TextView textView) {
        // Positions never touched default to collapsed.
        int visibility = mSub.get(position, 1); // element states, not view visibility (0 = expanded, 1 = collapsed by default)

        // Only the first bind of position 0 forces it open. After that, its state in mSub is
        // honoured like any other row.
        if (position == 0 && !initialized) {
            this.mSub.put(0, 0); // first element initially expanded
            initialized = true;
            visibility = 0;
        }

        if (visibility == 0) { // if expanded
            LinearLayout.LayoutParams offsetWrapper = (LinearLayout.LayoutParams) expandLayout.getLayoutParams();
            expandLayout.setVisibility(View.VISIBLE);
            offsetWrapper.bottomMargin = 0;

            imageView.setImageResource(R.drawable.ic_top);
            textView.setText("收起");

        } else { // if collapsed
            LinearLayout.LayoutParams offsetWrapper = (LinearLayout.LayoutParams) expandLayout.getLayoutParams();
            expandLayout.setVisibility(View.GONE);
            // Hides the section and pulls it up by its cached height, e.g. a 240 px section gets
            // bottomMargin -240, ready for an expand animation.
            offsetWrapper.bottomMargin = 0 - this.heights.get(position);
            imageView.setImageResource(R.drawable.ic_bottom);
            textView.setText("展开");
        }
    }

    /**
     * Records the target offset as the position's state, so an offset of 0 rebinds as expanded and
     * a nonzero one (such as -240) as collapsed. It then plays a 200 ms ExpandCollapseAnimation on
     * the section.
     */
    void animateExpand(View expandLayout, int offset, int position) {
        states.put(position, 2); // state of animating
        this.mSub.put(position, offset); // final offset in pixels

        // We use custom animation to expand/collapse element
        Animation animation = new ExpandCollapseAnimation(expandLayout, offset);

        animation.setDuration(200);
        expandLayout.startAnimation(animation);
    }


/**
 * Caches one row's child views plus what was last bound to it, so recycled rows avoid lookups and
 * repeated image loads.
 */
public static class ItemViewHolder
{
	LineChartView chart;
	RelativeLayout extraLayout;
	public View bottomLine;
	public TextView buyPrice;
	public int collection;
	TextView curveWordsText;
	/**
	 * Goods id last bound to this row; bindItem compares it to skip reloading images and text.
	 */
	public long data;
	TextView dingPriceText;
	TextView dingText;
	public LinearLayout emptyLayout;
	public TextView free_shipping;
	public ImageView head;
	public ImageView image;
	public boolean isCollection;
	public ImageView isHot;
	public ImageView isNew;
	public ImageView isNew2;
	public ImageView isRecommend;
	public LinearLayout layout;
	public TextView marketPrice;
	public TextView name;
	TextView chartPriceText;
	public ImageView open_icon;
	public TextView open_text;
	public PriceProgressView priceProgress;
	public RelativeLayout price_line_layout;
	public View space;
	public ImageView supportImageView;
	public TextView text_chenge;
	public TextView text_desc;
	public TextView title;
	public View topLine;
}
}
