// Stand-in for the mobile ads SDK's interstitial ad. There is no ad network here, so a load
// ends in the failed call; a test's own call to setFill(true) makes loads succeed, and a shown
// ad then reports closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class l {
    private static boolean fill = false;

    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public l(Context context) {
    }

    public static void setFill(boolean fill) {
        l.fill = fill;
    }

    static boolean hasFill() {
        return fill;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = fill;
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(3);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdClosed();
        }
    }
}
