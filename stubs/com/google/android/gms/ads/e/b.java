// Stand-in for the mobile ads SDK's initialization status: there is no ad network here.
package com.google.android.gms.ads.e;

public interface b {
}
