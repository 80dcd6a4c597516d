/*
 * Checks that MaAdView relays its core view's results to a listener with itself as the view
 * argument, even though MaAdCoreView reports null. With a media id set, loadRequest succeeds; with
 * none, it fails. After shutdown, a further request reports nothing.
 */
package jp.maru.android.maad;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The MaAd view passes the core view's events to its listener, with itself as the view. */
@RunWith(RobolectricTestRunner.class)
public class MaAdViewTest {

	private final MaAdView adView = new MaAdView(RuntimeEnvironment.getApplication());
	private final List<String> heard = new ArrayList<String>();

	private void listen() {
		adView.setMaAdListener(new MaAdListener() {
			public void onReceiveMaAd(MaAdView view) {
				heard.add(view == adView ? "received" : "received by another view");
			}

			public void onFailedToReceiveMaAd(MaAdView view) {
				heard.add(view == adView ? "failed" : "failed for another view");
			}
		});
	}

	@Test
	public void loadRequestWithMediaIdReceivesAdUntilShutdown() {
		adView.setMid("media1");
		listen();
		adView.loadRequest();
		adView.shutdown();
		// This second request comes after shutdown and must add nothing, so exactly one "received"
		// is heard.
		adView.loadRequest();
		assertEquals(Arrays.asList("received"), heard);
	}

	@Test
	public void loadRequestWithoutMediaIdFails() {
		listen();
		adView.loadRequest();
		assertEquals(Arrays.asList("failed"), heard);
	}
}
