/*
 * Runs one of three actions on a StudentViewModel, picked by the int given at construction. Case 0
 * rewrites uiState with a modified copy, case 1 sends SelectItemEvent through setSelectedItem, and
 * any other value sends ClearItemEvent.
 */
package app.classroom.ui;

import app.classdetails.state.ClassDetailUiState;
import app.classdetails.state.ClearItemEvent;
import app.classdetails.state.SelectItemEvent;
import app.classroom2.StudentViewModel;

import I9.Unit;

import sb.MutableStateFlow;

import W9.Function0;

public final class StateResetAction implements Function0 {
    /**
     * Despite its name, classId only selects which branch invoke takes.
     */
    public final int classId;

    public StateResetAction(StudentViewModel viewModel, int c) {
        this.classId = c;
        this.viewModel = viewModel;
    }

    @Override // W9.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0: {
                MutableStateFlow mutableStateFlow = this.viewModel.uiState;
                Object value;
                // Reads the current value and retries compareAndSet until no other writer changed
                // uiState in between, so each try copies the latest state and concurrent updates
                // are not lost.
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, ClassDetailUiState.copy$default(
                        (ClassDetailUiState) value, false, null, null, null, null, 0, null, null, null, null, 0L, 0L,
                        null, null, false, false, null, null, null, null, null, null, null, null,
                        null, null, null, false, false, null, null, true, -1, 22)));
                return Unit.INSTANCE;
            }
            case 1: {
                StudentViewModel studentViewModel = this.viewModel;

                studentViewModel.setSelectedItem(SelectItemEvent.INSTANCE);

                break;
            }
            default: {
                StudentViewModel studentViewModel2 = this.viewModel;

                studentViewModel2.setSelectedItem(ClearItemEvent.INSTANCE);

                break;
            }
        }
        return Unit.INSTANCE;
    }

    public final StudentViewModel viewModel;
}
