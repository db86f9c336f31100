/*
 * Application subclass that, at process start, publishes itself as a static singleton, sets up
 * push notifications with a custom layout, configures the image loader and installs a crash
 * handler. It also keeps a list of open activities that callers add and remove, so closeall can
 * finish them all, oldest first.
 */
package cn.selvivo.qcjs;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import cn.selvivo.qcjs.utils.CrashHandler;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Vector;

public class GApp extends Application {
	/**
	 * Stays null until onCreate runs, so getInstance returns null before that.
	 */
	private static GApp instance = null;
	/**
	 * Vector is synchronized, so add and remove calls from different threads do not corrupt the
	 * list.
	 */
	private Vector<Activity> activities = new Vector<Activity>();// 已打开的Activity

	public static GApp getInstance() {
		return instance;
	}

	public static void setInstance(GApp instance) {
		GApp.instance = instance;
	}

	public void onCreate() {
		super.onCreate();
		// Set before the other setup steps, so code they trigger can already reach the application
		// through getInstance.
		setInstance(this);
		// 设置极光日志可用
		JPushInterface.setDebugMode(true);
		// 初始化极光
		JPushInterface.init(this);
		// 设置通知自定义布局
		CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(getApplicationContext(), R.layout.jpush_notification, R.id.ivpush, R.id.tvpushtitle, R.id.tvpushtext);
		// 设置logo图标
		builder.layoutIconDrawable=R.drawable.jpushlogo;
		// 设置自定义布局
		JPushInterface.setDefaultPushNotificationBuilder(builder);
		// UIL配置
		DisplayImageOptions imageOption = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true).displayer(new FadeInBitmapDisplayer(50)).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
		// The memory cache is capped at 16 * 1024 * 1024 bytes (16 MB), and the least frequently
		// used images are evicted once it is full.
		ImageLoaderConfiguration ilconf = new ImageLoaderConfiguration.Builder(this).memoryCache(new UsingFreqLimitedMemoryCache(16 * 1024 * 1024)).defaultDisplayImageOptions(imageOption).build();
		ImageLoader.getInstance().init(ilconf);
		// 抓取异常
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());

	}

	// 从Activity栈中移除一个元素
	public void remove(Activity mActivity) {
		activities.remove(mActivity);
	}

	// 向Activity栈中添加一个元素
	public void add(Activity mActivity) {
		activities.add(mActivity);
	}

	// 关闭所有的Activity
	public void closeall() {
		while (activities.size() > 0) {
			// Taking index 0 each time finishes the oldest activity first; if finishing calls
			// remove, the removal is a harmless no-op because the entry is already gone.
			Activity act = activities.remove(0);
			act.finish();
		}
	}

}
