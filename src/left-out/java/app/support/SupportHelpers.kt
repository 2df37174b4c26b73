/*
 * Bundles several unrelated helpers behind one class whose integer kind selects what createCrypto
 * builds. Instances can act as a preference summary provider, reporting the text of an
 * EditTextPreference or a not-set string. They can also build a Cipher or a Signature for an
 * algorithm and an optional provider. The companion object holds three nullable instance slots,
 * one of them volatile. It also holds stateless helpers: a class-file name check, sign-preserving
 * piecewise-linear interpolation, deletion of DeletableSpans around a collapsed cursor inside a
 * batch edit, and parsing a JSON object into a PointerDown.
 */
package app.support

import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import app.builder.BuildOptions
import app.crypto.CipherProvider
import app.files.FilePath
import app.filesystem.PathDefaults
import app.input2.PointerDown
import app.preference.SummaryProvider
import viewmodel.ProviderHost
import app.source.SourceDescriptor
import app.textinput.BatchEditConnection
import app.textspan.DeletableSpan
import com.samsung.android.classcontrols.R
import java.security.Provider
import java.security.Signature
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import org.json.JSONException
import org.json.JSONObject

/**
 * The primary constructor stores kind as given. The secondary constructors fix it to 6 or 9, and
 * createCrypto maps both of those to a Signature.
 */
class SupportHelpers(@JvmField val kind: Int) : SummaryProvider<Preference>, CipherProvider, ProviderHost {
    /**
     * The cast throws ClassCastException for any preference that is not an EditTextPreference.
     * Null and empty text both show R.string.not_set.
     */
    override fun getSummary(preference: Preference): CharSequence? {
        preference as EditTextPreference
        return if (TextUtils.isEmpty(preference.text)) preference.context.getString(R.string.not_set) else preference.text
    }

    /**
     * Only kind 1 yields a Cipher and every other kind yields a Signature. A null provider falls
     * back to the platform's provider lookup, and an unknown algorithm makes getInstance throw.
     */
    override fun createCrypto(
        algorithm: String,
        provider: Provider?,
    ): Any =
        when (this.kind) {
            1 -> if (provider == null) Cipher.getInstance(algorithm) else Cipher.getInstance(algorithm, provider)
            else -> if (provider == null) Signature.getInstance(algorithm) else Signature.getInstance(algorithm, provider)
        }

