/*
 * Shows a web page of apps in a WebView when a mobile or Wi-Fi network is connected, and otherwise
 * an error alert whose OK button leaves the screen. onStart chooses between the two on every
 * start, creating the WebView or alert once and reusing it. The inner client never lets the
 * WebView follow links: each tapped URL is handed to the system as an ACTION_VIEW intent, with
 * isLinkClicked allowing one per resume. A progress dialog shown on page start or link tap is
 * dismissed on page finish, pause or back, and load errors other than an unsupported scheme close
 * the screen.
 */
package jp.wellarex.android.jumpandsliding;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 *  アプリ一覧を表示するActivity
 */

public class MaruAppsActivity extends Activity {
	private WebView webView;
	private ProgressDialog spinner;
	private static final String URL = "https://play.google.com/store/apps/developer?id=Example+Developer";
	/**
	 * Set by the first link tap and cleared in onResume, so several taps before the opened
	 * activity appears start only one intent.
	 */
	private boolean isLinkClicked = false;
	private AlertDialog alert;

	private static final String ERROR_MESSAGE = "インターネットに接続できません。接続状況を確認してください。";
	private static final String LOADING_STRING = "Loading...";
	private static final String ERROR_TITLE = "エラー";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, which happens later in setWebView from onStart.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onStart() {
		// Rechecked on every start, so returning after connectivity changes can switch between
		// alert and page.
		if (!isNetworkConnected()) {
			if (alert == null) {
				setAlertDialog();
			}
			if (alert != null) {
				alert.show();
			}
		} else {
			if (webView == null) {
				setWebView();
			}
			// Reloaded on every start, including when returning from an activity a link opened.
			if (webView != null)
				webView.loadUrl(URL);
		}
		super.onStart();
	}

	private void setAlertDialog() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(ERROR_TITLE);
		alertDialogBuilder.setMessage(ERROR_MESSAGE);

		alertDialogBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// onBackPressed here dismisses the spinner, stops any load and then
						// finishes the screen through the default back handling.
						alert.dismiss();
						MaruAppsActivity.this.onBackPressed();
					}
				});
		alert = alertDialogBuilder.create();
	}

	@Override
	protected void onResume() {
		// Re-enables link taps once the user returns from the activity a link opened.
		isLinkClicked = false;
		super.onResume();
	}

	@Override
	protected void onPause() {
		// A link tap shows the spinner and then starts another activity; the resulting pause
		// dismisses it so it is not left on screen.
		dismissLoadingDialog();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		dismissLoadingDialog();
		if (webView != null) {
			webView.stopLoading();
		}
		super.onBackPressed();
	}

	private void setWebView() {

		// Uses the application context rather than the activity for the view.
		webView = new WebView(getApplicationContext());
		webView.setWebViewClient(new MaruWebViewClient());

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);
		// Serves any cached copy, even a stale one, and only goes to the network when nothing is
		// cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// Content is set only in the online path, so an offline start shows the alert over an
		// empty window.
		setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

	}

	private class MaruWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Always returns true, so the WebView itself never navigates; a second tap before
			// onResume is ignored but still blocked.
			if (!isLinkClicked) {

				isLinkClicked = true;
				showLoadingDialog();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				MaruAppsActivity.this.startActivity(intent);
			}

			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			// showLoadingDialog replaces any earlier spinner, so repeated page starts leave one
			// dialog.
			showLoadingDialog();

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);

			// Any error except ERROR_UNSUPPORTED_SCHEME closes this screen.
			if (errorCode != ERROR_UNSUPPORTED_SCHEME) {
				// Closing goes through onBackPressed so the spinner is dismissed and loading
				// stopped first.
				MaruAppsActivity.this.onBackPressed();
			}

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			dismissLoadingDialog();
		}
	}

	private void showLoadingDialog() {

		// Each call replaces the dialog shown before it, so dismissLoadingDialog reaches the only one.
		dismissLoadingDialog();
		spinner = new ProgressDialog(this);
		spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		spinner.setMessage(LOADING_STRING);
		spinner.show();

	}

	public void dismissLoadingDialog() {

		// spinner stays null until the first showLoadingDialog call.
		if (spinner != null) {
			if (spinner.isShowing()) {
				spinner.dismiss();
			}
		}
	}

	/**
	 * Only mobile and Wi-Fi are checked; getNetworkInfo returns null for a type the device lacks.
	 * Example: mobile disconnected, Wi-Fi connected gives true; both missing or disconnected gives
	 * false.
	 */
	private boolean isNetworkConnected() {
		boolean result = true;
		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);

		NetworkInfo mobileInfo = conMan
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileInfo == null
				|| mobileInfo.getState() != NetworkInfo.State.CONNECTED) {

			NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo == null
					|| wifiInfo.getState() != NetworkInfo.State.CONNECTED) {
				result = false;
			}
		}
		return result;
	}
}
