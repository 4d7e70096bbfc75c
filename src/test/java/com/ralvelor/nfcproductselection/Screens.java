/*
 * Test helpers that act as a user would: start the app, tap an answer, press a key, or follow to
 * the screen an intent opens. Robolectric holds posted main-thread work until the looper is idled.
 * So every helper that acts then calls idle, so the screen shows the results before the next
 * assertion.
 */
package com.ralvelor.nfcproductselection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

/** What a user does: start the app, tap an answer, press a key, follow to the screen it opens. */
final class Screens {

	static ApplicationManager start() {
		// setup drives the activity through create, start and resume; idle then runs what those
		// posted.
		ApplicationManager app = Robolectric.buildActivity(ApplicationManager.class).setup().get();
		idle();
		return app;
	}

	static void idle() {
		// Runs every message due on the paused main looper, including ones posted while it runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the background tasks started so far (they run one after another), then shows their results. */
	static void finishBackgroundWork() throws Exception {
		// SERIAL_EXECUTOR runs tasks in submit order, so this empty task completes only after all
		// tasks queued before it. get throws TimeoutException after 10 seconds, and idle then
		// delivers the results those tasks posted to the main thread.
		FutureTask<Void> last = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(last);
		last.get(10, TimeUnit.SECONDS);
		idle();
	}

	static void tapAnswer(ApplicationManager app, int position) {
		ListView answers = (ListView) app.findViewById(R.id.listView1);
		// getChildAt is null for a row that is not laid out, so position must be a visible row.
		answers.performItemClick(answers.getChildAt(position), position, 0);
		idle();
	}

	/** Taps answers from question 15 and opens the product screen the last one starts. */
	static ProductList product(int... positions) {
		ApplicationManager app = start();
		for (int position : positions) {
			tapAnswer(app, position);
		}
		// The product screen is not started by Robolectric on its own; follow builds it from the
		// intent the last tap sent.
		return follow(app, ProductList.class);
	}

	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// getNextStartedActivity consumes the intent, so each started screen can be followed once;
		// with none started it is null and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Building the screen from the intent passes its extras, which choose what the screen
		// shows.
		T next = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return next;
	}

	static void press(Activity activity, int keyCode) {
		// Only a key-down event is sent, with no matching key-up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
