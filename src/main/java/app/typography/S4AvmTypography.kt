package app.typography

import e3.d4_2

/**
 * With an internal constructor, other modules get instances from this module instead of building
 * their own.
 */
data class S4AvmTypography internal constructor(
    val s4_LargeTitle: d4_2,
    val s4_Title1Black: d4_2,
    val s4_Title1: d4_2,
    val s4_Title2SemiBold: d4_2,
    val s4_Title2: d4_2,
    val s4_Title3SemiBold: d4_2,
    val s4_Title3: d4_2,
    val s4_HeadlineSemiBold: d4_2,
    val s4_Headline: d4_2,
    val s4_BodySemiBold: d4_2,
    val s4_Body: d4_2,
    val s4_SubheadlineSemiBold: d4_2,
    val s4_Subheadline: d4_2,
    val s4_CaptionSemiBold: d4_2,
    val s4_Footnote: d4_2,
    val s4_Caption: d4_2,
)
