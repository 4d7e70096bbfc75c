/*
 * Checks the options menu items on the question screen and on the sub screens. About shows a
 * version dialog. Learn more opens its own screen, where the text has clickable links and that
 * item is hidden. Home resets the questions, or returns to them from a sub screen, and back
 * finishes the sub screen.
 */
package com.ralvelor.nfcproductselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

	@Test
	public void aboutShowsTheVersionAndLearnMoreOpensItsScreen() {
		ApplicationManager app = Screens.start();
		shadowOf(app).clickMenuItem(R.id.action_about);
		ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("About", about.getTitle().toString());
		// Only the start is checked, so the rest of the message may change.
		assertTrue(about.getMessage().toString().startsWith("Version 1.2"));

		shadowOf(app).clickMenuItem(R.id.action_learn_more);
		LearnmoreScreen learnMore = Screens.follow(app, LearnmoreScreen.class);
		TextView text = (TextView) learnMore.findViewById(R.id.lernmoreText);
		assertTrue(text.getText().toString().startsWith("Learn more about NFC"));
		// Two URL spans plus a LinkMovementMethod make both links tappable.
		assertEquals(2, ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length);
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
	}

	@Test
	public void learnMoreScreenHidesItsOwnItemOnly() {
		ApplicationManager app = Screens.start();
		shadowOf(app).clickMenuItem(R.id.action_learn_more);
		LearnmoreScreen learnMore = Screens.follow(app, LearnmoreScreen.class);
		// The menu is built by hand and handed to onCreateOptionsMenu, so the items the screen
		// sets up can be inspected directly: four items, with only learn more hidden.
		Menu menu = new RoboMenu(learnMore);
		learnMore.onCreateOptionsMenu(menu);
		assertEquals(4, menu.size());
		assertFalse(menu.findItem(R.id.action_learn_more).isVisible());
		assertTrue(menu.findItem(R.id.action_about).isVisible());
		assertTrue(menu.findItem(R.id.action_back).isVisible());
		assertTrue(menu.findItem(R.id.action_home).isVisible());
	}

	@Test
	public void homeReturnsToQuestion15WithAnEmptyHistory() {
		ApplicationManager app = Screens.start();
		Screens.tapAnswer(app, 0);
		// After one answer, home goes back to question 15 and empties the history.
		shadowOf(app).clickMenuItem(R.id.action_home);
		assertEquals("Which kind of solution are you looking for?", Screens.text(app, R.id.question));
		assertEquals(0, app.slideAdapter.getCount());
	}

	@Test
	public void homeOnASubScreenClearsBackToTheQuestionsAndBackFinishesIt() {
		ProductList product = Screens.product(2);
		shadowOf(product).clickMenuItem(R.id.action_home);
		Intent home = shadowOf(product).getNextStartedActivity();
		assertEquals(ApplicationManager.class.getName(), home.getComponent().getClassName());
		// Masking keeps the check true when other flags are set too.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The back item finishes the sub screen.
		shadowOf(product).clickMenuItem(R.id.action_back);
		assertTrue(product.isFinishing());
	}
}
