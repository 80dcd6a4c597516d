/*
 * Runs the native game as a cocos2d-x activity and sets up its services. onCreate initializes the
 * ScoreCenter singleton that NativeCodeLauncher later uses, then starts RevMob and shows a
 * fullscreen ad and a banner. Analytics tracking follows onStart and onStop.
 */
package jp.wellarex.android.jumpandsliding;

import android.app.ProgressDialog;
import android.media.AudioManager;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.revmob.RevMob;
import com.revmob.ads.fullscreen.RevMobFullscreen;

import jp.maru.scorecenter.ScoreCenter;

import org.cocos2dx.lib.Cocos2dxActivity;

public class RunnerProject extends Cocos2dxActivity {

	static {
		// Runs at class initialization, before any native method can be bound.
		System.loadLibrary("game");
	}

	private RevMob revmob;
	private RevMobFullscreen fullscreen;
	private ProgressDialog progressDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 音量調節キーでStreamMusicを調節できるように
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		//ScoreCenter
		ScoreCenter scoreCenter = ScoreCenter.getInstance();
		// SDKを初期化する
		scoreCenter.initialize(getApplicationContext());
		// デバッグログを無効する
		scoreCenter.setLogEnable(false);
		// ランキング画面のキャッシュを常に有効にする
		scoreCenter.setKeepViewCacheEnable(true);


		// RevMob
			revmob = RevMob.start(this);
			// Needs the revmob field set just above; showBannerRev relies on it the same way.
			showFullRev();

			revmob = RevMob.start(this);
			revmob.createBanner(this);
			showBannerRev();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so each visible period is tracked.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void showBannerRev() {
		// Specifying the size and the location using code
		// リモボバナーのサイズを設定
		int screenW = this.getWindowManager().getDefaultDisplay().getWidth() / 2;
		// The banner is half the display width and 50 tall; for example a 720-pixel-wide display
		// gives 360.
		revmob.showBanner(this, 1, 0, 0, screenW, 50);
	}

	public void showFullRev(){
		fullscreen =
                revmob.createFullscreen(this, null);
        fullscreen.show();
	}


}
