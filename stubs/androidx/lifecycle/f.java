// Stand-in for androidx's lifecycle event observer.
package androidx.lifecycle;

public interface f {
    void a(h source, e.a event);
}
