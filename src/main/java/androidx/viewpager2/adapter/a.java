package androidx.viewpager2.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.b.d;
import androidx.core.h.u;
import androidx.fragment.app.j;
import androidx.fragment.app.o;
import androidx.lifecycle.e;
import androidx.lifecycle.f;
import androidx.lifecycle.h;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter whose pages are fragments, kept in {@link #c} by item id.
 */
public abstract class a extends RecyclerView.a<b> implements c {

    /**
     * Resumes the fragment of the current item and caps every other added fragment at STARTED.
     */
    class a_2 {
        private long c;
        private androidx.viewpager2.a.f b_3;

        a a;

        void a(boolean forced) {

            // Lifecycles must not change once the state is saved.
            if (a.e()) {
                return;
            }

            // Only update while the pager is idle (scroll state 0).
            if (b_3.getScrollState() != 0) {
                return;
            }

            if (a.c.c() || a.a() == 0) {
                return;
            }

            int currentItem = b_3.getCurrentItem();
            // The current item can point beyond the a() items after the list shrinks. Such a
            // position is skipped.
            if (currentItem >= a.a()) {
                return;
            }
            long id = a.b(currentItem);

            // c holds the id that was last given RESUMED. The same id is skipped unless forced, so
            // repeated calls with no page change cost nothing.
            if (id == c && !forced) {
                return;
            }

            androidx.fragment.app.d fragment = a.c.a(id);
            if (fragment == null || !fragment.z()) {
                return;
            }

            // Set only after every check passes, so a call that returned early for a fragment that
            // was not ready is retried on the next call.
            c = id;

            o transaction =
                    a.b_4.a();

            androidx.fragment.app.d primaryItem = null;

            for (int index = 0; index < a.c.b(); index++) {
                long itemId = a.c.b(index);
                androidx.fragment.app.d item = a.c.c(index);

                if (!item.z()) {
                    continue;
                }

                if (itemId != c) {
                    transaction.a(item, e.b.STARTED);
                } else {
                    primaryItem = item;
                }

                // Each fragment with z() true gets b(true) only when it is the current id, and
                // b(false) otherwise.
                item.b(itemId == c);
            }

            if (primaryItem != null) {
                // Queued after the loop, so within one transaction the current page's RESUMED
                // follows every STARTED cap.
                transaction.a(primaryItem, e.b.RESUMED);
            }

            if (!transaction.h()) {
                transaction.d();
            }
        }
    }

    j b_4;

    d<androidx.fragment.app.d> c;

    private a_2 d;

    e a_5;

    public a(j fragmentManager, e lifecycle, androidx.viewpager2.a.f pager) {
        b_4 = fragmentManager;
        a_5 = lifecycle;
        c = new d<>();
        d = new a_2();
        d.a = this;
        d.b_3 = pager;
        // No id is resumed yet; 0 would match page 0 and leave it unresumed.
        d.c = -1;
        pager.registerOnPageChangeCallback(new androidx.viewpager2.a.f.OnPageChangeCallback() {
            @Override
            public void onPageChanged() {
                d.a(false);
            }
        });
    }

    // Makes the fragment of the page at the position.
    public abstract androidx.fragment.app.d createFragment(int position);

    // Gives the holder the position's id, keeps a fragment for it, and places it when attached.
    public void bind(b holder, int position) {
        holder.itemId = b(position);
        if (c.a(holder.g()) == null) {
            c.put(holder.g(), createFragment(position));
        }
        if (u.C(holder.B())) {
            a(holder);
        }
    }

    void a(b holder) {

        androidx.fragment.app.d fragment = c.a(holder.g());

        if (fragment == null) {
            throw new IllegalStateException("Design assumption violated.");
        }
        FrameLayout container = holder.B();
        View view = fragment.C();

        if (!fragment.z() && view != null) {
            throw new IllegalStateException("Design assumption violated.");
        }

        if (fragment.z() && view == null) {
            // Added, but its view is not created yet: attach it once it is.
            a(fragment, container);

        } else if (fragment.z() && view.getParent() != null) {
            if (view.getParent() != container) {
                a(view, container);
            }
        } else if (fragment.z()) {
            a(view, container);
        } else if (!e()) {

            // The view listener is registered before the transaction is committed, so the
            // view-created callback cannot fire unobserved.
            a(fragment, container);

            b_4
                    .a()
                    .a(fragment, "f" + holder.g())
                    .a(fragment, e.b.STARTED)
                    .d();

            // Runs an unforced update so the newly added page is capped or resumed together with
            // the others.
            d.a(false);
        } else {

            if (b_4.d()) {
                return;
            }

            // State already saved: retry once the lifecycle allows changes again.
            a_5.a(
                    new f() {
                        @Override
                        public void a(h source, e.a event) {
                            if (a.this.e()) {
                                return;
                            }
                            // The observer removes itself on the first event that finds the state
                            // not saved, so the retry runs at most once.
                            source.b().b(this);

                            if (u.C(holder.B())) {
                                a.this.a(holder);
                            }
                        }
                    }
            );
        }
    }

    // Moves the fragment's view into the container as soon as the view is created.
    private void a(androidx.fragment.app.d fragment, FrameLayout container) {
        b_4.a(
                new j.a() {
                    @Override
                    public void a(j fragmentManager, androidx.fragment.app.d createdFragment,
                            View view, Bundle savedInstanceState) {
                        // The callback fires for every fragment's view. Only the target is
                        // handled, and the listener then unregisters itself.
                        if (createdFragment == fragment) {
                            fragmentManager.a(this);
                            a.this.a(view, container);
                        }
                    }
                },
                false);
    }

    // Puts the view into the container, taking it from any previous parent.
    void a(View view, FrameLayout container) {
        // A container holds at most one page view. More than one means the pages are out of step.
        if (container.getChildCount() > 1) {
            throw new IllegalStateException("Design assumption violated.");
        }

        if (view.getParent() == container) {
            return;
        }

        // Clears the previous page view first, keeping the container to one child.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        // A view that still has a parent cannot be added to another group; Android throws
        // IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        container.addView(view);
    }

    boolean e() {
        return b_4.f();
    }

    @Override
    public long b(int position) {
        // The id equals the position: position 2 has id 2 and tag "f2".
        return position;
    }
}
