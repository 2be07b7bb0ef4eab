// Stand-in for androidx's FragmentManager: begins transactions and calls back once a view is made.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class j {
    public interface a {
        void a(j fragmentManager, d fragment, View view, Bundle savedInstanceState);
    }

    final Context context;
    private final List<a> callbacks = new ArrayList<>();
    private boolean destroyed;
    private boolean stateSaved;

    public j(Context context) {
        this.context = context;
    }

    public o a() {
        return new o(this);
    }

    /**
     * The recursive flag is ignored here, unlike androidx, where it also reports events of child
     * fragments.
     */
    public void a(a callback, boolean recursive) {
        callbacks.add(callback);
    }

    public void a(a callback) {
        callbacks.remove(callback);
    }

    void viewCreated(d fragment) {
        for (a callback : new ArrayList<>(callbacks)) {
            callback.a(this, fragment, fragment.view, null);
        }
    }

    public boolean d() {
        return destroyed;
    }

    public boolean f() {
        return stateSaved;
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    public void setStateSaved(boolean stateSaved) {
        this.stateSaved = stateSaved;
    }
}
