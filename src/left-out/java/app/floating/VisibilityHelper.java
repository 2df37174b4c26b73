/*
 * Reacts to app bar offset changes for the owner. It debounces the scroll-end reset, notifies
 * onScroll and applies the offset. While the owner is hidden or hiding, it also delays the show
 * callback.
 */
package app.floating;

import android.os.Handler;

import com.google.android.material.appbar.AppBarLayout;

public final class VisibilityHelper {
    public final FloatingBehavior owner;

    public VisibilityHelper(FloatingBehavior floatingBehavior) {
        this.owner = floatingBehavior;
    }

    public final void onAppBarOffset(int i) {
        FloatingBehavior floatingBehavior = this.owner;
        Handler handler = floatingBehavior.scrollHandler;
        ResetRunnable resetRunnable = floatingBehavior.scrollEndRunnable;
        // Removing before reposting makes this a debounce: scrollEndRunnable runs only once
        // offsets stop arriving for 50 ms.
        handler.removeCallbacks(resetRunnable);
        handler.postDelayed(resetRunnable, 50L);
        floatingBehavior.onScroll();
        AppBarLayout appBarLayout = floatingBehavior.getAppBarLayout$material_release();
        // Without an AppBarLayout the offset is always applied; with one, only while its l()
        // returns true.
        if (appBarLayout != null) {
            if (appBarLayout.l()) {
                floatingBehavior.applyOffset(i);
            }
        } else {
            floatingBehavior.applyOffset(i);
        }
        // Only the hidden and hiding states reschedule showRunnable, and each new offset pushes
        // the show 300 ms further out.
        if (floatingBehavior.getVisibleState() != VisibleState.STATE_HIDE && floatingBehavior.getVisibleState() != VisibleState.STATE_ANIMATING_TO_HIDE) {
            return;
        }
        Handler handler2 = floatingBehavior.showHandler;
        ResetRunnable resetRunnable2 = floatingBehavior.showRunnable;
        handler2.removeCallbacks(resetRunnable2);
        handler2.postDelayed(resetRunnable2, 300L);
    }
}
