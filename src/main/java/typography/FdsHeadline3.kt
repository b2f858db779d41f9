package typography

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppTheme

/** Third-level headline of the design system (ui stand-in written from its callers, plain Material3 text). */
@Composable
fun FdsHeadline3(text: String, modifier: Modifier = Modifier, paddingValues: PaddingValues = PaddingValues(0.dp)) {
    Text(
        text = text,
        modifier = modifier.padding(paddingValues),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.h3SemiBold
    )
}
