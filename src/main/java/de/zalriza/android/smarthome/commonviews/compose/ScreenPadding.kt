package de.zalriza.android.smarthome.commonviews.compose

import androidx.compose.ui.unit.Dp

/** The paddings a screen's scaffold hands to its pages. */
data class ScreenPadding(val start: Dp, val top: Dp, val end: Dp, val bottom: Dp)
