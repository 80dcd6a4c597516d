/*
 * Starts the game activity and checks what its setup wires together. Cocos2dxActivity must record
 * it as the running activity, and the volume keys must control the music stream. ScoreCenter must
 * be initialized with it, a dialog must be showing, and a banner must sit in the content's last
 * child. Analytics must log the activity's start and stop.
 */
package jp.wellarex.android.jumpandsliding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import jp.maru.scorecenter.ScoreCenter;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RunnerProjectTest {

	/** The game screen with its engine, volume stream, ScoreCenter, ads and analytics. */
	@Test
	public void gameScreenStartsWithAdsAndAnalytics() {
		ActivityController<RunnerProject> controller = Robolectric.buildActivity(RunnerProject.class).setup();
		RunnerProject game = controller.get();

		assertSame(game, Cocos2dxActivity.mActivity);
		assertEquals(AudioManager.STREAM_MUSIC, game.getVolumeControlStream());
		// show builds its Toast from the context that initialize stored, so a Toast appearing
		// shows that ScoreCenter was initialized.
		ScoreCenter.getInstance().show();
		assertNotNull(ShadowToast.getLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		ViewGroup content = game.findViewById(android.R.id.content);
		FrameLayout.LayoutParams banner = (FrameLayout.LayoutParams) content
				.getChildAt(content.getChildCount() - 1).getLayoutParams();
		// The banner must be half the display width and 50 high at the top-left corner (0, 0); a
		// 480-wide display, for example, gives 240.
		assertEquals(game.getWindowManager().getDefaultDisplay().getWidth() / 2, banner.width);
		assertEquals(50, banner.height);
		assertEquals(0, banner.leftMargin);
		assertEquals(0, banner.topMargin);

		assertLogged("activityStart " + RunnerProject.class.getName());
		// Stopping the controller must make the game report activityStop to the tracker.
		controller.stop();
		assertLogged("activityStop " + RunnerProject.class.getName());
	}

	/**
	 * Searches the EasyTracker tag for an info-level line with exactly this text.
	 */
	private static void assertLogged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) {
			if (item.type == Log.INFO && item.msg.equals(message)) {
				return;
			}
		}
		throw new AssertionError("not logged: " + message);
	}
}
