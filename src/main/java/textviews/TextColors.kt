package textviews

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.AppTheme

/** Text colours of the themes (ui stand-in written from its callers). */
object TextColors {
    object Default {
        val defaultTextColor: Color @Composable get() = AppTheme.colors.textDefault
        val inactiveTextColor: Color @Composable get() = AppTheme.colors.textSecondary
        val primary: Color @Composable get() = AppTheme.colors.textPrimary
        val secondary: Color @Composable get() = AppTheme.colors.textSecondary
    }
}
