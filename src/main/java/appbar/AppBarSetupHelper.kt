package appbar

import javax.inject.Inject

/** Injected into the activity; the app bar is set up by the activity itself. */
class AppBarSetupHelper @Inject constructor()
