// Stand-in for androidx's lifecycle marker interface.
package androidx.lifecycle;

public interface g {
}
