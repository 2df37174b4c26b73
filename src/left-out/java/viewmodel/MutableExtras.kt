/*
 * Copies another map's extras once at construction, then answers lookups from that copy.
 */
package viewmodel

class MutableExtras(initialExtras: ExtrasMap) : ExtrasMap() {
    constructor(defaultsMask: Int) : this(EmptyExtras.instance)

    init {
        extras.putAll(initialExtras.extras)
    }

    override operator fun get(key: ProviderHost): Any? {
        return extras[key]
    }
}
