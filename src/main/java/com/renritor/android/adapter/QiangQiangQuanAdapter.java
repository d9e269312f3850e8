/*
 * Binds coupon records to rows, styling each by its status string. Status 1 rows are active: they
 * get expiry and new-coupon badges from day counts and show whether they are the selected row.
 * Statuses 2 and 3 are greyed out with a used or expired suffix. The selected row is an index set
 * through the constructor or setSelectItem and compared against position in getView, and each
 * row's rule image gets a listener carrying its position.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.YouHuiQuandata;
import com.renritor.android.utils.ListUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QiangQiangQuanAdapter extends BaseAdapter {
    Context context;
    List<YouHuiQuandata> dataList;
    /**
     * Day counts are fields overwritten on each status 1 bind and read only within that same bind.
     */
    int daysSinceCreate;
    int remainingDays;
    /**
     * Row index drawn as selected; it starts as the constructor's selectItem.
     */
    private int selectedPosition = 0;// 选中的项

    public QiangQiangQuanAdapter(Context context, List dataList, int selectItem) {
        this.context = context;
        this.dataList = dataList;
        selectedPosition = selectItem;
    }

    public int getCount() {
        // A list that ListUtils.isEmpty rejects counts as zero rows.
        return !ListUtils.isEmpty(dataList) ? dataList.size() : 0;
    }

    public YouHuiQuandata getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        QuanViewHolder holder;
        if (convertView == null) {
            holder = new QuanViewHolder(this);
            convertView = View.inflate(this.context, R.layout.item_qiangqiangquan_layout, null);
            holder.nameText = ((TextView) convertView.findViewById(R.id.tv_worth));
            holder.descriptionText = ((TextView) convertView.findViewById(R.id.tv_price));
            holder.validityText = ((TextView) convertView.findViewById(R.id.tv_time));
            holder.badgeImage = ((ImageView) convertView.findViewById(R.id.img_top));
            holder.ruleImage = ((ImageView) convertView.findViewById(R.id.imgView_rule));

            holder.couponLayout = ((LinearLayout) convertView.findViewById(R.id.layout_usable));
            holder.leftImage = ((ImageView) convertView.findViewById(R.id.img_left));
            holder.rightImage = ((ImageView) convertView.findViewById(R.id.img_right));
            holder.ruleImage = ((ImageView) convertView.findViewById(R.id.imgView_rule));

            holder.selectLayout = ((LinearLayout) convertView.findViewById(R.id.layout_select));
            holder.selectImage = ((ImageView) convertView.findViewById(R.id.imgView_select));
            holder.selectText = ((TextView) convertView.findViewById(R.id.tv_select));
            convertView.setTag(holder);
        } else {
            holder = (QuanViewHolder) convertView.getTag();
        }
        YouHuiQuandata bean = getItem(position);
        // getStatus must not return null here, since equals is called on it; the value is compared
        // as a string.
        if (bean.getStatus().equals("1")) {
            // Current, end and creation times are all normalised to one pattern and reparsed so
            // daysBetween compares Date objects; a ParseException is only printed, and the day
            // fields then keep their earlier values.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String curTime = Utils.GetNowDate();
            String endTime = Utils.stringToDateSimple(bean.getEnd_time(),
                    "yyyy-MM-dd HH:mm:ss");
            String startTime = Utils.stringToDateSimple(bean.getCreate_time(),
                    "yyyy-MM-dd HH:mm:ss");
            try {
                Date cur_data = sdf.parse(curTime);
                Date end_data = sdf.parse(endTime);
                Date start_data = sdf.parse(startTime);
                remainingDays = Utils.daysBetween(cur_data, end_data);
                daysSinceCreate = Utils.daysBetween(start_data, cur_data);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The badge is hidden first and then set by two checks in order, so the creation check
            // wins: a coupon with 2 days left that was created today (daysSinceCreate 0) shows the
            // gift badge, not the expiry one.
            holder.badgeImage.setVisibility(View.GONE);
            if (remainingDays <= 3) {
                holder.badgeImage.setVisibility(View.VISIBLE);
                holder.badgeImage.setImageResource(R.drawable.coupons_outtime);
            }
            if (daysSinceCreate <= 1 && daysSinceCreate >= 0) {
                holder.badgeImage.setVisibility(View.VISIBLE);
                holder.badgeImage.setImageResource(R.drawable.coupons_biggift);
            }
            // The remaining day count is put into the pattern handed to stringToDateSimple; with 5
            // days left the pattern becomes "yyyy.MM.dd  还剩5天".
            holder.validityText.setText("有效期至 "
                    + Utils.stringToDateSimple(bean.getEnd_time(),
                    "yyyy.MM.dd  还剩" + remainingDays + "天"));
            holder.selectLayout.setVisibility(View.VISIBLE);
            QLog.LOGD("selectItem:" + selectedPosition);
            QLog.LOGD("position:" + position);
            // Only the row whose position equals selectedPosition gets the selected icon, colour
            // and label; every other row gets the unselected set.
            if (selectedPosition == position) {
                holder.selectImage.setImageResource(R.mipmap.coupon_selected);
                holder.selectText.setTextColor(context.getResources().getColor(
                        R.color.coupon_selected_text));
                holder.selectText.setText("已选中");
            } else {
                holder.selectImage.setImageResource(R.mipmap.coupon_unselected);
                holder.selectText.setTextColor(context.getResources().getColor(
                        R.color.coupon_unselected_text));
                holder.selectText.setText("未选中");
            }
        } else {
            // 已使用
            if (bean.getStatus().equals("2")) {
                holder.validityText.setText("有效期至 "
                        + Utils.stringToDateSimple(bean.getEnd_time(),
                        "yyyy.MM.dd （已使用）"));
            }
            // 已过期
            else if (bean.getStatus().equals("3")) {
                holder.validityText.setText("有效期至 "
                        + Utils.stringToDateSimple(bean.getEnd_time(),
                        "yyyy.MM.dd （已过期）"));
            }

            // Used and expired rows share the grey background, text colours and side images, and
            // never show a badge.
            holder.couponLayout
                    .setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.coupons_bground_gray));
            holder.nameText.setTextColor(context.getResources().getColor(
                    R.color.color_d7d7d7));
            holder.descriptionText.setTextColor(context.getResources().getColor(
                    R.color.color_aaaaaa));
            holder.leftImage.setImageResource(R.drawable.coupons_txt_bg_gray);
            holder.rightImage.setImageResource(R.drawable.coupons_txt_bg);
            holder.badgeImage.setVisibility(View.GONE);
        }
        // Name text is written only when non-empty; otherwise the view keeps whatever text it
        // already has.
        if (!StringUtils.isEmpty(bean.getName())) {
            holder.nameText.setText(bean.getName());
        }
        if (!StringUtils.isEmpty(bean.getIntro())) {
            holder.descriptionText.setText(bean.getDescription());
        }
        // The rule listener is rebuilt on each bind so it carries this row's current position.
        holder.ruleImage.setOnClickListener(new CouponDetailClickListener(this, position));
        return convertView;
    }

    public void setData(List datas) {
        this.dataList = datas;
    }

    // 改变选中的条目
    public void setSelectItem(int selectItem) {
        // Takes effect on the next getView call, so the list must be redrawn for the mark to move.
        this.selectedPosition = selectItem;
    }
}
