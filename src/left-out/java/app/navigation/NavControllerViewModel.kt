/*
 * Keeps one ViewModelStore per string key and clears every store when this view model is itself
 * cleared. toString lists the keys in insertion order after the instance's identity hash in hex.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore

class NavControllerViewModel : ViewModel() {
    /**
     * Being a LinkedHashMap, iteration follows insertion order, which toString relies on to list
     * keys in the order they were added.
     */
    val viewModelStores: java.util.LinkedHashMap<String, ViewModelStore> = LinkedHashMap<String, ViewModelStore>()

    override fun onCleared() {
        for (store: ViewModelStore in this.viewModelStores.values) {
            store.clear()
        }
        // Every store is cleared before the map is emptied, so no store is dropped while still
        // holding view models.
        this.viewModelStores.clear()
    }

    override fun toString(): String {
        val stringBuilder: StringBuilder = StringBuilder("NavControllerViewModel{")
        val identityHashCode: Int = System.identityHashCode(this)
        // Masking with 0xffffffffL reads the hash as unsigned, so -1 prints as ffffffff rather
        // than -1.
        stringBuilder.append((identityHashCode.toLong() and 0xffffffffL).toString(16))
        stringBuilder.append("} ViewModelStores (")
        val iterator = this.viewModelStores.keys.iterator()
        while (iterator.hasNext()) {
            stringBuilder.append(iterator.next())
            if (iterator.hasNext()) {
                stringBuilder.append(", ")
            }
        }
        val s: String = stringBuilder.append(')').toString()
        return s
    }
}
