/*
 * Lays out saved search labels as wrapping rows of tappable chips, which refresh reads from
 * SearchLabelHelper. Each label is measured and added to the current row while it fits the space
 * left; otherwise a new row starts. While collapsed, the fourth row may end with an invisible
 * placeholder, after which the remaining labels are not shown. changeMoreStatus flips the
 * collapsed flag and rebuilds.
 */
package com.renritor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.SearchLabel;
import com.renritor.android.data.SearchLabelHelper;

import java.util.List;

public class SearchLabelLayout extends LinearLayout {
	Context context;

	private LinearLayout labelContainer;

	private int paddingDp = 10;

	private boolean moreExpanded = false;

	LayoutInflater inflater;
	private float density;

	public SearchLabelLayout(Context context) {
		super(context);
		this.context = context;
	}

	public SearchLabelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The container is looked up when inflation finishes, so this view must come from XML that
		// holds search_label_container before refresh is called.
		labelContainer = (LinearLayout) this
				.findViewById(R.id.search_label_container);
	}

	public void refresh() {
		this.setData(SearchLabelHelper.get(getContext()).getAllSearchLabels());
	}

	private void setData(List data) {
		// The "[null]" check also treats a list whose only element is null as empty.
		if (data == null || data.size() == 0
				|| data.toString().equals("[null]")) {
			labelContainer.removeAllViews();
			labelContainer.setVisibility(GONE);
			return;
		} else
			labelContainer.setVisibility(VISIBLE);

		labelContainer.removeAllViews();
		inflater = LayoutInflater.from(context);

		density = Utils.getDensity(context);

		// Usable row width is the screen width minus 10 dp on each side; a 1080 px screen at
		// density 3 gives 1020 px.
		int theRestWidth = (int) (Utils.getScreenWidth(context) - paddingDp * 2
				* density);
		int w;
		int labelCount = 0;
		int row = 0;

		ViewGroup group = (ViewGroup) inflater.inflate(
				R.layout.item_search_label, null);// 装入标签的组
		for (Object label : data) {
			labelCount++;
			SearchLabel label_data = (SearchLabel) label;
			View childView = inflater.inflate(R.layout.item_search_label_info,
					null);

			TextView text = (TextView) childView
					.findViewById(R.id.search_label);
			text.setText(label_data.name);
			// 切换搜索标签样式
			if (label_data.is_search == 1) {
				text.setTextColor(context.getResources().getColor(
						R.color.orange));
				text.setBackgroundResource(R.drawable.orange_label);
			} else {
				text.setTextColor(context.getResources().getColor(
						R.color.soft_grey));
				text.setBackgroundResource(R.drawable.grey_label);
			}
			childView.setOnClickListener(new SearchLabelClickListener(this,
					label_data));
			// Measuring with no constraint gives the label's natural width for the fit test.
			childView.measure(MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED));
			w = childView.getMeasuredWidth();
			QLog.LOGD("w=" + w);
			QLog.LOGD("theRestWidth=" + theRestWidth);

			// 未展开时，第四行剩余宽度不足则以不可见标签占位并结束
			if (!moreExpanded && row == 3
					&& theRestWidth - 96 * density < w) {
				// row counts finished rows, so row 3 is the fourth row. A label is placed there
				// normally only if it fits with 96 dp to spare, which is 288 px at density 3.
				group.addView(childView, new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
						label_data.name.length()));
				childView.setVisibility(INVISIBLE);
				row++;
				labelContainer.addView(group);
				return;
			}

			if (theRestWidth >= w) {
				// The layout weight is the label's character count, so longer names get more of
				// any spare width.
				group.addView(childView, new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
						label_data.name.length()));
				theRestWidth -= w;

			} else if (theRestWidth < w) {

				row++;
				labelContainer.addView(group);// 当该行不再能容纳其他分类时，就将该行加入到流程布局中
				group = (ViewGroup) inflater.inflate(
						R.layout.item_search_label, null);// 重新声明一个新的线性布局容纳分类
				group.addView(childView, new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
						label_data.name.length()));

				// The new row starts from the full width minus this label. A label wider than a
				// row leaves a negative remainder, so the next label opens another row.
				theRestWidth = (int) (Utils.getScreenWidth(context) - paddingDp
						* 2 * density)
						- w;
			}

			// The last label flushes the current row, which the loop would otherwise never add.
			if (labelCount == data.size()) {
				row++;
				labelContainer.addView(group);
			}
		}
	}

	public void changeMoreStatus() {
		moreExpanded = !moreExpanded;
		refresh();
	}
}
