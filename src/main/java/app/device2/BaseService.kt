package app.device2

import android.app.Service
import android.content.Context

/**
 * Base service that wraps its base context with the app's localized context.
 */
abstract class BaseService : Service() {
    /**
     * As in BaseActivity, the service attaches the localized context, so its resource lookups
     * follow the app's locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val localizedContext = LocaleHelper.createLocalizedContext(newBase)
        super.attachBaseContext(localizedContext)
    }
}
