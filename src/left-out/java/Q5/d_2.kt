/*
 * Bundles small helpers behind many interfaces: key-pair generator lookup, fixed animation
 * results, intent flags, the elapsed-time clock, JSON input-event parsing, byte-string
 * construction, and typeface building from font descriptors. Typeface building runs through
 * createTypeface, which asks buildFontFamily for one FontFamily per descriptor array. It then asks
 * matchFont, scored by getStyleDistance, for the style of the first family. No mutable state is
 * kept; every member works only from its arguments.
 */
package Q5

import A8.PointerMoveParser
import C5.SummaryProvider
import C7.WheelEvent
import G.H0_2
import G.q_2
import J8.ActionHandler
import J8.ClickAction
import M8.PointerUpParser
import M9.InstallFilter
import Wb.n_2
import X1.i_2
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.fonts.Font
import android.graphics.fonts.FontFamily
import android.graphics.fonts.FontStyle
import android.os.SystemClock
import android.util.Log
import logging.AppLogger
import app.smp.util.SmpUtils
import app.util2.AppUtils
import java.io.IOException
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Provider
import kotlin.math.abs
import app.support.PointerDownParser
import org.json.JSONObject

class d_2 : U0.a_2, SummaryProvider, H0_2, ActionHandler, L2.e_2, InstallFilter, A2.b_2, f4.a_2, q1.x_2 {
    @Throws(NoSuchAlgorithmException::class)
    override fun c(algorithm: String, provider: Provider?): Any {
        // A null provider falls back to the single-argument lookup, so the algorithm is resolved
        // among all installed providers instead of one.
        if (provider == null) {
            return KeyPairGenerator.getInstance(algorithm)
        }
        return KeyPairGenerator.getInstance(algorithm, provider)
    }

    override fun d(playTimeNanos: Long, initialValue: q_2, targetValue: q_2, initialVelocity: q_2): q_2 {
        // Play time and both values are ignored; the caller always gets back the velocity it
        // passed in.
        return initialVelocity
    }

    override fun addIntentFlags(intent: Intent) {
        // Assignment replaces any flags already on the intent, leaving FLAG_ACTIVITY_NEW_TASK as
        // the only one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun createClickIntent(
        context: Context,
        id: String,
        requestCode: Int,
        clickAction: ClickAction,
        intent: Intent,
        flag: Boolean,
    ): Intent? {
        return null
    }

    override fun onEvent(type: Int, payload: Any?) {}

    override fun handleIntent(context: Context, id: String, intent: Intent, extra: String, flag: Boolean) {}

    fun createTypeface(context: Context, fontInfos: List<Array<i_2>>, style: Int): Typeface? {
        val contentResolver = context.contentResolver
        return try {
            // An empty list makes this index throw, and the catch below turns that into a null
            // result; a first family that cannot be built also yields null.
            val firstFamily = buildFontFamily(fontInfos[0], contentResolver)
            if (firstFamily == null) {
                return null
            }
            val builder = Typeface.CustomFallbackBuilder(firstFamily)
            // Fallback families that fail to build are skipped rather than failing the whole
            // typeface.
            for (i in 1 until fontInfos.size) {
                val fallbackFamily = buildFontFamily(fontInfos[i], contentResolver)
                if (fallbackFamily != null) {
                    builder.addCustomFallback(fallbackFamily)
                }
            }
            // The style comes only from the first family's closest font, so fallbacks never
            // influence it.
            builder.setStyle(matchFont(firstFamily, style).style).build()
        } catch (e: Exception) {
            Log.w("TypefaceCompatApi29Impl", "Font load failed", e)
            null
        }
    }

    override fun n(playTimeNanos: Long, initialValue: q_2, targetValue: q_2, initialVelocity: q_2): q_2 {
        // The threshold multiplies out to zero, so initialValue is returned only for negative play
        // times and targetValue from zero on.
        if (playTimeNanos < 0 * 1000000L) {
            return initialValue
        }
        return targetValue
    }

    override fun q(): Int {
        return 0
    }

    override fun r(): Int {
        return 0
    }

    fun parseInputEvent(json: String): Result<Any> {
        return try {
            val jsonObject = JSONObject(json)
            // A missing "type" key throws here and ends in the catch, which logs the input and
            // returns a failure.
            val type = jsonObject.getString("type")
            when (type) {
                "keyDown" -> SmpUtils.parseKeyDown(jsonObject)
                "keyUp" -> AppUtils.parseKeyUp(jsonObject)
                "wheel" -> Result.success(
                    WheelEvent(
                        jsonObject.optDouble("x", 0.5),
                        jsonObject.optDouble("y", 0.5),
                        jsonObject.optDouble("deltaX", 0.0),
                        jsonObject.optDouble("deltaY", 0.0),
                        jsonObject.getLong("timestamp"),
                    )
                )
                "pointerDown" -> PointerDownParser.parse(jsonObject)
                "pointerMove" -> PointerMoveParser.parse(jsonObject)
                "pointerUp" -> PointerUpParser.parse(jsonObject)
                else -> Result.failure(IllegalArgumentException("Unsupported event type: $type"))
            }
        } catch (e: Exception) {
            // Only thrown errors are logged; an unknown type returns its failure from the when
            // branch without logging.
            AppLogger.d("Failed to parse JSON: $json")
            Result.failure(e)
        }
    }

