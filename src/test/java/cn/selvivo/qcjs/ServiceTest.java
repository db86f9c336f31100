/*
 * These tests cover the service tab of a logged-in MainActivity against the seeded orders, where
 * order 1005 is the one already working. The report form under llServices holds one view per
 * category, and each has its rows in llServiceItems. endService presses the end button, waits for
 * the reply and returns the dialog text. The assertions on order status and report read the
 * server's stored orders through OrderTest.order, so they see what the app actually sent.
 */
package cn.selvivo.qcjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.selvivo.qcjs.activity.MainActivity;
import cn.selvivo.qcjs.fragment.OrderFragment;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

public class ServiceTest extends AppTest {

	/** The rows of the report form's category i. */
	static LinearLayout rows(MainActivity main, int i) {
		// Category i's view is its child at index i, and its rows sit in a nested llServiceItems.
		LinearLayout categories = (LinearLayout) main.findViewById(R.id.llServices);
		return (LinearLayout) categories.getChildAt(i).findViewById(R.id.llServiceItems);
	}

	static String endService(MainActivity main) {
		main.findViewById(R.id.btnEndService).performClick();
		// One second lets the request go out and its answer come back before the dialog is read.
		Start.follow(main, 1000);
		// Returns either the form's own message about a missing value or whatever the server reply
		// shows.
		return dialogText();
	}

	@Test
	public void serviceTabShowsTheFirstWorkingOrderWithTheReportForm() {
		MainActivity main = loggedIn();
		MainTest.tab(main, 1);
		View head = main.findViewById(R.id.llRoot);
		assertTrue(OrderTest.text(head, R.id.tvOrderNo).endsWith("1005"));
		assertEquals("中止", OrderTest.text(head, R.id.btnAct));
		// Five categories. Row 0 of category 0 offers three choices, with the first already
		// checked.
		assertEquals(5, ((LinearLayout) main.findViewById(R.id.llServices)).getChildCount());
		LinearLayout choices = (LinearLayout) rows(main, 0).getChildAt(0).findViewById(R.id.llServiceOptions);
		assertEquals(3, choices.getChildCount());
		assertEquals(View.VISIBLE, choices.getChildAt(0).findViewById(R.id.ivChecked).getVisibility());
		// An input row shows its normal range beside the field.
		assertEquals("12.4-12.8", OrderTest.text(rows(main, 1), R.id.tvserviceselecctinputitemzhengchangzhi));
		EditText mileage = (EditText) ((LinearLayout) rows(main, 3).getChildAt(0).findViewById(R.id.llServiceOptions)).getChildAt(0);
		assertEquals(InputType.TYPE_CLASS_NUMBER, mileage.getInputType());
		EditText remark = (EditText) ((LinearLayout) rows(main, 4).getChildAt(0).findViewById(R.id.llServiceOptions)).getChildAt(0);
		// 55 characters are typed, but only 50 are kept.
		remark.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的字");
		assertEquals(50, remark.getText().length());
	}

	@Test
	public void endServiceNamesTheFirstUnfilledRowThenSendsTheReport() {
		MainActivity main = loggedIn();
		MainTest.tab(main, 1);
		// Row 0 is pre-checked, so the check stops at row 1 of category 0 and names the category
		// and the item.
		assertEquals("请在 [灯光系统 --> 刹车灯] 选择结果", endService(main));
		((LinearLayout) rows(main, 0).getChildAt(1).findViewById(R.id.llServiceOptions)).getChildAt(1).performClick();
		assertEquals("请在 [电瓶 --> 电压(V)] 选择结果", endService(main));
		((EditText) rows(main, 1).findViewById(R.id.etserviceselecctinputitem)).setText("12.6");
		((EditText) rows(main, 2).findViewById(R.id.etserviceselecctinputitem)).setText("3.5");
		// Plain-input rows such as mileage get a message in another format, with no category
		// arrow.
		assertEquals("请在[行驶里程]中输入结果", endService(main));
		((EditText) ((LinearLayout) rows(main, 3).getChildAt(0).findViewById(R.id.llServiceOptions)).getChildAt(0)).setText("52000");
		((EditText) ((LinearLayout) rows(main, 4).getChildAt(0).findViewById(R.id.llServiceOptions)).getChildAt(0)).setText("无");
		endService(main);
		JSONObject order = OrderTest.order(1005);
		assertEquals("worked", order.getString("status"));
		// One item for each of the seven rows filled across the five categories.
		assertEquals(7, order.getJSONObject("report").getJSONArray("items").size());
		assertEquals("3", order.getJSONObject("report").getJSONArray("items").getJSONObject(1).getString("itemValue"));
		assertTrue(order.getString("finishTime").startsWith(OrderTest.order(1003).getString("expectTime")));
		assertTrue(OrderTest.fragment(main, OrderFragment.class).isVisible());
	}

	@Test
	public void startServiceMakesTheOrderWorking() {
		MainActivity main = loggedIn();
		// From the order list, the action on order 1003 leads to the service tab, where the
		// header's action starts the service.
		OrderTest.row(main, 1003).findViewById(R.id.btnAct).performClick();
		Start.follow(main, 1000);
		main.findViewById(R.id.llRoot).findViewById(R.id.btnAct).performClick();
		Start.follow(main, 1000);
		assertEquals("working", OrderTest.order(1003).getString("status"));
		assertEquals("中止", OrderTest.text(main.findViewById(R.id.llRoot), R.id.btnAct));
	}

	@Test
	public void stopFromServiceBreaksTheOrderAndShowsTheOrderTab() {
		MainActivity main = loggedIn();
		MainTest.tab(main, 1);
		main.findViewById(R.id.llRoot).findViewById(R.id.btnAct).performClick();
		// Picks reason 0 with an empty note. The server stores that reason as the remark checked
		// below.
		OrderTest.stopWith(0, "");
		Start.follow(main, 1000);
		assertEquals("break", OrderTest.order(1005).getString("status"));
		assertEquals("用户取消订单", OrderTest.order(1005).getString("remark"));
		assertTrue(OrderTest.fragment(main, OrderFragment.class).isVisible());
	}

	@Test
	public void withoutAWorkingOrderTheTabSaysSo() {
		MainActivity main = loggedIn();
		// Changes the order in the server's store directly, so the tab finds no working order.
		OrderTest.order(1005).put("status", "worked");
		MainTest.tab(main, 1);
		assertEquals("没有服务中的订单", dialogText());
		assertEquals(View.GONE, main.findViewById(R.id.llRoot).getVisibility());
	}
}
