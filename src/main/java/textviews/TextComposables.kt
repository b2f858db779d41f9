/*
 * Text composables and style accessors built on Material3 Text and the nearest MaterialTheme. The
 * padded helpers all route through StyledText and differ only in the typography slot they pass.
 * h2Regular and h3Regular add a single-line switch, and h3Regular hands off to FdsH3Regular with
 * its divider off. The style and colour objects read their values during composition, so they
 * follow whichever theme wraps the caller.
 */
package textviews

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import fds.textviews.FdsH3Regular

// Plain Material3 text styles under the names the screens call (ui stand-ins written from their callers).

@Composable
private fun StyledText(text: String, modifier: Modifier, padding: PaddingValues, color: Color, style: TextStyle) {
    // padding is appended after the caller's modifier, so it sits inside anything the caller set:
    // with a background and 8 dp padding, the background also covers the padding.
    // Color.Unspecified lets Text take the style's colour, then LocalContentColor.
    Text(text = text, modifier = modifier.padding(padding), color = color, style = style)
}

/**
 * Same parameters as the other StyledText wrappers; only the style differs: titleSmall here, then
 * titleMedium, headlineSmall, bodySmall and bodyMedium below.
 */
@Composable
fun TextSubtitle(text: String, modifier: Modifier = Modifier, padding: PaddingValues = PaddingValues(), color: Color = Color.Unspecified) =
    StyledText(text, modifier, padding, color, MaterialTheme.typography.titleSmall)

@Composable
fun TextTitle(text: String, modifier: Modifier = Modifier, padding: PaddingValues = PaddingValues(), color: Color = Color.Unspecified) =
    StyledText(text, modifier, padding, color, MaterialTheme.typography.titleMedium)

@Composable
fun TextHeadline(text: String, modifier: Modifier = Modifier, padding: PaddingValues = PaddingValues(), color: Color = Color.Unspecified) =
    StyledText(text, modifier, padding, color, MaterialTheme.typography.headlineSmall)

/** A body text with inline content (e.g. a colour box) in the places its annotations name. */
@Composable
fun TextAnnotated(text: AnnotatedString, inlineContent: Map<String, InlineTextContent>, modifier: Modifier = Modifier) =
    Text(text = text, modifier = modifier, inlineContent = inlineContent, style = MaterialTheme.typography.bodyMedium)

@Composable
fun TextHint(text: String, modifier: Modifier = Modifier, padding: PaddingValues = PaddingValues(), color: Color = Color.Unspecified) =
    StyledText(text, modifier, padding, color, MaterialTheme.typography.bodySmall)

@Composable
fun FdsBodyText(text: String, modifier: Modifier = Modifier, padding: PaddingValues = PaddingValues(), color: Color = Color.Unspecified) =
    StyledText(text, modifier, padding, color, MaterialTheme.typography.bodyMedium)

/** Colour defaults of the text views. */
object FdsUtils {
    object Colors {
        @Composable
        fun defaultTextColor(): Color = TextColors.Default.defaultTextColor
    }
}

@Composable
fun h2Regular(
    text: String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    paddingValues: PaddingValues = PaddingValues(),
    textAlign: TextAlign? = null,
) {
    // singleLine false sets maxLines to Int.MAX_VALUE, which lifts the limit; true caps the text
    // at one line and Text's default overflow clips the rest. Unlike TextHeadline it takes no
    // colour.
    Text(
        text = text,
        modifier = modifier.padding(paddingValues),
        style = MaterialTheme.typography.headlineSmall,
        textAlign = textAlign,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
    )
}

/** A regular level-3 header without the divider. */
@Composable
fun h3Regular(text: String, modifier: Modifier = Modifier, singleLine: Boolean = true, padding: PaddingValues = PaddingValues()) =
    FdsH3Regular(text, modifier, dividerEnabled = false, paddings = padding, maxLines = if (singleLine) 1 else Int.MAX_VALUE)

@Composable
fun FdsText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.bodyLarge,
    color: Color = Color.Unspecified,
) {
    // The style is passed through unchanged, so any TextStyle works, e.g. one from
    // ThemeTypography; the default is bodyLarge.
    Text(text = text, modifier = modifier, color = color, style = style)
}

/** Text styles of the design system. */
object FdsTextStyle {
    object Defaults {
        /**
         * Getters rather than stored values, so each read returns the slot of the MaterialTheme
         * around the caller.
         */
        val label: TextStyle @Composable get() = MaterialTheme.typography.labelMedium
    }
    object Body {
        val regular: TextStyle @Composable get() = MaterialTheme.typography.bodyMedium
    }
}
