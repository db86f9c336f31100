/*
 * These tests check Env's device and URL helpers, Const's time format and the shared views every
 * screen uses: the GActivity dialogs, the bottom tab bar and the loading dialog. Each test builds
 * a RegisterActivity only to have a GActivity context, and reads shown dialogs through
 * ShadowDialog.
 */
package cn.selvivo.qcjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cn.selvivo.qcjs.activity.RegisterActivity;
import cn.selvivo.qcjs.utils.Env;
import cn.selvivo.qcjs.view.MProgress;
import cn.selvivo.qcjs.view.MyTabWidget;
import cn.selvivo.qcjs.view.NormalDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Env, Const and the shared views and dialogs the screens rest on. */
public class ViewsTest extends AppTest {

	@Test
	public void envReadsTheDeviceAndBuildsTheUrlTail() {
		GActivity screen = Robolectric.setupActivity(RegisterActivity.class);
		Env.init(screen);
		// The version name and code come from the package info.
		assertEquals("1.0", Env.versionName);
		assertEquals(1, Env.versionCode);
		String mac = Env.getDeviceID(screen);
		// The device id is twelve hex digits.
		assertTrue(mac, mac.matches("[0-9a-fA-F]{12}"));
		// With the flag set, a comma and a second part are added, which is null under Robolectric.
		assertEquals(mac + ",null", Env.getDeviceID(screen, true));
		String tail = Env.getUrlTail(screen);
		// The tail starts with fixed keys in this order and ends with width, height and density.
		assertTrue(tail, tail.startsWith("idtype=4&aid=" + mac + "&from=1&vercode=1&ver=1.0&model="));
		assertTrue(tail, tail.endsWith("&screen=" + Env.screenWidth + "," + Env.screenHeight + "," + Env.density));

		// The whitelist accepts a listed host, its subdomains and the bare name, but not a name
		// that only ends with the same letters.
		assertTrue(Env.isWhiteList("https://m.trusted-one.example/pay"));
		assertTrue(Env.isWhiteList("trusted-two.example"));
		assertFalse(Env.isWhiteList("http://xtrusted-one.example/"));
		assertFalse(Env.isWhiteList(null));

		// UA keys match whatever the case of host or scheme. An empty UA makes getUa return null.
		Env.setUa("Shop.Example", "UA/1");
		assertEquals("UA/1", Env.getUa("HTTP://shop.example/list"));
		Env.setUa("shop.example", "");
		assertNull(Env.getUa("http://shop.example/list"));

		PackageInfo info = shadowOf(screen.getPackageManager()).getInternalMutablePackageInfo(screen.getPackageName());
		info.signatures = new Signature[] { new Signature("abcd") };
		// For a known package the signature comes back as 32 lowercase hex digits; an unknown
		// package gives "".
		assertEquals("e2fc714c4727ee9395f324cd2e7f331f", Env.getSignature(screen, screen.getPackageName()));
		assertEquals("", Env.getSignature(screen, "no.such.package"));

		// Takes the hour and minute digits of a yyyyMMddHHmmss stamp and joins them with a colon.
		// Null gives "".
		assertEquals("09:30", Const.getTimeHHMM("20240101093005"));
		assertEquals("", Const.getTimeHHMM(null));
	}

	@Test
	public void gActivityDialogs() {
		GActivity screen = Robolectric.setupActivity(RegisterActivity.class);
		screen.showDlg(R.string.err_input_password);
		assertEquals("请输入密码", dialogText());

		NormalDialog normal = screen.getDlg("确认中止？").show();
		assertTrue(normal.isShowing());
		Dialog shown = ShadowDialog.getLatestDialog();
		assertEquals("确认中止？", ((TextView) shown.findViewById(R.id.message)).getText().toString());
		// The right button dismisses the NormalDialog.
		shown.findViewById(R.id.btn_right).performClick();
		assertFalse(normal.isShowing());

		// myDialog fills pbDialog: it cannot be cancelled and holds an img view.
		screen.myDialog(screen);
		assertFalse(shadowOf(screen.pbDialog).isCancelable());
		assertTrue(screen.pbDialog.findViewById(R.id.img) != null);

		// createDialog shows the dialog at once, anchored bottom-left, and a touch outside cancels
		// it.
		Dialog bottom = screen.createDialog(new View(screen), R.style.progress);
		assertTrue(bottom.isShowing());
		assertEquals(Gravity.BOTTOM | Gravity.LEFT, bottom.getWindow().getAttributes().gravity);
		assertTrue(shadowOf(bottom).isCancelableOnTouchOutside());
	}

	@Test
	public void tabWidgetTakesItsTabsFromBottomBarLabels() {
		GActivity screen = Robolectric.setupActivity(RegisterActivity.class);
		// Built with null attributes, the widget still adds its three tabs from the bottom bar
		// labels, with tab 0 checked.
		MyTabWidget tabs = new MyTabWidget(screen, null);
		final List<Integer> selected = new ArrayList<Integer>();
		tabs.setOnTabSelectedListener(new MyTabWidget.OnTabSelectedListener() {
			@Override
			public void onTabSelected(int position) {
				selected.add(position);
			}
		});
		assertEquals(3, tabs.getChildCount());
		CheckedTextView first = (CheckedTextView) tabs.getChildAt(0).findViewById(R.id.item_name);
		CheckedTextView second = (CheckedTextView) tabs.getChildAt(1).findViewById(R.id.item_name);
		assertEquals("订单", first.getText().toString());
		assertTrue(first.isChecked());
		// A click checks only that tab and reports its index once.
		tabs.getChildAt(1).performClick();
		assertTrue(second.isChecked());
		assertFalse(first.isChecked());
		assertEquals("[1]", selected.toString());
	}

	@Test
	public void progressShowsTheLoadingView() {
		GActivity screen = Robolectric.setupActivity(RegisterActivity.class);
		// MProgress shows itself as soon as it is built. setMessage rewrites its title text.
		MProgress progress = new MProgress(screen);
		assertTrue(progress.isShowing());
		TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtTitleName);
		assertEquals("加载中…", title.getText().toString());
		progress.setMessage("正在登录");
		assertEquals("正在登录", title.getText().toString());
		progress.dismiss();
		assertFalse(progress.isShowing());
	}
}
