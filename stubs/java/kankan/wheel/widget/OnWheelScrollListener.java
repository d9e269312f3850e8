// Stand-in for the kankan android-wheel widget (kankan.wheel.widget).
// Told when the user starts and stops scrolling.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
