/*
 * Modifier helpers that append a modifier chain only when a flag is true, or that hide content
 * without giving up its space.
 */
package de.zalriza.android.smarthome.commonviews.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout

fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier {
    // The block is applied to a fresh Modifier rather than to this, and the result is appended
    // with then, so the chain order is kept; when the flag is false the receiver comes back
    // unchanged.
    return if (condition) then(modifier(Modifier)) else this
}

// Keeps the measured size but only places the content when visible
fun Modifier.layoutWhenVisible(visible: Boolean) =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)

        layout(placeable.width, placeable.height) {
            if (visible) {
                placeable.place(0, 0)
            }
        }
    }
