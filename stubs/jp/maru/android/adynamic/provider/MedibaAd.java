/* Stand-in for the MedibaAd ad network's provider (see StandInProvider). */
package jp.maru.android.adynamic.provider;

import android.app.Activity;

public class MedibaAd extends StandInProvider {

	public MedibaAd(Activity activity, String sid) {
		super(sid);
	}
}
