/*
 * Stand-in for the RevMob ad service's full-screen ad: a plain full-screen placeholder that Back
 * closes.
 */
package com.revmob.ads.fullscreen;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

public class RevMobFullscreen {

	private final Activity activity;

	public RevMobFullscreen(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View ad = new View(activity);
		ad.setBackgroundColor(Color.MAGENTA);
		dialog.setContentView(ad);
		dialog.show();
	}
}
