/* Stand-in for the AMoAd ad network's provider (see StandInProvider). */
package jp.maru.android.adynamic.provider;

import android.app.Activity;

public class AMoAd extends StandInProvider {

	public AMoAd(Activity activity, String sid) {
		super(sid);
	}
}
