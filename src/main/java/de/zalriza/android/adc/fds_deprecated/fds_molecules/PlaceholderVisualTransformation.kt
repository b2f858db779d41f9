/*
 * Replaces whatever the user typed with the placeholder text drawn in the given color.
 */
package de.zalriza.android.adc.fds_deprecated.fds_molecules

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PlaceholderVisualTransformation(
    private val placeholder: String,
    private val color: Color
) : VisualTransformation {

    /**
     * The incoming text is ignored, so every call produces the same placeholder output.
     */
    override fun filter(text: AnnotatedString): TransformedText {
        return createPlaceholderTransformation(placeholder, color)
    }
}
