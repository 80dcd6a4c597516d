/* Stand-in for the AdMob ad network's provider (see StandInProvider). */
package jp.maru.android.adynamic.provider;

import android.app.Activity;

public class AdMob extends StandInProvider {

	public AdMob(Activity activity, String publisherId) {
		super(publisherId);
	}
}
