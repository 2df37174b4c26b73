/*
 * Zero-argument action for one RecentSearch and a NoticesViewModel, with kind choosing the
 * behavior. Kind 0 finds the current entry with the same id, saves it again with the current time,
 * and puts its query into the UI state. Any other kind hands a VariableStoreCoroutine for the
 * store and that id to z_2.z. Both return Unit.a.
 */
package app.functions;

import I9.Unit;

import W9.Function0;

import app.coroutines.VariableStoreCoroutine;

import app.notices.ui.NoticeUiState;
import app.notices.ui.NoticesViewModel;

import app.search.RecentSearch;

import app.search.data.VariableStore;

import pb.K_2;
import pb.z_2;

import sb.W_2;

import wb.d_2;
import wb.e_2;

import java.util.Iterator;

public final class NoticeReadAction implements Function0 {
    public final int kind;
    public final NoticesViewModel viewModel;
    public final RecentSearch notice;

    public NoticeReadAction(NoticesViewModel noticesViewModel, RecentSearch recentSearch, int i) {
        this.kind = i;
        this.viewModel = noticesViewModel;
        this.notice = recentSearch;
    }

    @Override
    public final Object invoke() {
        Object found;
        int i = this.kind;
        Unit unit = Unit.a;
        RecentSearch recentSearch = this.notice;
        NoticesViewModel noticesViewModel = this.viewModel;
        switch (i) {
            case 0:
                // Matching is by id against the list currently held in recentSearches. The first
                // entry whose id equals j wins, and found stays null when none does, including for
                // an empty list.
                long j = recentSearch.id;
                Iterator it = ((Iterable) noticesViewModel.recentSearches.state.getValue()).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        found = null;
                        break;
                    }
                    found = it.next();
                    if (((RecentSearch) found).id == j) {
                        break;
                    }
                }
                RecentSearch match = (RecentSearch) found;
                // When no current entry has this id, nothing is saved and the UI state is left as
                // it was.
                if (match != null) {
                    // The saved entry is a copy of match with a fresh timestamp from
                    // System.currentTimeMillis(), so repeated taps keep moving its time forward.
                    noticesViewModel.recentSearchSaver.save(RecentSearch.withTimestamp(match, System.currentTimeMillis()));
                    W_2 uiState = noticesViewModel.uiState;
                    // The new state is derived from the value read just before. Among the changed
                    // values, match.query is passed as the query and true as the argument after
                    // it.
                    uiState.f(null, NoticeUiState.copy$default((NoticeUiState) uiState.getValue(), false, null, match.query, true, null, 39));
                }
                return unit;
            default:
                long j2 = recentSearch.id;
                VariableStore store = noticesViewModel.recentSearchRepository.store;
                e_2 dispatcher = K_2.a;
                // The coroutine is built with the store, the id j2 and 2 as its last argument,
                // then passed with a scope from z_2.b(d_2.l) to z_2.z. invoke does not wait for
                // it.
                z_2.z(z_2.b(d_2.l), null, null, new VariableStoreCoroutine(store, j2, null, 2), 3);
                return unit;
        }
    }
}
