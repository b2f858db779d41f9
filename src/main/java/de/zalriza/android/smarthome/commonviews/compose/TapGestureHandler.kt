/*
 * Pointer input handler that waits for taps within the scope it is installed on and runs the
 * supplied action once per tap. The tap offset is passed along, but the action never receives it,
 * so every tap position acts the same.
 */
package de.zalriza.android.smarthome.commonviews.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class TapGestureHandler(
    private val action: () -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = {
            onTap(action, it)
        })
    }

    private fun onTap(action: () -> Unit, offset: Offset) {
        action()
    }
}
