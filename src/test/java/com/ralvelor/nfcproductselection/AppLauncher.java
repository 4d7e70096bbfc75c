/*
 * Runs the app from its first screen and lets queued background work finish, so a dialog the app
 * raises is on screen. It then prints the question text, the title of each answer row shown, and
 * the latest alert dialog's title and message, if there is one.
 */
package com.ralvelor.nfcproductselection;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start (README): runs the app in its host, Robolectric, from the manifest's launcher activity
 * and prints what the screen shows, a dialog included. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		ApplicationManager app = Screens.start();
		// Without this wait, a dialog raised when a background task finishes would not exist yet
		// when the dialog is read below.
		Screens.finishBackgroundWork();
		System.out.println(((TextView) app.findViewById(R.id.question)).getText());
		ListView answers = (ListView) app.findViewById(R.id.listView1);
		// getChildCount counts only the rows the ListView has laid out, so answers below the
		// visible area are not printed.
		for (int i = 0; i < answers.getChildCount(); i++) {
			System.out.println("  " + ((TextView) answers.getChildAt(i).findViewById(R.id.titel)).getText());
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null) {
			System.out.println(shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
		}
	}
}
