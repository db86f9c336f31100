/*
 * These tests drive Biz.processJSON, MAsyncTask and Config against a RegisterActivity built by
 * Robolectric. Every callback lands in the shared `answers` list, so each test checks both what
 * was reported and how often. The MAsyncTask tests run a local HttpServer that records each
 * request it receives. freshConfig drops the cached Config so the next getInstance reads only what
 * was saved, which lets a test start empty or check what saveConfig stored.
 */
package cn.selvivo.qcjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.selvivo.qcjs.activity.Login;
import cn.selvivo.qcjs.activity.RegisterActivity;
import cn.selvivo.qcjs.bean.User;
import cn.selvivo.qcjs.utils.IAsyncTask;
import cn.selvivo.qcjs.utils.MAsyncTask;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Biz's answer handling, MAsyncTask's requests and Config's store. */
public class RulesTest extends AppTest {
	/**
	 * Filled in arrival order by both listener and task, so one assertEquals on its toString
	 * checks the sequence and the count together.
	 */
	final List<String> answers = new ArrayList<String>();

	/**
	 * Records the responseCode of each success so the test can see which code reached onSuccess.
	 */
	final Biz.Listener listener = new Biz.Listener() {
		@Override
		public void onSuccess(JSONObject json) {
			answers.add("success " + json.optString("responseCode"));
		}

		@Override
		public void onError(String msg) {
			answers.add("error " + msg);
		}
	};

	/**
	 * Folds the cancel flag into the record: a cancel is stored as "cancel", and any other failure
	 * as "error " plus its message.
	 */
	final IAsyncTask task = new IAsyncTask() {
		@Override
		public void onSuccess(JSONObject json) {
			answers.add("success");
		}

		@Override
		public void onError(boolean cancel, String e, JSONObject json) {
			answers.add(cancel ? "cancel" : "error " + e);
		}
	};

	/**
	 * forgetConfig comes from AppTest and must run first, or getInstance returns the instance a
	 * previous step already filled.
	 */
	static Config freshConfig(Context context) throws Exception {
		forgetConfig();
		return Config.getInstance(context);
	}

	static void signIn(Config conf, long expire) {
		User user = new User();
		user.setId(101);
		user.setUsername("zhangwei");
		conf.setUser(user);
		conf.setToken("t0k");
		conf.setToken_expire(expire);
	}

	@Test
	public void bizTakesOnly00000AsSuccessAndShowsTheMessageOrTheCode() throws Exception {
		Activity screen = Robolectric.setupActivity(RegisterActivity.class);
		Biz.processJSON(screen, new JSONObject("{\"responseCode\":\"00000\"}"), listener);
		assertEquals("[success 00000]", answers.toString());
		// A code other than 00000 with a responseMsg shows that message in the dialog word for
		// word.
		Biz.processJSON(screen, new JSONObject("{\"responseCode\":\"20001\",\"responseMsg\":\"手机号或密码错误\"}"), listener);
		assertEquals("手机号或密码错误", dialogText());
		// Without a responseMsg, the dialog falls back to a fixed prefix followed by the code.
		Biz.processJSON(screen, new JSONObject("{\"responseCode\":\"30002\"}"), listener);
		assertEquals("遇到了错误，代码为：30002", dialogText());
		// An empty object has no code, so the dialog still opens but shows nothing after the
		// colon.
		Biz.processJSON(screen, new JSONObject("{}"), listener);
		assertEquals("遇到了错误，代码为：", dialogText());
		// Only the first call reached the listener, because the failures show a dialog and call
		// neither onSuccess nor onError.
		assertEquals(1, answers.size());
	}

	@Test
	public void biz10024ClearsTheUserAndOpensLogin() throws Exception {
		Activity screen = Robolectric.setupActivity(RegisterActivity.class);
		Config conf = freshConfig(screen);
		signIn(conf, Long.MAX_VALUE);
		// Code 10024 takes a separate path: it finishes the screen, drops the user, expires the
		// token and starts Login, and it never calls the listener.
		Biz.processJSON(screen, new JSONObject("{\"responseCode\":\"10024\"}"), listener);
		assertTrue(screen.isFinishing());
		assertNull(conf.getUser());
		assertTrue(conf.tokenExpire());
		assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(answers.isEmpty());
	}

