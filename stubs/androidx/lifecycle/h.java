// Stand-in for androidx's lifecycle owner.
package androidx.lifecycle;

public interface h {
    e b();
}
