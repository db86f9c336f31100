package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the JPush push service's client API, which no registry reached here serves: it
 * keeps a registration id of this install, draws no notifications and receives no pushes. Only
 * the members the app calls.
 */
public class JPushInterface {
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void setDebugMode(boolean debug) {
	}

	/**
	 * JPush starts its push service here; this stub only makes the id.
	 */
	public static void init(Context context) {
		getRegistrationID(context);
	}

	public static void setDefaultPushNotificationBuilder(CustomPushNotificationBuilder builder) {
	}

	/**
	 * The id this install registered under, made on first use and kept.
	 */
	public static String getRegistrationID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
		String id = sp.getString("registrationId", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
			sp.edit().putString("registrationId", id).commit();
		}
		return id;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
