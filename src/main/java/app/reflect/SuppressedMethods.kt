package app.reflect

import java.lang.reflect.Method

/**
 * Cached reflection lookups for Throwable.addSuppressed / Throwable.getSuppressed.
 * Each resolves to null when the method is not available.
 */
object SuppressedMethods {
    /**
     * Both lookups run once, when the object is first used.
     */
    @JvmField
    val addSuppressed: Method? = Throwable::class.java.methods
        .firstOrNull { m ->
            m.name == "addSuppressed" &&
                m.parameterTypes.size == 1 &&
                m.parameterTypes[0] == Throwable::class.java
        }

    /**
     * This matches the first public method with that name, whatever its parameters.
     */
    @JvmField
    val getSuppressed: Method? = Throwable::class.java.methods
        .firstOrNull { m -> m.name == "getSuppressed" }
}
