package captions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppTheme

/** A caption that turns to the error colour while [isError] (ui stand-in written from its callers). */
@Composable
fun FdsCaption(modifier: Modifier = Modifier, text: String, isError: Boolean = false) =
    if (isError) {
        fds.textviews2.FdsCaption(modifier = modifier, text = text, color = AppTheme.colors.error)
    } else {
        fds.textviews2.FdsCaption(modifier = modifier, text = text)
    }
