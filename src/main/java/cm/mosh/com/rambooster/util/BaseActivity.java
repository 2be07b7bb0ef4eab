/*
 * Adds, on top of the inherited interstitial handling, a helper that builds a banner AdView,
 * appends it to the given container and requests an ad.
 */
package cm.mosh.com.rambooster.util;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

/**
 * A screen that also shows banner ads.
 */
public class BaseActivity extends BaseSplashActivity {

    public void loadAd(LinearLayout container, Context context) {
        AdView adView = new AdView(context);
        container.addView(adView);
        adView.loadAd();
    }
}
