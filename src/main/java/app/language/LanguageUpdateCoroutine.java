/*
 * Suspending lambda that applies one of two updates to a LanguageController's state flow without
 * ever suspending. Action 0 closes the language dialog and clears the selected role. Any other
 * action reads the saved language code from shared preferences, falls back to the default language
 * when it is missing or unreadable, maps it to a ComponentRole (ENGLISH if nothing matches) and
 * writes it into the state. invoke builds a fresh instance and runs it to completion on the spot.
 */
package app.language;

import android.content.SharedPreferences;

import app.talrivel.TalriVelState;
import java.util.Iterator;
import kotlin.ResultKt;
import app.device2.ComponentRole;
import app.device2.LocaleHelper;
import app.device2.PreferencesStore;
import kotlinx.coroutines.flow.MutableStateFlow;
import logging.AppLogger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LanguageUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // selects which state update invokeSuspend performs
    public final int action;
    public final LanguageController controller;

    /**
     * Arity 2 matches the scope and continuation that invoke receives.
     */
    public LanguageUpdateCoroutine(LanguageController languageController, Continuation continuation, int action) {
        super(2, continuation);
        this.action = action;
        this.controller = languageController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Every non-zero action becomes 1 in the copy; for example action 5 gives a copy with
        // action 1, and both take the same default branch of invokeSuspend.
        switch (this.action) {
            case 0:
                return new LanguageUpdateCoroutine(this.controller, continuation, 0);
            default:
                return new LanguageUpdateCoroutine(this.controller, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        Unit unit = Unit.INSTANCE;
        ((LanguageUpdateCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutableStateFlow mutableStateFlow;
        TalriVelState talriVelStateCopy;
        MutableStateFlow mutableStateFlow2;
        TalriVelState talriVelStateCopy2;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int action = this.action;
        Unit unit = Unit.INSTANCE;
        LanguageController languageController = this.controller;
        switch (action) {
            case 0:
                // Rethrows when the coroutine was resumed with a failure, before any state is
                // read.
                ResultKt.throwOnFailure(obj);
                mutableStateFlow = languageController.stateFlow;
                TalriVelState state = (TalriVelState) mutableStateFlow.getValue();
                // Sets the first field, showLanguageDialog, to false and the third, selectedRole,
                // to null, while currentRole, header and isProcessing are kept.
                talriVelStateCopy = state.copy(false, state.currentRole, null, state.header, state.isProcessing);
                mutableStateFlow.setValue(talriVelStateCopy);
                break;
            default:
                ResultKt.throwOnFailure(obj);
                PreferencesStore preferencesStore = languageController.preferencesStore;
                // saved language code, falling back to the default language when it cannot be read
                String languageCode;
                try {
                    SharedPreferences sharedPreferences;
                    try {
                        // Mode 0 opens the store privately to this app; a failure here is logged
                        // and then handled the same way as a missing entry.
                        sharedPreferences = preferencesStore.context.getSharedPreferences("talrivel_preferences", 0);
                    } catch (Exception preferencesException) {
                        AppLogger.instance.log("cannot get shared preferences");
                        sharedPreferences = null;
                    }
                    languageCode = sharedPreferences != null ? sharedPreferences.getString("selected_language", null) : null;
                    // A null stands for no store, no saved key or a stored null, and each of these
                    // takes the default language.
                    if (languageCode == null) {
                        languageCode = LocaleHelper.getDefaultLanguage();
                    }
                } catch (Exception readException) {
                    languageCode = LocaleHelper.getDefaultLanguage();
                }
                // Linear search for the first role whose code equals the language code; the
                // comparison is exact and case-sensitive.
                Iterator iterator = ComponentRole.getEntries().iterator();
                ComponentRole found = null;
                while (iterator.hasNext()) {
                    ComponentRole candidate = (ComponentRole) iterator.next();
                    if (candidate.code.equals(languageCode)) {
                        found = candidate;
                        break;
                    }
                }
                // A code that matches no entry, the default one included, falls back to ENGLISH.
                ComponentRole selectedLanguage = found == null ? ComponentRole.ENGLISH : found;
                mutableStateFlow2 = languageController.stateFlow;
                TalriVelState state2 = (TalriVelState) mutableStateFlow2.getValue();
                // Only the second field changes to the selected language; showLanguageDialog,
                // selectedRole, header and isProcessing are copied over.
                talriVelStateCopy2 = state2.copy(state2.showLanguageDialog, selectedLanguage, state2.selectedRole, state2.header, state2.isProcessing);
                mutableStateFlow2.setValue(talriVelStateCopy2);
                break;
        }
        return unit;
    }
}
