/*
 * Fetches one promoted app's details on a worker thread and shows at most one install prompt per
 * process, counting prompts per promoted app in default SharedPreferences. A single shared
 * instance moves through NotifierStatus: preload starts load, and show calls showAlert, which
 * either records that a dialog is wanted and starts loading or shows the dialog once loaded.
 * Button presses go to onClickButtonAtIndex, which stores the new count, reports on another thread
 * once the limit is reached, and opens the promoted URL after OK.
 */
package jp.maru.android.appnotifier;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * アプリ紹介通知を行うAndroidライブラリです。<br>
 * サーバーにて公開したアプリの情報をもとにアプリのインストールを促すダイアログを表示します。<br>
 */
/*
 * Ex) Activityクラスの onResume() にて AppNotifier.preload(this); を呼び出します。<br>
 * @code @Override protected void onResume() { super.onResume(); AppNotifier.preload(this);
 * } @endcode
 */
public class AppNotifier {

	private static final String APP_NEWS_URL = "http://notify.example/android/news/";
	private static final String APP_CLICK_URL = "http://notify.example/android/click/";
	private static final int REQUEST_TIMEOUT = 5;	// サーバとの通信タイムアウト(秒)

	private static final float REDIRECT_WAIT = 0.5f;
	private static AppNotifier __instance = new AppNotifier();

	private static final String APP_ENTRY_PREFIX = "appnotifier_";

	private Activity _activity;
	private boolean _isNeedShow;
	private String _myAppName;
	private String _myAppVersion;
	private String _appName;
	private String _appPackage;
	private String _appURL;
	private String _appTitle;
	private String _appText;
	private String _appCancelLabel;
	private String _appLaterLabel;
	private String _appOKLabel;
	private int _appAlertLimit;
	private NotifierStatus _notifierStatus = NotifierStatus.NotLoad;

	/**
	 * The order of these constants matters: load and showAlert compare ordinals, treating anything
	 * before Loading as not started and anything up to Loading as not ready.
	 */
	enum NotifierStatus{
		NotLoad,
		Loading,
		Loaded,
		Showed,
		Clicked,
	};

	private AppNotifier() {
	}

	/**
	 * アプリ情報の事前取得を行います。
	 * @param activity アプリ紹介ダイアログの起動元の親となるActivity。
	 * 
	 */
	public static void preload(final Activity activity) {
		__instance.load(activity);
	}

	/**
	 * アプリ紹介ダイアログを表示します。
	 * @param activity アプリ紹介ダイアログの起動元の親となるActivity。
	 * 
	 * ダイアログが表示できるまでActivity情報を保持します。
	 */
	public static void show(final Activity activity) {
		__instance.showAlert(activity);
	}

