/*
 * Bundles a button's paddings, colours and shape; the paddings are private to the config.
 */
package de.zalriza.android.adc.fds.molecules.controls.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Shape

internal data class FdsButtonConfig(
    private val contentPaddings: PaddingValues,
    val buttonColors: FdsButtonColors,
    val buttonShape: Shape
)
