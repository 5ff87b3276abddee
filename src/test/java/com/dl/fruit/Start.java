package com.dl.fruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app in its host, Robolectric, from the launcher entry of its manifest and
 * prints the buttons of the screen that opens. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Opens the activity that the manifest's launcher entry names, as a launcher would. */
	static Activity launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// Resolves the package's MAIN/LAUNCHER entry. With none this gives null and getComponent
		// throws.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Throws ClassCastException if the launcher entry names a class that is not an Activity.
		Class<? extends Activity> home = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// Passes the intent so the activity's getIntent sees what a launcher would send.
		return Robolectric.buildActivity(home, intent).setup().get();
	}

	@Test
	public void start() throws ClassNotFoundException {
		Activity home = launch();
		System.out.println(home.getTitle() + " (" + home.getClass().getSimpleName() + ")");
		print(home.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Walks the view tree depth first, so buttons print in layout order.
		if (view instanceof Button) {
			System.out.println("[" + ((Button) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
