// Stand-in for androidx's Fragment: added state, tag, max lifecycle state, menu visibility and a view.
package androidx.fragment.app;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.e;

public class d {
    boolean added;
    View view;
    String tag;
    e.b maxState;
    boolean menuVisible = true;

    // Makes the fragment's view once it is added; none by default.
    protected View createView(Context context) {
        return null;
    }

    public boolean z() {
        return added;
    }

    public View C() {
        return view;
    }

    public void b(boolean menuVisible) {
        this.menuVisible = menuVisible;
    }

    public String getTag() {
        return tag;
    }

    public e.b getMaxState() {
        return maxState;
    }

    public boolean isMenuVisible() {
        return menuVisible;
    }
}
