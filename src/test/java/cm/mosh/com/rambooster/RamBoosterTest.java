/*
 * Tests the main screen under Robolectric with memory reported as 4000 MB total and 1500 MB free,
 * resetting ad and preference state around each test. The tests check the used and free figures
 * and the arc. They check that boost ends background processes of user apps only and records the
 * time, and that a second boost opens settings with a toast. They also check that back opens the
 * exit dialog, after first showing an interstitial when one is ready.
 */
package cm.mosh.com.rambooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import cm.mosh.com.rambooster.circleProgress.ArcProgress;
import cm.mosh.com.rambooster.util.PreferenceStore;

import com.google.android.gms.ads.l;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RamBoosterTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ShadowActivityManager activityManager;

    @Before
    public void setUp() {
        // AppClass ad fields are static and outlive activities and tests, so they are cleared
        // before each run as well as by @After.
        resetAds();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4000L * 1024 * 1024;
        memory.availMem = 1500L * 1024 * 1024;
        activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        activityManager.setMemoryInfo(memory);
        // As the splash screen seeds it on first start.
        new PreferenceStore(app).putString("LASTBOOSTTIME", "0");
    }

    @After
    public void resetAds() {
        // Tests that expect a loaded ad call l.setFill(true) themselves; false is put back here.
        l.setFill(false);
        // Nulling the shared ad makes registerAdListener build a new one on the next start.
        AppClass.interstitialAd = null;
        AppClass.adLoaded = false;
    }

    private static RamBooster start() {
        return Robolectric.buildActivity(RamBooster.class).setup().get();
    }

    private static void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void showsUsedAndFreeMemoryOnTheArc() {
        RamBooster activity = start();
        ArcProgress arc = activity.findViewById(R.id.circle_ram);
        // Used is 4000 − 1500 = 2500 MB, and 2500 / 1024 = 2.441 gives "2.44 GB"; free is 1500 /
        // 1024 = 1.465, which gives "1.46 GB".
        assertEquals("2.44 GB", ((TextView) activity.findViewById(R.id.text_used)).getText().toString());
        assertEquals("1.46 GB", ((TextView) activity.findViewById(R.id.text_free)).getText().toString());
        assertEquals("2.44 GB", arc.getBottomText());
        // The progress is checked only after 3 s of main-looper time has run. The expected 62 is
        // 2500 / 4000 = 62.5 % with the fraction dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(62, arc.getProgress());
    }

    @Test
    public void boostEndsUserAppsThenWithinAMinuteOpensSettings() {
        // One user app and one app flagged FLAG_SYSTEM; getBackgroundPackage gives the last
        // package passed to killBackgroundProcesses, and only the user app is expected there.
        install("com.example.user", 0);
        install("com.example.zsystem", ApplicationInfo.FLAG_SYSTEM);
        RamBooster activity = start();
        long before = System.currentTimeMillis();

        activity.findViewById(R.id.btn_boost).performClick();
        assertEquals("com.example.user", activityManager.getBackgroundPackage());
        // The boost time is expected to be stored as a millisecond string no earlier than the
        // click.
        assertTrue(Long.parseLong(new PreferenceStore(app).getString("LASTBOOSTTIME")) >= before);

        // A second click right away falls within the minute after LASTBOOSTTIME, so it is expected
        // to start SettingsActivty with a toast instead of boosting again.
        activity.findViewById(R.id.btn_boost).performClick();
        assertEquals(SettingsActivty.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ram Already Boosted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheExitDialogAndNoClosesIt() {
        start().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backShowsAReadyAdFirstAndItsClosingOpensTheExitDialog() {
        // With fill on, the ad loads during start. adLoaded going false after back shows that
        // onAdClosed ran, and its listener is expected to have opened the exit dialog.
        l.setFill(true);
        RamBooster activity = start();
        assertTrue(activity.isAdReady());
        activity.onBackPressed();
        assertFalse(activity.isAdReady());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
