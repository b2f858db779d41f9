package modifiers

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Makes a list item or row clickable as a whole. */
fun Modifier.clickableItem(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
