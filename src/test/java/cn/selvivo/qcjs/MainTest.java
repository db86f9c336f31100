/*
 * Exercises MainActivity, usually after the AppTest login helper, switching tabs through the
 * Indicator and reading views by id. Order data on StubServer is changed between steps to see what
 * the screen reloads. Some tests open the screen with no login, or drop the loaded Config, to
 * reproduce a new process.
 */
package cn.selvivo.qcjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.selvivo.qcjs.activity.Login;
import cn.selvivo.qcjs.activity.MainActivity;
import cn.selvivo.qcjs.fragment.OrderFragment;
import cn.selvivo.qcjs.fragment.PerformanceFragment;
import cn.selvivo.qcjs.view.Indicator;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainTest extends AppTest {

	/**
	 * Selects the tab at that index as the tab bar would, then lets pending work run so the tab's
	 * data is shown.
	 */
	static void tab(MainActivity main, int index) {
		((Indicator) main.findViewById(R.id.tab_widget)).setTabsDisplay(index);
		Start.follow(main, 1000);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void threeTabsKeepTheirFragmentsAndBackTwiceExits() {
		MainActivity main = loggedIn();
		LinearLayout titles = (LinearLayout) main.findViewById(R.id.llTitleContainer);
		// Title views sit at children 0, 2 and 4 of the container, and clicking child 4 opens the
		// third tab.
		assertEquals("订单", ((TextView) titles.getChildAt(0)).getText().toString());
		assertEquals("服务", ((TextView) titles.getChildAt(2)).getText().toString());
		assertEquals("绩效", ((TextView) titles.getChildAt(4)).getText().toString());
		OrderFragment order = OrderTest.fragment(main, OrderFragment.class);
		titles.getChildAt(4).performClick();
		Start.follow(main, 1000);
		assertFalse(order.isVisible());
		tab(main, 0);
		// The same fragment instance must come back, so switching tabs hides fragments instead of
		// recreating them.
		assertSame(order, OrderTest.fragment(main, OrderFragment.class));
		assertTrue(order.isVisible());

		// The first press arms exit. After 1.6 seconds idle it has lapsed, so the next press only
		// arms it again, and the third press finishes.
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void anOpenedOrderNotificationShowsTheOrderTabReloaded() {
		MainActivity main = loggedIn();
		assertTrue(OrderTest.position(main, 1002) >= 0);
		tab(main, 2);
		// The order changes on the server only, so it leaves the list only if the notification
		// makes the tab reload.
		OrderTest.order(1002).put("status", "break");
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		opened.addCategory(main.getPackageName());
		opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgtype\":\"order\"}");
		main.sendBroadcast(opened);
		assertSame(main, Start.follow(main, 1000));
		assertTrue(OrderTest.fragment(main, OrderFragment.class).isVisible());
		assertEquals(-1, OrderTest.position(main, 1002));
	}

	@Test
	public void aMainScreenOpenedInANewProcessShowsTheStoredUsersOrders() throws Exception {
		loggedIn();
		// Dropping Config makes the new MainActivity read the stored user back, as a restarted
		// process would.
		forgetConfig();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Start.follow(main, 1000);
		assertTrue(OrderTest.position(main, 1002) >= 0);
	}

	@Test
	public void performanceShowsThisWeekLastWeekAndThreeMonths() {
		MainActivity main = loggedIn();
		tab(main, 2);
		assertEquals("张伟", text(main, R.id.tvpfname));
		assertEquals("101", text(main, R.id.tvpfyuangongbianhao));
		assertEquals("508.0", text(main, R.id.tvpfbenzhoushouru));
		assertEquals("1", text(main, R.id.tvpfbenzhouorder));
		// Ratings are floats, so they are compared with a 0.01 tolerance.
		assertEquals(5f, ((RatingBar) main.findViewById(R.id.rbpfbenzhouhaoping)).getRating(), 0.01);
		assertEquals("128.0", text(main, R.id.tvpflastshouru));
		assertEquals("4.0", text(main, R.id.tvperformancelasthaoping));
		assertEquals("4.0", text(main, R.id.tvperformancejinsanyuehaoping));
	}

	@Test
	public void performanceWithoutAUserSaysNotLoggedIn() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		tab(main, 2);
		assertEquals("用户未登录", dialogText());
		assertNull(Config.getInstance(main).getUser());
	}

	@Test
	public void anExpiredTokenClosesTheScreensAndOpensLogin() throws Exception {
		MainActivity main = loggedIn();
		// After server.reset the logged-in token is no longer recognised. The next load must
		// finish the main screen and open Login with the user and token cleared.
		server.reset();
		tab(main, 2);
		assertTrue(main.isFinishing());
		Activity front = Start.follow(main, 500);
		assertTrue(front instanceof Login);
		assertEquals(android.view.View.VISIBLE, front.findViewById(R.id.btnLogin).getVisibility());
		assertNull(Config.getInstance(front).getUser());
		assertTrue(Config.getInstance(front).tokenExpire());
	}
}
