/*
 * Robolectric tests for the quiz screen. Each question plays a soundN clip while four slots show
 * four distinct pictures, one of them imgN. A right pick shows that slot's right overlay and plays
 * sound62, and the next question is asked once that clip ends. A wrong pick shows the wrong
 * overlay and plays sound63, and the question stays. Forward asks each of the 42 items once, then
 * shows an end dialog whose button finishes the screen.
 */
package com.dl.fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	/**
	 * Slot i is A to D in order; RIGHT[i] and WRONG[i] are the overlays of slot i.
	 */
	private static final int[] SLOTS = { R.id.quizImageA, R.id.quizImageB, R.id.quizImageC, R.id.quizImageD };
	private static final int[] RIGHT = { R.id.animRightA, R.id.animRightB, R.id.animRightC, R.id.animRightD };
	private static final int[] WRONG = { R.id.animWrongA, R.id.animWrongB, R.id.animWrongC, R.id.animWrongD };

	private QuizItemsActivity quiz;

	@Before
	public void openQuiz() {
		Host.registerSounds();
		// Setup runs the activity through resume, so the first question is already asked and
		// playing.
		quiz = Robolectric.buildActivity(QuizItemsActivity.class).setup().get();
	}

	/** The pictures of the four slots, after checking that they are four different ones. */
	private List<String> pictures() {
		List<String> pictures = new ArrayList<String>();
		for (int slot : SLOTS) {
			pictures.add(Host.picture(((ImageView) quiz.findViewById(slot)).getDrawable()));
		}
		// Four distinct names in the set prove that no picture repeats.
		assertEquals(4, new HashSet<String>(pictures).size());
		return pictures;
	}

	/** The slot showing the picture of the item whose sound is playing. */
	private int rightSlot() {
		// Maps the playing clip to its picture, e.g. sound7 to img7; indexOf gives -1 when no slot
		// shows it.
		int slot = pictures().indexOf(Host.sound(quiz.mediaPlayer).replace("sound", "img"));
		assertTrue(slot >= 0);
		return slot;
	}

	private void finishClip() {
		// Moves the main looper clock past the registered 500 ms clip, so the player's completion
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Host.CLIP_MILLIS));
	}

	@Test
	public void rightPickShowsRightOverlayPlaysSound62AndAsksNextWhenItEnds() {
		// Taken before the pick, since the pick switches the player to another clip.
		String asked = Host.sound(quiz.mediaPlayer);
		int slot = rightSlot();
		quiz.findViewById(SLOTS[slot]).performClick();
		assertEquals(View.VISIBLE, quiz.findViewById(RIGHT[slot]).getVisibility());
		assertEquals("sound62", Host.sound(quiz.mediaPlayer));

		finishClip();
		// A different clip means a new question, and the right overlay is hidden again.
		assertNotEquals(asked, Host.sound(quiz.mediaPlayer));
		assertEquals(View.GONE, quiz.findViewById(RIGHT[slot]).getVisibility());
		// Asserts that the new question's picture is among the slots.
		rightSlot();
	}

	@Test
	public void wrongPickShowsWrongOverlayPlaysSound63AndStaysWhereVolumeReplaysTheQuestion() {
		String asked = Host.sound(quiz.mediaPlayer);
		List<String> pictures = pictures();
		// The slot after the right one is always wrong, e.g. right 3 gives slot 0.
		int slot = (rightSlot() + 1) % 4;
		quiz.findViewById(SLOTS[slot]).performClick();
		assertEquals(View.VISIBLE, quiz.findViewById(WRONG[slot]).getVisibility());
		assertEquals(View.GONE, quiz.findViewById(RIGHT[slot]).getVisibility());
		assertEquals("sound63", Host.sound(quiz.mediaPlayer));

		finishClip();
		quiz.findViewById(R.id.volumeQuizBtn).performClick();
		// Volume replays the same question, and the pictures stay as they were.
		assertEquals(asked, Host.sound(quiz.mediaPlayer));
		assertEquals(pictures, pictures());
	}

	@Test
	public void forwardAsksEachItemOnceThenTheGameEnds() {
		View forward = quiz.findViewById(R.id.forwardBtn);
		Set<String> asked = new HashSet<String>();
		asked.add(Host.sound(quiz.mediaPlayer));
		// The first question is asked at start, so 41 forward clicks make 42; Set.add returns
		// false on a repeat.
		for (int question = 1; question < 42; question++) {
			forward.performClick();
			rightSlot();
			assertTrue(asked.add(Host.sound(quiz.mediaPlayer)));
		}
		// Forward stays visible while the last question is shown.
		assertEquals(View.VISIBLE, forward.getVisibility());

		// The click after the last question ends the game and hides forward.
		forward.performClick();
		assertEquals(View.GONE, forward.getVisibility());
		AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You have just finished a quiz game, go back main menu.", shadowOf(end).getMessage().toString());
		end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog's positive button finishes the activity.
		assertTrue(quiz.isFinishing());
	}
}
