package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush's custom notification layout; the stand-in draws no notifications, so it
 * only takes what the app sets.
 */
public class CustomPushNotificationBuilder {
	public int layoutIconDrawable;

	/**
	 * Ignores every argument, unlike JPush, which keeps them for the layout.
	 */
	public CustomPushNotificationBuilder(Context context, int layout, int iconViewId, int titleViewId, int textViewId) {
	}
}
