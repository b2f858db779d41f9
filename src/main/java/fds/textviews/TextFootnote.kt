package fds.textviews

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme.AppTheme

// Footnote text and its colours (ui stand-ins written from their callers, plain Material3 text).

@Composable
fun TextFootnote(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) {
    Text(text = text, modifier = modifier, color = color, style = MaterialTheme.typography.bodySmall)
}

object TextColor {
    object Defaults {
        val secondary: Color @Composable get() = AppTheme.colors.textSecondary
    }
}
