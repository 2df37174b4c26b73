/*
 * Represents a version as a list of integers, where the first three are major, minor and patch and
 * any further ones are kept as extraNumbers. Missing components read as -1. Equality and hashing
 * use all four parts, while isAtLeast compares only the first three.
 */
package app.base

abstract class BinaryVersion(vararg numbers: Int) {
    val numbers: IntArray = numbers
    val major: Int = this.numbers.getOrElse(0) { -1 }
    val minor: Int = this.numbers.getOrElse(1) { -1 }
    val patch: Int = this.numbers.getOrElse(2) { -1 }

    val extraNumbers: List<Int>

    init {
        if (this.numbers.size > 3) {
            // Lengths above 1024 throw IllegalArgumentException; with four to 1024 numbers, the
            // tail from index 3 is copied into extraNumbers.
            require(this.numbers.size <= 1024) { "BinaryVersion with length more than 1024 are not supported. Provided length ${this.numbers.size}." }
            this.extraNumbers = this.numbers.asList().subList(3, this.numbers.size).toList()
        } else {
            this.extraNumbers = emptyList()
        }
    }

    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        if (this.major < major) return false
        if (this.minor > minor) return true
        if (this.minor < minor) return false
        return this.patch >= patch
    }

    final override fun equals(other: Any?): Boolean {
        if (other == null || javaClass != other.javaClass) return false

        other as BinaryVersion

        return major == other.major && minor == other.minor && patch == other.patch && extraNumbers == other.extraNumbers
    }

    final override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraNumbers.hashCode()
        return result
    }

    final override fun toString(): String {
        // Stops at the first -1, so numbers (1, 2) print "1.2" and (1, -1, 3) print "1"; no
        // numbers at all give "unknown".
        val numbers: List<Int> = numbers.takeWhile { it != -1 }
        return if (numbers.isEmpty()) "unknown" else numbers.joinToString(".")
    }
}
