// Stands in for the maker's push SDK entry points that the app calls (imported as smp.SmpSdk,
// smpapi.Smp and smpstorage.SmpStorage): start-up, which registers for push with FCM and hands
// the token or the failure to PushRegistrationManager; the app update; the clearing of the SDK's
// state at sign-out.
package smp;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import app.error.ProviderRestrictionException;
import app.network.SmpPreferences;
import app.push.SmpNullArgumentException;
import arguments.NamedArgument;
import logging.Logger2;
import marketing.MarketingManager;
import registration.PushRegistrationManager;
import smpconfig.SmpOptions;
import smperror.SmpInternalException;
import validation.ArgumentChecks;

public final class SmpSdk {
    private SmpSdk() {
    }

    /** With push enabled, asks FCM for the token; without a Firebase project the request fails. */
    public static void initialize(Context context, SmpOptions options) throws SmpNullArgumentException {
        ArgumentChecks.validate(new NamedArgument("context", context), new NamedArgument("options", options));
        if (!options.enabled) {
            Logger2.info("a", "push is disabled by the options");
            return;
        }
        Context app = context.getApplicationContext();
        PushRegistrationManager manager = PushRegistrationManager.Companion.getInstance();
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(token -> manager.onPushRegistrationSuccess(app, token))
                    .addOnFailureListener(e -> manager.onPushRegistrationFail(app, "fcm", e.getClass().getSimpleName(), e.getMessage()));
        } catch (IllegalStateException e) {
            manager.onPushRegistrationFail(app, "fcm", e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /** Marketings still shown get their app-update feedback, and incomplete ones are retried. */
    public static void appUpdated(Context context) throws SmpNullArgumentException {
        ArgumentChecks.validate(new NamedArgument("context", context));
        MarketingManager.handleDisplayedMarketings(context, false);
    }

    /** Forgets the push registration and the SDK's server state. */
    public static void clearAll(Context context) throws SmpInternalException {
        try {
            SmpPreferences.getInstance(context).clearState();
        } catch (ProviderRestrictionException e) {
            throw new SmpInternalException(e.message);
        }
    }
}
