/*
 * Collects unrelated helpers on one class that implements three interfaces: a message-digest
 * factory, empty listener hooks, and syncing a card drawable's padding with its CardView. The
 * static helpers each stand alone: a byte-level binary search over a newline-separated rule list,
 * building a style object from theme attributes, turning a JSON key event into a KeyUp, and
 * checking a package's single signing certificate against candidate signatures. isTrustedPackage
 * is the only helper that calls another, passing either one or all trusted signatures to
 * findMatchingSignature.
 */
package app.util2

import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.Log
import androidx.cardview.widget.CardView
import app.card.CardPaddingCalculator
import app.card.RoundedCardDrawable
import app.engine.EngineFactory
import app.floating.VisibilityHelper
import app.input2.KeyUp
import app.input2.Modifiers
import app.marketing.MarketingPayload
import app.notice.CustomContentParser
import app.res.StyleableAttrs
import app.room.invalidation.SmpHelper
import app.smp.util.ConnectionState
import app.smp.util.MessageScheduler
import app.summary.SummaryProvider
import java.security.MessageDigest
import java.security.Provider
import org.json.JSONObject
import viewmodel.ProviderHost

class AppUtils : SummaryProvider, EngineFactory, ProviderHost {

    override fun getDigest(algorithm: String, provider: Provider?): Any {
        // With no provider the default provider lookup is used; MessageDigest.getInstance throws
        // NoSuchAlgorithmException when the algorithm is unavailable.
        return if (provider == null) MessageDigest.getInstance(algorithm) else MessageDigest.getInstance(algorithm, provider)
    }

    override fun addListener(listener: VisibilityHelper) {
    }

    override fun dispose() {
    }

    override fun removeListener(listener: VisibilityHelper) {
    }

    fun applyCardPadding(cardViewHelper: MarketingPayload, padding: Float) {
        val background = cardViewHelper.cardBackground as RoundedCardDrawable
        val cardView = cardViewHelper.cardView as CardView
        val useCompatPadding = cardView.getUseCompatPadding()
        val preventCornerOverlap = cardView.getPreventCornerOverlap()
        // The drawable is reconfigured only when one of the three values differs from the
        // CardView's, so repeated calls with unchanged settings skip the bounds update and redraw.
        if (padding != background.padding || background.useCompatPadding != useCompatPadding || background.preventCornerOverlap != preventCornerOverlap) {
            background.padding = padding
            background.useCompatPadding = useCompatPadding
            background.preventCornerOverlap = preventCornerOverlap
            background.updateBounds(null)
            background.invalidateSelf()
        }
        // Without compat padding the content padding is cleared; otherwise padding is computed
        // from the drawable updated above, so that update must run first.
        if (!cardView.getUseCompatPadding()) {
            cardViewHelper.setPadding(0, 0, 0, 0)
            return
        }
        val currentBackground = cardViewHelper.cardBackground as RoundedCardDrawable
        val currentPadding = currentBackground.padding
        val radius = currentBackground.cornerRadius
        val preventCornerOverlap2 = cardView.getPreventCornerOverlap()
        // Fractional padding is rounded up: a calculated 4.2 becomes 5, while 4.0 stays 4.
        val horizontal = Math.ceil(CardPaddingCalculator.horizontalPadding(currentPadding, radius, preventCornerOverlap2).toDouble()).toInt()
        val vertical = Math.ceil(CardPaddingCalculator.verticalPadding(currentPadding, radius, preventCornerOverlap2).toDouble()).toInt()
        cardViewHelper.setPadding(horizontal, vertical, horizontal, vertical)
    }

