/*
 * Draws single entries for bulleted and numbered lists in Compose. Each entry shows a marker
 * beside the item text, either an icon or the text "n.", and can stack caller-supplied nested
 * content below it. Both functions wrap everything in a Box with vertical padding from the theme's
 * item spacing and a Column, so the marker row and the nested block stack top to bottom. The text
 * composable is chosen from four by the ListItemTextStyle value. All spacing is read from
 * AppTheme.current at composition, and since nested content is indented by nestedIndent, placing
 * one item inside another's content block adds that indent again at each level.
 */
package fds.textviews

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import fds.textviews.Defaults
import fds.textviews.ListDefaults
import fds.textviews.ListItemTextStyle
import theme.AppTheme

/**
 * Draws a bullet item: the icon from iconRes, tinted with iconTint, followed by the text in the
 * chosen style. Both sit in a Row inset from the start by bulletIndent.
 */
@Composable
fun FdsBulletListItem(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = Defaults.instance.defaultTextAlign(),
    style: ListItemTextStyle = ListDefaults.instance.defaultStyle(),
    textColor: Color = Defaults.instance.defaultTextColor(),
    iconRes: Int = ListDefaults.instance.defaultCount(),
    iconTint: Color = Defaults.instance.defaultTextColor(),
    content: (@Composable ColumnScope.() -> Unit)? = null
) {
    // Icon size is fixed and does not follow the text style, so a larger style still gets a 12dp
    // bullet.
    val iconSize = 12.dp

    Box(modifier = modifier
        .padding(vertical = AppTheme.current.itemSpacing())) {
        Column {
            Row(
                modifier = Modifier.padding(start = AppTheme.current.bulletIndent())
            ) {
                // A null contentDescription marks the bullet as decorative, so only the text is
                // announced. Row aligns children to the top by default, so the top padding is the
                // only thing moving the icon down relative to the text.
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = AppTheme.current.itemSpacing())
                        .size(iconSize),
                    tint = iconTint
                )

                // This one modifier is shared by all four branches, so the gap between bullet and
                // text stays the same for every style. Each branch passes PaddingValues(0.dp) as
                // the padding argument, leaving this start offset as the spacing this function
                // sets.
                val textModifier = Modifier.padding(start = AppTheme.current.bulletTextSpacing())
                // The when must stay exhaustive over ListItemTextStyle; a new style without a branch here
                // would stop this compiling rather than silently render nothing.
                when (style) {
                    ListItemTextStyle.Body1Regular -> renderBody1Text(
                        text = text,
                        modifier = textModifier,
                        padding = PaddingValues(0.dp),
                        textAlign = textAlign,
                        textColor = textColor
                    )
                    ListItemTextStyle.Body1Semibold -> FdsBody1SemiBold(
                        text = text,
                        modifier = textModifier,
                        padding = PaddingValues(0.dp),
                        textAlign = textAlign,
                        textColor = textColor
                    )
                    // The Body2 composables name their colour parameter color rather than
                    // textColor, but they receive the same textColor value.
                    ListItemTextStyle.Body2Regular -> FdsBody2Regular(
                        text = text,
                        modifier = textModifier,
                        padding = PaddingValues(0.dp),
                        textAlign = textAlign,
                        color = textColor
                    )
                    ListItemTextStyle.Body2Semibold -> FdsBody2SemiBold(
                        text = text,
                        modifier = textModifier,
                        padding = PaddingValues(0.dp),
                        textAlign = textAlign,
                        color = textColor
                    )
                }
            }

            // When content is null, no nested Column is composed, so leaf items get no extra
            // indent or top spacing.
            if (content != null) {
                Column(
                    modifier = Modifier.padding(
                        start = AppTheme.current.nestedIndent(),
                        top = AppTheme.current.itemSpacing()
                    )
                ) {
                    content()
                }
            }
        }
    }
}

/**
 * Draws a numbered item: "number." followed by the text. Both pieces use the same style, so the
 * number matches the text's weight and size.
 */
