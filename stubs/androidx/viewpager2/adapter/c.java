// Stand-in for androidx's StatefulAdapter marker interface.
package androidx.viewpager2.adapter;

public interface c {
}
