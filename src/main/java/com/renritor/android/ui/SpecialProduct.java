package com.renritor.android.ui;

import java.io.Serializable;

/**
 * 精选商品单（LabelLayout 把列表交给 ProductListActivity）
 */
public class SpecialProduct implements Serializable {
}
