package typography

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.AppTheme

/** Text colours of the design system (ui stand-in written from its callers). */
object FdsColors {
    object Text {
        val primary: Color @Composable get() = AppTheme.colors.textPrimary
        val secondary: Color @Composable get() = AppTheme.colors.textSecondary
        val disabled: Color @Composable get() = AppTheme.colors.disabledText
        val caption: Color @Composable get() = AppTheme.colors.secondaryText
    }
}
