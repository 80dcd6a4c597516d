package jp.wellarex.android.jumpandsliding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class SplashActivity extends Activity {

	private Handler hdl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);

		hdl = new Handler();
		// Opens the game after 500 ms, unless the splash is destroyed first. finish() removes the
		// splash from the back stack, so Back does not return to it.
		hdl.postDelayed(new splashHandler(), 500);
	}

	@Override
	protected void onDestroy() {
		hdl.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	class splashHandler implements Runnable {
		public void run() {
			Intent intent = new Intent(getApplication(), RunnerProject.class);
			startActivity(intent);
			SplashActivity.this.finish();
		}
	}

}
