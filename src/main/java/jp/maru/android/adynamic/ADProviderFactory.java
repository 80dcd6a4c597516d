/*
 * Maps an ad provider name, compared in lower case, to one of eight provider classes:
 * isSupportedProvider says whether a name is known, and create builds the matching ADProvider from
 * an ADEntry's provider name and parameter array. Both methods test the same eight name constants,
 * so a provider added to one must be added to the other.
 */
package jp.maru.android.adynamic;

import android.app.Activity;

import jp.maru.android.adynamic.provider.AMoAd;
import jp.maru.android.adynamic.provider.AdLantis;
import jp.maru.android.adynamic.provider.AdMob;
import jp.maru.android.adynamic.provider.IMobile;
import jp.maru.android.adynamic.provider.InMobi;
import jp.maru.android.adynamic.provider.MaAd;
import jp.maru.android.adynamic.provider.MedibaAd;
import jp.maru.android.adynamic.provider.Nend;

/**
 * ADProviderのインスタンスを生成するファクトリー
 */
public class ADProviderFactory {

    /**
     * These keys are lower case because input names are lower-cased before comparison, so "AdMob"
     * and "ADMOB" both match this one.
     */
    private static final String PROVIDER_ADMOB		= "admob";
    private static final String PROVIDER_ADLANTIS	= "adlantis";
    private static final String PROVIDER_IMOBILE	= "imobile";
    private static final String PROVIDER_MAAD		= "maad";
    private static final String PROVIDER_NEND		= "nend";
    private static final String PROVIDER_INMOBI		= "inmobi";
    private static final String PROVIDER_MEDIBAAD   = "medibaad";
    private static final String PROVIDER_AMOAD      = "amoad";
	
    /**
     * 指定された広告プロバーダが対応しているかを返す．
     * @param providerName 広告プロバイダ名
     * @return true-サポートしている，false-サポートしていない
     */
	public static boolean isSupportedProvider(String providerName) {
		String sourceName = providerName.toLowerCase();
        if (sourceName.equals(PROVIDER_ADMOB)) {
        	return true;
        } else if (sourceName.equals(PROVIDER_ADLANTIS)) {
        	return true;
        } else if (sourceName.equals(PROVIDER_IMOBILE)) {
        	return true;
        } else if (sourceName.equals(PROVIDER_MAAD)) {
        	return true;
        } else if (sourceName.equals(PROVIDER_NEND)) {
        	return true;
        } else if (sourceName.equals(PROVIDER_INMOBI)) {
            return true;
        } else if (sourceName.equals(PROVIDER_MEDIBAAD)) {
            return true;
        } else if (sourceName.equals(PROVIDER_AMOAD)) {
            return true;
        }
        return false;
	}

	/**
	 * 引数の情報をもとにADProviderのインスタンスを返す．
	 * @param entry provider情報
	 * @return ADProviderインスタンス
	 */
	public static ADProvider create(Activity activity, ADEntry entry) {
		// The params array must hold as many entries as the chosen provider reads: three for
		// imobile, two for nend and one for every other name; fewer throws
		// ArrayIndexOutOfBoundsException.
		String[] params = entry.getParams();
		String sourceName = entry.getProviderName().toLowerCase();

        if (sourceName.equals(PROVIDER_ADMOB)) {
        	return new AdMob(activity, params[0]);
        } else if (sourceName.equals(PROVIDER_ADLANTIS)) {
        	return new AdLantis(activity, params[0]);
        } else if (sourceName.equals(PROVIDER_IMOBILE)) {
        	return new IMobile(activity, params[0], params[1], params[2]);
        } else if (sourceName.equals(PROVIDER_MAAD)) {
        	return new MaAd(activity, params[0]);
        } else if (sourceName.equals(PROVIDER_NEND)) {
        	return new Nend(activity, params[0], params[1]);
        } else if (sourceName.equals(PROVIDER_INMOBI)) {
            return new InMobi(activity, params[0]);
        } else if (sourceName.equals(PROVIDER_MEDIBAAD)) {
            return new MedibaAd(activity, params[0]);
        } else if (sourceName.equals(PROVIDER_AMOAD)) {
            return new AMoAd(activity, params[0]);
        }
		// Reached only for an unsupported name, so callers either check isSupportedProvider first
		// or handle null.
		return null;
	}
	
}
