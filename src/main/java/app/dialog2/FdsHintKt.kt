/*
 * Renders a full-width, bordered hint card whose look follows a HintStyle. A themed surface holds
 * a column that shows an optional icon, title, body text and custom slot, in that order. Private
 * helpers map NORMAL or ERROR to background, border, icon tint and text colors, so one style value
 * sets every color. Text padding depends on whether an icon is shown.
 */
package app.dialog2

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.HintDrawables
import app.theme.AppTheme
import fds.textviews2.FdsBody2
import fds.textviews2.FdsBody2SemiBold

/**
 * Compose helper that renders a themed FDS hint surface.
 *
 * @param modifier optional modifier applied to the hint container.
 * @param icon optional drawable shown above the text block.
 * @param style [HintStyle] toggle for normal vs. error visuals.
 * @param title optional emphasized text line.
 * @param text optional supporting text.
 * @param content optional slot for custom content rendered below the text block.
 */
@Composable
fun FdsHint(
    modifier: Modifier = Modifier.padding(bottom = AppTheme.dimensions().contentPadding()),
    icon: Int? = HintDrawables.defaultIcon,
    style: HintStyle = HintStyle.NORMAL,
    title: String? = null,
    text: String? = null,
    content: (@Composable () -> Unit)? = null,
) {
    val shape = AppTheme.shapes().container()
    // The border width is the Material outlined default, and its color follows the style, so ERROR
    // hints get an error-colored outline.
    val borderStroke = BorderStroke(ButtonDefaults.OutlinedBorderSize, getBorderColor(style))
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        color = getBackgroundColor(style),
        border = borderStroke,
    ) {
        // Inner padding is set here, so the caller's modifier only sets outer spacing, such as the
        // default bottom padding.
        Column(
            modifier = Modifier.padding(all = AppTheme.dimensions().contentPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null icon skips both the image and its spacer; because the default is a drawable,
            // callers must pass null to hide it.
            icon?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = getIconTint(style),
                )
                // The spacer has no size of its own, so its bottom padding alone makes the gap
                // under the icon.
                Spacer(modifier = Modifier.padding(bottom = AppTheme.dimensions().iconSpacing()))
            }

            // Title and text get top and bottom padding only when an icon is present; with a null
            // icon their padding is zero.
            title?.let {
                FdsBody2SemiBold(
                    text = it,
                    modifier = getTextPadding(Modifier, icon),
                    color = getTextColor(style),
                )
            }

            text?.let {
                FdsBody2(
                    text = it,
                    modifier = getTextPadding(Modifier, icon),
                    color = getTextColor(style),
                )
            }

            // Custom content comes last, below the text, inside the same inner padding.
            content?.invoke()
        }
    }
}

@Composable
private fun getBackgroundColor(style: HintStyle = HintStyle.NORMAL): Color =
    when (style) {
        HintStyle.NORMAL -> AppTheme.colors().hintBackground()
        HintStyle.ERROR -> AppTheme.colors().errorBackground()
    }

@Composable
private fun getBorderColor(style: HintStyle = HintStyle.NORMAL): Color =
    when (style) {
        HintStyle.NORMAL -> AppTheme.colors().hintBorder()
        HintStyle.ERROR -> AppTheme.colors().error()
    }

/**
 * NORMAL returns no filter, so the drawable keeps its own colors; ERROR tints the whole icon with
 * the theme error color.
 */
@Composable
private fun getIconTint(style: HintStyle): ColorFilter? =
    when (style) {
        HintStyle.NORMAL -> null
        HintStyle.ERROR -> ColorFilter.tint(AppTheme.colors().error())
    }

@Composable
private fun getTextColor(style: HintStyle): Color =
    when (style) {
        HintStyle.NORMAL -> getDefaultTextColor()
        HintStyle.ERROR -> getDefaultErrorTextColor()
    }

/**
 * composed lets the padding read theme dimensions from within a composable scope.
 */
@SuppressLint("ComposeModifierComposed")
private fun getTextPadding(
    modifier: Modifier,
    icon: Int?,
): Modifier =
    modifier.composed {
        when (icon) {
            null -> padding(all = 0.dp)
            else -> padding(top = AppTheme.dimensions().textPaddingTop(), bottom = AppTheme.dimensions().textPaddingBottom())
        }
    }
