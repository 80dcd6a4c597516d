/*
 * Base of the ad network stand-ins in this package: the ad networks are not rebuilt here, so each
 * provider only keeps the parameters that ADProviderFactory gives it.
 */
package jp.maru.android.adynamic.provider;

import jp.maru.android.adynamic.ADProvider;

public class StandInProvider implements ADProvider {

	public final String[] params;

	StandInProvider(String... params) {
		this.params = params;
	}
}
