/*
 * Tests the splash screen against the main looper's fake clock. A first start seeds LASTBOOSTTIME
 * to "0" and a CURRENTTIME value and shows the logo. The progress layout appears by 3.6 s, and the
 * main screen is started and the splash finished between 7.4 s and 7.6 s; a later start leaves the
 * stored values alone. With a filled ad, the ad's close leads to that start, while back before the
 * hand-over starts nothing and shows no ad.
 */
package cm.mosh.com.rambooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import cm.mosh.com.rambooster.util.PreferenceStore;

import com.google.android.gms.ads.l;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    @After
    public void resetAds() {
        l.setFill(false);
        AppClass.interstitialAd = null;
        AppClass.adLoaded = false;
    }

    private long created;

    // Runs the clock to the given time after the splash was created.
    private void idleUntil(long millis) {
        // Times count from start(), not from now: idleFor gets created + millis minus the current
        // uptime, so idleUntil(3600) and then idleUntil(7400) run 3.6 s and then 3.8 s more.
        shadowOf(Looper.getMainLooper()).idleFor(
                Duration.ofMillis(created + millis - SystemClock.uptimeMillis()));
    }

    private SplashActivity start() {
        // created is taken before the activity is built, so delays posted during setup count from
        // no earlier than this.
        created = SystemClock.uptimeMillis();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void seedsPreferencesShowsLogoAndHandsOverAfterSevenAndAHalfSeconds() {
        SplashActivity splash = start();
        PreferenceStore prefs = new PreferenceStore(splash);
        assertEquals("0", prefs.getString("LASTBOOSTTIME"));
        String firstTime = prefs.getString("CURRENTTIME");
        assertNotNull(firstTime);
        assertNotNull(((ImageView) splash.findViewById(R.id.potimageVIew)).getDrawable());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.left).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.progress_lay).getVisibility());

        idleUntil(3600);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progress_lay).getVisibility());
        idleUntil(7400);
        // Nothing is started at 7.4 s and the main screen is started by 7.6 s, which pins the
        // hand-over between the two.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleUntil(7600);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RamBooster.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        prefs.putString("LASTBOOSTTIME", "5");
        // The second start is expected to keep both stored values, so seeding happens only when
        // the values are missing.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("5", prefs.getString("LASTBOOSTTIME"));
        assertEquals(firstTime, prefs.getString("CURRENTTIME"));
    }

    @Test
    public void filledAdIsShownAndItsClosingStartsTheMainScreen() {
        l.setFill(true);
        SplashActivity splash = start();
        // The ad is already loaded by the end of setup, before the clock has run.
        assertTrue(AppClass.adLoaded);

        idleUntil(7600);
        assertFalse(AppClass.adLoaded);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RamBooster.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backBeforeTheHandOverShowsNoAdAndStartsNothing() {
        l.setFill(true);
        // Set by hand because this test keeps the controller, which start() does not return, so
        // that it can pause, stop and destroy the splash.
        created = SystemClock.uptimeMillis();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();

        idleUntil(7600);
        // adLoaded is still true at 7.6 s, which shows the ad was never shown and closed, since
        // onAdClosed is what clears it.
        assertTrue(AppClass.adLoaded);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
