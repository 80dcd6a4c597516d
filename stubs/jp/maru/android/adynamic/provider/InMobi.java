/* Stand-in for the InMobi ad network's provider (see StandInProvider). */
package jp.maru.android.adynamic.provider;

import android.app.Activity;

public class InMobi extends StandInProvider {

	public InMobi(Activity activity, String appId) {
		super(appId);
	}
}
