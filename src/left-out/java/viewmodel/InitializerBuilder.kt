package viewmodel

import functions.Invocable
import java.util.LinkedHashMap
import reflection.ClassToken

/**
 * Collects at most one initializer per class and builds a kind 0 ViewModelFactory from them in map
 * order.
 */
class InitializerBuilder(mode: Int) {
    // Mode 1 keeps the entries in access order.
    @JvmField
    val initializers: LinkedHashMap<Any?, Any?> = when (mode) {
        // Only containsKey and put of new keys touch the map, and neither reorders it, so both
        // modes keep insertion order.
        1 -> LinkedHashMap(0, 0.75f, true)
        else -> LinkedHashMap()
    }

    /**
     * Adds an initializer for a given [clazz].
     *
     * Fails if an initializer for the [clazz] has already been added.
     * @param clazz A class for which [initializer] is added
     * @param initializer A creation method which creates a ViewModel of the given [clazz]
     */
    fun put(
        clazz: ClassToken,
        initializer: Invocable
    ) {
        require(clazz !in initializers) {
            "A `initializer` with the same `clazz` has already been added: ${clazz.qualifiedName()}."
        }
        initializers[clazz] = ViewModelInitializer(clazz, initializer)
    }

    @Suppress("UNCHECKED_CAST")
    fun build() = ViewModelFactory((initializers.values as Collection<ViewModelInitializer>).toTypedArray())
}
