/* Stand-in for the MaAd ad network's provider (see StandInProvider). */
package jp.maru.android.adynamic.provider;

import android.app.Activity;

public class MaAd extends StandInProvider {

	public MaAd(Activity activity, String mid) {
		super(mid);
	}
}
