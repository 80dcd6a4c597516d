/* Stand-in for the Nend ad network's provider (see StandInProvider). */
package jp.maru.android.adynamic.provider;

import android.app.Activity;

public class Nend extends StandInProvider {

	public Nend(Activity activity, String apiKey, String spotId) {
		super(apiKey, spotId);
	}
}
