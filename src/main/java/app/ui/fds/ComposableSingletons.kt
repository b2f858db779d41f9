/*
 * Holds shared composable lambdas; topBarContent is an empty action slot and is the default for
 * FdsTopBar's actions.
 */
package app.ui.fds

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    val topBarContent: @Composable RowScope.() -> Unit = {}
    private val demoTextContent: @Composable () -> Unit = {
        FdsTopBar("DemoText")
    }
}
