// Stand-in for androidx's Lifecycle: keeps observers and hands them its owner's events.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class e {
    public enum a { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY }

    public enum b { STARTED, RESUMED }

    private final h owner;
    private final List<f> observers = new ArrayList<>();

    public e(h owner) {
        this.owner = owner;
    }

    /**
     * Unlike Lifecycle, a new observer gets no catch-up events.
     */
    public void a(f observer) {
        observers.add(observer);
    }

    public void b(f observer) {
        observers.remove(observer);
    }

    // Sends the event to every observer, with the owner as source; an observer may remove itself.
    public void handleEvent(a event) {
        for (f observer : new ArrayList<>(observers)) {
            observer.a(owner, event);
        }
    }
}
