// Stand-in for androidx's ViewPager2: the current page and scroll state, and a callback on change.
package androidx.viewpager2.a;

import java.util.ArrayList;
import java.util.List;

public class f {
    public interface OnPageChangeCallback {
        void onPageChanged();
    }

    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private int currentItem;
    private int scrollState;

    public int getCurrentItem() {
        return currentItem;
    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * Fires callbacks even when the item is unchanged, unlike ViewPager2, which then does nothing
     * while idle.
     */
    public void setCurrentItem(int item) {
        currentItem = item;
        notifyChanged();
    }

    public void setScrollState(int state) {
        scrollState = state;
        notifyChanged();
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    private void notifyChanged() {
        for (OnPageChangeCallback callback : callbacks) {
            callback.onPageChanged();
        }
    }
}
