/*
 * Exercises the static NativeCodeLauncher calls the native game makes, each after a RunnerProject
 * activity is set up so the calls have a running game to act on. Dialogs are taken as the latest
 * Robolectric alert and clicked through a helper that also pumps the main looper. Started
 * activities are read from the game. The score tests rely on the in-memory ScoreCenter: posted
 * scores appear in its debug log and in a Toast that lists each board highest first.
 */
package jp.maru.android.nativecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import jp.maru.scorecenter.ScoreCenter;
import jp.wellarex.android.jumpandsliding.MaruAppsActivity;
import jp.wellarex.android.jumpandsliding.R;
import jp.wellarex.android.jumpandsliding.RunnerProject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The native game's calls, made after RunnerProject has started. */
@RunWith(RobolectricTestRunner.class)
public class NativeCodeLauncherTest {

	private RunnerProject game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(RunnerProject.class).setup().get();
	}

	/** Yes tells the native game and opens the store page; no only closes. */
	@Test
	public void reviewAlert() {
		NativeCodeLauncher.showReviewAlert();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The review alert is titled with the app's name.
		assertEquals(game.getString(R.string.app_name), shadowOf(alert).getTitle());
		click(alert, DialogInterface.BUTTON_POSITIVE);
		assertStoreOpened();

		NativeCodeLauncher.showReviewAlert();
		alert = ShadowAlertDialog.getLatestAlertDialog();
		click(alert, DialogInterface.BUTTON_NEGATIVE);
		// assertStoreOpened already consumed the store intent, so null here means No started
		// nothing after it.
		assertFalse(alert.isShowing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void showMarketOpensStorePage() {
		NativeCodeLauncher.showMarket();
		shadowOf(Looper.getMainLooper()).idle();
		assertStoreOpened();
	}

	/** Yes opens the other-apps screen; no only closes. */
	@Test
	public void otherAppsAlert() {
		// Yes must start MaruAppsActivity, checked by the component's class name.
		NativeCodeLauncher.showMargeAppsAlert();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(MaruAppsActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		NativeCodeLauncher.showMargeAppsAlert();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		click(alert, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(alert.isShowing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void reportScorePostsToTheBoard() {
		// Logging is switched on so that postScore writes the debug line searched for below.
		ScoreCenter.getInstance().setLogEnable(true);
		NativeCodeLauncher.reportScore(1200);
		boolean posted = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ScoreCenter")) {
			// The expected board id is the package name plus _scoreboard1, followed by the score
			// as decimal text, for example 1200.
			posted |= item.msg.equals("postScore " + game.getPackageName() + "_scoreboard1 1200");
		}
		assertTrue(posted);
	}

	@Test
	public void rankingsShowPostedScoresHighestFirst() {
		NativeCodeLauncher.reportScore(700);
		NativeCodeLauncher.reportScore(1500);
		NativeCodeLauncher.showRankings();
		String board = ShadowToast.getTextOfLatestToast();
		// Only the start and end are checked: ScoreCenter is one static instance, so scores from
		// other tests in the same JVM, such as 1200, may sit between 1500 and 700.
		assertTrue(board, board.startsWith(game.getPackageName() + "_scoreboard1: [1500, "));
		assertTrue(board, board.endsWith(", 700]"));
	}

	private static void click(AlertDialog alert, int which) {
		// Asserting the dialog is showing first catches one that was never shown or was already
		// closed.
		assertTrue(alert.isShowing());
		alert.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertStoreOpened() {
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + game.getPackageName(), intent.getDataString());
	}
}
