/*
 * Groups a button's colours; only defaultColor is required, the rest default to Color.Unspecified.
 */
package de.zalriza.android.adc.fds.molecules.controls.button

import androidx.compose.ui.graphics.Color

data class FdsButtonColors(
    val defaultColor: Color,
    val contentColor: Color = Color.Unspecified,
    val hoverColor: Color = Color.Unspecified,
    val pressedTopGradientColor: Color = Color.Unspecified,
    val focusShadowColor: Color = Color.Unspecified
)
