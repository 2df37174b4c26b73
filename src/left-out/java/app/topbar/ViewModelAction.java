package app.topbar;

import app.device2.ComponentRole;
import app.language.LanguageController;
import app.topbar.state.TopBarState;
import androidx.lifecycle.L;
import talrivel.TalriVelSuspendLambda;
import I9.Unit;
import pb.K_2;
import pb.z_2;
import sb.W_2;
import W9.Function0;

/**
 * actionId chooses which view-model action runs. Ids 0 to 3 have their own branch, and any other
 * id takes the default branch.
 */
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
                TopBarState value = (TopBarState) viewModel.state.getValue();
                ComponentRole selectedRole = value.selectedRole;
                // selectedRole wins. currentRole is used only when selectedRole is null.
                ComponentRole role = selectedRole == null ? value.currentRole : selectedRole;
                C2.a_2 viewModelScope = L.h(viewModel);
                // The dispatcher holder is read but its value is not used
                wb.e_2 defaultDispatcher = K_2.a;
                // Launches on the view model's scope and does not wait. invoke returns Unit before
                // the lambda finishes.
                z_2.z(viewModelScope, wb.d_2.l, null, new TalriVelSuspendLambda(viewModel, role, null, 3), 2);
                return unit;
            case 2:
                W_2 mutableStateFlow = viewModel.state;
                // Cases 2 and default use the same mask 191 and differ only in the fifth value
                // passed (false versus true).
                mutableStateFlow.f(null, TopBarState.copy$default((TopBarState) mutableStateFlow.getValue(), false, null, null, null, false, false, 191));
                return unit;
            case 3:
                W_2 mutableStateFlow2 = viewModel.state;
                // Mask 250 leaves bits 0 and 2 clear, so only the first and third fields take new
                // values: true and the current role.
                mutableStateFlow2.f(null, TopBarState.copy$default((TopBarState) mutableStateFlow2.getValue(), true, null, ((TopBarState) mutableStateFlow2.getValue()).currentRole, null, false, false, 250));
                return unit;
            default:
                W_2 mutableStateFlow3 = viewModel.state;
                mutableStateFlow3.f(null, TopBarState.copy$default((TopBarState) mutableStateFlow3.getValue(), false, null, null, null, true, false, 191));
                return unit;
        }
    }
}
