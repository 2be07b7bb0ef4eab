// Stand-in for the mobile ads SDK's entry point: initializing only reports a status.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.e.b;
import com.google.android.gms.ads.e.c;

public class o {
    public static void a(Context context, c listener) {
        listener.a(new b() {
        });
    }
}
