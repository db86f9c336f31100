/*
 * Lazy singleton that becomes the process-wide default uncaught-exception handler once init is
 * called. It logs each crash with the thread's name, then passes the crash to the handler it
 * replaced.
 */
package cn.selvivo.qcjs.utils;

import android.content.Context;
import android.util.Log;

/**
 * 抓取未处理的异常：写入日志，再交给系统默认的处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// context is set only in init, so this handler relies on init having run before any crash.
		Log.e("CrashHandler", context.getPackageName() + " crashed in " + thread.getName(), ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
