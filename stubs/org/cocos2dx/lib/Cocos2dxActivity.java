/*
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: it keeps the running
 * activity in mActivity and shows a plain placeholder where the game's view would be.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {

	public static Cocos2dxActivity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		View gameView = new View(this);
		gameView.setBackgroundColor(Color.DKGRAY);
		setContentView(gameView);
	}
}
