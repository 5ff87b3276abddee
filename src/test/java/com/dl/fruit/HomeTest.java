/*
 * Tests the screen named by the manifest's launcher entry and its rate prompt. Learn and Quiz
 * start the learning grid and the quiz. Launches are counted within one test: the first three show
 * no prompt and the fourth does. "Rate it" opens the store page and stops further prompts, while
 * "Not now" starts the count over.
 */
package com.dl.fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void launcherOpensHomeWhoseButtonsOpenLearnAndQuiz() throws Exception {
		// Start.launch resolves the home activity from the manifest, as a launcher would.
		Activity home = Start.launch();
		assertTrue(home instanceof FruitBookActivity);
		Button learn = (Button) home.findViewById(R.id.btnLearn);
		Button quiz = (Button) home.findViewById(R.id.btnQuiz);
		assertEquals("Learn", learn.getText().toString());
		assertEquals("Quiz", quiz.getText().toString());

		learn.performClick();
		// getNextStartedActivity removes the intent it returns, so the second click is checked on
		// its own.
		assertEquals(FruitItemsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		quiz.performClick();
		assertEquals(QuizItemsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** Launches the app as often as given; returns the latest rate prompt shown since the last reset, or null. */
	private static AlertDialog launch(int times) throws Exception {
		for (int i = 0; i < times; i++) {
			Start.launch();
		}
		// The latest dialog stays remembered until reset, so a null here means no prompt was ever
		// shown in this test.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static Intent press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs what the click posted to the main thread before started activities are read.
		shadowOf(Looper.getMainLooper()).idle();
		// Reads the application's queue of started activities; null means the button started
		// nothing.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void rateItOpensTheStoreAndEndsThePrompt() throws Exception {
		// Three launches pass with no prompt; the fourth must show it.
		assertNull(launch(3));
		AlertDialog prompt = launch(1);
		assertTrue(prompt.isShowing());
		assertEquals("Do you enjoy our application?", shadowOf(prompt).getTitle().toString());

		Intent store = press(prompt, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.dl.fruit", store.getDataString());
		assertFalse(prompt.isShowing());
		// Forgets the prompt just handled, so launch(5) reports only new prompts.
		ShadowAlertDialog.reset();
		// Five more launches with no prompt show that rating ended it.
		assertNull(launch(5));
	}

	@Test
	public void notNowStartsTheCountOver() throws Exception {
		AlertDialog prompt = launch(4);
		// "Not now" starts no activity.
		assertNull(press(prompt, DialogInterface.BUTTON_NEGATIVE));
		ShadowAlertDialog.reset();
		// After "Not now", three launches are silent again and the fourth shows the prompt.
		assertNull(launch(3));
		assertTrue(launch(1).isShowing());
	}
}
