/*
 * Forwards to the AndroidX Compose PredictiveBackHandler with the same enabled flag and onBack
 * callback, and makes random UUID strings.
 */
package app.compose

import androidx.activity.BackEventCompat
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow
import java.util.UUID

@Composable
fun PredictiveBackHandler(
    enabled: Boolean = true,
    onBack: suspend (Flow<BackEventCompat>) -> Unit,
) =
    androidx.activity.compose.PredictiveBackHandler(enabled = enabled, onBack = onBack)

fun randomUuid() = UUID.randomUUID().toString()
