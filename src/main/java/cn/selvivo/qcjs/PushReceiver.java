/*
 * Only the notification-opened action is handled. Its extras travel through the static
 * Config.bundle, not through the intent that is started.
 */
package cn.selvivo.qcjs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.selvivo.qcjs.activity.MainActivity;
import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送：用户打开通知时，保存通知的内容（MainActivity.onResume 读取），并打开主界面
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Config.bundle = intent.getExtras();
			Intent main = new Intent(context, MainActivity.class);
			// NEW_TASK lets a receiver's context start an activity. CLEAR_TOP with SINGLE_TOP
			// reuses a running MainActivity instead of stacking a second one.
			main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(main);
		}
	}
}
