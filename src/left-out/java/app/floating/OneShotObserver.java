/*
 * Lifecycle callback that, when k is invoked, runs the owner's onLifecycleEvent first and only
 * then passes itself to f on the given lifecycle owner's h() result.
 */
package app.floating;

public final class OneShotObserver implements androidx.lifecycle.f_2 {
    public final FloatingBehavior owner;

    public OneShotObserver(FloatingBehavior floatingBehavior) {
        this.owner = floatingBehavior;
    }

    @Override
    public final void k(androidx.lifecycle.v_2 lifecycleOwner) {
        this.owner.onLifecycleEvent();
        lifecycleOwner.h().f(this);
    }
}
