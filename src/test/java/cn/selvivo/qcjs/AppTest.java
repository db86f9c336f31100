package cn.selvivo.qcjs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.selvivo.qcjs.activity.MainActivity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * Runs the app from its start against the stand-in server, started once on a free loopback port
 * before Urls is first read, and seeded anew for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static StubServer server;

	@Before
	public void freshServerAndConfig() throws Exception {
		if (server == null) {
			// Port 0 picks a free port; the socket is closed again so that the stub can bind it.
			ServerSocket socket = new ServerSocket(0);
			int port = socket.getLocalPort();
			socket.close();
			server = new StubServer(port, new File("stubs/server"));
			server.start();
			System.setProperty("qcjs.server", "http://127.0.0.1:" + port);
		}
		// Every test gets fresh seed data, no loaded Config and no pending notification bundle.
		server.reset();
		forgetConfig();
		Config.bundle = null;
	}

	/** Drops the loaded Config, as a new process starts without one. */
	static void forgetConfig() throws Exception {
		// The field is private and static, so it is cleared through reflection.
		Field instance = Config.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Has the stand-in server answer that path with this body, until the returned server's removeContext. */
	protected static HttpServer answering(String path, String body) throws Exception {
		Field field = StubServer.class.getDeclaredField("http");
		field.setAccessible(true);
		HttpServer http = (HttpServer) field.get(server);
		// createContext fails if that path already has a context, so callers must remove it, as in
		// a finally block.
		http.createContext(path, ex -> reply(ex, body));
		return http;
	}

	/** Answers the exchange with 200 and this body. */
	static void reply(HttpExchange ex, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	/** Starts the app, fills the login form and sends it. */
	protected Activity login(String mobile, String password) {
		Activity login = Start.follow(Start.launch(), 1000);
		((EditText) login.findViewById(R.id.etPhonenumber)).setText(mobile);
		((EditText) login.findViewById(R.id.etPwd)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		return Start.follow(login, 1000);
	}

	/** The first technician of the seed, logged in from the start: the main screen. */
	protected MainActivity loggedIn() {
		// This number and password are the seed's first technician.
		Activity main = login("13800000001", "123456");
		assertTrue("main screen, not " + main, main instanceof MainActivity);
		return (MainActivity) main;
	}

	protected static String dialogText() {
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof android.app.AlertDialog) {
			// Only AlertDialog messages are read and other dialogs give null; a null message turns
			// into the text "null".
			return "" + shadowOf((android.app.AlertDialog) dialog).getMessage();
		}
		return null;
	}

	protected static View click(Activity screen, int id) {
		View view = screen.findViewById(id);
		view.performClick();
		return view;
	}
}
