package intents

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Class ids that new intents (end of focus mode, end of sharing) ask to open. */
class IntentHandler @Inject constructor() {
    val navigationRequests: SharedFlow<String> = MutableSharedFlow(extraBufferCapacity = 5)
}
