package settings

import android.content.Context
import javax.inject.Inject

/** Where the About screen reads the app's version from. */
class ContextAwareStore @Inject constructor(@JvmField val context: Context) {
    /** The installed version name; a missing one is "". */
    suspend fun getAppVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
