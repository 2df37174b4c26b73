package insets

import javax.inject.Inject

/** Injected into the activity; the insets are applied by the activity's own listener. */
class WindowInsetsHelper @Inject constructor()
