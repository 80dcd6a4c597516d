/* Stand-in for the IMobile ad network's provider (see StandInProvider). */
package jp.maru.android.adynamic.provider;

import android.app.Activity;

public class IMobile extends StandInProvider {

	public IMobile(Activity activity, String publisherId, String mediaId, String spotId) {
		super(publisherId, mediaId, spotId);
	}
}
