/*
 * Runs the feedback screen through its whole path. Opened from another activity with the blue
 * colour, it must show its title and colour its title-bar line for the night and white looks. It
 * must refuse an empty submission with a toast, post a filled one and show the support message.
 * Finally the posted text must come back among the replies fetched by FeedBackReplyUtils. The
 * content carries System.nanoTime, so the reply check cannot match feedback posted by earlier
 * runs.
 */
package com.lu.feedback.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lu.autoupdate.R;
import com.lu.feedback.bean.FeedBackBean;
import com.lu.feedback.util.FeedBackReplyUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Await;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	@Test
	public void emptyIsRefusedFilledIsPostedAndComesBack() throws Exception {
		StandInServer.start();
		Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
		// onStartFeedBack only starts the screen from settings; the test builds the screen itself
		// from that started intent.
		FeedBackActivity.onStartFeedBack(settings, FeedBackActivity.COLOR.BLUE);
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		assertEquals(activity.getString(R.string.feedBack), ((TextView) activity.findViewById(R.id.tvTitle)).getText());
		// the day and night looks colour the title bar's line
		FeedBackActivity.bgColor = FeedBackActivity.COLOR.NIGHT;
		activity.updateDayAndNight();
		assertEquals(Color.parseColor("#8a8a8a"), ((ColorDrawable) activity.findViewById(R.id.lineView).getBackground()).getColor());
		FeedBackActivity.bgColor = FeedBackActivity.COLOR.WHITE;
		activity.updateDayAndNight();
		assertEquals(Color.parseColor("#dddddd"), ((ColorDrawable) activity.findViewById(R.id.lineView).getBackground()).getColor());

		// With the field empty, the click must only show the input prompt toast.
		activity.findViewById(R.id.btn_submit).performClick();
		assertEquals(activity.getString(R.string.input_feedback_value), ShadowToast.getTextOfLatestToast());

		String content = "Pages load slowly " + System.nanoTime();
		((EditText) activity.findViewById(R.id.edit_content)).setText(content);
		activity.findViewById(R.id.btn_submit).performClick();
		// A progress dialog shows while posting, so the wait passes over it and stops at the next
		// alert dialog, whose message must be the support text.
		Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals(activity.getString(R.string.feed_support),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		List<List<FeedBackBean>> replies = new ArrayList<>();
		// The reply fetch hands its list to the callback; replies::add collects it, and the test
		// waits for that first call.
		FeedBackReplyUtils.getFeedBackReply(activity, replies::add);
		Await.until(() -> !replies.isEmpty());
		// The reply list is turned back into JSON and searched for a feedback_content field
		// holding exactly the submitted text.
		assertTrue(new Gson().toJson(replies.get(0)).contains("\"feedback_content\":\"" + content + "\""));
	}
}
