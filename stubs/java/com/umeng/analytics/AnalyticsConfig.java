// Stand-in for Umeng analytics (com.umeng.analytics).
// The channel the app reports under.
package com.umeng.analytics;

public class AnalyticsConfig {
	/**
	 * Ignored here, unlike Umeng.
	 */
	public static void setChannel(String channel) {
	}
}
