package com.renritor.android.utils;

/** 把图片裁成圆形显示（头像） */
public class CircleBitmapDisplayer extends com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {
}
