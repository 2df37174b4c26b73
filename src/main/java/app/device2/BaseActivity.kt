package app.device2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity as g_2

/**
 * Base activity that wraps its base context with the app's localized context.
 */
abstract class BaseActivity : g_2() {
    /**
     * The localized context is attached in place of the one passed in, so this activity's
     * resources and strings follow the app's locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val localizedContext = LocaleHelper.createLocalizedContext(newBase)
        super.attachBaseContext(localizedContext)
    }
}
