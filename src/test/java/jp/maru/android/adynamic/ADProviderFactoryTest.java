/*
 * Checks ADProviderFactory's name lookup and construction against the provider classes in the
 * provider package. Each supported name, in mixed case, must be reported as supported and must
 * produce its own provider class holding the first entry parameters. An unknown name must be
 * reported as unsupported and must yield null.
 */
package jp.maru.android.adynamic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import jp.maru.android.adynamic.provider.AMoAd;
import jp.maru.android.adynamic.provider.AdLantis;
import jp.maru.android.adynamic.provider.AdMob;
import jp.maru.android.adynamic.provider.IMobile;
import jp.maru.android.adynamic.provider.InMobi;
import jp.maru.android.adynamic.provider.MaAd;
import jp.maru.android.adynamic.provider.MedibaAd;
import jp.maru.android.adynamic.provider.Nend;
import jp.maru.android.adynamic.provider.StandInProvider;

import org.junit.Test;

public class ADProviderFactoryTest {

	private static final String[] NAMES = { "AdMob", "adlantis", "IMOBILE", "maad", "Nend", "inMobi", "MedibaAd", "AMOAD" };
	private static final Class<?>[] CLASSES = { AdMob.class, AdLantis.class, IMobile.class, MaAd.class, Nend.class,
			InMobi.class, MedibaAd.class, AMoAd.class };
	/**
	 * Runs parallel to NAMES and CLASSES and gives how many entry parameters each provider keeps;
	 * for example, IMobile keeps 3 and Nend keeps 2.
	 */
	private static final int[] PARAM_COUNTS = { 1, 1, 3, 1, 2, 1, 1, 1 };

	/** Each of the eight names, in any case, is supported and gives its provider with its params. */
	@Test
	public void createsEachSupportedProviderWithItsParams() {
		String[] params = { "p0", "p1", "p2" };
		for (int i = 0; i < NAMES.length; i++) {
			assertTrue(NAMES[i], ADProviderFactory.isSupportedProvider(NAMES[i]));
			// A null activity is enough here because the provider constructors shown only pass
			// their string parameters on.
			ADProvider provider = ADProviderFactory.create(null, new ADEntry(NAMES[i], params));
			assertEquals(CLASSES[i], provider.getClass());
			// Three params are offered, so each provider must get only its own count; Nend, for
			// example, must hold exactly {"p0", "p1"}.
			assertArrayEquals(NAMES[i], Arrays.copyOf(params, PARAM_COUNTS[i]), ((StandInProvider) provider).params);
		}
	}

	@Test
	public void unknownProviderIsNotSupportedAndNotCreated() {
		assertFalse(ADProviderFactory.isSupportedProvider("adsense"));
		assertNull(ADProviderFactory.create(null, new ADEntry("adsense", "p0")));
	}
}
