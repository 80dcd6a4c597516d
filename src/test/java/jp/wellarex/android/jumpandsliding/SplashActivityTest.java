/*
 * Checks the launcher entry: the package's launch intent targets SplashActivity, which shows a
 * content view with the solid colour 0xFF1E88E5. Exactly 500 ms after creation, it starts
 * RunnerProject and finishes itself.
 */
package jp.wellarex.android.jumpandsliding;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/** The launcher activity shows the splash, then after 500 ms starts the game and finishes. */
	@Test
	public void launcherShowsSplashThenStartsGame() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

		// Uptime is read before setup so that the 500 ms is measured from creation.
		long start = SystemClock.uptimeMillis();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		assertEquals(0xFF1E88E5, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

		// Idling to 499 ms after start must leave nothing started and the splash unfinished, so
		// the delay is no shorter than 500 ms.
		ShadowLooper.idleMainLooper(start + 499 - SystemClock.uptimeMillis(), MILLISECONDS);
		assertNull(shadowOf(splash).peekNextStartedActivity());
		assertFalse(splash.isFinishing());

		// One more millisecond reaches 500 ms, when RunnerProject must have been started and the
		// splash must be finishing.
		ShadowLooper.idleMainLooper(1, MILLISECONDS);
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(RunnerProject.class.getName(), started.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
