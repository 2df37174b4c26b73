/*
 * Runs one of three short actions on an ActiveClassViewModel, picked by variant: 0 publishes to
 * mLoadingState whether a non-empty refresh_token is stored, 1 replaces uiState with a new
 * ClassUiState, and any other value swaps uiState for a modified copy. invoke first builds a fresh
 * instance through create, bound to the given continuation, then runs invokeSuspend with Unit; no
 * branch suspends and each returns Unit.
 */
package evnerex;

import core.Unit;

import scope.CoroutineScope;

import flow.MutableStateFlow;

import continuations.Continuation;
import coroutines.SuspendLambda;
import functions.Function2;
import logging.AppLogger;
import results.Results;
import ui.ClassUiState;

public final class LoginStateCoroutine extends SuspendLambda implements Function2 {
    // 0: check login state, 1: reset the UI state, 2: set a flag in the UI state
    public final int variant;
    public final ActiveClassViewModel session;

    public LoginStateCoroutine(ActiveClassViewModel session, Continuation completion, int variant) {
        // The 2 matches the two arguments that invoke accepts.
        super(2, completion);
        this.variant = variant;
        this.session = session;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Any variant other than 0 or 1 is rebuilt as 2, which invokeSuspend handles through the
        // same default branch.
        switch (variant) {
            case 0:
                return new LoginStateCoroutine(this.session, completion, 0);
            case 1:
                return new LoginStateCoroutine(this.session, completion, 1);
            default:
                return new LoginStateCoroutine(this.session, completion, 2);
        }
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LoginStateCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (variant) {
            case 0: {
                MutableStateFlow loadingState = this.session.mLoadingState;
                Results.throwOnFailure(obj);
                try {
                    String string = this.session.tokenManager.preferences.getString("refresh_token", null);
                    // A missing key or a zero-length value gives false; any non-empty token gives
                    // true.
                    Boolean bool = !(string == null || string.length() == 0);
                    loadingState.updateState(null, bool);
                } catch (Exception e) {
                    // Any exception is logged and reported as false, so the loading state still
                    // receives a value.
                    AppLogger.logger.error(e, "Error checking login state");
                    Boolean bool = Boolean.FALSE;
                    loadingState.updateState(null, bool);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Results.throwOnFailure(obj);
                MutableStateFlow uiState = this.session.uiState;
                Object current;
                // If another writer changes uiState between getValue and compareAndSet, the swap
                // fails and the loop reads again.
                do {
                    current = uiState.getValue();
                } while (!uiState.compareAndSet(current, new ClassUiState()));
                return Unit.INSTANCE;
            }
            default: {
                // The copy is built from the value just read, so a concurrent change makes
                // compareAndSet fail and the copy is rebuilt from the newer state.
                Results.throwOnFailure(obj);
                MutableStateFlow uiState = this.session.uiState;
                Object current;
                // retry until the state is swapped atomically
                while (!uiState.compareAndSet(current = uiState.getValue(), ClassUiState.copy((ClassUiState) current, null, false, null, true, 7))) {}
                return Unit.INSTANCE;
            }
        }
    }
}
