/*
 * Walks the question screen from its start. It checks the first question and its answers, the
 * action bar, and the versions read at start. It also checks that an answer moves on and records
 * the question left, and that a question with a background shows a picture. Text size is checked
 * on a dense screen, and a text height helper is checked to grow as the width shrinks.
 */
package com.ralvelor.nfcproductselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class QuestionWalkTest {

	@Test
	public void startShowsQuestion15ItsAnswersAndTheActionBar() {
		ApplicationManager app = Screens.start();
		assertEquals("Which kind of solution are you looking for?", Screens.text(app, R.id.question));
		ListView answers = (ListView) app.findViewById(R.id.listView1);
		String[] expected = { "NFC controller", "Contact smart card interface", "Connected NFC tag" };
		// All three answers fit on screen, so the laid-out rows match the answer count.
		assertEquals(expected.length, answers.getChildCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], ((TextView) answers.getChildAt(i).findViewById(R.id.titel)).getText().toString());
		}
		View bar = app.getWindow().getDecorView();
		assertEquals(View.VISIBLE, bar.findViewById(R.id.slidemenu).getVisibility());
		assertNotNull(((ImageView) bar.findViewById(R.id.slideLogo)).getDrawable());
		// VersionCheckTest relies on these device versions: question 3 and product 2.
		assertEquals(3, app.getQuestionVersion());
		assertEquals(2, app.getProductVersion());
	}

	@Test
	public void answerLinkingToAQuestionShowsItAndRecordsTheOneLeft() {
		ApplicationManager app = Screens.start();
		Screens.tapAnswer(app, 0);
		assertEquals("Which host interface do you need?", Screens.text(app, R.id.question));
		// The history entry stores the question left: its slide text and its ID, 15.
		assertEquals("Solution", app.slideAdapter.getLastObject().getSlideText());
		assertEquals(15, app.slideAdapter.getLastObject().getSlideID());
	}

	@Test
	public void aQuestionWithABackgroundShowsItsPicture() {
		ApplicationManager app = Screens.start();
		ImageView picture = (ImageView) app.findViewById(R.id.imageView1);
		assertNull(picture.getDrawable());
		// Question 15 has no background, so there is no drawable and the weight is 200. Answer 1
		// leads to a question with a background, where the weight becomes 1.
		assertEquals(200f, ((LinearLayout.LayoutParams) picture.getLayoutParams()).weight, 0f);
		Screens.tapAnswer(app, 1);
		assertNotNull(picture.getDrawable());
		assertEquals(1f, ((LinearLayout.LayoutParams) picture.getLayoutParams()).weight, 0f);
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void textIsScaledOnceOnADenseScreen() {
		ApplicationManager app = Screens.start();
		float size = app.getResources().getDimension(R.dimen.textsize);
		// getDimension already returns pixels for xhdpi, so equal sizes show the text was not
		// scaled a second time.
		assertEquals(size, ((TextView) app.findViewById(R.id.question)).getTextSize(), 0.01f);
		ListView answers = (ListView) app.findViewById(R.id.listView1);
		assertEquals(size, ((TextView) answers.getChildAt(0).findViewById(R.id.titel)).getTextSize(), 0.01f);
		shadowOf(app).clickMenuItem(R.id.action_learn_more);
		LearnmoreScreen learnMore = Screens.follow(app, LearnmoreScreen.class);
		assertEquals(size, ((TextView) learnMore.findViewById(R.id.lernmoreText)).getTextSize(), 0.01f);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void longerTextIsTallerInANarrowWidth() {
		String text = "Which host interface does the reader need to talk to the application processor?";
		// Same text and third argument, only the width differs: at 100 the text wraps onto more
		// lines than at 2000.
		int narrow = ApplicationManager.getHeight(RuntimeEnvironment.getApplication(), text, 20, 100);
		int wide = ApplicationManager.getHeight(RuntimeEnvironment.getApplication(), text, 20, 2000);
		assertTrue(narrow + " > " + wide, narrow > wide);
	}
}
