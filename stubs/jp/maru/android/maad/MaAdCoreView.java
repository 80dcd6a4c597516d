/*
 * Stand-in for the MaAd ad service's view, which is not rebuilt here: loadRequest shows a plain
 * placeholder and tells the listener whether a media id was set; after shutdown it tells nothing.
 */
package jp.maru.android.maad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class MaAdCoreView extends View {

	private String mid;
	private MaAdListener listener;
	private boolean isShutdown;

	public MaAdCoreView(Context context) {
		super(context);
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setMaAdListener(MaAdListener listener) {
		this.listener = listener;
	}

	public void loadRequest() {
		if (isShutdown || listener == null) {
			return;
		}
		if (mid == null) {
			listener.onFailedToReceiveMaAd(null);
		} else {
			setMinimumWidth(320);
			setMinimumHeight(50);
			setBackgroundColor(Color.CYAN);
			listener.onReceiveMaAd(null);
		}
	}

	public void shutdown() {
		isShutdown = true;
	}
}
