/*
 * Repeatedly drains Robolectric's paused main looper and then checks done, sleeping 20 ms between
 * tries; after 500 tries, about 10 s of sleep, the test fails.
 */
package standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Lets the app's background work (server calls) and the main-thread tasks it posts run until done holds. */
public final class Await {

	private Await() {
	}

	public static void until(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
