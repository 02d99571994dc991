/*
 * Calls the three push set-up entry points in turn, each under a different ShadowBuild
 * manufacturer, and checks that each one reports its failure. Two of them report through Android
 * log tags read back from ShadowLog. The third reports through text printed to System.out, which
 * is captured while that set-up and its queued main-looper work run.
 */
package com.lu.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lu.push.app.umeng.UMPushHelpr;
import com.lu.push.oppo.OppoPushUtils;
import com.lu.push.vivo.VivoPushUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/** Push set-up as the Application starts it, on each maker's phone; no push service answers here. */
@RunWith(RobolectricTestRunner.class)
public class PushInitTest {

	@Test
	public void everyPushServiceReportsItsFailure() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowBuild.setManufacturer("vivo");
		VivoPushUtils.initVivoPush(context);
		ShadowBuild.setManufacturer("OPPO");
		OppoPushUtils.initOppoPush(context, "appKey", "appSecret");
		ShadowBuild.setManufacturer("Xiaomi");
		// System.out is swapped for a buffer only around the UMPushHelpr call and restored in
		// finally, so output goes back to the real stream even if the call throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			UMPushHelpr.getInstance().UMPushInit(context, "com.umeng.message.lib", "xiaomiId", "xiaomiKey");
			// Idling inside the try block keeps callbacks posted to the main looper within the
			// captured output.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.setOut(out);
		}

		assertTrue(ShadowLog.getLogsForTag("VivoPushUtils").get(0).msg.startsWith("打开push异常"));
		// a failed OPPO registration is tried once more
		assertEquals(2, ShadowLog.getLogsForTag("OppoPush").size());
		assertTrue(printed.toString().contains("onFailure"));
	}
}
