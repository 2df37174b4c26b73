/*
 * Holds a fixed set of twenty text styles for the app's typography. Nineteen are taken unchanged
 * from TypographyDefaults, and one is derived from TypographyBase.defaultStyle. The class takes no
 * constructor arguments, so each property is set once when an instance is created. The
 * hand-written equals, hashCode and toString all cover the same twenty properties in declaration
 * order. This gives value semantics, so two instances holding equal styles compare equal and hash
 * alike even though they are separate objects.
 */
package app.typography

import androidx.compose.ui.unit.sp
import app.fonts.FontDefaults

class SeslTypography {
    val headline1 = TypographyDefaults.headline1
    /**
     * The only style not read straight from TypographyDefaults. It copies the base style and
     * overrides just the size (34.sp) and the weight (FontDefaults.medium), so every other
     * attribute stays as in TypographyBase.defaultStyle.
     */
    val headline2Medium = TypographyBase.defaultStyle.copy (
        fontSize = 34.sp,
        fontWeight = FontDefaults.medium
    )
    val headline2Regular = TypographyDefaults.headline2Regular
    val headline3 = TypographyDefaults.headline3
    val headline4 = TypographyDefaults.headline4
    val headline5 = TypographyDefaults.headline5
    val headline6 = TypographyDefaults.headline6
    val subtitle1 = TypographyDefaults.subtitle1
    val subtitle2 = TypographyDefaults.subtitle2
    val button1 = TypographyDefaults.button1
    val button2 = TypographyDefaults.button2
    val body1 = TypographyDefaults.body1
    val body2Medium = TypographyDefaults.body2Medium
    val body2Regular = TypographyDefaults.body2Regular
    val body3 = TypographyDefaults.body3
    val body4 = TypographyDefaults.body4
    val body5 = TypographyDefaults.body5
    val body6 = TypographyDefaults.body6
    val body7 = TypographyDefaults.body7
    val body8 = TypographyDefaults.body8


    /**
     * The identity check returns early for the same object, and a non-SeslTypography argument,
     * including null, gives false. After that, fields are compared in declaration order and the
     * first mismatch returns false. A property added to the class must be added here too, or
     * instances differing only in that property would compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeslTypography) return false

        if (headline1 != other.headline1) return false
        if (headline2Medium != other.headline2Medium) return false
        if (headline2Regular != other.headline2Regular) return false
        if (headline3 != other.headline3) return false
        if (headline4 != other.headline4) return false
        if (headline5 != other.headline5) return false
        if (headline6 != other.headline6) return false
        if (subtitle1 != other.subtitle1) return false
        if (subtitle2 != other.subtitle2) return false
        if (button1 != other.button1) return false
        if (button2 != other.button2) return false
        if (body1 != other.body1) return false
        if (body2Medium != other.body2Medium) return false
        if (body2Regular != other.body2Regular) return false
        if (body3 != other.body3) return false
        if (body4 != other.body4) return false
        if (body5 != other.body5) return false
        if (body6 != other.body6) return false
        if (body7 != other.body7) return false
        if (body8 != other.body8) return false

        return true
    }

    /**
     * Folds each property's hash with the usual multiply-by-31 scheme, using the same fields as
     * equals so equal instances always hash alike. For example, if two fields hashed to 2 and 3,
     * the fold gives 31 * 2 + 3 = 65. Int overflow wraps silently, which is harmless for hashing.
     */
    override fun hashCode(): Int {
        var result = headline1.hashCode()
        result = 31 * result + headline2Medium.hashCode()
        result = 31 * result + headline2Regular.hashCode()
        result = 31 * result + headline3.hashCode()
        result = 31 * result + headline4.hashCode()
        result = 31 * result + headline5.hashCode()
        result = 31 * result + headline6.hashCode()
        result = 31 * result + subtitle1.hashCode()
        result = 31 * result + subtitle2.hashCode()
        result = 31 * result + button1.hashCode()
        result = 31 * result + button2.hashCode()
        result = 31 * result + body1.hashCode()
        result = 31 * result + body2Medium.hashCode()
        result = 31 * result + body2Regular.hashCode()
        result = 31 * result + body3.hashCode()
        result = 31 * result + body4.hashCode()
        result = 31 * result + body5.hashCode()
        result = 31 * result + body6.hashCode()
        result = 31 * result + body7.hashCode()
        result = 31 * result + body8.hashCode()
        return result
    }

    /**
     * Prints every property by name; keep it in step with equals and hashCode when properties
     * change.
     */
    override fun toString(): String {
        return "SeslTypography(headline1=$headline1, headline2Medium=$headline2Medium, headline2Regular=$headline2Regular, headline3=$headline3, headline4=$headline4, headline5=$headline5, headline6=$headline6, subtitle1=$subtitle1, subtitle2=$subtitle2, button1=$button1, button2=$button2, body1=$body1, body2Medium=$body2Medium, body2Regular=$body2Regular, body3=$body3, body4=$body4, body5=$body5, body6=$body6, body7=$body7, body8=$body8)"
    }
}
