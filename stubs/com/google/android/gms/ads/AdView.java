// Stand-in for the mobile ads SDK's banner view: with no fill (see l) it stays hidden.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
    }

    /**
     * Unlike the SDK's, this loadAd takes no AdRequest.
     */
    public void loadAd() {
        setVisibility(l.hasFill() ? VISIBLE : GONE);
    }
}
