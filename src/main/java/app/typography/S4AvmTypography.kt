/*
 * Bundles sixteen TextStyle slots into one immutable value. The internal constructor limits
 * construction to this module and gives no slot a default, so every style must be passed.
 */
package app.typography

import androidx.compose.ui.text.TextStyle

data class S4AvmTypography internal constructor(
    val s4_LargeTitle: TextStyle,
    val s4_Title1Black: TextStyle,
    val s4_Title1: TextStyle,
    val s4_Title2SemiBold: TextStyle,
    val s4_Title2: TextStyle,
    val s4_Title3SemiBold: TextStyle,
    val s4_Title3: TextStyle,
    val s4_HeadlineSemiBold: TextStyle,
    val s4_Headline: TextStyle,
    val s4_BodySemiBold: TextStyle,
    val s4_Body: TextStyle,
    val s4_SubheadlineSemiBold: TextStyle,
    val s4_Subheadline: TextStyle,
    val s4_CaptionSemiBold: TextStyle,
    val s4_Footnote: TextStyle,
    val s4_Caption: TextStyle,
)
