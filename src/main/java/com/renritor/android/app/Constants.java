package com.renritor.android.app;

public class Constants {

	/** 标题栏图标的 tag：筛选结果里有商品 */
	public static final String Drawable_Has_Goods = "drawable_has_goods";
}
