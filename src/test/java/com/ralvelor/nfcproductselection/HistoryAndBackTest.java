/*
 * Checks how the history menu and the back key move between questions. Each answer tap adds one
 * history entry for the question left. Choosing an entry, or pressing back, returns to that
 * question and drops the entries from there on. Once the history is empty, back asks before
 * exiting. The last test covers the product and learn-more screens, where any key closes the
 * screen and the menu never opens.
 */
package com.ralvelor.nfcproductselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryAndBackTest {

	/**
	 * The text of question 15, the question shown at start.
	 */
	private static final String FIRST = "Which kind of solution are you looking for?";

	@Test
	public void menuButtonOpensTheHistoryAndAnEntryReturnsThereAndTrimsIt() {
		ApplicationManager app = Screens.start();
		Screens.tapAnswer(app, 0);
		Screens.tapAnswer(app, 0);
		// Searched from the decor view, which holds the action bar as well as the content.
		app.getWindow().getDecorView().findViewById(R.id.slidemenu).performClick();
		assertTrue(app.getSlideMenu().isMenuShowing());
		ListView history = (ListView) app.getSlideMenu().findViewById(R.id.slideListView);
		// Lets the history list lay out its rows before they are counted.
		Screens.idle();
		// Two taps give two entries, one for each question left.
		assertEquals(2, history.getChildCount());
		// Entry 0 is the first question left, so returning to it removes every entry and leaves
		// the count at 0.
		history.performItemClick(history.getChildAt(0), 0, 0);
		assertFalse(app.getSlideMenu().isMenuShowing());
		assertEquals(FIRST, Screens.text(app, R.id.question));
		assertEquals(0, app.slideAdapter.getCount());
	}

	@Test
	public void backStepsThroughTheHistoryThenAsksBeforeExit() {
		ApplicationManager app = Screens.start();
		Screens.tapAnswer(app, 0);
		Screens.tapAnswer(app, 0);
		// Each back pops one entry: two taps and then two backs land on the first question with
		// nothing left.
		Screens.press(app, KeyEvent.KEYCODE_BACK);
		Screens.press(app, KeyEvent.KEYCODE_BACK);
		assertEquals(FIRST, Screens.text(app, R.id.question));
		assertEquals(0, app.slideAdapter.getCount());

		// With the history empty, back shows the exit dialog instead of stepping.
		Screens.press(app, KeyEvent.KEYCODE_BACK);
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Confirm Exit", shadowOf(exit).getTitle().toString());
		assertEquals("Exit application?", shadowOf(exit).getMessage().toString());
		// The negative button keeps the app open; the positive one below finishes it.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.idle();
		assertFalse(app.isFinishing());
		Screens.press(app, KeyEvent.KEYCODE_BACK);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertTrue(app.isFinishing());
	}

	@Test
	public void anOpenMenuIsOnlyClosedByBackOrByTappingAnAnswer() {
		ApplicationManager app = Screens.start();
		Screens.tapAnswer(app, 0);
		// Passing null opens the menu. Back then only closes it, so the question and the single
		// history entry stay.
		app.toggleMenu(null);
		Screens.press(app, KeyEvent.KEYCODE_BACK);
		assertFalse(app.getSlideMenu().isMenuShowing());
		assertEquals("Which host interface do you need?", Screens.text(app, R.id.question));
		assertEquals(1, app.slideAdapter.getCount());

		app.toggleMenu(null);
		// A tap on an answer while the menu is open both closes the menu and moves to the next
		// question.
		Screens.tapAnswer(app, 0);
		assertFalse(app.getSlideMenu().isMenuShowing());
		assertEquals("Must the device emulate a card?", Screens.text(app, R.id.question));
	}

	@Test
	public void anyKeyClosesTheSubScreensAndTheProductScreenDoesNotSlide() {
		// Tapping the third answer of question 15 opens the NTAG F product screen; toggling the
		// menu there leaves it shut.
		ProductList product = Screens.product(2);
		product.toggleMenu(null);
		assertFalse(product.getSlideMenu().isMenuShowing());
		// KEYCODE_A stands for any key other than back.
		Screens.press(product, KeyEvent.KEYCODE_A);
		assertTrue(product.isFinishing());

		ApplicationManager app = Screens.start();
		shadowOf(app).clickMenuItem(R.id.action_learn_more);
		LearnmoreScreen learnMore = Screens.follow(app, LearnmoreScreen.class);
		Screens.press(learnMore, KeyEvent.KEYCODE_A);
		assertTrue(learnMore.isFinishing());
	}
}
