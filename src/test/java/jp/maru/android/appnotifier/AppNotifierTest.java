/*
 * Drives AppNotifier end to end through NativeCodeLauncher, with HTTP routed through a local
 * NewsServer set as the proxy. Each call swaps a fresh notifier into the private singleton field
 * by reflection, serves one tab-separated entry for the system language, optionally preloads it,
 * then shows the entry and returns the latest alert. Progress is read from the private
 * _notifierStatus field while the main looper is pumped. Clicks reported to the server are checked
 * against its recorded list.
 */
package jp.maru.android.appnotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import jp.maru.android.nativecode.NativeCodeLauncher;
import jp.wellarex.android.jumpandsliding.RunnerProject;
import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app notifier, asked by the native game, against the news server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppNotifierTest {

	/**
	 * Holds the nine fields NewsServer serves: app name, package, URL, title, text, the cancel,
	 * later and OK labels, and an alert limit of 2.
	 */
	private static final String ENTRY = "other\tcom.example.other\thttps://example.org/other\tTitle\tText\tCancel\tLater\tOK\t2";

	private NewsServer server;
	private RunnerProject game;
	private SharedPreferences prefs;
	private Object notifier;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, and the proxy properties then send the app's
		// http requests to that server.
		server = new NewsServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// Alerts and started activities are read from this game activity, and its default
		// preferences hold the per-app show counts under appnotifier_ plus the app name.
		game = Robolectric.buildActivity(RunnerProject.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(game);
	}

	@After
	public void stop() {
		// The proxy properties are cleared so that later tests in the same JVM don't send requests
		// to a stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	@Test
	public void okReportsClickAndOpensTheAppsUrl() throws Exception {
		// For a preloaded entry, the dialog's title, text and button labels come straight from the
		// entry's fields.
		AlertDialog alert = showNotifier(ENTRY, true);
		assertEquals("Title", shadowOf(alert).getTitle());
		assertEquals("Text", shadowOf(alert).getMessage());
		assertEquals("OK", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("Later", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText());

		click(alert, DialogInterface.BUTTON_POSITIVE);
		// idleFor advances the main looper clock by 500 ms so that delayed posted work runs before
		// the started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent opened = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.org/other", opened.getDataString());
		// OK sets the count to the entry's limit of 2, which the last test shows is enough to
		// suppress any further dialog.
		assertEquals(2, prefs.getInt("appnotifier_other", 0));
		// OK is reported as button index 1 for app other.
		awaitClicks("other 1");
	}

	@Test
	public void laterCountsShowingsAndCancelEndsThemAtTheLimit() throws Exception {
		// On the first showing, Later only counts the showing: the count goes from 0 to 1 and the
		// final check shows it reported nothing.
		click(showNotifier(ENTRY, true), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, prefs.getInt("appnotifier_other", 0));

		AlertDialog last = showNotifier(ENTRY, true);
		// At count 1 with a limit of 2, this is the last showing, so the negative button reads
		// Cancel instead of Later.
		assertEquals("Cancel", last.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		click(last, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, prefs.getInt("appnotifier_other", 0));
		// Only Cancel is reported, as button index 0.
		awaitClicks("other 0");
	}

	@Test
	public void showBeforeTheLoadShowsOnceLoaded() throws Exception {
		// Without a preload, show must fetch the entry itself and still present the dialog.
		assertEquals("Title", shadowOf(showNotifier(ENTRY, false)).getTitle());
	}

	@Test
	public void noDialogForInstalledOwnOrExhaustedApp() throws Exception {
		// This test covers three no-dialog cases: the entry's package is installed, the entry is
		// named jumpandsliding like this game, and the stored count already equals the limit of 2.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.other";
		shadowOf(game.getPackageManager()).installPackage(installed);
		assertNull(showNotifier(ENTRY, true));
		assertNull(showNotifier(ENTRY.replace("other\tcom.example.other", "jumpandsliding\tcom.example.own"), true));
		prefs.edit().putInt("appnotifier_third", 2).commit();
		assertNull(showNotifier(ENTRY.replace("other\tcom.example.other", "third\tcom.example.third"), true));
	}

	/** Serves the entry to a fresh notifier, as in a new process, and returns its dialog, if any. */
	private AlertDialog showNotifier(String entry, boolean preload) throws Exception {
		// The entry is served under the system locale's language, which the notifier is expected
		// to send as lang.
		server.putEntry(Resources.getSystem().getConfiguration().locale.getLanguage(), entry);
		// A new instance made through the private constructor replaces __instance, so status and a
		// loaded entry from an earlier call don't carry over.
		Constructor<AppNotifier> constructor = AppNotifier.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		notifier = constructor.newInstance();
		Field instance = AppNotifier.class.getDeclaredField("__instance");
		instance.setAccessible(true);
		instance.set(null, notifier);
		// Resetting the dialogs means a null result shows that this call put up no dialog.
		ShadowAlertDialog.reset();
		if (preload) {
			// Preloading and waiting for Loaded lets show act on an entry that has already been
			// fetched.
			NativeCodeLauncher.preloadAppNotifier();
			awaitStatus("Loaded");
		}
		NativeCodeLauncher.showAppNotifier();
		// Showed is awaited even in the no-dialog cases, so the status must reach it then too.
		awaitStatus("Showed");
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Polls up to 500 times with 10 ms sleeps, about 5 s in all, and pumps the main looper each
	 * round so that posted work runs. The field's toString text is compared with the expected
	 * status.
	 */
	private void awaitStatus(String status) throws Exception {
		Field field = AppNotifier.class.getDeclaredField("_notifierStatus");
		field.setAccessible(true);
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (field.get(notifier).toString().equals(status)) {
				return;
			}
			Thread.sleep(10);
		}
		fail("notifier never " + status);
	}

	private void awaitClicks(String... clicks) throws InterruptedException {
		// Waits up to about 5 s for at least as many reports as expected, then demands the exact
		// list, so an extra or earlier report also fails.
		for (int i = 0; i < 500 && server.clicks().size() < clicks.length; i++) {
			Thread.sleep(10);
		}
		assertEquals(Arrays.asList(clicks), server.clicks());
	}

	/**
	 * Clicks the button, then idles the main looper so the button's handler runs before the caller
	 * asserts anything.
	 */
	private static void click(AlertDialog alert, int which) {
		alert.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
