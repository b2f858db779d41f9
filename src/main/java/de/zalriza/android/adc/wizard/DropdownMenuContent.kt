/*
 * Holds a composable menu body and, when rendered, calls it inside the given column scope with the
 * stored dismiss callback.
 */
package de.zalriza.android.adc.wizard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

class DropdownMenuContent(
    private val content: @Composable ColumnScope.(() -> Unit) -> Unit,
    private val onDismiss: () -> Unit
) {
    @Composable
    fun renderContent(scope: ColumnScope) {
        content(scope, onDismiss)
    }
}