    companion object {
        @JvmStatic
        fun hexToByteString(hex: String): n_2 {
            // Each byte needs two characters, so an odd length cannot be split into pairs.
            if (hex.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $hex")
            }
            val size = hex.length / 2
            val bytes = ByteArray(size)
            for (i in 0 until size) {
                val charIndex = i * 2
                // The first character of each pair supplies the upper four bits and the second is
                // added below them.
                val high = Xb.b_2.a(hex[charIndex]) shl 4
                bytes[i] = (Xb.b_2.a(hex[charIndex + 1]) + high).toByte()
            }
            return n_2(bytes)
        }

        @JvmStatic
        fun utf8ToByteString(text: String): n_2 {
            val byteString = n_2(text.toByteArray(Charsets.UTF_8))
            // The source text is stored on the result alongside its UTF-8 bytes.
            byteString.m = text
            return byteString
        }

        @JvmStatic
        fun getStyleDistance(style1: FontStyle, style2: FontStyle): Int {
            // Weight difference counts one per full 100, integer-divided, and a slant mismatch
            // adds 2. Example: wanting 700 upright against a 400 italic font gives 300/100 + 2 =
            // 5, while 750 against 700 gives 0.
            return abs(style1.weight - style2.weight) / 100 + if (style1.slant == style2.slant) 0 else 2
        }

        @JvmStatic
        fun matchFont(fontFamily: FontFamily, style: Int): Font {
            val desiredWeight = if ((style and Typeface.BOLD) != 0) FontStyle.FONT_WEIGHT_BOLD else FontStyle.FONT_WEIGHT_NORMAL
            val desiredItalic = if ((style and Typeface.ITALIC) != 0) FontStyle.FONT_SLANT_ITALIC else FontStyle.FONT_SLANT_UPRIGHT
            val desiredStyle = FontStyle(desiredWeight, desiredItalic)
            // The first font seeds the search; a family from buildFontFamily always holds at least
            // one font.
            var bestFont = fontFamily.getFont(0)
            var bestDistance = getStyleDistance(desiredStyle, bestFont.style)
            for (i in 1 until fontFamily.size) {
                val font = fontFamily.getFont(i)
                val distance = getStyleDistance(desiredStyle, font.style)
                // Strict less-than keeps the earlier font on ties.
                if (distance < bestDistance) {
                    bestFont = font
                    bestDistance = distance
                }
            }
            return bestFont
        }

        @JvmStatic
        fun buildFontFamily(
            fonts: Array<i_2>,
            contentResolver: ContentResolver,
        ): FontFamily? {
            var fontFamilyBuilder: FontFamily.Builder? = null
            fonts.forEach { fontInfo ->
                try {
                    // Descriptors that open to null or throw IOException are skipped, so the
                    // family holds only fonts that loaded.
                    val fd = contentResolver.openFileDescriptor(fontInfo.a, "r", null)
                    if (fd == null) return@forEach
                    // use closes the descriptor once the font has been built from it.
                    fd.use {
                        val font = Font.Builder(it)
                            .setWeight(fontInfo.c)
                            .setSlant(if (fontInfo.d) FontStyle.FONT_SLANT_ITALIC else FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(fontInfo.b)
                            .build()
                        // The first loaded font must seed the builder, because FontFamily.Builder
                        // takes a font in its constructor.
                        if (fontFamilyBuilder == null) {
                            fontFamilyBuilder = FontFamily.Builder(font)
                        } else {
                            fontFamilyBuilder?.addFont(font)
                        }
                    }
                } catch (e: IOException) {
                    Log.w("TypefaceCompatApi29Impl", "Font load failed", e)
                }
            }
            // Null when no font loaded, which createTypeface treats as a failed family.
            return fontFamilyBuilder?.build()
        }

        @JvmStatic
        fun byteStringOf(byteCount: Int, data: ByteArray): n_2 {
            // -1234567890 means "use the whole array"
            val count = if (byteCount == -1234567890) data.size else byteCount
            Wb.b_2.e(data.size, 0, count)
            // copyOfRange makes a new array, so later writes to data do not reach the returned
            // value.
            return n_2(data.copyOfRange(0, count))
        }
    }
}
