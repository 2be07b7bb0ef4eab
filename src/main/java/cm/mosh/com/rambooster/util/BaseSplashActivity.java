/*
 * Keeps one interstitial ad and its loaded flag in static AppClass fields, so every activity sees
 * the same ad and flag. registerAdListener creates the ad with the application context on first
 * use and replaces its listener with one that sets the flag on load and, on close, clears it and
 * calls the given listener. It then requests an ad only if none is loaded, so a waiting ad is kept
 * for showAd.
 */
package cm.mosh.com.rambooster.util;

import android.app.Activity;
import android.content.Context;

import cm.mosh.com.rambooster.AppClass;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.l;

/**
 * Loads the app's one interstitial ad and tells the registered listener when it has closed.
 */
public class BaseSplashActivity extends Activity {

    public void registerAdListener(Context context, final ActionListener listener) {
        if (AppClass.interstitialAd == null) {
            AppClass.interstitialAd = new l(context.getApplicationContext());
        }
        AppClass.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AppClass.adLoaded = true;
            }

            @Override
            public void onAdClosed() {
                AppClass.adLoaded = false;
                listener.onContinue();
            }
        });
        if (!AppClass.adLoaded) {
            AppClass.interstitialAd.loadAd();
        }
    }

    public boolean isAdReady() {
        return AppClass.adLoaded;
    }

    public void showAd() {
        AppClass.interstitialAd.show();
    }
}