    /**
     * Fixes kind to 6, so createCrypto on this instance returns a Signature.
     */
    constructor(source: SourceDescriptor) : this(6) {
        val label = SourceDescriptor.label
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    /**
     * Fixes kind to 9, which also selects the Signature branch.
     */
    constructor(options: BuildOptions) : this(9)

    companion object {
        @JvmField
        var cachedInstance: SupportHelpers? = null

        @JvmField
        var fallbackInstance: SupportHelpers? = null

        // Volatile makes a write from one thread visible to reads on other threads; the two slots
        // above carry no such guarantee.
        @JvmField
        @Volatile
        var sharedInstance: SupportHelpers? = null

        @JvmStatic
        fun isNotClassFile(path: FilePath): Boolean {
            val defaultPath: FilePath = PathDefaults.defaultPath
            return !path.fileName().endsWith(".class", ignoreCase = true)
        }

        // Piecewise-linear lookup of |value| in sourceValues, mapped onto targetValues, keeping the sign
        @JvmStatic
        fun interpolate(
            value: Float,
            sourceValues: FloatArray,
            targetValues: FloatArray,
        ): Float {
            // Works on the magnitude and reapplies the sign at the end, so value -2 is looked up
            // as 2 and the result is negated.
            val absValue = Math.abs(value)
            val sign = Math.signum(value)
            // binarySearch needs sourceValues sorted ascending, and targetValues must be at least
            // as long. An exact hit returns its target directly.
            val index = Arrays.binarySearch(sourceValues, absValue)
            if (index >= 0) {
                return sign * targetValues[index]
            }
            // Decodes the negative search result, e.g. searching 2 in [1, 3] returns -2, giving
            // insertion point 1 and lower index 0.
            val insertionPoint = -(index + 1)
            val lowerIndex = insertionPoint - 1
            // Past the last point the function continues the line from the origin through the last
            // pair. With sources [1, 3] and targets [2, 8], value 6 gives 8 / 3 * 6 = 16.
            // Multiplying by value instead of absValue keeps the sign. An empty sourceValues also
            // lands here and indexes -1.
            if (lowerIndex >= sourceValues.size - 1) {
                // Extrapolation
                val lastSource = sourceValues[sourceValues.size - 1]
                val lastTarget = targetValues[sourceValues.size - 1]
                // A last source of zero would divide by zero, so extrapolation returns 0 instead.
                if (lastSource == 0.0f) {
                    return 0.0f
                }
                return lastTarget / lastSource * value
            }
            val startSource: Float
            val endSource: Float
            val startTarget: Float
            val endTarget: Float
            if (lowerIndex == -1) {
                // Below the first point: interpolate from the origin
                endSource = sourceValues[0]
                endTarget = targetValues[0]
                startSource = 0.0f
                startTarget = 0.0f
            } else {
                startSource = sourceValues[lowerIndex]
                endSource = sourceValues[insertionPoint]
                startTarget = targetValues[lowerIndex]
                endTarget = targetValues[insertionPoint]
            }
            // Duplicate neighbouring source values give fraction 0 instead of a division by zero.
            val fraction = if (startSource == endSource) 0.0f else (absValue - startSource) / (endSource - startSource)
            // With sources [1, 3] and targets [2, 8], value -2 gives fraction 0.5 and (8 - 2) *
            // 0.5 + 2 = 5, which is then negated to -5. The clamp keeps the fraction inside 0..1.
            return ((endTarget - startTarget) * Math.max(0.0f, Math.min(1.0f, fraction)) + startTarget) * sign
        }

        // Deletes only when DeletableSpans overlap the range around the cursor, widening the
        // delete to cover each whole span. Otherwise it returns false and leaves the text
        // untouched.
        @JvmStatic
        fun deleteSpanAtCursor(
            inputConnection: BatchEditConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean,
        ): Boolean {
            if (editable == null || beforeLength < 0 || afterLength < 0) {
                return false
            }
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            // Requires a collapsed cursor; a missing or ranged selection is rejected.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            }
            val spanStart: Int
            val spanEnd: Int
            if (inCodePoints) {
                // Walk back over code points; an unpaired surrogate yields -1
                val remainingBefore = Math.max(beforeLength, 0)
                val length = editable.length
                spanStart = if (selectionStart >= 0 && length >= selectionStart && remainingBefore >= 0) {
                    var remaining = remainingBefore
                    var position = selectionStart
                    var pendingLowSurrogate = false
                    while (true) {
                        if (remaining == 0) break
                        val previous = position - 1
                        if (previous < 0) {
                            // Reaching the text start with fewer code points than requested is
                            // accepted and stops at 0. A low surrogate still waiting for its high
                            // half there makes the result -1.
                            position = if (pendingLowSurrogate) -1 else 0
                            break
                        }
                        val charAt = editable[previous]
                        if (!pendingLowSurrogate) {
                            if (!Character.isSurrogate(charAt)) {
                                remaining--
                                position = previous
                            } else if (Character.isHighSurrogate(charAt)) {
                                // Walking backwards, a high surrogate met first has no low half
                                // after it, so the pair is broken.
                                position = -1
                                break
                            } else {
                                pendingLowSurrogate = true
                                position = previous
                            }
                        } else if (Character.isHighSurrogate(charAt)) {
                            remaining--
                            position = previous
                            pendingLowSurrogate = false
                        } else {
                            position = -1
                            break
                        }
                    }
                    position
                } else {
                    -1
                }
                // Walk forward over code points; an unpaired surrogate yields -1
                val remainingAfter = Math.max(afterLength, 0)
                val length2 = editable.length
                spanEnd = if (selectionEnd >= 0 && length2 >= selectionEnd && remainingAfter >= 0) {
                    var remaining = remainingAfter
                    var position = selectionEnd
                    var pendingHighSurrogate = false
                    while (true) {
                        if (remaining == 0) break
                        // Running off the end early is accepted unless a high surrogate still
                        // lacks its low half.
                        if (position >= length2) {
                            if (pendingHighSurrogate) {
                                position = -1
                            }
                            break
                        }
                        val charAt = editable[position]
                        if (!pendingHighSurrogate) {
                            if (!Character.isSurrogate(charAt)) {
                                remaining--
                                position++
                            } else if (Character.isLowSurrogate(charAt)) {
                                position = -1
                                break
                            } else {
                                position++
                                pendingHighSurrogate = true
                            }
                        } else if (Character.isLowSurrogate(charAt)) {
                            remaining--
                            position++
                            pendingHighSurrogate = false
                        } else {
                            position = -1
                            break
                        }
                    }
                    position
                } else {
                    -1
                }
                // For text "ab😀c" with the cursor at 4 and beforeLength 1, the backward walk steps
                // over both surrogate halves and spanStart becomes 2.
                if (spanStart == -1 || spanEnd == -1) {
                    return false
                }
            } else {
                // Counts UTF-16 units and clamps to the text, e.g. cursor 2 with beforeLength 5
                // starts at 0. This may split a surrogate pair.
                spanStart = Math.max(selectionStart - beforeLength, 0)
                spanEnd = Math.min(selectionEnd + afterLength, editable.length)
            }
            // getSpans returns spans that overlap the range, even those that extend beyond it.
            val spans = editable.getSpans(spanStart, spanEnd, DeletableSpan::class.java)
            if (spans != null && spans.isNotEmpty()) {
                var start = spanStart
                var end = spanEnd
                for (span in spans) {
                    val currentSpanStart = editable.getSpanStart(span)
                    val currentSpanEnd = editable.getSpanEnd(span)
                    // The range grows to cover each whole span, e.g. a requested 3..5 with a span
                    // at 1..6 deletes 1..6.
                    start = Math.min(currentSpanStart, start)
                    end = Math.max(currentSpanEnd, end)
                }
                val deleteStart = Math.max(start, 0)
                val deleteEnd = Math.min(end, editable.length)
                // The delete is bracketed by beginBatchEdit and endBatchEdit on the connection.
                inputConnection.beginBatchEdit()
                editable.delete(deleteStart, deleteEnd)
                inputConnection.endBatchEdit()
                return true
            }
            return false
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parsePointerEvent(jsonObject: JSONObject): PointerDown {
            // x, y and timestamp are required, and getDouble or getLong throws JSONException if
            // they are missing or not numeric. The optional fields default to button 0,
            // pointerType "mouse" and pointerId 0.
            val x = jsonObject.getDouble("x")
            val y = jsonObject.getDouble("y")
            val button = jsonObject.optInt("button", 0)
            val pointerType = jsonObject.optString("pointerType", "mouse")
            val pointerId = jsonObject.optInt("pointerId", 0)
            return PointerDown(x, y, button, pointerType, pointerId, jsonObject.getLong("timestamp"))
        }
    }
}
