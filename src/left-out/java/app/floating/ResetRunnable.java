/*
 * Runnable posted on the owner's handlers that cancels the pending scroll-end callback and resets
 * scrollState to 0, in one mode also refreshing the visible state afterwards.
 */
package app.floating;

public final class ResetRunnable implements Runnable {
    public final int mode;
    public final FloatingBehavior owner;

    public ResetRunnable(FloatingBehavior floatingBehavior, int mode) {
        this.mode = mode;
        this.owner = floatingBehavior;
    }

    @Override
    public final void run() {
        // Mode 0 only clears the pending scroll state; any other mode also refreshes the visible state.
        switch (this.mode) {
            case 0:
                FloatingBehavior floatingBehavior = this.owner;
                // Removing scrollEndRunnable first keeps a queued copy from running after the
                // state is already reset; when this runnable is itself that callback, the removal
                // is harmless.
                floatingBehavior.scrollHandler.removeCallbacks(floatingBehavior.scrollEndRunnable);
                floatingBehavior.scrollState = 0;
                break;
            default:
                FloatingBehavior floatingBehavior2 = this.owner;
                floatingBehavior2.scrollHandler.removeCallbacks(floatingBehavior2.scrollEndRunnable);
                floatingBehavior2.scrollState = 0;
                // Runs only after scrollState is back to 0, so the refresh sees the reset state.
                floatingBehavior2.updateVisibleState(true, false);
                break;
        }
    }
}
