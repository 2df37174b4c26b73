/*
 * Suspend block that reads one observable state and writes to another, with kind choosing the
 * pair. Kind 0 copies NoticeUiState.searchQuery into the SearchView held in searchView, using
 * setQuery with submit false. Any other kind copies JoinClassUiState.showDialog into searchView.
 * create rebuilds the block with the same states and kind for a new continuation, and invoke runs
 * create and then invokeSuspend.
 */
package app.functions;

import I9.Unit;

import W9.Function2;

import androidx.appcompat.widget.SearchView;

import mb.m_2;

import o0.X0;
import o0.X_2;

import pb.CoroutineScope;

import N9.CoroutineSingletons;

import E5.b_2;

import M9.Continuation;

import classroom.JoinClassUiState;

import app.notices.ui.NoticeUiState;

import O9.SuspendLambda;

public final class SearchViewSyncCoroutine extends SuspendLambda implements Function2 {
    public final int kind;
    /**
     * For kind 0 this holds a nullable SearchView that is read; for other kinds it is written with
     * showDialog.
     */
    public final X_2 searchView;

    /**
     * Only read here. Its value is cast to NoticeUiState for kind 0 and to JoinClassUiState
     * otherwise.
     */
    public final X_2 sourceState;

    public SearchViewSyncCoroutine(X_2 observableState, X_2 observableState2, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.sourceState = observableState;
        this.searchView = observableState2;
    }

    /**
     * Each branch passes its own literal kind, so a block created from this one never switches
     * behavior.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new SearchViewSyncCoroutine(this.sourceState, this.searchView, continuation, 0);
            default:
                return new SearchViewSyncCoroutine(this.sourceState, this.searchView, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The invokeSuspend result is discarded and Unit.a returned. Both invokeSuspend
                // branches end by returning Unit.a.
                SearchViewSyncCoroutine searchViewSyncCoroutine = (SearchViewSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.a;
                searchViewSyncCoroutine.invokeSuspend(unit);
                return unit;
            default:
                SearchViewSyncCoroutine searchViewSyncCoroutine2 = (SearchViewSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.a;
                searchViewSyncCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.kind;
        Unit unit = Unit.a;
        X_2 observableState = this.searchView;
        X0 observableState2 = this.sourceState;
        switch (i) {
            case 0:
                b_2.Y(obj);
                // Each check rereads the current state. The view is updated only when m_2.Y of the
                // query is false and isSearchSubmitted is true, and it is skipped while the
                // SearchView state is still null.
                if (!m_2.Y(((NoticeUiState) observableState2.getValue()).searchQuery) && ((NoticeUiState) observableState2.getValue()).isSearchSubmitted) {
                    SearchView searchView = (SearchView) observableState.getValue();
                    if (searchView != null) {
                        searchView.setQuery(((NoticeUiState) observableState2.getValue()).searchQuery, false);
                    }
                }
                return unit;
            default:
                b_2.Y(obj);
                // Overwrites searchView with the current showDialog each time this runs, without
                // comparing it to the previous value.
                observableState.setValue(((JoinClassUiState) observableState2.getValue()).showDialog);
                return unit;
        }
    }
}
