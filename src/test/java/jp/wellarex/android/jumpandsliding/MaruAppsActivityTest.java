/*
 * Opens MaruAppsActivity the way the native game does: NativeCodeLauncher.showApps is called, and
 * the activity is built from the intent it started. When online, the first content child is a
 * WebView loaded with a developer page on the store. Its client opens a tapped link in an outside
 * activity once per resume and closes the screen on a host lookup error. When offline, an error
 * alert is shown instead, and its OK finishes the activity.
 */
package jp.wellarex.android.jumpandsliding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.maru.android.nativecode.NativeCodeLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The other-apps screen, opened as the native game opens it. */
@RunWith(RobolectricTestRunner.class)
public class MaruAppsActivityTest {

	private ActivityController<MaruAppsActivity> openOtherApps() {
		RunnerProject game = Robolectric.buildActivity(RunnerProject.class).setup().get();
		NativeCodeLauncher.showApps();
		Intent intent = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(MaruAppsActivity.class, intent).setup();
	}

	@Test
	public void onlineShowsWebViewAndOpensFirstLinkOutside() {
		ActivityController<MaruAppsActivity> controller = openOtherApps();
		MaruAppsActivity apps = controller.get();
		// The WebView is taken as the first child of the content frame.
		WebView webView = (WebView) ((ViewGroup) apps.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
				shadowOf(webView).getLastLoadedUrl());

		WebViewClient client = shadowOf(webView).getWebViewClient();
		// The first tapped link is consumed (true) and opened with ACTION_VIEW in another
		// activity.
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/app1"));
		Intent opened = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.org/app1", opened.getDataString());
		// A second tap before the screen is paused and resumed starts nothing.
		client.shouldOverrideUrlLoading(webView, "https://example.org/app2");
		assertNull(shadowOf(apps).getNextStartedActivity());
		// After a pause and resume, a tapped link opens again, as app3 shows.
		controller.pause().resume();
		client.shouldOverrideUrlLoading(webView, "https://example.org/app3");
		assertEquals("https://example.org/app3", shadowOf(apps).getNextStartedActivity().getDataString());

		client.onReceivedError(webView, WebViewClient.ERROR_UNSUPPORTED_SCHEME, "unsupported scheme", "intent://x");
		assertFalse(apps.isFinishing());
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", "https://x");
		assertTrue(apps.isFinishing());
	}

	@Test
	public void offlineShowsErrorAlertWhoseOkCloses() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and Wi-Fi are set to disconnected so the activity sees no network at all.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		MaruAppsActivity apps = openOtherApps().get();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The alert's title is the Japanese word for error.
		assertEquals("エラー", shadowOf(alert).getTitle());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());
		assertTrue(apps.isFinishing());
	}
}
