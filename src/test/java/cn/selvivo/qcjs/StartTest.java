/*
 * Checks that the launcher path ends at Login with its phone and password form, and that startup
 * initialised ImageLoader and installed CrashHandler as the default handler. The registration
 * screen is built directly and checked for its six fields and buttons.
 */
package cn.selvivo.qcjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import cn.selvivo.qcjs.activity.Login;
import cn.selvivo.qcjs.activity.RegisterActivity;
import cn.selvivo.qcjs.utils.CrashHandler;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	@Test
	public void welcomeLeadsToLoginShowingItsForm() {
		// A full second lets the first screen's delayed hop to Login run.
		Activity screen = Start.follow(Start.launch(), 1000);
		assertTrue(screen instanceof Login);
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.etPhonenumber).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.etPwd).getVisibility());
		// INVISIBLE rather than GONE: the auth-code row is hidden but still takes its space.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.llAuthCode).getVisibility());
		assertEquals("登录", ((Button) screen.findViewById(R.id.btnLogin)).getText().toString());
	}

	@Test
	public void registrationScreenOpensWithItsForm() {
		Activity screen = Robolectric.setupActivity(RegisterActivity.class);
		for (int id : new int[] { R.id.etregisterPhonenumber, R.id.etregisterAuthCode, R.id.etregisterpsw1,
				R.id.etregisterpsw2, R.id.btnregisterGetAuthCode, R.id.btnregister }) {
			assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
		}
	}
}
