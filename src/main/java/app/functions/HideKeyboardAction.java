/*
 * Zero-argument action with two forms, picked by constructor. The Context form, kind 0, asks the
 * InputMethodManager to hide the soft keyboard when hideKeyboard is true, and otherwise runs
 * action instead. The form taking two functions, kind 1, runs action only when hideKeyboard is
 * true and then always runs next.
 */
package app.functions;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class HideKeyboardAction implements Function0 {
    public final Function0 action;
    public final boolean hideKeyboard;

    /**
     * Typed Object because it holds a Context for kind 0 and the next Function0 for kind 1. invoke
     * casts it according to kind.
     */
    public final Object context;

    public HideKeyboardAction(boolean hideKeyboard, Context context, Function0 action) {
        this.kind = 0;
        this.hideKeyboard = hideKeyboard;
        this.context = context;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        Activity activity;
        InputMethodManager inputMethodManager;
        View currentFocus;
        IBinder iBinder = null;
        switch (this.kind) {
            case 0:
                Context context2 = (Context) this.context;
                if (this.hideKeyboard) {
                    Object systemService = context2.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // If the service is missing or not an InputMethodManager, nothing is called
                    // and the action ends without error.
                    if (systemService instanceof InputMethodManager) {
                        inputMethodManager = (InputMethodManager) systemService;
                    } else {
                        inputMethodManager = null;
                    }
                    if (inputMethodManager != null) {
                        if (context2 instanceof Activity) {
                            activity = (Activity) context2;
                        } else {
                            activity = null;
                        }
                        // The token stays null unless the context is an Activity that has a
                        // focused view. hideSoftInputFromWindow is still called in that case, with
                        // the null token.
                        if (!(activity == null || (currentFocus = activity.getCurrentFocus()) == null)) {
                            iBinder = currentFocus.getWindowToken();
                        }
                        inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
                    }
                } else {
                    // In this form action runs only when hideKeyboard is false, the opposite of
                    // the kind 1 form.
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            default:
                Function0 next = (Function0) this.context;
                if (this.hideKeyboard) {
                    this.action.invoke();
                }
                // next runs in every case and always after action, so callers get action-then-next
                // ordering.
                next.invoke();
                return Unit.INSTANCE;
        }
    }

    public HideKeyboardAction(boolean hideKeyboard, Function0 action, Function0 next) {
        this.kind = 1;
        this.hideKeyboard = hideKeyboard;
        this.action = action;
        this.context = next;
    }

    public final int kind;
}
