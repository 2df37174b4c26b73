/*
 * Wraps a BackStackItem, copies its fields, and drives that item's saved state and lifecycle.
 * Nothing takes effect until updateLifecycle is called: its first call attaches the saved-state
 * registry and restores the saved bundle, and every call applies the lower of the host and entry
 * states.
 */
package app.navigation2

import android.os.Bundle
import androidx.lifecycle.L
import androidx.lifecycle.O_2
import androidx.lifecycle.p_2
import androidx.lifecycle.x_2
import app.actions.EntryAction
import app.bundles.createBundle
import app.navigation.BackStackItem
import app.providers.ValueProvider
import app.registry.RegistryCore
import app.state.StateSaver

class BackStackEntry(val entry: BackStackItem) {
    var attached = false
    val destination = entry.destination
    val arguments = entry.arguments
    var hostState = entry.hostState
    val owner = entry.storeOwner
    val entryId = entry.id
    val savedStateBundle = entry.savedState
    val savedStateController = StateSaver(RegistryCore(entry, EntryAction(5, entry)))
    val lifecycleRegistry: x_2
    var currentState: p_2
    val defaultFactory: O_2
    val savedStateLazy: Lazy<Any?>

    init {
        val factoryLazy = lazy(ValueProvider(11))
        lifecycleRegistry = x_2(entry, true)
        currentState = p_2.INITIALIZED
        // The default factory is resolved during construction by reading the lazy at once, while
        // savedStateLazy stays unresolved until it is first read.
        defaultFactory = factoryLazy.value as O_2
        savedStateLazy = lazy(ValueProvider(12))
    }

    fun copyArguments(): Bundle? {
        // Null arguments give null; otherwise a new bundle receives a shallow putAll copy, so
        // adding or removing keys in it leaves the entry's arguments unchanged.
        val current = arguments ?: return null
        return createBundle().apply {
            putAll(current)
        }
    }

    fun updateLifecycle() {
        if (!attached) {
            (savedStateController.registry as RegistryCore).attach()
            attached = true
            if (owner != null) {
                L.c(entry)
            }
            savedStateController.restore(savedStateBundle)
        }
        // The lifecycle never goes beyond the host's state.
        if (hostState.ordinal < currentState.ordinal) {
            lifecycleRegistry.g(hostState)
        } else {
            lifecycleRegistry.g(currentState)
        }
    }

    override fun toString(): String {
        return "${BackStackItem::class.simpleName}($entryId) destination=$destination"
    }
}
