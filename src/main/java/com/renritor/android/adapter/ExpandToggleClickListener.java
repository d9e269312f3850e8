/*
 * Toggles a row's detail panel in AttentionGoodsListAdapter between shown and hidden, and
 * refreshes the row's price chart on each click. The arrow icon and label switch to the state the
 * panel is heading to. The animation itself is left to adapter.animateExpand. Clicks that arrive
 * mid-animation are replayed later through ClickAfterAnimationListener.
 */
package com.renritor.android.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.chart.view.LineChartView;
import com.renritor.android.R;

class ExpandToggleClickListener implements View.OnClickListener {
    final View detailView;
    final ImageView arrowIcon;
    final TextView toggleText;
    final int position;
    final LineChartView chart;
    final AttentionGoodsListAdapter adapter;

    ExpandToggleClickListener(AttentionGoodsListAdapter adapter, LineChartView chart, View detailView,
                              ImageView arrowIcon, TextView toggleText, int position) {
        this.adapter = adapter;
        this.chart = chart;
        this.detailView = detailView;
        this.arrowIcon = arrowIcon;
        this.toggleText = toggleText;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.priceLineUtil.updateValues(chart);
        Animation animation = detailView.getAnimation();
        if (animation != null && animation.hasStarted() && !animation.hasEnded()) {
            // Animation still running: click again once it has finished
            arrowIcon.setImageResource(R.drawable.expand_arrow_busy);
            // This replaces any listener already set on the running animation; when that animation
            // ends, the view is clicked again and this method reruns.
            animation.setAnimationListener(new ClickAfterAnimationListener(this, view));
        } else {
            detailView.setAnimation(null);
            boolean expand = detailView.getVisibility() == View.VISIBLE;
            if (!expand) {
                arrowIcon.setImageResource(R.drawable.expand_arrow_up);
                toggleText.setText("收起");
            } else {
                arrowIcon.setImageResource(R.drawable.expand_arrow_down);
                toggleText.setText("展开");
            }
            // Passes 1 when the panel is currently visible and 0 when it is hidden.
            adapter.animateExpand(detailView, expand ? 1 : 0, position);
        }
    }
}