@Composable
fun FdsNumberedListItem(
    number: Int,
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = Defaults.instance.defaultTextAlign(),
    style: ListItemTextStyle = ListDefaults.instance.defaultStyle(),
    textColor: Color = Defaults.instance.defaultTextColor(),
    content: (@Composable ColumnScope.() -> Unit)? = null
) {
    // This is a minimum width, not a fixed one. "9." and "10." both reserve at least 24dp, so the
    // item text starts at the same x on consecutive items. A number whose text is wider than 24dp
    // widens only its own item.
    val numberWidth = 24.dp

    Box(
        modifier = modifier
            .padding(vertical = AppTheme.current.itemSpacing())
    ) {
        Column {
            // Unlike the bullet item, each branch builds its own Row so the number and the text go
            // through the same composable. The number is always aligned Start, while the caller's
            // textAlign applies only to the item text.
            when (style) {
                ListItemTextStyle.Body1Regular -> Row {
                    // The number is formatted as is, so 3 becomes "3.", and zero or negative
                    // values print as "0." or "-1.".
                    val numberText = "$number."
                    val textPadding = PaddingValues(0.dp)
                    renderBody1Text(
                        text = numberText,
                        modifier = Modifier.widthIn(min = numberWidth),
                        padding = textPadding,
                        textAlign = TextAlign.Start,
                        textColor = textColor
                    )
                    // numberTextSpacing is added after the number column. For number 3, whose "3."
                    // fits in 24dp, the text starts at 24dp plus numberTextSpacing from the Row's
                    // start.
                    renderBody1Text(
                        text = text,
                        modifier = Modifier.padding(start = AppTheme.current.numberTextSpacing()),
                        padding = PaddingValues(0.dp),
                        textAlign = textAlign,
                        textColor = textColor
                    )
                }
                ListItemTextStyle.Body1Semibold -> Row {
                    val numberText = "$number."
                    val textPadding = PaddingValues(0.dp)
                    FdsBody1SemiBold(
                        text = numberText,
                        modifier = Modifier.widthIn(min = numberWidth),
                        padding = textPadding,
                        textAlign = TextAlign.Start,
                        textColor = textColor
                    )
                    FdsBody1SemiBold(
                        text = text,
                        modifier = Modifier.padding(start = AppTheme.current.numberTextSpacing()),
                        padding = PaddingValues(0.dp),
                        textAlign = textAlign,
                        textColor = textColor
                    )
                }
                ListItemTextStyle.Body2Regular -> Row {
                    val numberText = "$number."
                    val textPadding = PaddingValues(0.dp)
                    FdsBody2Regular(
                        text = numberText,
                        modifier = Modifier.widthIn(min = numberWidth),
                        padding = textPadding,
                        textAlign = TextAlign.Start,
                        color = textColor
                    )
                    FdsBody2Regular(
                        text = text,
                        modifier = Modifier.padding(start = AppTheme.current.numberTextSpacing()),
                        padding = PaddingValues(0.dp),
                        textAlign = textAlign,
                        color = textColor
                    )
                }
                ListItemTextStyle.Body2Semibold -> Row {
                    val numberText = "$number."
                    val textPadding = PaddingValues(0.dp)
                    FdsBody2SemiBold(
                        text = numberText,
                        modifier = Modifier.widthIn(min = numberWidth),
                        padding = textPadding,
                        textAlign = TextAlign.Start,
                        color = textColor
                    )
                    FdsBody2SemiBold(
                        text = text,
                        modifier = Modifier.padding(start = AppTheme.current.numberTextSpacing()),
                        padding = PaddingValues(0.dp),
                        textAlign = textAlign,
                        color = textColor
                    )
                }
            }

            // Nested content is handled as in the bullet item: indented by nestedIndent and
            // separated by the item spacing, and only when content is not null.
            if (content != null) {
                Column(
                    modifier = Modifier.padding(
                        start = AppTheme.current.nestedIndent(),
                        top = AppTheme.current.itemSpacing()
                    )
                ) {
                    content()
                }
            }
        }
    }
}
