/*
 * Runs one of five actions on a LanguageController, selected by actionId. Id 0 resets the
 * controller, and id 1 launches applyLanguage on the IO dispatcher. Ids 2, 3 and any other value
 * replace the state in stateFlow with an edited copy. The copy's fields, in order, are the dialog
 * flag, the current role, the selected role, the header, and a final boolean.
 */
package app.topbar;

import app.device2.ComponentRole;
import app.language.LanguageController;
import app.talrivel.TalriVelState;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function0;

public final class ViewModelAction implements Function0 {
    public final int actionId;
    public final LanguageController viewModel;

    public ViewModelAction(LanguageController languageController, int actionId) {
        this.actionId = actionId;
        this.viewModel = languageController;
    }

    @Override
    public final Object invoke() {
        int actionId = this.actionId;
        Unit unit = Unit.INSTANCE;
        LanguageController viewModel = this.viewModel;
        switch (actionId) {
            case 0:
                viewModel.reset();
                return unit;
            case 1:
                // The role is taken from one snapshot before launching, so the coroutine uses the
                // role as it was when the action ran.
                TalriVelState value = (TalriVelState) viewModel.stateFlow.getValue();
                ComponentRole selectedRole = value.selectedRole;
                // Example: selectedRole null and currentRole R gives R; a non-null selectedRole S
                // wins.
                ComponentRole role = selectedRole == null ? value.currentRole : selectedRole;
                CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(viewModel);
                // The dispatcher holder is read but its value is not used
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                // launch returns at once; applyLanguage then runs on the IO dispatcher within
                // viewModelScope, without blocking the caller.
                BuildersKt.launch(viewModelScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> viewModel.applyLanguage(role, continuation));
                return unit;
            case 2:
                MutableStateFlow mutableStateFlow = viewModel.stateFlow;
                TalriVelState state = (TalriVelState) mutableStateFlow.getValue();
                // Only the final boolean changes, set to false; every other field is copied over.
                mutableStateFlow.setValue(state.copy(state.showLanguageDialog, state.currentRole, state.selectedRole, state.header, false));
                return unit;
            case 3:
                MutableStateFlow mutableStateFlow2 = viewModel.stateFlow;
                TalriVelState state2 = (TalriVelState) mutableStateFlow2.getValue();
                // The dialog flag is set to true and selectedRole is reset to currentRole, so any
                // earlier unconfirmed pick is dropped.
                mutableStateFlow2.setValue(state2.copy(true, state2.currentRole, state2.currentRole, state2.header, state2.isProcessing));
                return unit;
            // Every id other than 0 to 3, such as 4 or -1, lands here and sets the final boolean
            // to true.
            default:
                MutableStateFlow mutableStateFlow3 = viewModel.stateFlow;
                TalriVelState state3 = (TalriVelState) mutableStateFlow3.getValue();
                mutableStateFlow3.setValue(state3.copy(state3.showLanguageDialog, state3.currentRole, state3.selectedRole, state3.header, true));
                return unit;
        }
    }
}
