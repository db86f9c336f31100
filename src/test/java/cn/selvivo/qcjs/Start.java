package cn.selvivo.qcjs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the app in its host, Robolectric standing in for the phone. It creates the manifest's
 * application, starts its launcher activity and follows each activity the app starts as Android
 * would, then prints the screen it reached and saves its screenshot under target/. Run it with
 * `mvn test -Dtest=Start` (the README's start command); plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
	/** Intents for other apps (dialler, map, installer), in the order the app sent them. */
	public static final List<Intent> outside = new ArrayList<Intent>();
	/**
	 * Controllers of the app's own activities, with the front one on top; follow and open keep it
	 * as Android keeps its back stack.
	 */
	private static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

	@Test
	public void start() throws Exception {
		Activity screen = follow(launch(), 3000);
		System.out.println("Screen reached: " + screen.getClass().getName());
		print(screen.getWindow().getDecorView(), "  ");
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			System.out.println("Popup over it:");
			print(popup.getContentView(), "  ");
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog over it:");
			print(dialog.getWindow().getDecorView(), "  ");
		}
		for (Intent intent : outside) {
			System.out.println("Sent to another app: " + intent);
		}
		View decor = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; native graphics mode makes draw produce
		// real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The file is named by activity, so each screen keeps its own screenshot; the target
		// folder must already exist.
		File png = new File("target/screen-" + screen.getClass().getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	/** Starts the manifest's launcher activity. */
	public static Activity launch() {
		stack.clear();
		outside.clear();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return open(intent);
	}

	/**
	 * Lets the given time pass: the main looper runs what falls due, answers from the network
	 * arrive, each activity the app starts is started in front and each finished one is
	 * destroyed. Returns the activity in front.
	 */
	public static Activity follow(Activity front, long millis) {
		// Time moves in 20 ms steps. Each step sleeps for real so network threads can answer, then
		// runs 20 ms of the main looper; 500 ms gives 25 steps.
		for (long t = 0; t < millis; t += 20) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Intent next;
			// Drains every activity started in this step. Intents with no component, or one
			// outside the app's package, go to outside.
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (next.getComponent() != null && next.getComponent().getClassName().startsWith("cn.selvivo.qcjs")) {
					open(next);
				} else {
					outside.add(next);
				}
			}
			// Pops finished activities from the top while more than one remains, so the bottom one
			// is never popped. The one beneath is restarted only if it is not finishing too.
			while (stack.size() > 1 && stack.peek().get().isFinishing()) {
				stack.pop().pause().stop().destroy();
				if (!stack.peek().get().isFinishing()) {
					stack.peek().restart().resume();
				}
			}
		}
		return stack.isEmpty() ? front : stack.peek().get();
	}

	/**
	 * Starts the intent's activity in front. As on Android, FLAG_ACTIVITY_CLEAR_TOP for a class in
	 * the stack finishes and destroys the activities above it; with FLAG_ACTIVITY_SINGLE_TOP that
	 * instance gets the intent and comes to the front, else it is destroyed too and built anew.
	 */
	private static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// Only a front activity that is still running is paused and stopped, and only once.
			boolean resumed = !stack.isEmpty() && !stack.peek().get().isFinishing();
			ActivityController<? extends Activity> found = null;
			for (ActivityController<? extends Activity> c : stack) {
				// Iteration runs from the top, so the nearest matching instance is taken.
				if (found == null && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && c.get().getClass() == type && !c.get().isFinishing()) {
					found = c;
				}
			}
			while (found != null) {
				ActivityController<? extends Activity> top = stack.peek();
				if (resumed) {
					top.pause().stop();
					resumed = false;
				}
				if (top == found && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
					return top.newIntent(intent).restart().resume().get();
				}
				// Each cleared activity is finished before it is destroyed, as on Android.
				stack.pop().get().finish();
				top.destroy();
				if (top == found) {
					found = null;
				}
			}
			if (resumed) {
				stack.peek().pause().stop();
			}
			// setup takes the new activity through create, start and resume before it goes on the
			// stack.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			stack.push(controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private static void print(View view, String indent) {
		// Hidden views are skipped along with their children. Children keep the same indent, so
		// the listing is flat.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String hint = text.getHint() == null ? "" : "  (" + text.getHint() + ")";
			System.out.println(indent + view.getClass().getSimpleName() + ": " + text.getText() + hint);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
