/*
 * Tests the order tab and the screens it opens, against StubServer's seeded orders. Helpers find
 * fragments, group positions and freshly drawn rows. They also edit server orders in place through
 * server.orders, so a test can change an order's status and then check what a reload shows.
 * Effects on the server, such as status, remark and arrival time, are read back from the same JSON
 * objects.
 */
package cn.selvivo.qcjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.selvivo.qcjs.activity.GoodsInfo;
import cn.selvivo.qcjs.activity.MainActivity;
import cn.selvivo.qcjs.bean.OrderItem;
import cn.selvivo.qcjs.fragment.OrderFragment;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderTest extends AppTest {

	/**
	 * Returns the first fragment of that type that the support manager currently holds, or null if
	 * there is none.
	 */
	static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	static ExpandableListView list(MainActivity main) {
		return (ExpandableListView) fragment(main, OrderFragment.class).getView().findViewById(R.id.listview);
	}

	/**
	 * Linear scan of the adapter's groups, matching OrderItem ids. Returns -1 when the order is
	 * not listed, for example after it has been broken off.
	 */
	static int position(MainActivity main, int id) {
		ExpandableListAdapter adapter = list(main).getExpandableListAdapter();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if (((OrderItem) adapter.getGroup(i)).getId() == id) {
				return i;
			}
		}
		return -1;
	}

	/** The row the order tab draws for the order with that id, or null when it is not listed. */
	static View row(MainActivity main, int id) {
		int i = position(main, id);
		// A new group view is built by the adapter with no recycled view, so it reflects the
		// current data, not what is on screen.
		return i < 0 ? null : list(main).getExpandableListAdapter().getGroupView(i, false, null, list(main));
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the JSON object the server itself holds, so a put() on it changes what later
	 * requests return. Returns null for an unknown id.
	 */
	static JSONObject order(int id) {
		for (JSONObject order : server.orders) {
			if (order.getIntValue("id") == id) {
				return order;
			}
		}
		return null;
	}

	/** Picks a reason in the open stop dialog, writes the memo and confirms. */
	static void stopWith(int reason, String memo) {
		// Works on the most recent dialog, so it must be called right after the stop dialog has
		// opened. reason is the radio button's child index.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RadioButton) ((RadioGroup) dialog.findViewById(R.id.rgGroup)).getChildAt(reason)).setChecked(true);
		((EditText) dialog.findViewById(R.id.etMemo)).setText(memo);
		dialog.findViewById(R.id.btnOk).performClick();
	}

	/** Pulls the order list down as a finger would; returns its refresh layout. */
	static SwipeRefreshLayout pullToRefresh(MainActivity main) throws Exception {
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment(main, OrderFragment.class).getView().findViewById(R.id.swipe_container);
		// setRefreshing alone does not notify the listener, so the private mListener field is read
		// and called directly, as a pull gesture would.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		return swipe;
	}

	@Test
	public void orderTabListsThisTechniciansOpenOrdersWithButtonsByStatus() throws Exception {
		MainActivity main = loggedIn();
		// Six orders are listed, and order 1007 is in the seed but must not appear (checked
		// below).
		assertEquals(6, list(main).getExpandableListAdapter().getGroupCount());
		View assigned = row(main, 1001);
		assertEquals("王先生", text(assigned, R.id.tvName));
		assertEquals("朝阳区建国路88号", text(assigned, R.id.tvPlace));
		assertTrue(text(assigned, R.id.tvOrderNo).endsWith("1001"));
		assertEquals("已分配", text(assigned, R.id.btnAct));
		// An assigned order shows its status on a disabled button and cannot be stopped yet.
		assertFalse(assigned.findViewById(R.id.btnAct).isEnabled());
		assertFalse(assigned.findViewById(R.id.btnStop).isEnabled());
		assertEquals("接单", text(row(main, 1002), R.id.btnAct));
		assertEquals("去服务", text(row(main, 1003), R.id.btnAct));
		assertTrue(row(main, 1003).findViewById(R.id.btnStop).isEnabled());
		assertEquals("服务中", text(row(main, 1005), R.id.btnAct));
		assertEquals("已取消", text(row(main, 1006), R.id.btnAct));
		assertNull(row(main, 1007));

		// The expand icon opens the group. The child view is then built by the adapter to read the
		// car and service lines.
		row(main, 1003).findViewById(R.id.ivExpand).performClick();
		int i = position(main, 1003);
		assertTrue(list(main).isGroupExpanded(i));
		View child = list(main).getExpandableListAdapter().getChildView(i, 0, true, null, list(main));
		assertEquals("    车型:本田 思域 2019款 220TURBO", text(child, R.id.tvCarName));
		LinearLayout services = (LinearLayout) child.findViewById(R.id.llServices);
		assertEquals(2, services.getChildCount());
		assertEquals("更换刹车片", text(services.getChildAt(0), R.id.tvServiceName));
		assertEquals("150.0", text(services.getChildAt(0), R.id.tvPrice));
		assertEquals("前刹车片", text(services.getChildAt(0), R.id.tvGoodsName));
		assertEquals("布雷博", text(services.getChildAt(0), R.id.tvClassType));

		// Breaking order 1002 on the server and pulling to refresh must drop it, leaving five
		// groups, with the spinner cleared once the load ends.
		order(1002).put("status", "break");
		SwipeRefreshLayout swipe = pullToRefresh(main);
		assertTrue(swipe.isRefreshing());
		Start.follow(main, 1000);
		assertFalse(swipe.isRefreshing());
		assertEquals(5, list(main).getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void withoutAUserTheOrderTabShowsTheLoginPopupAndLoadsNothing() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// With no user, the tab must show the login popup. Neither pull-to-refresh nor switching
		// tabs may load orders or leave the spinner running.
		Start.follow(main, 100);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		SwipeRefreshLayout swipe = pullToRefresh(main);
		MainTest.tab(main, 2);
		MainTest.tab(main, 0);
		assertFalse(swipe.isRefreshing());
		assertEquals(0, list(main).getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void callingAnAssignedOrderRecordsContactAndOpensDialler() {
		MainActivity main = loggedIn();
		// The call icon on an assigned order must move it to confirming on the server, turn its
		// button into accept, and record a dial intent with the contact's number.
		row(main, 1001).findViewById(R.id.ivCall).performClick();
		Start.follow(main, 1000);
		assertEquals("confirming", order(1001).getString("status"));
		assertEquals("接单", text(row(main, 1001), R.id.btnAct));
		Intent dial = Start.outside.get(0);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000011", dial.getDataString());
	}

	/**
	 * Sets a day and a whole hour in the picker opened from the row, then confirms. The time
	 * picker must be visible, since an hour is set.
	 */
	static void pick(MainActivity main, View row, Calendar day, int hour) {
		row.findViewById(R.id.tvTime).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, picker.findViewById(R.id.timepicker).getVisibility());
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		((TimePicker) picker.findViewById(R.id.timepicker)).setCurrentHour(hour);
		((TimePicker) picker.findViewById(R.id.timepicker)).setCurrentMinute(0);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Start.follow(main, 100);
	}

	@Test
	public void editedTimeNotBeforeTheOrdersIsAcceptedWithTheOrder() {
		MainActivity main = loggedIn();
		View row = row(main, 1002);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 1);
		// Tomorrow at 13:00 must be refused as earlier than the order's time. 16:00 is accepted
		// and becomes the row's shown time.
		pick(main, row, day, 13);
		assertEquals("新的时间不能早于老的时间", dialogText());
		pick(main, row, day, 16);
		String time = text(row, R.id.tvTime);
		assertTrue(time, time.endsWith(" 16:00"));

		// Accepting then sends the edited time: the server stores it as arrivalLTime, and the
		// reloaded row shows the same text.
		row.findViewById(R.id.btnAct).performClick();
		Start.follow(main, 1000);
		assertEquals("confirmed", order(1002).getString("status"));
		assertEquals(time, order(1002).getString("arrivalLTime"));
		assertEquals(time, text(row(main, 1002), R.id.tvTime));
	}

	@Test
	public void navigateSendsTheAddressToTheMap() {
		// The address is set before login so that the first load picks it up. The # in it must
		// survive encoding and come back as the map intent's title parameter.
		order(1003).put("contactAddress", "东城区王府井大街20号3#楼");
		MainActivity main = loggedIn();
		row(main, 1003).findViewById(R.id.ivNav).performClick();
		Start.follow(main, 100);
		Intent map = Start.outside.get(0);
		assertEquals("com.baidu.BaiduMap", map.getPackage());
		assertTrue(map.getDataString().contains("location=39.9139,116.4107"));
		assertEquals("东城区王府井大街20号3#楼", Uri.parse(map.getDataString()).getQueryParameter("title"));
	}

	@Test
	public void goToServiceOpensTheServiceTabOnlyFromTheOrdersDay() {
		MainActivity main = loggedIn();
		// Go-to-service on order 1004 must leave the order tab in front. On order 1003 it opens
		// the service tab, showing that order with a start-service button.
		row(main, 1004).findViewById(R.id.btnAct).performClick();
		Start.follow(main, 500);
		assertTrue(fragment(main, OrderFragment.class).isVisible());
		row(main, 1003).findViewById(R.id.btnAct).performClick();
		Start.follow(main, 1000);
		assertFalse(fragment(main, OrderFragment.class).isVisible());
		View service = main.findViewById(R.id.llRoot);
		assertTrue(text(service, R.id.tvOrderNo).endsWith("1003"));
		assertEquals("开始服务", text(service, R.id.btnAct));
	}

	@Test
	public void stopNeedsAReasonThenBreaksTheOrder() {
		MainActivity main = loggedIn();
		row(main, 1003).findViewById(R.id.btnStop).performClick();
		// Confirming with no reason chosen is refused with a toast, and the dialog stays open for
		// the next attempt.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
		// Reason index 2 must be saved as its text in remark and the memo as description. The
		// broken order then leaves the list.
		stopWith(2, "机油缺货");
		Start.follow(main, 1000);
		assertEquals("break", order(1003).getString("status"));
		assertEquals("配件库存不足", order(1003).getString("remark"));
		assertEquals("机油缺货", order(1003).getString("description"));
		assertNull(row(main, 1003));
	}

	@Test
	public void goodsListsTodayAndTomorrowWithoutGoods1193() throws Exception {
		MainActivity main = loggedIn();
		main.findViewById(R.id.btnDetail).performClick();
		Activity goods = Start.follow(main, 1000);
		assertTrue(goods instanceof GoodsInfo);
		ListView today = (ListView) goods.findViewById(R.id.lv_wuliao1);
		// Five goods lines are listed for today, and only the third row's body is hidden. The
		// assertion message names the row when it fails.
		assertEquals(5, today.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			View item = today.getAdapter().getView(i, null, today);
			boolean hidden = item.findViewById(R.id.ll_tomadapter).getVisibility() == View.GONE;
			assertEquals(text(item, R.id.tv_tomadapter_name), i == 2, hidden);
		}
		assertEquals("X8", text(today.getAdapter().getView(0, null, today), R.id.tv_tomadapter_num));
		assertEquals(1, ((ListView) goods.findViewById(R.id.lv_wuliao2)).getAdapter().getCount());
		assertEquals(View.GONE, goods.findViewById(R.id.tv_goodsinfo_wu2).getVisibility());

		// Breaking order 1002 empties tomorrow's list: its placeholder shows and the list is gone.
		// Each reopening goes back first, then clicks detail and follows twice, through main and
		// into the new screen.
		order(1002).put("status", "break");
		goods.findViewById(R.id.llregisterback).performClick();
		main.findViewById(R.id.btnDetail).performClick();
		goods = Start.follow(Start.follow(main, 500), 1000);
		assertEquals(View.VISIBLE, goods.findViewById(R.id.tv_goodsinfo_wu2).getVisibility());
		assertEquals(View.GONE, goods.findViewById(R.id.lv_wuliao2).getVisibility());

		String path = "/order/technician/goodsListByTechnician.shtml";
		// A temporary context answers the goods path with a null todayGoods, so both placeholders
		// show. Removing it in finally keeps the context from outliving this test.
		HttpServer http = answering(path, "{\"responseCode\":\"00000\",\"todayGoods\":null}");
		try {
			goods.findViewById(R.id.llregisterback).performClick();
			main.findViewById(R.id.btnDetail).performClick();
			goods = Start.follow(Start.follow(main, 500), 1000);
		} finally {
			http.removeContext(path);
		}
		assertEquals(View.VISIBLE, goods.findViewById(R.id.tv_goodsinfo_wu1).getVisibility());
		assertEquals(View.VISIBLE, goods.findViewById(R.id.tv_goodsinfo_wu2).getVisibility());
	}
}
