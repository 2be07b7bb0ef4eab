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
 * Adapter whose pages are fragments, kept in {@link #fragments} by item id.
 */
public abstract class a extends RecyclerView.a<b> implements c {

    /**
     * Resumes the fragment of the current item and caps every other added fragment at STARTED.
     */
    class FragmentMaxLifecycleEnforcer {
        private long primaryItemId;
        private androidx.viewpager2.a.f viewPager;

        a adapter;

        void updateFragmentMaxLifecycle(boolean forced) {

            // Lifecycles must not change once the state is saved.
            if (adapter.shouldDelayFragmentTransactions()) {
                return;
            }

            // Only update while the pager is idle (scroll state 0).
            if (viewPager.getScrollState() != 0) {
                return;
            }

            if (adapter.fragments.c() || adapter.a() == 0) {
                return;
            }

            int currentItem = viewPager.getCurrentItem();
            // The current item can point beyond the a() items after the list shrinks. Such a
            // position is skipped.
            if (currentItem >= adapter.a()) {
                return;
            }
            long id = adapter.b(currentItem);

            // primaryItemId holds the id that was last given RESUMED. The same id is skipped unless
            // forced, so repeated calls with no page change cost nothing.
            if (id == primaryItemId && !forced) {
                return;
            }

            androidx.fragment.app.d fragment = adapter.fragments.a(id);
            if (fragment == null || !fragment.z()) {
                return;
            }

            // Set only after every check passes, so a call that returned early for a fragment that
            // was not ready is retried on the next call.
            primaryItemId = id;

            o transaction = adapter.fragmentManager.a();

            androidx.fragment.app.d primaryItem = null;

            for (int index = 0; index < adapter.fragments.b(); index++) {
                long itemId = adapter.fragments.b(index);
                androidx.fragment.app.d item = adapter.fragments.c(index);

                if (!item.z()) {
                    continue;
                }

                if (itemId != primaryItemId) {
                    transaction.a(item, e.b.STARTED);
                } else {
                    primaryItem = item;
                }

                // Each fragment with z() true gets b(true) only when it is the current id, and
                // b(false) otherwise.
                item.b(itemId == primaryItemId);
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

    j fragmentManager;

    d<androidx.fragment.app.d> fragments;

    private FragmentMaxLifecycleEnforcer fragmentMaxLifecycleEnforcer;

    e lifecycle;

    public a(j fragmentManager, e lifecycle, androidx.viewpager2.a.f pager) {
        this.fragmentManager = fragmentManager;
        this.lifecycle = lifecycle;
        fragments = new d<>();
        fragmentMaxLifecycleEnforcer = new FragmentMaxLifecycleEnforcer();
        fragmentMaxLifecycleEnforcer.adapter = this;
        fragmentMaxLifecycleEnforcer.viewPager = pager;
        // No id is resumed yet; 0 would match page 0 and leave it unresumed.
        fragmentMaxLifecycleEnforcer.primaryItemId = -1;
        pager.registerOnPageChangeCallback(new androidx.viewpager2.a.f.OnPageChangeCallback() {
            @Override
            public void onPageChanged() {
                fragmentMaxLifecycleEnforcer.updateFragmentMaxLifecycle(false);
            }
        });
    }

    // Makes the fragment of the page at the position.
    public abstract androidx.fragment.app.d createFragment(int position);

    // Gives the holder the position's id, keeps a fragment for it, and places it when attached.
    public void bind(b holder, int position) {
        holder.itemId = b(position);
        if (fragments.a(holder.g()) == null) {
            fragments.put(holder.g(), createFragment(position));
        }
        if (u.C(holder.B())) {
            placeFragmentInViewHolder(holder);
        }
    }

    void placeFragmentInViewHolder(b holder) {

        androidx.fragment.app.d fragment = fragments.a(holder.g());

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
            scheduleViewAttach(fragment, container);

        } else if (fragment.z() && view.getParent() != null) {
            if (view.getParent() != container) {
                addViewToContainer(view, container);
            }
        } else if (fragment.z()) {
            addViewToContainer(view, container);
        } else if (!shouldDelayFragmentTransactions()) {

            // The view listener is registered before the transaction is committed, so the
            // view-created callback cannot fire unobserved.
            scheduleViewAttach(fragment, container);

            fragmentManager
                    .a()
                    .a(fragment, "f" + holder.g())
                    .a(fragment, e.b.STARTED)
                    .d();

            // Runs an unforced update so the newly added page is capped or resumed together with
            // the others.
            fragmentMaxLifecycleEnforcer.updateFragmentMaxLifecycle(false);
        } else {

            if (fragmentManager.d()) {
                return;
            }

            // State already saved: retry once the lifecycle allows changes again.
            lifecycle.a(
                    new f() {
                        @Override
                        public void a(h source, e.a event) {
                            if (a.this.shouldDelayFragmentTransactions()) {
                                return;
                            }
                            // The observer removes itself on the first event that finds the state
                            // not saved, so the retry runs at most once.
                            source.b().b(this);

                            if (u.C(holder.B())) {
                                a.this.placeFragmentInViewHolder(holder);
                            }
                        }
                    }
            );
        }
    }

    // Moves the fragment's view into the container as soon as the view is created.
    private void scheduleViewAttach(androidx.fragment.app.d fragment, FrameLayout container) {
        fragmentManager.a(
                new j.a() {
                    @Override
                    public void a(j fragmentManager, androidx.fragment.app.d createdFragment,
                            View view, Bundle savedInstanceState) {
                        // The callback fires for every fragment's view. Only the target is
                        // handled, and the listener then unregisters itself.
                        if (createdFragment == fragment) {
                            fragmentManager.a(this);
                            a.this.addViewToContainer(view, container);
                        }
                    }
                },
                false);
    }

    // Puts the view into the container, taking it from any previous parent.
    void addViewToContainer(View view, FrameLayout container) {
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

    boolean shouldDelayFragmentTransactions() {
        return fragmentManager.f();
    }

    @Override
    public long b(int position) {
        // The id equals the position: position 2 has id 2 and tag "f2".
        return position;
    }
}
