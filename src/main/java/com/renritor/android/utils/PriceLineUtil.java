/*
 * Draws a ten-point price line with LineChartView, places a current-price label beside it and
 * manages one tap tooltip. updatePricesToLine parses price strings into prices and statuses,
 * derives axis bounds, wires listeners and calls updateLineChart, which rebuilds the data set and
 * plays the open animation. tooltipView is shared with the listener and task classes: null means
 * no tooltip, and callers check it before hideTooltip because that method dereferences it.
 * Animation settings are static and shared by all instances; after onClose's close animation, the
 * end action copies open settings into close ones and redraws the chart.
 */
package com.renritor.android.utils;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db.chart.Tools;
import com.db.chart.listener.OnEntryClickListener;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.db.chart.view.animation.Animation;
import com.db.chart.view.animation.easing.BaseEasingMethod;
import com.db.chart.view.animation.easing.quint.QuintEaseOut;
import com.renritor.android.R;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PriceLineUtil {
	
	LineChartView chartView;
	
	int[] location = new int[2];
	/**
	 * Y-axis bounds set by updatePricesToLine; also used to place the current-price label.
	 */
	private int maxValue = 20;
	private int minValue = 0;

	/**
	 * One x label per slot in prices; every other label is empty, so only alternate points are
	 * named.
	 */
	private String[] labels = {"","8天前","","6天前","","4天前","","2天前", "", "今天"};
	private final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator(1.5f);
	private final TimeInterpolator accelerateInterpolator = new AccelerateInterpolator();
	/**
	 * Slots past the input list keep earlier values, zero on the first call, because only indexes
	 * below the list size are rewritten.
	 */
	float[] prices = new float[10];
	static int openAlpha,  closeAlpha;
	static BaseEasingMethod openEasing,   closeEasing;
	TextView tooltipView;
	static float openOverlap,   closeOverlap;
	static int[] openOverlapOrder,   closeOverlapOrder;
	static float openStartX,   closeStartX;
	static float openStartY,   closeStartY;
	/**
	 * First slot with a nonzero price, where the line begins; -1 until found, treated as 0 by
	 * updateLineChart.
	 */
	private int firstValidIndex = -1;
	private float axisStep = 1;
	private final OnEntryClickListener entryClickListener = new PriceLineEntryClickListener(this);
	private final View.OnClickListener clickListener = new PriceLineClickListener(this);
	private Paint linePaint;
	private Context context;
    private final Runnable showEndAction = new NoOpTask(this);
    private final Runnable dismissEndAction = new DelayedRefreshTask(this);
    /**
     * One flag per input, 1 for entries marked with "n" and 0 otherwise, handed to the LineSet.
     */
    private ArrayList statuses = new ArrayList<>();

    /**
     * The no-argument Handler binds to the constructing thread's Looper; DelayedRefreshTask posts
     * through it.
     */
    Handler handler = new Handler();


    /**
     * Resets the shared static settings for both animations: overlap 1, quint ease-out, start
     * point (-1, 0), alpha -1.
     */
    public PriceLineUtil() {
        openOverlap = 1;
        openEasing = new QuintEaseOut();
        openStartX = -1;
        openStartY = 0;
        openAlpha = -1;
        closeOverlap = 1;
        closeEasing = new QuintEaseOut();
        closeStartX = -1;
        closeStartY = 0;
        closeAlpha = -1;
    }
	
	/**
	 * Needs the context set here before setupChart, and at most ten entries, one per slot in
	 * prices.
	 */
	public void updatePricesToLine(Context context, LineChartView chart, List priceTexts, float currentPrice, TextView currentPriceView) {
		this.context = context;
		this.chartView = chart;
		statuses = new ArrayList<>();
		firstValidIndex = -1;

        float max = 0;
        float min = 0;
        for (int i = 0; i < priceTexts.size(); i++) {
            String priceText = (String) priceTexts.get(i);
            // entries containing "n" are flagged invalid; their first character is dropped
            if (priceText.contains("n")) {
                priceText = priceText.substring(1, priceText.length());
                QLog.LOGD("无效价格:"+priceText);
                statuses.add(1);
            } else {
                statuses.add(0);
            }
            float price = 0;
            try {
                price = Float.parseFloat(priceText);
                // Float.NaN + "" is "NaN", which parses without error, so that text is replaced by
                // currentPrice just like unparsable text.
                if (priceText.equals(Float.NaN+"")) {
                    price = currentPrice;
                }
            } catch (Exception e) {
                price = currentPrice;
            }
            // Once a positive max exists, zero or negative prices become currentPrice; before that
            // negatives become 0 and zeros stay, leaving a leading zero run.
            if (max > 0) {
                if (price <= 0) {
                    price = currentPrice;
                }
            } else {
                if (price < 0) {
                    price = 0;
                }
            }
            QLog.LOGD("最终价格，price："+price);
            if (price != 0 && firstValidIndex == -1) {
                firstValidIndex = i;
            }
            prices[i] = price;
            // While max is 0 each price resets both bounds, so leading zeros never pull min down.
            // Example with currentPrice 4 and inputs "0","5","abc","3": prices 0,5,4,3,
            // firstValidIndex 1, max 5, min 3.
            if (max == 0) {
                max = min = price;
            } else {
                if (max < price) {
                    max = price;
                }
                if (min > price) {
                    min = price;
                }
            }
        }
        // Pads about 15% of the range above max and 20% below min; the 0.01 keeps an all-equal
        // range nonzero. Example max 5, min 3: range 2.01, maxValue ceil(5.3015)=6, minValue
        // floor(2.598)=2, axisStep 2. All zeros gives maxValue 1, minValue 0 after clamping,
        // axisStep 0.5.
        maxValue = (int) Math.ceil((max - min + 0.01f) * 15f / 100 + max);
        minValue = (int) Math.floor(min - ((max - min + 0.01f) / 5));
        minValue = minValue < 0 ? 0 : minValue;
        axisStep = (maxValue - minValue) / 2f;
		setupChart(chart);
		updateLineChart();
		chart.dismissAllTooltips();

        // Measuring with UNSPECIFIED gives the label's natural height before layout, needed to
        // center it.
        currentPriceView.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        float density = Utils.getDensity(context);
        // Maps currentPrice linearly from 15 dp at maxValue to 78 dp at minValue, then centers the
        // label. Example maxValue 6, minValue 2, price 4, density 2: 46.5 dp, 93 px minus half the
        // height.
        int currentPriceY = (int) ((15 + 63 * ((maxValue-currentPrice)/(maxValue - minValue))) * density - currentPriceView.getMeasuredHeight() / 2);
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.setMargins((int)(density*2),currentPriceY,0,0);
        currentPriceView.setLayoutParams(lps);
        String priceStr = currentPrice + "";
        // A price with exactly two decimals is cut to one without rounding, 12.35 to 12.3; other
        // forms stay as they are.
        if (priceStr.contains(".") && priceStr.length() - priceStr.indexOf(".") == 3) {
            priceStr = priceStr.substring(0, priceStr.indexOf(".") + 2);
        }
        currentPriceView.setText(priceStr);
	}
	
	private void setupChart(LineChartView chart){
		chart.setOnEntryClickListener(entryClickListener);
		chart.setOnClickListener(clickListener);
		linePaint = new Paint();
		linePaint.setColor(context.getResources().getColor(R.color.bg));
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(Tools.fromDpToPx(.75f));
	}
	
	/**
	 * Also run by StateCopyTask after a close, so it relies only on fields left by the last
	 * updatePricesToLine.
	 */
	public void updateLineChart(){
        chartView.reset();
        if (firstValidIndex == -1) firstValidIndex = 0;

        LineSet dataSet = new LineSet();
        dataSet.addPoints(labels, prices);
        // beginAt(firstValidIndex) starts the line after the leading zero slots.
        dataSet.setDots(true)
                .setDotsColor(context.getResources().getColor(R.color.yellow))
                .setDotsRadius(Tools.fromDpToPx(5)).setDotsStrokeThickness(Tools.fromDpToPx(2))
                .setDotsStrokeColor(context.getResources().getColor(R.color.red))
                .setLastDotsColor(context.getResources().getColor(R.color.cred))
                .setLastDotsStrokeColor(context.getResources().getColor(R.color.yellow))
                .setLineColor(context.getResources().getColor(R.color.grey))
                .setLoseLineColor(context.getResources().getColor(R.color.green))
                .setLineThickness(Tools.fromDpToPx(3)).beginAt(firstValidIndex).endAt(labels.length);
        dataSet.setStatuses(statuses);

        chartView.addData(dataSet);

        // The "##" DecimalFormat prints axis labels without decimals.
        chartView.setBorderSpacing(Tools.fromDpToPx(4))
                .setGrid(ChartView.GridType.FULL, linePaint)
                .setXAxis(false).setXLabels(AxisController.LabelPosition.OUTSIDE)
                .setYAxis(false).setYLabels(AxisController.LabelPosition.OUTSIDE)
                .setAxisBorderValues(minValue, maxValue, axisStep).setLabelsFormat(new DecimalFormat("##"))
                .show(createAnimation(true).setEndAction(showEndAction));
	}
	
	/**
	 * context must be an Activity, since the inflater comes from the cast. A fresh 35 dp square is
	 * centered on the tapped point: rect centerX 200 at density 2 gives leftMargin 200 - 35 = 165.
	 */
	final void showTooltip(int setIndex, int entryIndex, Rect rect){

        tooltipView = (TextView) ((Activity)context).getLayoutInflater().inflate(R.layout.tooltip, null);		
		tooltipView.setText(Float.toString(prices[entryIndex]));

        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams((int) Tools.fromDpToPx(35),(int) Tools.fromDpToPx(35));

        layout.leftMargin = rect.centerX() - layout.width / 2;
        layout.topMargin = rect.centerY() - layout.height / 2;

        tooltipView.setLayoutParams(layout);

        // ViewPropertyAnimator needs API 12; below that the tooltip appears without animation.
        if (Build.VERSION.SDK_INT >= 12) {
            tooltipView.setPivotX(layout.width / 2);
            tooltipView.setPivotY(layout.height / 2);
            tooltipView.setAlpha(0);
            tooltipView.setScaleX(0);
            tooltipView.setScaleY(0);
            tooltipView.animate().setDuration(150).alpha(1).scaleX(1).scaleY(1).rotation(360).setInterpolator(decelerateInterpolator);
        }

        chartView.showTooltip(tooltipView);
	}

	/**
	 * On API 16+ removal waits for a 100 ms shrink-and-fade through withEndAction, so tooltipView
	 * stays set until TooltipDismissTask runs; below that it goes at once. An entryIndex other
	 * than -1 then shows a tooltip for that entry.
	 */
	final void hideTooltip(final int setIndex, final int entryIndex, final Rect rect){

		if (Build.VERSION.SDK_INT >= 16) {
            tooltipView.animate()
				.setDuration(100)
				.scaleX(0)
				.scaleY(0)
				.alpha(0)
				.setInterpolator(accelerateInterpolator)
				.withEndAction(new TooltipDismissTask(this, entryIndex, setIndex, rect));

        } else {
            chartView.dismissTooltip(tooltipView);
            tooltipView = null;

            if(entryIndex != -1) {
                showTooltip(setIndex, entryIndex, rect);
            }
        }
		
	}

	private Animation createAnimation(boolean open) {
        return (open ? new Animation()
                .setAlpha(openAlpha).setEasing(openEasing)
                .setOverlap(openOverlap, openOverlapOrder)
                .setStartPoint(openStartX, openStartY)
                : new Animation()
                .setAlpha(closeAlpha).setEasing(closeEasing)
                .setOverlap(closeOverlap, closeOverlapOrder)
                .setStartPoint(closeStartX, closeStartY));
    }

	/**
	 * Clearing tooltipView means the next entry tap shows a tooltip rather than trying to hide a
	 * dismissed one.
	 */
	public void onOpen() {
		chartView.dismissAllTooltips();
		tooltipView = null;

        updateValues(chartView);
	}
	/**
	 * The close end action waits 200 ms, copies open settings into close ones and calls
	 * updateLineChart, so the chart is redrawn with the open animation.
	 */
	public void onClose() {
		chartView.dismissAllTooltips();
		tooltipView = null;

        chartView.dismiss(createAnimation(false).setEndAction(dismissEndAction));
	}

    public void updateValues(LineChartView chart) {
        chart.notifyDataUpdate();
    }
}
