package com.dl.fruit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import com.dl.fruit.commons.CommonUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The host's part for the tests: clips that Robolectric can play, and names of what is shown. */
final class Host {
	/**
	 * Every registered clip lasts this long. QuizTest idles for this time to let a clip end.
	 */
	static final int CLIP_MILLIS = 500;

	/** Robolectric plays a clip only when it knows its media info: registers it for each soundN. */
	static void registerSounds() {
		Context context = RuntimeEnvironment.getApplication();
		// 64 covers sound0 to sound63. Numbers without a raw resource give 0 and are skipped.
		for (int n = 0; n < 64; n++) {
			int id = CommonUtils.getResId(n, "sound", "raw", context);
			if (id != 0) {
				// Registered under the android.resource URI of the raw id.
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id),
						new ShadowMediaPlayer.MediaInfo(CLIP_MILLIS, 0));
			}
		}
	}

	/** The resource name of the clip that the player is playing, or null when it plays nothing. */
	static String sound(MediaPlayer player) {
		// A player that is prepared but not playing gives null.
		return shadowOf(player).isReallyPlaying() ? name(shadowOf(player).getSourceResId()) : null;
	}

	/** The resource name of the picture that a drawable was made from. */
	static String picture(Drawable drawable) {
		return name(shadowOf(drawable).getCreatedFromResId());
	}

	private static String name(int id) {
		return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
	}
}
