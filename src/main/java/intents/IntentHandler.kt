/*
 * Up to five ids are buffered for slow collectors, so tryEmit need not suspend. There is no
 * replay, so ids emitted while nobody collects are lost.
 */
package intents

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow

/** Class ids that new intents (end of focus mode, end of sharing) ask to open. */
class IntentHandler @Inject constructor() {
    val navigationRequests = MutableSharedFlow<String>(extraBufferCapacity = 5)
}
