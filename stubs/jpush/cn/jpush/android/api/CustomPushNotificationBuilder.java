package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush's custom notification layout: it keeps the layout and view ids it is given.
 */
public class CustomPushNotificationBuilder {
	public int layoutIconDrawable;
	public final int layout;
	public final int iconViewId;
	public final int titleViewId;
	public final int textViewId;

	public CustomPushNotificationBuilder(Context context, int layout, int iconViewId, int titleViewId, int textViewId) {
		this.layout = layout;
		this.iconViewId = iconViewId;
		this.titleViewId = titleViewId;
		this.textViewId = textViewId;
	}
}
