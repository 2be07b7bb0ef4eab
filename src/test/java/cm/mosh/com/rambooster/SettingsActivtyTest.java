/*
 * Tests the settings screen: the version text, an about popup closed by its ok button, and rows
 * that start share, privacy, developer-page and store intents. They also cover feedback, which
 * picks Gmail when it is installed and otherwise any mail app, back finishing with a toast, and
 * the static network check. click() taps a view and returns the next activity the application
 * recorded as started, or null when none was.
 */
package cm.mosh.com.rambooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.PopupWindow;
import android.widget.TextView;

import cm.mosh.com.rambooster.util.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivtyTest {

    /**
     * The store page for this app's package id; the share text is expected to end with it, and
     * rate-us is expected to open it exactly.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=cm.mosh.com.rambooster";
    private final Application app = RuntimeEnvironment.getApplication();

    private static SettingsActivty start() {
        return Robolectric.buildActivity(SettingsActivty.class).setup().get();
    }

    private Intent click(SettingsActivty activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off the recorded list, so an earlier start does
        // not show up in a later click's check.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void rowsShowVersionAboutShareAndOpenTheirAddresses() {
        SettingsActivty activity = start();
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.appversion)).getText().toString());

        activity.findViewById(R.id.about).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ok).performClick();
        assertFalse(popup.isShowing());

        Intent chooser = click(activity, R.id.sharewithfrnds);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));

        assertEquals(AppConstants.PRIVACY_POLICY_URL, click(activity, R.id.privacy_policy).getDataString());
        assertTrue(click(activity, R.id.recommended).getDataString()
                .startsWith("https://play.google.com/store/apps/dev?id="));
        assertEquals(STORE, click(activity, R.id.rateus).getDataString());
    }

    @Test
    public void feedbackGoesToGmailOrElseToAnyMailApp() {
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for intents
        // that nothing resolves. The null start and an unfinished screen below mean the feedback
        // code copes with having no mail app.
        shadowOf(app).checkActivities(true);
        SettingsActivty activity = start();
        // With no mail app at all, nothing starts and the screen stays.
        assertNull(click(activity, R.id.feedback));
        assertFalse(activity.isFinishing());

        Intent anyMail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
        // A resolver for this exact mailto intent makes it the fallback; the expected start has no
        // component, so it is an implicit intent that the system resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(anyMail, new ResolveInfo());

        Intent fallback = click(activity, R.id.feedback);
        assertNull(fallback.getComponent());
        assertEquals("mailto:feedback@mail.example", fallback.getDataString());

        ActivityInfo gmail = new ActivityInfo();
        gmail.packageName = "com.google.android.gm";
        gmail.name = "com.google.android.gm.ConversationListActivity";
        PackageInfo gmailApp = new PackageInfo();
        gmailApp.packageName = gmail.packageName;
        gmailApp.activities = new ActivityInfo[] {gmail};
        // Once a package with the Gmail activity is installed, the same click is expected to
        // target that package directly.
        shadowOf(app.getPackageManager()).installPackage(gmailApp);
        assertEquals("com.google.android.gm", click(activity, R.id.feedback).getComponent().getPackageName());
    }

    @Test
    public void backClosesWithAToast() {
        SettingsActivty activity = start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals("Phone Boosted Already", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkIsConnectedOnlyWhileANetworkIsConnected() {
        ShadowConnectivityManager connectivity =
                shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Mobile data is connected on Robolectric's device, wifi is not.
        assertTrue(SettingsActivty.isNetworkConnected(app));
        // Replacing the mobile info with a DISCONNECTED one leaves no connected network, since
        // wifi is already not connected.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        assertFalse(SettingsActivty.isNetworkConnected(app));
    }
}
