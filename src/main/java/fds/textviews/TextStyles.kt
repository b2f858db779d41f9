package fds.textviews

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import theme.AppTheme

// Text styles by role (ui stand-in written from its callers, plain Compose text style).

object TextStyles {
    object Body {
        val secondary: TextStyle @Composable get() = AppTheme.typography.body.copy(color = AppTheme.colors.textSecondary)
    }
}
