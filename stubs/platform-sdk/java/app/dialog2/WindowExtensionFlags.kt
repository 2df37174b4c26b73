/*
 * Stand-in for the maker's platform extension to WindowManager.LayoutParams
 * (semAddExtensionFlags), which only the maker's devices have and android.jar lacks. The flags
 * ask that platform for window behaviour that stock Android has no counterpart for, so this
 * stand-in leaves the parameters as they are.
 */
package app.dialog2

import android.view.WindowManager

@Suppress("UNUSED_PARAMETER")
fun WindowManager.LayoutParams.semAddExtensionFlags(flags: Int) = Unit
