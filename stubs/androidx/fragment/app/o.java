// Stand-in for androidx's FragmentTransaction: adds fragments and caps their lifecycle, committed at once.
package androidx.fragment.app;

import androidx.lifecycle.e;

import java.util.ArrayList;
import java.util.List;

public class o {
    private final j manager;
    private final List<Runnable> operations = new ArrayList<>();

    o(j manager) {
        this.manager = manager;
    }

    public o a(d fragment, String tag) {
        operations.add(() -> {
            fragment.added = true;
            fragment.tag = tag;
            fragment.view = fragment.createView(manager.context);
            if (fragment.view != null) {
                manager.viewCreated(fragment);
            }
        });
        return this;
    }

    public o a(d fragment, e.b state) {
        operations.add(() -> fragment.maxState = state);
        return this;
    }

    public boolean h() {
        return operations.isEmpty();
    }

    /**
     * Nothing here checks saved state; androidx's commit and commitNow throw once the manager's
     * state is saved.
     */
    public void d() {
        for (Runnable operation : operations) {
            operation.run();
        }
        operations.clear();
    }
}
