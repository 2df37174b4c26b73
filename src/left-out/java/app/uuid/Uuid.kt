/*
 * Holds a 128-bit identifier as two longs. It orders values by unsigned comparison of the high
 * half, then the low half, and formats them as a 36-character dashed string.
 */
package app.uuid

import i2.d_2
import mb.a_2

import java.io.Serializable

class Uuid(
    val mostSigBits: Long,
    val leastSigBits: Long,
) : Comparable<Uuid>, Serializable {

    override fun compareTo(other: Uuid): Int {
        if (mostSigBits != other.mostSigBits) {
            // Unsigned comparison makes -1 sort after 1, because its bits read as the largest
            // value.
            return java.lang.Long.compareUnsigned(mostSigBits, other.mostSigBits)
        }
        return java.lang.Long.compareUnsigned(leastSigBits, other.leastSigBits)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Uuid) return false
        return mostSigBits == other.mostSigBits &&
            leastSigBits == other.leastSigBits
    }

    override fun hashCode(): Int =
        java.lang.Long.hashCode(mostSigBits xor leastSigBits)

    override fun toString(): String {
        // Dashes at 8, 13, 18 and 23 leave slots of 8, 4, 4, 4 and 12 characters, twice the byte
        // ranges 4, 2, 2, 2 and 6 passed to d_2.n.
        val bs = ByteArray(36)
        d_2.n(mostSigBits, bs, 0, 0, 4)
        bs[8] = '-'.code.toByte()
        d_2.n(mostSigBits, bs, 9, 4, 6)
        bs[13] = '-'.code.toByte()
        d_2.n(mostSigBits, bs, 14, 6, 8)
        bs[18] = '-'.code.toByte()
        d_2.n(leastSigBits, bs, 19, 0, 2)
        bs[23] = '-'.code.toByte()
        d_2.n(leastSigBits, bs, 24, 2, 8)
        return String(bs, a_2.a)
    }

    companion object {
        /**
         * Both halves are zero, so under unsigned comparison this value sorts below every other
         * value.
         */
        val NIL: Uuid = Uuid(0, 0)
    }
}