	private synchronized void load(final Activity activity){
		if(_notifierStatus.ordinal() < NotifierStatus.Loading.ordinal()){
			_activity = activity;
			_notifierStatus = NotifierStatus.Loading;
			new Thread("AppNotifierLoad") {
				public void run() {
					try{
						String packageName = _activity.getPackageName();
						// Keeps the text after the last dot, e.g. "com.example.game" gives "game";
						// showAlert compares it with the promoted app name so an app never
						// promotes itself.
						_myAppName = packageName.substring(packageName.lastIndexOf('.') + 1);
						PackageInfo packageInfo = _activity.getPackageManager().getPackageInfo(packageName, 0);
						_myAppVersion = packageInfo.versionName;

						URL url = new URL(APP_NEWS_URL + "?lang=" + Resources.getSystem().getConfiguration().locale.getLanguage());
						HttpURLConnection connection = (HttpURLConnection) url.openConnection();
						connection.setConnectTimeout(REQUEST_TIMEOUT * 1000);
						connection.setReadTimeout(REQUEST_TIMEOUT * 1000);
						connection.setRequestProperty("User-Agent", _myAppName + "/" + _myAppVersion + " " + System.getProperty("http.agent"));

						if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
							int length;
							byte buff[] = new byte[512];
							ByteArrayOutputStream data = new ByteArrayOutputStream();
							InputStream inputStream = connection.getInputStream();
							while((length = inputStream.read(buff)) != -1){
								data.write(buff, 0, length);
							}
							inputStream.close();

							String result = data.toString();
							result = result.trim();
							if(!result.equals("")){
								StringTokenizer token = new StringTokenizer(result, "\t");
								// Only a record of exactly nine tokens is used; StringTokenizer
								// merges adjacent tabs, so an empty field lowers the count. Any
								// other count, like a non-200 response, leaves the status at
								// Loading for the finally block to reset.
								if(token.countTokens() == 9){
									_appName = token.nextToken().trim();
									_appPackage = token.nextToken();
									if(_appPackage.equals(""))
									{
										_appPackage = null;
									}
									_appURL = token.nextToken().trim();
									_appTitle = token.nextToken();
									_appText = token.nextToken();
									_appCancelLabel = token.nextToken();
									_appLaterLabel = token.nextToken();
									_appOKLabel = token.nextToken();
									_appAlertLimit = Integer.parseInt(token.nextToken());
									// A limit of zero or less is raised to one so the dialog can
									// still appear once.
									if(_appAlertLimit <= 0){
										_appAlertLimit = 1;
									}
									synchronized(AppNotifier.this){
										_notifierStatus = NotifierStatus.Loaded;
										// If show was called before loading finished, the dialog
										// is posted to the UI thread now; holding the lock keeps
										// this check in step with showAlert setting _isNeedShow.
										if(_isNeedShow)
										{
												_activity.runOnUiThread(new Runnable() {
													public void run() {
														showAlert(_activity);
													}
												});
										}
									}
								}
							}
						}
					}catch(Exception e){
					}finally{
						// A failed load goes back to NotLoad, so a later preload or show loads again.
						synchronized(AppNotifier.this){
							if(_notifierStatus == NotifierStatus.Loading){
								_notifierStatus = NotifierStatus.NotLoad;
							}
						}
					}
				}
			}.start();
		}
	}

	private synchronized void showAlert(final Activity activity){	
		_activity = activity;
		try{
			// Not ready yet: remember the request so the loader shows the dialog when it finishes,
			// and start a load only if none is running.
			if(_notifierStatus.ordinal() <= NotifierStatus.Loading.ordinal()){
					_isNeedShow = true;
					if(_notifierStatus == NotifierStatus.NotLoad){
						load(activity);
					}
					return;
				}


			if(_notifierStatus == NotifierStatus.Loaded){
				// Moving to Showed before any check means the dialog is offered at most once, even
				// when a check below returns early.
				_notifierStatus = NotifierStatus.Showed;
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
				// The count is only raised locally here; the stored value changes on a button
				// press. With a limit of 3: stored 0 gives 1 and the later label, stored 2 gives 3
				// and the cancel label, stored 3 shows nothing.
				int alertCount = pref.getInt(getAppKey(), 0);
				if(alertCount < _appAlertLimit){
					alertCount++;

					try{
						if(_appPackage != null){
							PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(_appPackage, 0);
							if(packageInfo != null)
							{
								return; // インストール済み
							}
						}
					}catch(PackageManager.NameNotFoundException e){
					}

					if(!_myAppName.equals(_appName))
					{			
						//アックティビティのUIスレッドで呼び出さないとcrushするかもしれない					
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setTitle(_appTitle);
						builder.setMessage(_appText);
						builder.setPositiveButton(_appOKLabel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								onClickButtonAtIndex(1);
							}
						});
						builder.setNegativeButton(alertCount < _appAlertLimit ? _appLaterLabel : _appCancelLabel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								onClickButtonAtIndex(0);
							}
						});
						// Not cancelable, so the user must press a button and onClickButtonAtIndex
						// records the result.
						builder.setCancelable(false);
						builder.create().show();
					}
				}
			}
		}catch(Exception e){
		}
	}

	private void onClickButtonAtIndex(int buttonIndex){
		if(_notifierStatus != NotifierStatus.Clicked)
		{
			_notifierStatus = NotifierStatus.Clicked;
			try{
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(_activity);
				int alertCount = pref.getInt(getAppKey(), 0);
				// OK sets the count to the limit so the prompt stops; the other button adds one.
				// With a limit of 3 and a stored 2, the other button gives 3, so the click is
				// reported and the prompt ends.
				if(buttonIndex == 1){ // OK
					alertCount = _appAlertLimit;
				}else{
					alertCount++;
				}

				if(alertCount >= _appAlertLimit)
				{
					reportClick(buttonIndex);
				}

				pref.edit().putInt(getAppKey(), alertCount).commit();

				if(buttonIndex == 1){ // OK
					// Opens the URL after REDIRECT_WAIT without holding up the UI thread.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							try{
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(_appURL));
								_activity.startActivity(intent);
							}catch(Exception e){
							}
						}
					}, (long)(REDIRECT_WAIT * 1000));
				}
			}catch(Exception e){
			}
		}
	}

	private void reportClick(final int buttonIndex){

		new Thread("AppNotifierClick") {
			public void run() {
				try{
					// Sends the promoted app name and button index (1 for OK, 0 for the other);
					// the response body is never read and errors are dropped.
					URL url = new URL(APP_CLICK_URL + "?app=" + _appName + "&buttonIndex=" + buttonIndex);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.setRequestProperty("User-Agent", _myAppName + "/" + _myAppVersion + " " + System.getProperty("http.agent"));
					connection.getInputStream();
					connection.disconnect();
				}catch(Exception e){
				}
			}
		}.start();
	}

	private String getAppKey(){
		// One preference key per promoted app name keeps prompt counts for different apps apart.
		return APP_ENTRY_PREFIX + _appName;
	}

}
