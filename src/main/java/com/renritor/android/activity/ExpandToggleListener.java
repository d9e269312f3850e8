/*
 * Toggles one channel group's sub-list open or closed with an animation, keeping the activity's
 * record of the single expanded group (expandedPosition, expandedView, lastIcon) in step. Opening
 * a group first collapses whichever other group is recorded as open.
 */
package com.renritor.android.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.renritor.android.R;

class ExpandToggleListener implements View.OnClickListener{

	final FilterActivity activity;
	final View expandView;
	final ImageView arrowIcon;
	final int position;
	final ViewGroup parentGroup;

	ExpandToggleListener(FilterActivity activity, View expandView, ImageView arrowIcon, int position,
			ViewGroup parentGroup) {
		this.activity = activity;
		this.expandView = expandView;
		this.arrowIcon = arrowIcon;
		this.position = position;
		this.parentGroup = parentGroup;
	}


	@Override
	public void onClick(View view) {
		Animation anim = expandView.getAnimation();
		// A tap during a running animation is not acted on now; the attached listener re-clicks
		// the view when the animation ends.
		if (anim != null && anim.hasStarted() && !anim.hasEnded()) {
			arrowIcon.setImageResource(R.drawable.icon_right_arrow_selected);
			anim.setAnimationListener(new ExpandAnimationListener(this,view));
		} else {
			// Clears the old animation so the next tap does not see it as running.
			expandView.setAnimation(null);
			// True when the sub-list is already shown, so this tap collapses it.
			boolean expand = (expandView.getVisibility() == View.VISIBLE);
			if (!expand) {
				arrowIcon.setImageResource(R.drawable.icon_right_arrow_selected);
				// 当点击时，如果已经展开的栏目不是当前这一个，则需要
				// 使已经展开的栏目合上
				if (activity.expandedPosition != -1 &&
						activity.expandedPosition != position &&
						activity.expandedView != null) {
					activity.lastIcon.setImageResource(R.drawable.icon_right_arrow);
					parentGroup.findViewById(R.id.arrow_icon);
					activity.startExpandAnimation(activity.expandedView, 1);
				}
				activity.expandedPosition = position;
				activity.expandedView = expandView;
				activity.lastIcon = arrowIcon;
			} else if (activity.expandedPosition == position){
				arrowIcon.setImageResource(R.drawable.icon_right_arrow);
				activity.expandedPosition = -1;
				activity.expandedView = null;
				activity.lastIcon = null;
			}
			// Mode 1 is passed when collapsing and 0 when opening, the same mode used above to
			// close the previously open group.
			activity.startExpandAnimation(expandView, expand ? 1 : 0);
		}
	}

}
