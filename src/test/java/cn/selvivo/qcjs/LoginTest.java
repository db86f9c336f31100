/*
 * Drives the app's first screens end to end under Robolectric. Popups, dialogs and toasts are read
 * through shadows, and server-side state is checked in StubServer's fields. Each test starts from
 * AppTest's reset server and emptied Config, so no test depends on another having run.
 */
package cn.selvivo.qcjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.selvivo.qcjs.activity.Login;
import cn.selvivo.qcjs.activity.MainActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	/**
	 * The popup most recently shown anywhere in the application, which is how the update popup is
	 * reached.
	 */
	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void otherVersionShowsUpdatePopupThatCancelCloses() {
		Start.follow(Start.launch(), 1000);
		View content = popup().getContentView();
		assertTrue(popup().isShowing());
		assertEquals("2.0", ((TextView) content.findViewById(R.id.dialog_aboutapp_banbenhao)).getText().toString());
		assertTrue(((TextView) content.findViewById(R.id.dialog_aboutapp_ll_content)).getText().toString().contains("下拉刷新"));
		assertEquals(View.VISIBLE, content.findViewById(R.id.dialog_aboutapp_but_quxiao).getVisibility());
		content.findViewById(R.id.dialog_aboutapp_but_quxiao).performClick();
		assertFalse(popup().isShowing());
	}

	@Test
	public void forcedUpdateHidesCancel() {
		// Setting updateType to 1 in the server's version answer must make the popup drop its
		// cancel button.
		server.version.put("updateType", 1);
		Start.follow(Start.launch(), 1000);
		assertEquals(View.GONE, popup().getContentView().findViewById(R.id.dialog_aboutapp_but_quxiao).getVisibility());
	}

	@Test
	public void upgradeDownloadsWithProgressAndDeletesAForeignPackage() {
		Activity login = Start.follow(Start.launch(), 1000);
		// After the upgrade click, the latest popup's content holds the progress text read below.
		popup().getContentView().findViewById(R.id.dialog_aboutapp_but_shengji).performClick();
		View progress = popup().getContentView();
		Start.follow(login, 1000);
		// The download reaches 100, yet the package file must not be kept, and a network-error
		// toast must show, as the test name expects for a foreign package.
		assertEquals("100", ((TextView) progress.findViewById(R.id.tvprogress)).getText().toString());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "qszjupdate.apk").exists());
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginStoresTokenAndUserThenAStoredUserSkipsTheForm() {
		MainActivity main = loggedIn();
		Config conf = Config.getInstance(main);
		assertEquals(101, conf.getUser().getId());
		assertEquals("zhangwei", conf.getUser().getUsername());
		assertFalse(conf.tokenExpire());
		// No log line may contain the password in plain text.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains("123456"));
		}
		// A second launch with the stored user goes straight to the main screen, skipping the
		// form.
		assertTrue(Start.follow(Start.launch(), 1000) instanceof MainActivity);
	}

	@Test
	public void malformedPhoneOrEmptyPasswordShowItsMessage() {
		// A seven-digit number fails the eleven-digit check, so the app stays on Login with an
		// alert.
		assertTrue(login("1380000", "123456") instanceof Login);
		assertEquals("请输入正确的手机号码", dialogText());
		assertTrue(login("13800000001", "") instanceof Login);
		assertEquals("请输入密码", dialogText());
	}

	@Test
	public void refusalShowsServersMessage() {
		assertTrue(login("13800000001", "wrong") instanceof Login);
		assertEquals("手机号或密码错误", dialogText());
	}

	@Test
	public void resetPasswordWithSmsCodeThenLogInWithIt() {
		Activity login = Start.follow(Start.launch(), 1000);
		click(login, R.id.tvFindPwd);
		assertEquals(View.VISIBLE, login.findViewById(R.id.llAuthCode).getVisibility());
		assertEquals("确认", ((Button) login.findViewById(R.id.btnLogin)).getText().toString());
		type(login, R.id.etPhonenumber, "138");
		click(login, R.id.btnGetAuthCode);
		assertEquals("请输入正确的手机号码", dialogText());

		type(login, R.id.etPhonenumber, "13800000001");
		Button getCode = (Button) click(login, R.id.btnGetAuthCode);
		// After the code request, StubServer's authCodes holds the code issued for this number.
		// The button must be disabled and counting down, showing 4 after the time allowed here.
		Start.follow(login, 500);
		String code = server.authCodes.get("13800000001");
		assertNotNull(code);
		assertFalse(getCode.isEnabled());
		assertEquals("获取验证码(4)", getCode.getText().toString());

		type(login, R.id.etPwd, "abcdef");
		click(login, R.id.btnLogin);
		assertEquals("请输入验证码", dialogText());
		// A wrong code, made by prefixing the real one, must be refused with an alert.
		type(login, R.id.etAuthCode, "x" + code);
		click(login, R.id.btnLogin);
		Start.follow(login, 500);
		assertEquals("验证码错误", dialogText());
		type(login, R.id.etAuthCode, code);
		click(login, R.id.btnLogin);
		// Five seconds outlasts the countdown, so the button is enabled with its first label
		// again, and the form is back in login mode.
		Start.follow(login, 5000);
		assertEquals(View.INVISIBLE, login.findViewById(R.id.llAuthCode).getVisibility());
		assertTrue(getCode.isEnabled());
		assertEquals("获取验证码", getCode.getText().toString());

		// The number is typed again, and logging in with the new password must reach MainActivity.
		type(login, R.id.etPhonenumber, "13800000001");
		type(login, R.id.etPwd, "abcdef");
		click(login, R.id.btnLogin);
		assertTrue(Start.follow(login, 1000) instanceof MainActivity);
	}
}
