/*
 * Stateless helpers: arithmetic and hash-combining formulas, string building onto given builders,
 * a few calls that drive composer and builder objects in a fixed order, a resource closer, and a
 * lookup from anchor type numbers to names. None of the functions calls another, so each can be
 * changed on its own.
 */
package app.scope

import D3.h_2
import M.k_2
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.C_2
import o0.p_2
import o0.q_2

object GeneralUtils {
    /**
     * Subtracts before scaling, so (5 - 3) * 2 + 1 gives 5.
     */
    fun scaleAndOffset(prevalue: Float, posvalue: Float, matchValue: Float, nextValue: Float) = (prevalue - posvalue) * matchValue + nextValue

    /**
     * Each hash helper adds the value's hashCode to the running result and then multiplies, so
     * hashInt(7, 3, 31) gives (7 + 3) * 31 = 310. Parameter order differs between helpers: result
     * comes first here, value first in hashInt, hashLong and hashList, and value last in
     * hashBoolean.
     */
    fun hashFloat(result: Int, value: Float, multiplier: Int) = (value.hashCode() + result) * multiplier

    fun hashInt(value: Int, result: Int, multiplier: Int) = (value.hashCode() + result) * multiplier

    fun hashBoolean(result: Int, multiplier: Int, value: Boolean) = (value.hashCode() + result) * multiplier

    fun hashLong(value: Long, result: Int, multiplier: Int) = (value.hashCode() + result) * multiplier

    fun hashList(value: List<*>, result: Int, multiplier: Int) = (value.hashCode() + result) * multiplier

    /**
     * Returns a new h_2 built from 0 only after Y0.a_2.d(message) has returned.
     */
    fun createAfterCheck(message: String): h_2 {
        Y0.a_2.d(message)
        return h_2(0)
    }

    /**
     * Hands the new k_2 to composer.k0 and returns that same instance.
     */
    fun rememberNew(composer: p_2) = k_2().also(composer::k0)

    /**
     * Returns a new ClassCastException with no message, and the caller decides whether to throw
     * it.
     */
    fun classCastOf(value: Any): ClassCastException {
        value::class.java
        return ClassCastException()
    }

    /**
     * Consumes one element from iterator; a null element makes the !! throw NullPointerException
     * before anything is returned.
     */
    fun classCastOfNext(iterator: Iterator<*>): ClassCastException {
        iterator.next()!!::class.java
        return ClassCastException()
    }

    /**
     * Appends to the given builder, which keeps the text, and returns the builder's whole content,
     * not just the appended part; the other append helpers work the same way.
     */
    fun appendRecyclerInfo(view: RecyclerView, builder: StringBuilder) = builder.append(view.F()).toString()

    fun concat2(first: String, second: String) = StringBuilder(first).append(second).toString()

    fun concat3(first: String, second: String, third: String) = StringBuilder(first).append(second).append(third).toString()

    fun concat5(first: String, second: String, third: String, fourth: String, fifth: String) = StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()

    fun appendFloatAndChar(builder: StringBuilder, value: Float, suffix: Char) = builder.append(value).append(suffix).toString()

    fun appendBooleanAndChar(builder: StringBuilder, value: Boolean, suffix: Char) = builder.append(value).append(suffix).toString()

    fun appendClassName(reflection: C_2, type: Class<*>, builder: StringBuilder) = builder.append(reflection.b(type)).toString()

    /**
     * Returns the StringBuilder itself rather than a String, so callers can keep appending.
     */
    fun buildMessage(prefix: String, first: Int, middle: String, second: Int, suffix: String) = StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)

    /**
     * Applies the hash through q_2.t on composer before q_2.y runs on otherComposer.
     */
    fun setHashAndUpdate(hash: Int, composer: p_2, setter: b1.e_2, otherComposer: p_2, update: b1.d_2) {
        q_2.t(composer, hash, setter)
        q_2.y(otherComposer, update)
    }

    /**
     * Appends the result of J0.q_2.i(value) and then suffix to builder in place, and returns
     * nothing.
     */
    fun appendFormatted(value: Long, builder: StringBuilder, suffix: String) {
        builder.append(J0.q_2.i(value) as Any?).append(suffix)
    }

    /**
     * Runs p() and then r() on the builder before O(duration), so the duration is applied after
     * that chain.
     */
    fun resetAndApply(builder: D8.a_2, duration: Long) {
        builder.p().r()
        builder.O(duration)
    }

    fun closeResource(resource: AutoCloseable?) {
        // A null resource matches no branch and throws IllegalArgumentException, while any
        // non-null AutoCloseable is closed by the first branch.
        when (resource) {
            is AutoCloseable -> resource.close()
            is ExecutorService -> if (resource !== ForkJoinPool.commonPool()) {
                var terminated = resource.isTerminated
                if (!terminated) {
                    resource.shutdown()
                    var interrupted = false
                    while (!terminated) {
                        try {
                            terminated = resource.awaitTermination(1L, TimeUnit.DAYS)
                        } catch (e: InterruptedException) {
                            if (!interrupted) {
                                resource.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Maps 1 through 9 to anchor names, for example 4 to RIGHT; 0, negatives and anything above 9
     * throw NullPointerException.
     */
    fun anchorTypeName(type: Int): String {
        when(type) {
            1 -> {return "NONE"}
            2 -> {return "LEFT"}
            3 -> {return "TOP"}
            4 -> {return "RIGHT"}
            5 -> {return "BOTTOM"}
            6 -> {return "BASELINE"}
            7 -> {return "CENTER"}
            8 -> {return "CENTER_X"}
            9 -> {return "CENTER_Y"}
            else -> throw NullPointerException()
        }
    }
}
