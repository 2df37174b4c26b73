package viewmodel

import java.util.LinkedHashMap

/**
 * An extendable map of key-value pairs that is passed to a view model factory while a ViewModel
 * is being created. Keys are instances of [ProviderHost].
 *
 * @see MutableExtras
 */
abstract class ExtrasMap {
    @JvmField
    val extras = LinkedHashMap<Any?, Any?>()
    /**
     * Returns the value associated with [key], or null if [key] is absent or associated with `null`.
     */
    abstract operator fun get(key: ProviderHost): Any?
    final override fun equals(other: Any?): Boolean {
        // Equality and hash use only the extras entries, so any two subclasses holding the same
        // pairs compare equal and hash alike.
        if (other !is ExtrasMap) return false
        return extras == other.extras
    }

    final override fun hashCode(): Int {
        return extras.hashCode()
    }

    final override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }

}
