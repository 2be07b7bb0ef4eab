package androidx.viewpager2.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.d;
import androidx.fragment.app.j;
import androidx.lifecycle.e;
import androidx.viewpager2.a.f;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentPagerAdapterTest {

    static class Page extends d {
        @Override
        protected View createView(Context context) {
            return new View(context);
        }
    }

    private Activity activity;
    private LinearLayout root;
    private j manager;
    private e lifecycle;
    private f pager;
    private a adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(activity);
        activity.setContentView(root);
        manager = new j(activity);
        // The lambda returns the field itself, so the lifecycle's owner hands back this same
        // lifecycle; the field is read only when the lambda is called, after the assignment.
        lifecycle = new e(() -> lifecycle);
        pager = new f();
        // The current item is set to 1 before the adapter exists, so the first test expects page
        // 1, not page 0, to be resumed.
        pager.setCurrentItem(1);
        adapter = new a(manager, lifecycle, pager) {
            @Override
            public int a() {
                return 3;
            }

            @Override
            public d createFragment(int position) {
                return new Page();
            }
        };
    }

    private b holder() {
        FrameLayout container = new FrameLayout(activity);
        root.addView(container);
        return new b(container);
    }

    private d page(int position) {
        return adapter.fragments.a(position);
    }

    @Test
    public void placesEachPageAndResumesOnlyTheCurrentOne() {
        b[] holders = {holder(), holder(), holder()};
        for (int position = 0; position < 3; position++) {
            adapter.bind(holders[position], position);
            assertEquals("f" + position, page(position).getTag());
            assertEquals(1, holders[position].B().getChildCount());
            assertSame(page(position).C(), holders[position].B().getChildAt(0));
        }
        assertEquals(e.b.RESUMED, page(1).getMaxState());
        assertTrue(page(1).isMenuVisible());
        assertEquals(e.b.STARTED, page(0).getMaxState());
        assertFalse(page(0).isMenuVisible());

        // With scroll state still 0, moving to page 2 is expected to shift RESUMED at once.
        pager.setCurrentItem(2);
        assertEquals(e.b.RESUMED, page(2).getMaxState());
        assertEquals(e.b.STARTED, page(1).getMaxState());
    }

    @Test
    public void firstPageIsResumedAndATurnWaitsUntilThePagerIsIdle() {
        pager.setCurrentItem(0);
        adapter.bind(holder(), 0);
        adapter.bind(holder(), 1);
        assertEquals(e.b.RESUMED, page(0).getMaxState());

        // While scroll state is 1, the RESUMED cap is expected to stay on page 0; it moves only
        // when the state returns to 0.
        pager.setScrollState(1);
        pager.setCurrentItem(1);
        assertEquals(e.b.RESUMED, page(0).getMaxState());
        pager.setScrollState(0);
        assertEquals(e.b.RESUMED, page(1).getMaxState());
        assertEquals(e.b.STARTED, page(0).getMaxState());
    }

    @Test
    public void whileStateIsSavedANewPageWaitsForTheNextLifecycleEvent() {
        b holder = holder();
        // With state saved, bind is expected to leave the fragment unadded through an ON_STOP
        // event. Once state is no longer saved, the next ON_START should add it and place its view
        // in the holder.
        manager.setStateSaved(true);
        adapter.bind(holder, 0);
        lifecycle.handleEvent(e.a.ON_STOP);
        assertFalse(page(0).z());

        manager.setStateSaved(false);
        lifecycle.handleEvent(e.a.ON_START);
        assertTrue(page(0).z());
        assertSame(page(0).C(), holder.B().getChildAt(0));
    }

    @Test
    public void containerHoldingTwoViewsThrows() {
        b holder = holder();
        holder.B().addView(new View(activity));
        holder.B().addView(new View(activity));
        assertThrows(IllegalStateException.class, () -> adapter.bind(holder, 0));
    }
}
