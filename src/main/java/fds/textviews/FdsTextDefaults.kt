/*
 * Supplies the shared text composables for body text, headers and list items, plus their defaults.
 * Defaults forwards each colour, alignment, overflow and line-count default to
 * FdsTextViewUtils.Defaults, and ListDefaults supplies the list-item style and bullet icon id.
 * Most of the text composables pass through the private FdsStyledText, which applies the padding
 * inside the caller's modifier and hands everything to Material3 Text. They differ only in the
 * AppTheme.typography style, the overflow and how the colour is chosen.
 */
package fds.textviews

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import resourceids.ResourceIds
import theme.AppTheme

/** The text defaults of the Fds text composables (also reachable as `Defaults.instance`). */
object Defaults {
    /**
     * Returns the object itself, so `Defaults.instance.x()` and `Defaults.x()` reach the same
     * members.
     */
    val instance get() = this

    @Composable fun defaultMaxLines() = FdsTextViewUtils.Defaults.defaultMaxLines()
    @Composable fun linkTextColor() = FdsTextViewUtils.Defaults.linkTextColor()
    @Composable fun errorTextColor() = FdsTextViewUtils.Defaults.errorTextColor()
    @Composable fun subTextColor() = FdsTextViewUtils.Defaults.subTextColor()
    @Composable fun disabledTextColor() = FdsTextViewUtils.Defaults.disabledTextColor()
    @Composable fun defaultTextColor() = FdsTextViewUtils.Defaults.defaultTextColor()
    @Composable fun defaultTextAlign() = FdsTextViewUtils.Defaults.defaultTextAlign()
    @Composable fun defaultOverflow() = FdsTextViewUtils.Defaults.defaultOverflow()
}

/** The defaults of the Fds list items: body-1 text and the default bullet icon. */
object ListDefaults {
    val instance get() = this

    /**
     * Body-1 regular is the style a list item takes when none is given.
     */
    fun defaultStyle() = ListItemTextStyle.Body1Regular
    /**
     * Returns the resource id ResourceIds.secondId, which renderBulletListItem uses as its default
     * iconResId.
     */
    fun defaultCount(): Int = ResourceIds.secondId
}

/** The text styles a list item can take. */
enum class ListItemTextStyle { Body1Regular, Body1Semibold, Body2Regular, Body2Semibold }

/**
 * 4 dp above and below and none at the sides; this is the default padding of the body composables.
 */
private fun defaultBodyPaddings() = PaddingValues(vertical = 4.dp)

/**
 * The padding is appended after the caller's modifier, so it lies inside any size, background or
 * click area the caller set.
 */
@Composable
private fun FdsStyledText(
    text: String, modifier: Modifier, padding: PaddingValues, textAlign: TextAlign?, color: Color,
    overflow: TextOverflow, maxLines: Int, style: TextStyle
) {
    Text(
        text = text,
        modifier = modifier.padding(padding),
        color = color,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = style
    )
}

/** Body text in the default text colour (padding inside the caller's modifier). */
@Composable
fun TextBody(
    text: String,
    modifier: Modifier = Modifier,
    padding: PaddingValues = defaultBodyPaddings(),
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle? = null,
    textColor: Color = Color.Unspecified,
    contentPadding: PaddingValues? = null,
    paddingValues: PaddingValues? = null
) {
    // The colour is chosen in order: color, then textColor, then the theme default. For example,
    // with color Unspecified and textColor red the text is red, and with both set, color wins.
    val shownColor = when {
        color != Color.Unspecified -> color
        textColor != Color.Unspecified -> textColor
        else -> Defaults.defaultTextColor()
    }
    // The padding is chosen in order: contentPadding, then paddingValues, then padding (4 dp
    // vertical by default). The style falls back to AppTheme.typography.body, and Ellipsis only
    // shows when maxLines cuts the text.
    FdsStyledText(
        text, modifier, contentPadding ?: paddingValues ?: padding, textAlign, shownColor,
        TextOverflow.Ellipsis, maxLines, style ?: AppTheme.typography.body
    )
}

/** Body-1 text in regular weight. */
@Composable
fun renderBody1Text(
    text: String,
    modifier: Modifier = Modifier,
    padding: PaddingValues = defaultBodyPaddings(),
    textAlign: TextAlign = Defaults.defaultTextAlign(),
    textColor: Color = Defaults.defaultTextColor()
) = FdsStyledText(text, modifier, padding, textAlign, textColor, TextOverflow.Clip, Int.MAX_VALUE, AppTheme.typography.bodyType1)

/**
 * Body-1 regular text like renderBody1Text, except that the caller chooses the overflow.
 */
@Composable
fun FdsBody1Regular(
    text: String,
    modifier: Modifier = Modifier,
    padding: PaddingValues = defaultBodyPaddings(),
    textAlign: TextAlign = Defaults.defaultTextAlign(),
    textColor: Color = Defaults.defaultTextColor(),
    overflow: TextOverflow = TextOverflow.Clip
) = FdsStyledText(text, modifier, padding, textAlign, textColor, overflow, Int.MAX_VALUE, AppTheme.typography.bodyType1)

/** Body-1 text in semi-bold weight. */
@Composable
fun FdsBody1SemiBold(
    text: String,
    modifier: Modifier = Modifier,
    padding: PaddingValues = defaultBodyPaddings(),
    textAlign: TextAlign = Defaults.defaultTextAlign(),
    textColor: Color = Defaults.defaultTextColor()
) = FdsStyledText(text, modifier, padding, textAlign, textColor, TextOverflow.Clip, Int.MAX_VALUE, AppTheme.typography.bodyType1.copy(fontWeight = FontWeight.SemiBold))

/** One numbered step: "n." and its text. */
@Composable
fun renderNumberedListItem(number: Int, text: String, content: (@Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit)? = null) =
    FdsNumberedListItem(number = number, text = text, content = content)

/** One bulleted line with the default bullet or [iconResId]. */
@Composable
fun renderBulletListItem(text: String, iconResId: Int = ListDefaults.defaultCount()) =
    FdsBulletListItem(text = text, iconRes = iconResId)

/** A semi-bold level-3 header. */
@Composable
fun h3SemiBold(
    text: String,
    modifier: Modifier = Modifier,
    centered: Boolean = false,
    selectable: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(vertical = 8.dp),
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) = FdsStyledText(
    text, modifier, contentPadding, if (centered) TextAlign.Center else textAlign, Defaults.defaultTextColor(),
    overflow, maxLines, AppTheme.typography.h3SemiBold
)

/** A regular level-4 header. */
@Composable
fun h4Regular(
    text: String,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(vertical = 8.dp),
    textAlign: TextAlign? = null,
    textColor: Color = Color.Unspecified,
    color: Color = Color.Unspecified
) = FdsStyledText(
    text, modifier, padding, textAlign,
    if (color != Color.Unspecified) color else if (textColor != Color.Unspecified) textColor else Defaults.defaultTextColor(),
    TextOverflow.Clip, Int.MAX_VALUE, AppTheme.typography.h4Regular
)

/** Fourth-level headline (padding inside the caller's modifier). */
@Composable
fun H4Text(text: String, modifier: Modifier = Modifier, padding: PaddingValues = PaddingValues(0.dp), textAlign: TextAlign? = null) {
    // Calls Text directly without maxLines or overflow, so Material3 Text's own defaults apply,
    // and the colour is always the theme default.
    Text(text = text, modifier = modifier.padding(padding), textAlign = textAlign, color = Defaults.defaultTextColor(), style = AppTheme.typography.h4Regular)
}
