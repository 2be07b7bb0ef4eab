// Stand-in for androidx's RecyclerView, holding only its adapter base.
package androidx.recyclerview.widget;

public class RecyclerView {
    public abstract static class a<VH> {
        public abstract int a();

        public long b(int position) {
            return -1;
        }
    }
}
