/*
 * Pairs an ad provider's name with its parameters; the getters return the stored name and the very
 * array passed in.
 */
package jp.maru.android.adynamic;

/**
 * 広告プロバイダ名とそのパラメータ
 */
public class ADEntry {

	private String _providerName;
	private String[] _params;

	public ADEntry(String providerName, String... params) {
		_providerName = providerName;
		_params = params;
	}

	public String getProviderName() {
		return _providerName;
	}

	public String[] getParams() {
		return _params;
	}
}
