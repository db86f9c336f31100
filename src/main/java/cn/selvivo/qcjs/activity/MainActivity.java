/*
 * Hosts a three-tab screen whose tabs are order, service and performance, switched through the
 * Indicator's listener callback. Each tab's fragment is created and added on its first selection;
 * after that it is hidden and shown in one shared container and reloaded 100 ms after being shown.
 * On resume, a push extra in Config.bundle whose JSON msgtype is "order" jumps to the order tab.
 * showService stores an OrderItem in current, and the delayed service reload consumes it. Back
 * must be pressed twice within 1500 ms to leave.
 */
package cn.selvivo.qcjs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import cn.selvivo.qcjs.Config;
import cn.selvivo.qcjs.GApp;
import cn.selvivo.qcjs.R;
import cn.selvivo.qcjs.bean.OrderItem;
import cn.selvivo.qcjs.fragment.OrderFragment;
import cn.selvivo.qcjs.fragment.PerformanceFragment;
import cn.selvivo.qcjs.fragment.ServiceFragment;
import cn.selvivo.qcjs.view.Indicator;
import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class MainActivity extends RoboFragmentActivity implements Indicator.OnTopIndicatorListener {
	@InjectView(R.id.tab_widget)
	private Indicator mTabWidget;
	/**
	 * Armed by the first back press and cleared 1500 ms later by a posted runnable.
	 */
	boolean canExit = false;

	private FragmentManager mFragmentManager;

	private OrderFragment mOrder;
	private ServiceFragment mService;
	private PerformanceFragment mPerformance;

	/**
	 * Last selected tab, saved in onSaveInstanceState so the same tab can be shown again after
	 * recreation.
	 */
	private int mIndex = 0;
	private Handler mHandler = new Handler();
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GApp.getInstance().add(this);
		setContentView(R.layout.activity_main);
		init();
		initEvents();
		mTabWidget.setTabsDisplay(0);
	}

	private void init() {
		mFragmentManager = this.getSupportFragmentManager();
		mTabWidget.setTabs(new String[] { getString(R.string.order), getString(R.string.service), getString(R.string.performance) });
	}

	private void initEvents() {
		mTabWidget.setOnTopIndicatorListener(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Config.bundle is static and is not cleared here, so every resume with an order-type
		// extra selects the order tab again.
		if (Config.bundle != null) {
			bundle = Config.bundle;
			// Only the JPushInterface.EXTRA_EXTRA value is parsed, as JSON: {"msgtype":"order"}
			// calls showOrder, while any other or missing msgtype (optString gives "") does
			// nothing.
			for (String key : bundle.keySet()) {
				if (key.equals(JPushInterface.EXTRA_EXTRA)) {
					String result = bundle.getString(key);
					try {
						JSONObject object = new JSONObject(result);
						String msgType = object.optString("msgtype");
						if ("order".equals(msgType)) {
							showOrder();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GApp.getInstance().remove(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	public void onIndicatorSelected(int index) {
		// A single transaction hides every fragment created so far, then adds or shows the chosen
		// one, and is committed at the end.
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
		this.hideFragments(fragmentTransaction);
		switch (index) {
		case 0:
			// A new fragment is only added; an existing one is shown and reloaded after a 100 ms
			// delay so the reload runs after the transaction is applied.
			if (mOrder == null) {
				mOrder = new OrderFragment();
				fragmentTransaction.add(R.id.center_layout, mOrder);
			} else {
				fragmentTransaction.show(mOrder);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mOrder.reload();
					}
				}, 100);
				
			}
			break;
		case 1:
			if (mService == null) {
				mService = new ServiceFragment();
				fragmentTransaction.add(R.id.center_layout, mService);
				// Unlike the other tabs, the service tab reloads even when first created, passing
				// the item set by showService. Resetting current to null means a later plain tab
				// switch reloads without an item.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mService.reload(current);
						current = null;
					}
				}, 100);
			} else {
				fragmentTransaction.show(mService);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mService.reload(current);
						current = null;
					}
				}, 100);
			}
			
			break;
		case 2:
			if (mPerformance == null) {
				mPerformance = new PerformanceFragment();
				fragmentTransaction.add(R.id.center_layout, mPerformance);
			} else {
				fragmentTransaction.show(mPerformance);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mPerformance.reload();
					}
				}, 100);
			}
			break;
		}
		 mIndex = index;
		// Lets the switch commit even after state was saved, at the cost that this change may be
		// lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if (mService != null) {
			fragmentTransaction.hide(mService);
		}
		if (mPerformance != null) {
			fragmentTransaction.hide(mPerformance);
		}
		if (mOrder != null) {
			fragmentTransaction.hide(mOrder);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The "index" key must match the one read in onRestoreInstanceState.
		outState.putInt("index", mIndex);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		mIndex = savedInstanceState.getInt("index");
		mTabWidget.setTabsDisplay(mIndex);
	}

	public void onClick(View v) {

	}
	/**
	 * Hand-off from showService to the delayed service reload; null means no item was requested.
	 */
	OrderItem current = null;
	public void showService(OrderItem orderItem) {
		// Set before switching tabs so that the reload posted by onIndicatorSelected sees the
		// item.
		current = orderItem;
		mTabWidget.setTabsDisplay(1);
	}
	
	public void showOrder() {
		mTabWidget.setTabsDisplay(0);
		mOrder.reload();
	}

	@Override
	public void onBackPressed() {
		if (canExit) {
			super.onBackPressed();
		} else {
			Toast.makeText(this, "再次返回即可退出", Toast.LENGTH_SHORT).show();
			canExit = true;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					canExit = false;
				}
			}, 1500);
		}
	}
}
