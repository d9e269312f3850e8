package com.renritor.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db.chart.view.LineChartView;
import com.renritor.android.view.PriceProgressView;

public class AttentionGoodsListAdapter$ItemViewHolder
{
	LineChartView chart;
	RelativeLayout extraLayout;
	public View bottomLine;
	public TextView buyPrice;
	public int collection;
	TextView curveWordsText;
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
