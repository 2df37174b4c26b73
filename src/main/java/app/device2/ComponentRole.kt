package app.device2

import androidx.annotation.StringRes
import com.samsung.android.classcontrols.R

/**
 * The languages the app offers, by resource qualifier code ("en", "pt-rBR" style), each with the
 * string resource of its name.
 */
enum class ComponentRole(@JvmField val code: String, @StringRes val nameRes: Int) {
    ENGLISH("en", R.string.language_english),
    PORTUGUESE_BRAZIL("pt-rBR", R.string.language_portuguese_brazil),
}
