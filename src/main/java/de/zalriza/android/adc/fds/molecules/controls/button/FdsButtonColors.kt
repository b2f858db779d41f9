package de.zalriza.android.adc.fds.molecules.controls.button

import androidx.compose.ui.graphics.Color

/**
 * Only defaultColor has no default value.
 */
data class FdsButtonColors(
    val defaultColor: Color,
    val contentColor: Color = Color.e(),
    val hoverColor: Color = Color.e(),
    val pressedTopGradientColor: Color = Color.e(),
    val focusShadowColor: Color = Color.e()
)
