package marketing;

import android.content.Context;
import android.content.Intent;

import app.error.OperationException;

/**
 * Contract for turning a ClickAction or a url into an Intent and handling that Intent later.
 * createIntent reports failure by throwing OperationException. openLink returns nothing, so the
 * caller gets no outcome from it.
 */
public interface ActionHandler {

    /**
     * Handle Intent which generated from this interface.
     *
     * @param intent the intent that handle.
     */
    void handleIntent(Intent intent);

    /**
     * Create Intent.
     *
     * @param context      context
     * @param messageId       message id
     * @param component    comp
     * @param clickAction  clickAction
     * @param baseIntent   base intent
     * @param replaceMacros replace macros
     * @return the intent that created.
     * @throws OperationException on failure
     */
    Intent createIntent(
            Context context,
            String messageId,
            int component,
            ClickAction clickAction,
            Intent baseIntent,
            boolean replaceMacros)
            throws OperationException;

    /**
     * Handle url.
     *
     * @param context      context
     * @param messageId       message id
     * @param baseIntent   base intent
     * @param url          url
     * @param replaceMacros replace macros
     */
    void openLink(Context context, String messageId, Intent baseIntent, String url, boolean replaceMacros);
}
