package theme

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/** Hosts a screen's Compose content in the app theme on its background. */
@Composable
fun ComposeContainer(content: @Composable () -> Unit) {
    AppTheme {
        Surface(color = AppTheme.colors.background, content = content)
    }
}

/** The same theme values under the name some screens use. */
typealias ThemeValues = AppTheme
