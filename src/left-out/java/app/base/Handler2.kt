/*
 * Base for handlers that render into a Parent using State, Bindings, Measurer and Extras.
 * Subclasses must implement render and may override createHolder, which yields no Holder by
 * default. The companion builds BasicHandler values, and mode decides how toString reports the
 * instance.
 */
package app.base

import binding.Bindings
import binding.Holder
import binding.State
import extra.Extras
import measure.Measurer
import node.Parent

internal abstract class Handler2(val baseLevel: Int = 0, val extraLevel: Int = 0, var mode: Int = 1) {

    companion object {
        /**
         * Folds both levels into the first BasicHandler argument, so baseLevel 2 and extraLevel 3
         * give 5.
         */
        fun sumOf(handler: Handler2): BasicHandler {
            return BasicHandler(handler.baseLevel + handler.extraLevel, 1, 0)
        }

        fun zero(): BasicHandler {
            return BasicHandler(0, 1, 0)
        }
    }

    open fun createHolder(parent: Parent): Holder? {
        return null
    }

    abstract fun render(
        parent: Parent,
        state: State,
        bindings: Bindings,
        measurer: Measurer,
        extras: Extras
    )

    // Only mode 1 reports the simple class name.
    override fun toString(): String {
        return when (mode) {
            1 -> {
                val simpleName = this::class.simpleName
                simpleName ?: ""
            }

            else -> super.toString()
        }
    }
}
