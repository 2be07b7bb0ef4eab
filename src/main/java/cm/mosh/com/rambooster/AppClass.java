/*
 * Application subclass that, on creation, keeps itself and its Resources in static fields and
 * passes itself to o.a with a callback; interstitialAd and adLoaded are public statics this class
 * never changes.
 */
package cm.mosh.com.rambooster;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.g;

import com.google.android.gms.ads.e.b;
import com.google.android.gms.ads.e.c;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.o;

public class AppClass extends Application implements g {

    private static Context context;
    private static Resources resources;

    public static l interstitialAd;

    public static boolean adLoaded = false;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        resources = getResources();

        // The callback's a(b) body is empty, so whatever status it receives is dropped.
        o.a(this, new c() {
            @Override
            public void a(b status) {

            }
        });
    }
}
