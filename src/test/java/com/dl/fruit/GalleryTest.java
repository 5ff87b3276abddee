/*
 * Robolectric tests for the grid screen and the gallery screen. They check that the grid adapter
 * has all 42 cells and that a tap starts the gallery with the position in "posImage". They also
 * check that the gallery's buttons wrap around the ends and that the volume button starts a new
 * player. Swipes must pass distance, speed and drift limits before the gallery changes item. Each
 * check reads the shown name, the background picture and the playing clip.
 */
package com.dl.fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Before
	public void registerSounds() {
		// Without this, the shadow player plays nothing, Host.sound returns null and every
		// assertShows fails.
		Host.registerSounds();
	}

	@Test
	public void gridShowsAllItemsAndTapOpensTheGalleryAtThatItem() {
		FruitItemsActivity grid = Robolectric.buildActivity(FruitItemsActivity.class).setup().get();
		GridView gridView = (GridView) grid.findViewById(R.id.gridItems);
		assertEquals(42, gridView.getAdapter().getCount());
		// A null convertView forces getView to inflate a fresh cell.
		View cell = gridView.getAdapter().getView(41, null, gridView);
		assertEquals("tr_img41", Host.picture(((ImageView) cell.findViewById(R.id.item_image)).getDrawable()));
		assertEquals("Watermelon", ((TextView) cell.findViewById(R.id.txtFrame)).getText().toString());

		// A null view is enough here; the position, 41, is what must travel in the intent.
		gridView.performItemClick(null, 41, 41);
		Intent intent = shadowOf(grid).getNextStartedActivity();
		assertEquals(GalleryItemsActivity.class.getName(), intent.getComponent().getClassName());
		// The -1 default makes a missing extra fail instead of passing as 0.
		assertEquals(41, intent.getIntExtra("posImage", -1));
	}

	private static void assertShows(GalleryItemsActivity gallery, int item, String name) {
		assertEquals(name, ((TextView) gallery.findViewById(R.id.itemNm)).getText().toString());
		// The gallery shows its large picture as the view's background, named imgN, not as an
		// image drawable.
		assertEquals("img" + item, Host.picture(gallery.findViewById(R.id.itemImg).getBackground()));
		assertEquals("sound" + item, Host.sound(gallery.mediaPlayer));
	}

	@Test
	public void buttonsStepWithWrapAroundAndVolumeReplaysTheSound() {
		GalleryItemsActivity gallery = Robolectric.buildActivity(GalleryItemsActivity.class).setup().get();
		assertShows(gallery, 0, "Almond");
		gallery.findViewById(R.id.leftBtn).performClick();
		// Left from the first item wraps around to the last, 41.
		assertShows(gallery, 41, "Watermelon");
		gallery.findViewById(R.id.rightBtn).performClick();
		assertShows(gallery, 0, "Almond");

		MediaPlayer played = gallery.mediaPlayer;
		gallery.findViewById(R.id.volumeBtn).performClick();
		// Volume replaces the player with a new instance; assertShows then checks that it plays
		// sound0 again.
		assertNotSame(played, gallery.mediaPlayer);
		assertShows(gallery, 0, "Almond");
	}

	/** A touch from (400, 400) that moves by dx, dy in the given time, at an even speed. */
	private static void fling(GalleryItemsActivity gallery, float dx, float dy, long millis) {
		long down = SystemClock.uptimeMillis();
		// One event every 10 ms: 100 ms gives 10 events, the tenth being ACTION_UP at the full
		// offset; 1300 ms gives 130.
		long steps = millis / 10;
		gallery.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 400, 400, 0));
		for (long step = 1; step <= steps; step++) {
			// Points move linearly: with dx -200 over 10 steps, step 5 is at x 300.
			gallery.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, step < steps ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
					400 + dx * step / steps, 400 + dy * step / steps, 0));
		}
	}

	@Test
	public void flingMovesOnlyPastDistanceAndSpeedAndWithinDrift() {
		// Starts at item 5 through the same extra that the grid sends.
		GalleryItemsActivity gallery = Robolectric.buildActivity(GalleryItemsActivity.class, new Intent().putExtra("posImage", 5)).setup().get();
		// 200 px left in 100 ms advances to 6; the same to the right goes back to 5.
		fling(gallery, -200, 0, 100);
		assertShows(gallery, 6, "Blueberries");
		fling(gallery, 200, 0, 100);
		assertShows(gallery, 5, "Blackberries");

		// Each swipe breaks one limit: only 100 px, 260 px of vertical drift, or 1300 ms for 200
		// px. None may change the item.
		fling(gallery, -100, 0, 100);
		fling(gallery, -200, 260, 100);
		fling(gallery, -200, 0, 1300);
		assertShows(gallery, 5, "Blackberries");
	}
}
