/*
 * Stand-in for the RevMob ad service, which is not rebuilt here: its ads are plain placeholders.
 */
package com.revmob;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.revmob.ads.fullscreen.RevMobFullscreen;

public class RevMob {

	public static RevMob start(Activity activity) {
		return new RevMob();
	}

	public RevMobFullscreen createFullscreen(Activity activity, Object listener) {
		return new RevMobFullscreen(activity);
	}

	public void createBanner(Activity activity) {
	}

	/** Puts a plain banner of width x height at (x, y) on the activity. */
	public void showBanner(Activity activity, int position, int x, int y, int width, int height) {
		View banner = new View(activity);
		banner.setBackgroundColor(Color.YELLOW);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.leftMargin = x;
		params.topMargin = y;
		activity.addContentView(banner, params);
	}
}
