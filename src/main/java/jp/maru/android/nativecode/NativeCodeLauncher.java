/*
 * Exposes static actions that open dialogs, the store page, an app-list screen, rankings, score
 * posting and an app notifier over the game's current activity. Each method reads the shared
 * static Cocos2dxActivity.mActivity and posts its work through runOnUiThread, so callers need not
 * be on the UI thread. The review dialog's positive button first calls the native nativeReviewYes
 * and then showMarket. showMargeAppsAlert leads to showApps, which starts MaruAppsActivity.
 * reportScore and showRankings both go through the ScoreCenter singleton, which must be
 * initialized before they run.
 */
package jp.maru.android.nativecode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import jp.maru.android.appnotifier.AppNotifier;
import jp.maru.scorecenter.ScoreCenter;
import jp.wellarex.android.jumpandsliding.MaruAppsActivity;
import jp.wellarex.android.jumpandsliding.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeCodeLauncher {
	/**
	 * Evaluated when the class is first initialized, so Cocos2dxActivity.mActivity must already be
	 * set by then or this throws a NullPointerException; the board id is the package name plus a
	 * fixed suffix.
	 */
	private static String SCORE_BOARD_ID1 = Cocos2dxActivity.mActivity
			.getPackageName() + "_scoreboard1";

	// Review Alert
	public static void showReviewAlert() {
		final Cocos2dxActivity activity = Cocos2dxActivity.mActivity;
		// Dialogs must be built and shown on the UI thread; posting here lets native or background
		// callers invoke this safely.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.app_name);
				builder.setMessage("今ならレビューを書くと"
						+ System.getProperty("line.separator") + "コンティニュー出来るようになるよ！");
				builder.setPositiveButton("レビューを書く",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The native callback runs before the store opens; showMarket
								// posts its own runnable, so the store starts after this click
								// handler returns.
								nativeReviewYes();
								showMarket();
							}
						});
				// A null listener just dismisses the dialog with no callback.
				builder.setNegativeButton("書かない", null);
				builder.create().show();
			}
		});
	}

	// Market page
	public static void showMarket() {
		final Cocos2dxActivity activity = Cocos2dxActivity.mActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Targets this app's own package, so the store page shown is the game's own; if no
				// installed activity handles the market scheme, startActivity throws
				// ActivityNotFoundException, which is not caught here.
				Uri uri = Uri.parse("market://details?id="
						+ activity.getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			}
		});
	}

	// Other apps alert
	public static void showMargeAppsAlert() {
		final Cocos2dxActivity activity = Cocos2dxActivity.mActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.app_name);
				builder.setMessage("他のサンプルアプリも"
						+ System.getProperty("line.separator") + "遊んでみませんか？");
				// Only the positive button leads anywhere; the negative one just closes the
				// dialog.
				builder.setPositiveButton("はい",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// show WebView
								showApps();
							}
						});
				builder.setNegativeButton("いいえ", null);
				builder.create().show();
			}
		});
	}

	public static void showApps() {
		final Cocos2dxActivity activity = Cocos2dxActivity.mActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// An explicit intent, so MaruAppsActivity must be declared in the manifest.
				activity.startActivity(new Intent(activity,
						MaruAppsActivity.class));
			}
		});
	}

	public static void showRankings() {
		final Cocos2dxActivity activity = Cocos2dxActivity.mActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ScoreCenter.getInstance().show();
			}
		});
	}

	public static void reportScore(final long score) {
		final Cocos2dxActivity activity = Cocos2dxActivity.mActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The long score is sent as its decimal string, for example 1200 becomes "1200",
				// to the single per-package board.
				ScoreCenter.getInstance().postScore(SCORE_BOARD_ID1, String.valueOf(score));
			}
		});
	}

	public static void preloadAppNotifier() {
		final Cocos2dxActivity activity = Cocos2dxActivity.mActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Intended to run before showAppNotifier so the content is ready when shown.
				AppNotifier.preload(activity);
			}
		});
	}

	public static void showAppNotifier() {
		final Cocos2dxActivity activity = Cocos2dxActivity.mActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppNotifier.show(activity);
			}
		});
	}

	/**
	 * Bound through JNI, so a matching native implementation must be loaded; RunnerProject loads
	 * the "game" library in its static initializer.
	 */
	static native void nativeReviewYes();
}
