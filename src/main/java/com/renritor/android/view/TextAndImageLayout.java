/*
 * Vertical layout that builds text and image rows from a list, in order. setData and
 * setDiscussData each clear the layout and read type and value from a different item class.
 * addItem turns type 2 into an image loaded from the value and type 1 into a text row.
 */
package com.renritor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.data.ContentEntity;
import com.renritor.android.data.GroupBuyGoodsAffiliated_1;
import com.renritor.android.network.UniversalImageLoader;

import java.util.List;

/**
 * 图文混排：按顺序显示文字（type 1）和图片（type 2）
 */
public class TextAndImageLayout extends LinearLayout {

	private static final int TYPE_TEXT = 1;
	private static final int TYPE_IMAGE = 2;

	public TextAndImageLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public TextAndImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Elements must be GroupBuyGoodsAffiliated_1 or the cast throws; a null list leaves the layout
	 * empty.
	 */
	public void setData(List list) {
		removeAllViews();
		if (list == null) {
			return;
		}
		for (Object o : list) {
			GroupBuyGoodsAffiliated_1 item = (GroupBuyGoodsAffiliated_1) o;
			addItem(item.type, item.value);
		}
	}

	/**
	 * Same as setData, but the elements must be ContentEntity.
	 */
	public void setDiscussData(List list) {
		removeAllViews();
		if (list == null) {
			return;
		}
		for (Object o : list) {
			ContentEntity item = (ContentEntity) o;
			addItem(item.getType(), item.getValue());
		}
	}

	/**
	 * Types other than 1 and 2 add nothing.
	 */
	private void addItem(int type, String value) {
		if (type == TYPE_IMAGE) {
			ImageView image = new ImageView(getContext());
			// With a wrap-content height, adjusting bounds makes the image height follow its
			// aspect ratio at full width.
			image.setAdjustViewBounds(true);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// default_image is passed to the loader along with the view and the value.
			UniversalImageLoader.loadImage(image, value, R.drawable.default_image);
		} else if (type == TYPE_TEXT) {
			TextView text = new TextView(getContext());
			text.setText(value);
			text.setTextColor(0xff333333);
			text.setLineSpacing(0, 1.2f);
			text.setPadding(0, 8, 0, 8);
			addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
