/*
 * A two-argument suspend lambda that, when run, builds a list of interpolated path nodes and
 * stores it in state. kind picks the pair of lazily built lists: 0 uses PrimaryPalette with
 * SecondaryPalette, and any other value uses AccentPalette with SurfacePalette. Each pair of nodes
 * at the same position is passed to lerpPathNode together with scale. The body has no suspension
 * point, so one run finishes at once and returns Unit.
 */
package app.recoil;

import java.util.ArrayList;
import java.util.List;

import runtime.ObservableState;

import app.timer.ui.TimerUiKt;

import base.EventPayloadPair;
import base.Unit;

import collections.CollectionOps;
import collections.PairingOps;

import compose.ComposeUtils;

import continuations.Continuation;

import intrinsics.CoroutineSingletons;

import scope.CoroutineScope;

import vector.PathNode;

public final class RecoilColorAnimation extends coroutines.SuspendLambda implements functions.Function2 {
    /**
     * Fixed per instance and carried into every instance that create makes.
     */
    public final int kind;
    public final ObservableState state;
    public final float scale;

    public RecoilColorAnimation(ObservableState state, float scale, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.state = state;
        this.scale = scale;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new RecoilColorAnimation(state, scale, continuation, 0);
            default:
                return new RecoilColorAnimation(state, scale, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RecoilColorAnimation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ComposeUtils.throwOnFailure(result);
                ArrayList pairList = PairingOps.zip((List) PrimaryLazyColors.PrimaryPalette$delegate.getValue(), (List) PrimaryLazyColors.SecondaryPalette$delegate.getValue());
                // Capacity hint taken from the zipped list, with 10 passed as the default.
                ArrayList pathNodes = new ArrayList<>(CollectionOps.sizeOrDefault(pairList, 10));
                for (EventPayloadPair pair : (ArrayList<EventPayloadPair>) pairList) {
                    pathNodes.add(TimerUiKt.lerpPathNode((PathNode) pair.first, (PathNode) pair.second, scale));
                }
                // Written once after the loop, so state changes in a single step rather than once
                // per node.
                state.setValue(pathNodes);
                return unit;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ComposeUtils.throwOnFailure(result);
                ArrayList pairList = PairingOps.zip((List) SecondaryLazyColors.AccentPalette$delegate.getValue(), (List) SecondaryLazyColors.SurfacePalette$delegate.getValue());
                ArrayList pathNodes = new ArrayList<>(CollectionOps.sizeOrDefault(pairList, 10));
                for (EventPayloadPair pair : (ArrayList<EventPayloadPair>) pairList) {
                    pathNodes.add(TimerUiKt.lerpPathNode((PathNode) pair.first, (PathNode) pair.second, scale));
                }
                state.setValue(pathNodes);
                return unit;
            }
        }
    }
}
