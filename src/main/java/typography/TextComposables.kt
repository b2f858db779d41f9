package typography

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

// Plain Material3 body texts under the names the screens call (ui stand-ins written from their callers).

@Composable
fun FdsText(text: String, modifier: Modifier = Modifier, padding: PaddingValues = PaddingValues(), color: Color = Color.Unspecified) {
    Text(text = text, modifier = modifier.padding(padding), color = color, style = MaterialTheme.typography.bodyLarge)
}

@Composable
fun Body2Text(text: String, modifier: Modifier = Modifier, padding: PaddingValues = PaddingValues(), color: Color = Color.Unspecified) {
    Text(text = text, modifier = modifier.padding(padding), color = color, style = MaterialTheme.typography.bodyMedium)
}

/** A label in the default text colour. */
@Composable
fun LabelText(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, style = MaterialTheme.typography.labelLarge)
}

/** A label in the primary (highlight) colour, as for the selected one of several labels. */
@Composable
fun LabelTextHighlighted(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelLarge)
}

/** A body text with inline content (such as a colour swatch) placed at its annotated spots. */
@Composable
fun AnnotatedTextBody(text: AnnotatedString, inlineContent: Map<String, InlineTextContent> = emptyMap(), modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, inlineContent = inlineContent, style = MaterialTheme.typography.bodyLarge)
}

/** A label in the given colour. */
@Composable
fun TextLabel(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) {
    Text(text = text, modifier = modifier, color = color, style = MaterialTheme.typography.labelLarge)
}
