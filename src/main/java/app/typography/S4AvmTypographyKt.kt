/*
 * Supplies a type scale to Compose. Four single-font families are built once at file level.
 * Sixteen TextStyles are built from them into one shared S4AvmTypography, which getS4AvmTypography
 * returns. Callers can provide that value through the static LocalS4AvmTypography, and readers
 * under such a provider get the real styles instead of the plain fallback.
 */
package app.typography

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.TextStyle
import fonts.FontResources
import androidx.compose.ui.unit.sp

/**
 * This fallback applies only when nothing is provided. Every slot is TextStyle.Default, not a style from
 * defaultS4AvmTypography. Because it is static, providing a new value recomposes the whole
 * subtree, not just the readers.
 */
public val LocalS4AvmTypography: ProvidableCompositionLocal<S4AvmTypography> = staticCompositionLocalOf {
    // All sixteen parameters are named because the constructor has no defaults. A slot added to
    // S4AvmTypography must be added both here and in defaultS4AvmTypography, or neither compiles.
    S4AvmTypography(
        s4_LargeTitle = TextStyle.Default,
        s4_Title1Black = TextStyle.Default,
        s4_Title1 = TextStyle.Default,
        s4_Title2SemiBold = TextStyle.Default,
        s4_Title2 = TextStyle.Default,
        s4_Title3SemiBold = TextStyle.Default,
        s4_Title3 = TextStyle.Default,
        s4_HeadlineSemiBold = TextStyle.Default,
        s4_Headline = TextStyle.Default,
        s4_BodySemiBold = TextStyle.Default,
        s4_Body = TextStyle.Default,
        s4_SubheadlineSemiBold = TextStyle.Default,
        s4_Subheadline = TextStyle.Default,
        s4_CaptionSemiBold = TextStyle.Default,
        s4_Footnote = TextStyle.Default,
        s4_Caption = TextStyle.Default
    )
}

/**
 * Top-level properties initialize in source order, so these font families must stay above
 * defaultS4AvmTypography. If moved below it, they would still be null when the styles are built.
 */
private val fontBlack =
    FontFamily(Font(FontResources.black))

private val fontRegular =
    FontFamily(Font(FontResources.regular))

private val fontSemiBold =
    FontFamily(Font(FontResources.semiBold))

/**
 * Only s4_Footnote uses this family.
 */
private val fontMedium =
    FontFamily(Font(FontResources.medium))

/**
 * Returns the single prebuilt instance on every call, so nothing is allocated here. A variant can
 * be made with the data class copy without changing the shared value.
 */
public fun getS4AvmTypography(): S4AvmTypography {
    return defaultS4AvmTypography
}

/**
 * Sizes step down from 40 to 12 sp. Each line height sits 6 to 16 sp above its size; for example,
 * s4_Body at 16 sp uses 22 sp, a 1.375 ratio. Paired styles at one size differ mainly by family,
 * but some also differ in spacing (s4_Title3 0.5 sp versus s4_Title3SemiBold 0.45 sp) or line
 * height (s4_Headline 26 sp versus s4_HeadlineSemiBold 28 sp). No style sets fontWeight, so each
 * style's look comes from the one Font in its family. Named arguments let the order differ from
 * the constructor.
 */
private val defaultS4AvmTypography: S4AvmTypography =
    S4AvmTypography(
        s4_LargeTitle = TextStyle(
            fontSize = 40.sp,
            lineHeight = 56.sp,
            letterSpacing = 0.5.sp,
            fontFamily = fontBlack,
        ),
        s4_Title1 = TextStyle(
            fontSize = 30.sp,
            lineHeight = 42.sp,
            letterSpacing = 0.9.sp,
            fontFamily = fontBlack,
        ),
        s4_Title1Black = TextStyle(
            fontSize = 30.sp,
            lineHeight = 42.sp,
            letterSpacing = 0.9.sp,
            fontFamily = fontRegular,
        ),
        s4_Title2 = TextStyle(
            fontSize = 24.sp,
            lineHeight = 32.sp,
            letterSpacing = 0.25.sp,
            fontFamily = fontBlack,
        ),
        s4_Title2SemiBold = TextStyle(
            fontSize = 24.sp,
            lineHeight = 32.sp,
            letterSpacing = 0.25.sp,
            fontFamily = fontSemiBold,
        ),
        s4_Title3 = TextStyle(
            fontSize = 20.sp,
            lineHeight = 30.sp,
            letterSpacing = 0.5.sp,
            fontFamily = fontBlack,
        ),
        s4_Title3SemiBold = TextStyle(
            fontSize = 20.sp,
            lineHeight = 30.sp,
            letterSpacing = 0.45.sp,
            fontFamily = fontSemiBold,
        ),
        s4_Headline = TextStyle(
            fontSize = 18.sp,
            lineHeight = 26.sp,
            letterSpacing = 0.25.sp,
            fontFamily = fontBlack,
        ),
        s4_HeadlineSemiBold = TextStyle(
            fontSize = 18.sp,
            lineHeight = 28.sp,
            letterSpacing = 0.25.sp,
            fontFamily = fontSemiBold,
        ),
        s4_Body = TextStyle(
            fontSize = 16.sp,
            lineHeight = 22.sp,
            letterSpacing = 0.25.sp,
            fontFamily = fontBlack,
        ),
        s4_BodySemiBold = TextStyle(
            fontSize = 16.sp,
            lineHeight = 22.sp,
            letterSpacing = 0.25.sp,
            fontFamily = fontSemiBold,
        ),
        s4_Subheadline = TextStyle(
            fontSize = 14.sp,
            lineHeight = 20.sp,
            letterSpacing = 0.25.sp,
            fontFamily = fontBlack,
        ),
        s4_SubheadlineSemiBold = TextStyle(
            fontSize = 14.sp,
            lineHeight = 20.sp,
            letterSpacing = 0.45.sp,
            fontFamily = fontSemiBold,
        ),
        s4_CaptionSemiBold = TextStyle(
            fontSize = 12.sp,
            lineHeight = 18.sp,
            letterSpacing = 0.5.sp,
            fontFamily = fontSemiBold,
        ),
        s4_Caption = TextStyle(
            fontSize = 12.sp,
            lineHeight = 18.sp,
            letterSpacing = 0.5.sp,
            fontFamily = fontBlack,
        ),
        s4_Footnote = TextStyle(
            fontSize = 12.sp,
            lineHeight = 18.sp,
            letterSpacing = 0.5.sp,
            fontFamily = fontMedium,
        ),
    )
