package screenshare.ui

import transitions.StateTransition

/**
 * Kind 0 checks whether a transition has fully exited; any other kind walks the shared entries
 * until one of them reports an update.
 */
class KindLambda(val _kind: Int, val target: Any) : () -> Any {
    override fun invoke(): Any {
        return when (_kind) {
            0 -> {
                val captured = target as StateTransition
                val current = captured.source.currentValue()
                val postExit = EnterExitPhase.PostExit
                // True only when both the current and the target state are PostExit, so an exit
                // with a re-entry pending does not count.
                current == postExit && captured.targetState.value == postExit
            }

            else -> {
                val elements = (target as SharedScope).elements
                if (!elements.isEmpty()) {
                    val iterator = elements.mutableEntries.iterator()
                    // The loop stops at the first entry whose checkUpdate returns true, so later
                    // entries are not checked on that call.
                    while (iterator.hasNext() && !((iterator.next() as Map.Entry<*, *>).value as SharedEntry).checkUpdate()) {
                    }
                }
                Unit
            }
        }
    }
}
