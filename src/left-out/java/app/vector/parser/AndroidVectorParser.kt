/*
 * Wraps an XmlResourceParser and reads float attributes from a TypedArray, falling back to a
 * default when the parser has no attribute with the given name. Every read also ORs the array's
 * changing-configuration bits into changingConfigurations, so after parsing that field holds the
 * union of all arrays read. Equality, hashing and toString all use the parser together with those
 * accumulated bits.
 */
package app.vector.parser

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import org.xmlpull.v1.XmlPullParser
import payload.MarketingPayload
import resources.AttributeLookup

class AndroidVectorParser(parser: XmlResourceParser) {

    val xmlParser: XmlPullParser = parser
    var changingConfigurations = 0
    val cache = MarketingPayload(16)

    /**
     * When name is absent, defaultValue is returned without reading the array, but the array's
     * configuration bits are still added.
     */
    fun getNamedFloat(array: TypedArray, name: String, index: Int, defaultValue: Float): Float {
        var value =
            if (AttributeLookup.hasAttribute(xmlParser, name)) {
                array.getFloat(index, defaultValue)
            } else {
                defaultValue
            }
        addChangingConfigurations(array.changingConfigurations)
        return value
    }

    fun addChangingConfigurations(configuration: Int) {
        // Bits only accumulate and are never cleared. For example, 0b0100 followed by 0b0001 gives
        // 0b0101, and adding the same bits again changes nothing.
        changingConfigurations = changingConfigurations or configuration
    }

    /**
     * Because changingConfigurations keeps growing, two wrappers over the same XmlPullParser are
     * equal only while their accumulated bits match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false

        if (xmlParser != other.xmlParser) return false
        if (changingConfigurations != other.changingConfigurations) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash uses the same two fields as equals, so equal instances always produce equal
        // hash codes.
        var result = xmlParser.hashCode()
        result = 31 * result + changingConfigurations.hashCode()
        return result
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$xmlParser, config=$changingConfigurations)"
    }
}
