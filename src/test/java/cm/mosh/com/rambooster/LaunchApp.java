/*
 * Runs the app end to end under Robolectric with native graphics and fixed memory figures, saving
 * screens as PNG files rather than asserting anything. The splash is built, then the clock is run
 * 2 s for a capture and 6 s more so that it hands over. The intent it started is then used to
 * build the main screen, which is captured after 3 s.
 */
package cm.mosh.com.rambooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would: `mvn -B test -Dtest=LaunchApp`. Saves each screen under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // The figures are the same as in RamBoosterTest: 4000 MB total and 1500 MB free, so 2500
        // MB used.
        memory.totalMem = 4000L * 1024 * 1024;
        memory.availMem = 1500L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        save(splash, "1-splash");
        // Eight seconds in total passes the hand-over that SplashActivityTest pins between 7.4 s
        // and 7.6 s, so the next started activity is there; earlier it would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));

        Activity main = Robolectric.buildActivity(RamBooster.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        save(main, "2-main");
    }

    private static void save(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current laid-out size, and a zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
