/*
 * Splash screen that waits 100 ms, then runs Env.init and opens Login, moving through two Handler
 * messages in order: INIT, then START.
 */
package cn.selvivo.qcjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.selvivo.qcjs.GActivity;
import cn.selvivo.qcjs.R;
import cn.selvivo.qcjs.utils.Env;

/**
 * 加载欢迎启动界面
 * 
 */
public class Welcome extends GActivity {
	private final int INIT = 1, START = 2;
	private final static long DELAY = 1000;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INIT:
				init();
				break;
			case START:
				start();
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// The delay lets the splash layout appear before the initialisation work runs on the main
		// thread.
		mHandler.sendEmptyMessageDelayed(INIT, 100);
	}

	protected void init() {
		Env.init(this);
		mHandler.sendEmptyMessage(START);
	}

	protected void start() {
		startActivity(new Intent(this, Login.class));
		// Finishing here takes the splash screen out of the back stack, so pressing back from
		// Login does not return to it.
		this.finish();
	}

}
