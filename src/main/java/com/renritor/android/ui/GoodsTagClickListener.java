/*
 * On each click, asks the bound GoodsLabel to fetch all tags with the default sort, passing the
 * name, id and business flag of the GoodsTag captured at construction.
 */
package com.renritor.android.ui;

import android.view.View;

import com.renritor.android.data.ConfigDataManager;
import com.renritor.android.data.GoodsTag;

class GoodsTagClickListener implements View.OnClickListener
{

	final GoodsLabel label;
	final GoodsTag tag;

	GoodsTagClickListener(GoodsLabel label, GoodsTag tag)
	{
		this.label = label;
		this.tag = tag;
	}

	@Override
	public void onClick(View v)
	{
		label.getAllTag(ConfigDataManager.SORT_BY_DEFAULT, tag.tag_name, tag.tag_id, tag.is_business);
	}

}
