// Stand-in for the kankan android-wheel widget (kankan.wheel.widget.adapters).
// Wheel items made of a layout with a text view that shows getItemText.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	public static final int NO_RESOURCE = 0;

	protected Context context;
	protected int itemResourceId;
	protected int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// No range check here; the library's adapter returns null for an index outside 0 to
		// getItemsCount() - 1.
		View view = convertView == null ? LayoutInflater.from(context).inflate(itemResourceId, parent, false) : convertView;
		((TextView) view.findViewById(itemTextResourceId)).setText(getItemText(index));
		return view;
	}
}
