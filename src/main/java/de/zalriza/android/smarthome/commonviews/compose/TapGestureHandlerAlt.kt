package de.zalriza.android.smarthome.commonviews.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input handler that listens for taps in its installed scope and calls the given action on
 * each one. The tap offset reaches onTapAlt, but the action takes no arguments, so the position
 * has no effect.
 */
internal class TapGestureHandlerAlt(
    private val action: () -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = {
            onTapAlt(action, it)
        })
    }

    private fun onTapAlt(action: () -> Unit, offset: Offset) {
        action()
    }
}
