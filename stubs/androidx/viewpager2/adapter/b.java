// Stand-in for androidx's FragmentViewHolder: a page's container and item id.
package androidx.viewpager2.adapter;

import android.widget.FrameLayout;

public class b {
    private final FrameLayout container;
    long itemId = -1;

    public b(FrameLayout container) {
        this.container = container;
    }

    public FrameLayout B() {
        return container;
    }

    public long g() {
        return itemId;
    }
}