    companion object {
        /**
         * Binary search over newline-separated rules for the one matching the labels
         * starting at [labelIndex], joined with dots.
         */
        @JvmStatic
        fun findMatchingSuffix(rules: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {
            // Bounds are byte offsets into rules; the rules must be sorted bytewise and every
            // rule, the last included, must end in a newline (byte 10).
            var high: Int = rules.size
            var low = 0
            while (low < high) {
                var mid: Int = (low + high) / 2
                // Move back to the newline before the middle rule
                while (mid > -1 && rules[mid] != 10.toByte()) {
                    mid--
                }
                val start: Int = mid + 1
                // end starts at 1, so each rule must hold at least one byte; it stops on the
                // rule's newline, which makes ruleLength equal to end.
                var end: Int = 1
                while (rules[start + end] != 10.toByte()) {
                    end++
                }
                val ruleLength: Int = (start + end) - start
                var currentLabel: Int = labelIndex
                var expectDot: Boolean = false
                var labelByte: Int = 0
                var ruleByte: Int = 0
                var compare: Int = 0
                while (true) {
                    val labelValue: Int = if (expectDot) {
                        expectDot = false
                        46 // '.'
                    } else {
                        labels[currentLabel][labelByte].toInt() and 255
                    }
                    // Both sides are compared as unsigned bytes (and 255), so bytes above 127
                    // order after ASCII.
                    compare = labelValue - (rules[start + ruleByte].toInt() and 255)
                    if (compare != 0) {
                        break
                    }
                    ruleByte++
                    labelByte++
                    if (ruleByte == ruleLength) {
                        break
                    }
                    if (labels[currentLabel].size != labelByte) {
                        continue
                    }
                    if (currentLabel == labels.size - 1) {
                        break
                    }
                    // Between labels a '.' (46) is compared first; labelByte is set to -1 so the
                    // next increment lands on the new label's first byte.
                    currentLabel++
                    labelByte = -1
                    expectDot = true
                }
                // compare > 0 means the query sorts after this rule, so the search moves past its
                // newline; compare < 0 falls through to high = mid.
                if (compare >= 0) {
                    if (compare > 0) {
                        low = start + end + 1
                        continue
                    }
                    // On an equal prefix the shorter side sorts first: leftover label bytes send
                    // the search right, leftover rule bytes send it left, and equal leftovers are
                    // a match. Example: rules "ab\ncd\n" and label "cd": mid 3 steps back to the
                    // newline at 2, rule "cd" matches both bytes, both leftovers are 0, and "cd"
                    // is returned.
                    val remainingRule: Int = ruleLength - ruleByte
                    var remainingLabels: Int = labels[currentLabel].size - labelByte
                    for (index in currentLabel + 1 until labels.size) {
                        remainingLabels += labels[index].size
                    }
                    if (remainingLabels >= remainingRule) {
                        if (remainingLabels <= remainingRule) {
                            return String(rules, start, ruleLength, Charsets.UTF_8)
                        }
                        low = start + end + 1
                        continue
                    }
                }
                high = mid
            }
            // Reached when the range empties without an exact match.
            return null
        }

        @JvmStatic
        fun createCalendarItemStyle(context: Context, styleResId: Int): AppUtils {
            // The condition passed is false for a style id of 0.
            CustomContentParser.checkCondition("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
            val obtainStyledAttributes: TypedArray = context.obtainStyledAttributes(styleResId, StyleableAttrs.calendarItem)
            val rect = Rect()
            // Indices are positions in StyleableAttrs.calendarItem: index 2 fills top and 1 fills
            // right, so the order is not left, top, right, bottom; missing values default to 0.
            rect.left = obtainStyledAttributes.getDimensionPixelOffset(0, 0)
            rect.top = obtainStyledAttributes.getDimensionPixelOffset(2, 0)
            rect.right = obtainStyledAttributes.getDimensionPixelOffset(1, 0)
            rect.bottom = obtainStyledAttributes.getDimensionPixelOffset(3, 0)
            SmpHelper.resolveColorStateList(context, obtainStyledAttributes, 4)
            SmpHelper.resolveColorStateList(context, obtainStyledAttributes, 9)
            SmpHelper.resolveColorStateList(context, obtainStyledAttributes, 7)
            obtainStyledAttributes.getDimensionPixelSize(8, 0)
            MessageScheduler.schedule(context, obtainStyledAttributes.getResourceId(5, 0), obtainStyledAttributes.getResourceId(6, 0), ConnectionState(0)).start()
            // The TypedArray is recycled only after its last read, so this must stay after the
            // schedule call.
            obtainStyledAttributes.recycle()
            val appUtils = AppUtils()
            CustomContentParser.logValue(rect.left)
            CustomContentParser.logValue(rect.top)
            CustomContentParser.logValue(rect.right)
            CustomContentParser.logValue(rect.bottom)
            return appUtils
        }

        @JvmStatic
        fun parseKeyEvent(json: JSONObject): KeyUp {
            // A missing modifiers object gives all four flags false.
            val modifiersJson = json.optJSONObject("modifiers")
            val modifiers = Modifiers(
                modifiersJson?.optBoolean("shiftKey", false) ?: false,
                modifiersJson?.optBoolean("ctrlKey", false) ?: false,
                modifiersJson?.optBoolean("altKey", false) ?: false,
                modifiersJson?.optBoolean("metaKey", false) ?: false
            )
            // key, code and timestamp are required: getString and getLong throw JSONException when
            // they are absent, while location falls back to 0.
            val key: String = json.getString("key")
            val code: String = json.getString("code")
            return KeyUp(key, code, json.optInt("location", 0), modifiers, json.getLong("timestamp"))
        }

        @JvmField
        var instance: AppUtils? = null

        @JvmStatic
        fun findMatchingSignature(packageInfo: PackageInfo, vararg schedulers: PackageScheduler): PackageScheduler? {
            val signature: PackageScheduler
            // A package without signatures gives null.
            val signatures = packageInfo.signatures ?: return null
            if (signatures.size != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.")
                return null
            }
            // The certificate bytes are wrapped and compared with each candidate using ==, that is
            // equals; the first equal candidate itself is returned.
            signature = NotificationMessage(packageInfo.signatures[0].toByteArray())
            for (index in schedulers.indices) {
                if (schedulers[index] == signature) {
                    return schedulers[index]
                }
            }
            return null
        }

        @JvmField
        var fallbackInstance: AppUtils? = null

        @JvmStatic
        fun isTrustedPackage(packageInfo: PackageInfo?): Boolean {
            // Set for Play Store / Play services when not installed as a system app (0x81):
            // then only the first trusted signature is accepted
            var flag = false
            // flag is set only for the two listed package names.
            if (packageInfo != null && (packageInfo.packageName == "com.android.vending" || packageInfo.packageName == "com.google.android.gms")) {
                flag = true
            }
            // If any bit of 129 is set in the application flags, flag is cleared again.
            if (flag && packageInfo!!.applicationInfo != null && (packageInfo.applicationInfo!!.flags and 129) != 0) {
                flag = false
            }
            // With flag set only TrustedSignatures.all[0] is accepted; otherwise any entry
            // matches. A null package or null signatures gives false.
            return packageInfo != null && packageInfo.signatures != null &&
                (if (flag) findMatchingSignature(packageInfo, TrustedSignatures.all[0]) else findMatchingSignature(packageInfo, *TrustedSignatures.all)) != null
        }
    }
}
