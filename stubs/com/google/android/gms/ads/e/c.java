// Stand-in for the mobile ads SDK's initialization listener.
package com.google.android.gms.ads.e;

public interface c {
    void a(b status);
}
