/* Stand-in for the AdLantis ad network's provider (see StandInProvider). */
package jp.maru.android.adynamic.provider;

import android.app.Activity;

public class AdLantis extends StandInProvider {

	public AdLantis(Activity activity, String publisherId) {
		super(publisherId);
	}
}
