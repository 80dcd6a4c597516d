/*
 * Callbacks telling a MaAd view whether its ad request succeeded or failed.
 */
package jp.maru.android.maad;

/*
 * MaAd 広告の受信結果を受け取るリスナー
 */
public interface MaAdListener {

	public void onReceiveMaAd(MaAdView adView);

	public void onFailedToReceiveMaAd(MaAdView adView);
}
