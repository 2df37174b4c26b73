package core

import javax.inject.Inject

/** Injected into the Application at start; it has no start-up work of its own. */
class StartupInitializer @Inject constructor()
