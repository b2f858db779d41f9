package app.typography

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import e3.d4_2
import fonts.FontResources
import r3.x_2

/**
 * This fallback applies only when nothing is provided. Every slot is d4_2.a(), not a style from
 * defaultS4AvmTypography. Because it is static, providing a new value recomposes the whole
 * subtree, not just the readers.
 */
public val LocalS4AvmTypography: ProvidableCompositionLocal<S4AvmTypography> = staticCompositionLocalOf {
    S4AvmTypography(
        s4_LargeTitle = d4_2.a(),
        s4_Title1Black = d4_2.a(),
        s4_Title1 = d4_2.a(),
        s4_Title2SemiBold = d4_2.a(),
        s4_Title2 = d4_2.a(),
        s4_Title3SemiBold = d4_2.a(),
        s4_Title3 = d4_2.a(),
        s4_HeadlineSemiBold = d4_2.a(),
        s4_Headline = d4_2.a(),
        s4_BodySemiBold = d4_2.a(),
        s4_Body = d4_2.a(),
        s4_SubheadlineSemiBold = d4_2.a(),
        s4_Subheadline = d4_2.a(),
        s4_CaptionSemiBold = d4_2.a(),
        s4_Footnote = d4_2.a(),
        s4_Caption = d4_2.a()
    )
}

/**
 * The families must stay above defaultS4AvmTypography. Top-level properties initialize in file
 * order, so a family declared later would still be null when the styles are built.
 */
private val fontBlack =
    FontFamily(Font(FontResources.black))

private val fontRegular =
    FontFamily(Font(FontResources.regular))

private val fontSemiBold =
    FontFamily(Font(FontResources.semiBold))

private val fontMedium =
    FontFamily(Font(FontResources.medium))

/**
 * Every call returns the same instance, built when the file's properties initialize.
 */
public fun getS4AvmTypography(): S4AvmTypography {
    return defaultS4AvmTypography
}

/**
 * Line height runs from 1.33 times font size (24 to 32) up to 1.56 (18 to 28). Styles of one size
 * differ in family and sometimes spacing or height: Title3 has letter spacing 0.5 and
 * Title3SemiBold 0.45, and HeadlineSemiBold has line height 28 where Headline has 26.
 */
private val defaultS4AvmTypography: S4AvmTypography =
    S4AvmTypography(
        s4_LargeTitle = d4_2(
            fontSize = x_2.g(40),
            lineHeight = x_2.g(56),
            letterSpacing = x_2.e(0.5),
            fontFamily = fontBlack,
        ),
        s4_Title1 = d4_2(
            fontSize = x_2.g(30),
            lineHeight = x_2.g(42),
            letterSpacing = x_2.e(.9),
            fontFamily = fontBlack,
        ),
        s4_Title1Black = d4_2(
            fontSize = x_2.g(30),
            lineHeight = x_2.g(42),
            letterSpacing = x_2.e(.9),
            fontFamily = fontRegular,
        ),
        s4_Title2 = d4_2(
            fontSize = x_2.g(24),
            lineHeight = x_2.g(32),
            letterSpacing = x_2.e(.25),
            fontFamily = fontBlack,
        ),
        s4_Title2SemiBold = d4_2(
            fontSize = x_2.g(24),
            lineHeight = x_2.g(32),
            letterSpacing = x_2.e(.25),
            fontFamily = fontSemiBold,
        ),
        s4_Title3 = d4_2(
            fontSize = x_2.g(20),
            lineHeight = x_2.g(30),
            letterSpacing = x_2.e(.5),
            fontFamily = fontBlack,
        ),
        s4_Title3SemiBold = d4_2(
            fontSize = x_2.g(20),
            lineHeight = x_2.g(30),
            letterSpacing = x_2.e(.45),
            fontFamily = fontSemiBold,
        ),
        s4_Headline = d4_2(
            fontSize = x_2.g(18),
            lineHeight = x_2.g(26),
            letterSpacing = x_2.e(.25),
            fontFamily = fontBlack,
        ),
        s4_HeadlineSemiBold = d4_2(
            fontSize = x_2.g(18),
            lineHeight = x_2.g(28),
            letterSpacing = x_2.e(.25),
            fontFamily = fontSemiBold,
        ),
        s4_Body = d4_2(
            fontSize = x_2.g(16),
            lineHeight = x_2.g(22),
            letterSpacing = x_2.e(.25),
            fontFamily = fontBlack,
        ),
        s4_BodySemiBold = d4_2(
            fontSize = x_2.g(16),
            lineHeight = x_2.g(22),
            letterSpacing = x_2.e(.25),
            fontFamily = fontSemiBold,
        ),
        s4_Subheadline = d4_2(
            fontSize = x_2.g(14),
            lineHeight = x_2.g(20),
            letterSpacing = x_2.e(.25),
            fontFamily = fontBlack,
        ),
        s4_SubheadlineSemiBold = d4_2(
            fontSize = x_2.g(14),
            lineHeight = x_2.g(20),
            letterSpacing = x_2.e(.45),
            fontFamily = fontSemiBold,
        ),
        s4_CaptionSemiBold = d4_2(
            fontSize = x_2.g(12),
            lineHeight = x_2.g(18),
            letterSpacing = x_2.e(.5),
            fontFamily = fontSemiBold,
        ),
        s4_Caption = d4_2(
            fontSize = x_2.g(12),
            lineHeight = x_2.g(18),
            letterSpacing = x_2.e(.5),
            fontFamily = fontBlack,
        ),
        s4_Footnote = d4_2(
            fontSize = x_2.g(12),
            lineHeight = x_2.g(18),
            letterSpacing = x_2.e(.5),
            fontFamily = fontMedium,
        ),
    )
