/*
 * Launches one activity of the app with an intent built from system properties, lets its main
 * looper and background work run, then prints every visible text and writes a PNG of its window.
 * It then follows the activity that screen started next, for up to five screens. It stops at the
 * first screen that started none, or that started one without an explicit component.
 */
package com.lu.browserlu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * Starts the program under Robolectric, as README "Run" says; not a test (its name keeps it out of
 * `mvn test`). With no -Drun.activity it launches the launcher activity, as the launcher does; else
 * that activity with -Drun.extras=key=value,... (true/false become booleans). For each screen it
 * reaches it prints the visible texts and saves a screenshot under target/run/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

	@Test
	public void run() throws Exception {
		StandInServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a device: pictures are kept there
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = System.getProperty("run.activity", "");
		if (name.isEmpty()) {
			// The first launcher activity found is used; for an activity alias its target class is
			// taken, since that is the class that must be instantiated.
			ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
			name = launcher.activityInfo.targetActivity != null ? launcher.activityInfo.targetActivity : launcher.activityInfo.name;
		}
		intent.setClassName(RuntimeEnvironment.getApplication(), name);
		// An empty property splits into one empty pair and adds nothing. Splitting with a limit of
		// 2 keeps later equals signs in the value, so url=a=b gives url the value a=b. A pair
		// without = is skipped.
		for (String pair : System.getProperty("run.extras", "").split(",")) {
			String[] keyValue = pair.split("=", 2);
			if (keyValue.length == 2) {
				if (keyValue[1].equals("true") || keyValue[1].equals("false")) {
					intent.putExtra(keyValue[0], Boolean.parseBoolean(keyValue[1]));
				} else {
					intent.putExtra(keyValue[0], keyValue[1]);
				}
			}
		}
		new File("target/run").mkdirs();
		for (int screen = 1; intent != null && screen <= 5; screen++) {
			Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			// Each round advances the main looper's clock by 100 ms and sleeps 25 ms of real time,
			// so work on other threads can post back.
			for (int i = 0; i < 80; i++) { // about 8 s of the app's time, with its server calls running
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(25);
			}
			View root = activity.getWindow().getDecorView();
			System.out.println("== screen " + screen + ": " + activity.getClass().getName());
			printTexts(root);
			// Width and height are raised to at least 1 because a zero-sized bitmap cannot be
			// created.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/run", screen + "-" + activity.getClass().getSimpleName() + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("   screenshot: " + png);
			Intent next = shadowOf(activity).getNextStartedActivity();
			// Only an intent naming a component can be turned into the next activity class.
			intent = next != null && next.getComponent() != null ? next : null;
		}
	}

	/**
	 * Walks the tree depth first. A view that is not shown hides its whole subtree, and empty
	 * texts are skipped.
	 */
	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
