/*
 * Pairs a cached Image with an extras map; two values are equal only when both the image and the
 * extras compare equal.
 */
package app.cache

import image.Image
import util.toImmutableMap

class CacheValue(
    val image: Image,
    extras: Map<String, Any?>,
) {
    val extras: Map<String, Any?> = extras.toImmutableMap()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CacheValue && image == other.image && extras == other.extras
    }

    override fun hashCode(): Int = image.hashCode() * 31 + extras.hashCode()

    override fun toString(): String = "Value(image=$image, extras=$extras)"
}
