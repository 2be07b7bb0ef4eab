// Stand-in for androidx's ViewCompat.
package androidx.core.h;

import android.view.View;

public class u {
    public static boolean C(View view) {
        return view.isAttachedToWindow();
    }
}