	@Test
	public void mAsyncTaskSendsGetQueryOrPostFormWithCredentialsWhileTheTokenIsValid() throws Exception {
		final List<String> seen = new ArrayList<String>();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			seen.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " "
					+ new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			reply(ex, "{\"responseCode\":\"00000\"}");
		});
		http.start();
		String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/x.shtml";
		Activity screen = Robolectric.setupActivity(RegisterActivity.class);
		Config conf = freshConfig(screen);
		signIn(conf, Long.MAX_VALUE);
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("status", "[\"working\"]");
		new MAsyncTask(screen).setPost(false).run(task, url, params);
		// Waits half a second while running the main looper, so each answer is delivered before
		// the next request is sent.
		Start.follow(screen, 500);
		new MAsyncTask(screen).setPost(true).run(task, url, params);
		Start.follow(screen, 500);
		conf.setToken_expire(System.currentTimeMillis() - 1);
		new MAsyncTask(screen).setPost(true).run(task, url, params);
		Start.follow(screen, 500);
		http.stop(0);
		String credentials = "/x.shtml?&channel=at&username=zhangwei&token=t0k&technicianId=101";
		// A GET puts the params after the credentials in the query and sends an empty body, hence
		// the trailing space. [ and " are encoded as %5B and %22.
		assertEquals("GET " + credentials + "&status=%5B%22working%22%5D ", seen.get(0));
		// A POST keeps the credentials in the query and sends the params as a form body ending in
		// "&".
		assertEquals("POST " + credentials + " status=%5B%22working%22%5D&", seen.get(1));
		assertEquals("POST /x.shtml?&channel=at status=%5B%22working%22%5D&", seen.get(2));
		assertEquals("[success, success, success]", answers.toString());

		// With no active network, run reports the error at once, before any looper step.
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		new MAsyncTask(screen).run(task, url, params);
		assertEquals("error 网络异常，请联网后重试", answers.get(3));
	}

	@Test
	public void mAsyncTaskReportsACancelOrAFailedStartAtOnceAndStopsItsThreads() throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			try {
				// The one-second delay keeps the request pending while the test cancels it.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			reply(ex, "{\"responseCode\":\"00000\"}");
		});
		http.start();
		// A snapshot of the threads alive before, so the check at the end looks only at threads
		// this test started.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Activity screen = Robolectric.setupActivity(RegisterActivity.class);
		new MAsyncTask(screen).run(task, "http://127.0.0.1:" + http.getAddress().getPort() + "/x.shtml");
		// Cancelling the progress dialog cancels the task. Idling the looper delivers the "cancel"
		// callback.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[cancel]", answers.toString());
		new MAsyncTask(screen).run(task, null);
		assertEquals(2, answers.size());
		assertTrue(answers.get(1), answers.get(1).startsWith("error "));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Waiting 1500 ms outlasts the server's 1000 ms delay. The count staying at 2 shows that
		// the cancelled request's late reply is never delivered.
		Start.follow(screen, 1500);
		http.stop(0);
		assertEquals(2, answers.size());
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Any Volley thread the test started must end within two seconds.
			if (!before.contains(thread) && thread.getClass().getName().startsWith("com.android.volley")) {
				thread.join(2000);
				assertFalse(thread + " still runs", thread.isAlive());
			}
		}
	}

	@Test
	public void configSavesAndLoadsTheUserAndTokenAndTellsExpiry() throws Exception {
		Activity screen = Robolectric.setupActivity(RegisterActivity.class);
		Config conf = freshConfig(screen);
		// A config with nothing saved counts as expired.
		assertTrue(conf.tokenExpire());
		signIn(conf, System.currentTimeMillis() + 60000);
		assertFalse(conf.tokenExpire());
		conf.saveConfig();
		Config loaded = freshConfig(screen);
		assertEquals("zhangwei", loaded.getUser().getUsername());
		assertEquals(101, loaded.getUser().getId());
		assertEquals("t0k", loaded.getToken());
		assertFalse(loaded.tokenExpire());
		loaded.setToken_expire(System.currentTimeMillis() - 1);
		assertTrue(loaded.tokenExpire());
		// clearToken also writes to storage: the reload below sees an empty token but keeps the
		// user.
		loaded.clearToken();
		Config cleared = freshConfig(screen);
		assertEquals("", cleared.getToken());
		assertTrue(cleared.tokenExpire());
		assertEquals("zhangwei", cleared.getUser().getUsername());
	}
}
