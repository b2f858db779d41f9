/*
 * Draws a themed Material button whose fill, padding, label color and icon tint are looked up from
 * a ButtonStyle and the enabled flag through the getter functions below. AvmButton paints the fill
 * as a background brush in the theme's button shape, then lays out an optional leading slot, the
 * label and a trailing slot. The getters read AppTheme, so they are composable and run only during
 * composition. The textColor parameter defaults to getTextColor with the same buttonType and
 * enabled arguments.
 */
package de.zalriza.android.adc.molecules

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.AppTheme
import theme.ComposeContainer

/**
 * @param icon can be any vector drawable resource.
 * The value will be passed as input to [androidx.compose.ui.res.vectorResource]
 */
@Composable
fun AvmButton(
    modifier: Modifier = Modifier,
    buttonType: ButtonStyle,
    text: String,
    showProgress: Boolean = false,
    enabled: Boolean = true,
    textColor: Color = getTextColor(buttonType, enabled),
    onClick: () -> Unit = { },
    icon: Int? = null,
    iconPosition: IconPosition = IconPosition.RIGHT,
    singleLine: Boolean = true,
) {
    ComposeContainer {
        // The themed fill, gradient included, is drawn by the background modifier with the button
        // shape; the Button's own colors are passed Color.Transparent in both states, so changing that to
        // an opaque color would hide the gradient.
        Button(
            onClick = { onClick() },
            modifier = modifier.background(
                getBackgroundColor(buttonType, enabled),
                AppTheme.shapes.button
            ),
            enabled = enabled,
            elevation = ButtonDefaults.elevation(0.dp, 0.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                disabledBackgroundColor = Color.Transparent
            ),
            contentPadding = getButtonSpacing(buttonType),
            border = BorderStroke(1.dp, getBorderColor(buttonType))
        ) {
            // The leading slot is filled only when an icon is given. With iconPosition LEFT it
            // holds the icon; in any other position it holds the progress indicator.
            icon?.let {
                if (iconPosition == IconPosition.LEFT) {
                    ButtonIcon(
                        modifier = Modifier, buttonType = buttonType, enabled = enabled, icon = it
                    )
                } else {
                    // With an icon that is not on the LEFT, the spinner goes before the label. The
                    // icon itself is drawn in the trailing slot below.
                    ButtonCircleIndicator(
                        showProgress = showProgress, buttonType = buttonType, enabled = enabled
                    )
                }
            }

            // maxLines of Int.MAX_VALUE lets the text wrap freely when singleLine is false; with
            // one line, overflow handling comes from TextOverflow.Ellipsis.
            Text(
                text = text,
                modifier = Modifier.padding(
                    getInnerButtonSpacing(
                        buttonType
                    )
                ),
                color = textColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                style = AppTheme.typography.button
            )

            // Without a right-hand icon the progress indicator takes this place.
            if (icon != null && iconPosition == IconPosition.RIGHT) {
                ButtonIcon(
                    modifier = Modifier, buttonType = buttonType, enabled = enabled, icon = icon
                )
            } else {
                // This branch runs without an icon or with a LEFT icon. The trailing slot then
                // holds the spinner, so the spinner always ends up on the side opposite the icon.
                ButtonCircleIndicator(
                    showProgress = showProgress, buttonType = buttonType, enabled = enabled
                )
            }
        }
    }
}

@Composable
private fun ButtonCircleIndicator(showProgress: Boolean, buttonType: ButtonStyle, enabled: Boolean) {
    // When showProgress is false nothing is emitted, so the slot takes no room and the label stays
    // next to the icon or edge.
    if (showProgress) {
        // A 16dp square with a 1dp stroke. It is colored through getTextColor, not the textColor
        // argument, so a custom label color leaves the spinner on the style color.
        CircularProgressIndicator(
            modifier = Modifier
                .height(16.dp)
                .width(16.dp),
            color = getTextColor(buttonType, enabled),
            strokeWidth = 1.dp
        )
    }
}

@Composable
private fun ButtonIcon(
    modifier: Modifier, buttonType: ButtonStyle, enabled: Boolean, icon: Int
) {
    // The null contentDescription leaves the image out of accessibility output, so only the label
    // text describes the button. The tint replaces the drawable's own colors with the style's text
    // color at 20dp.
    Image(imageVector = ImageVector.vectorResource(icon),
        contentDescription = null,
        modifier = modifier.size(20.dp),
        colorFilter = ColorFilter.tint(getTextColor(buttonType, enabled)))
}

/**
 * Returns a Brush rather than a Color so GRADIENT can supply a theme gradient; the solid styles
 * wrap their color in SolidColor. The when is an expression over the enum, so a new ButtonStyle
 * value needs a branch here before it compiles.
 */
@Composable
fun getBackgroundColor(buttonType: ButtonStyle, enabled: Boolean): Brush {
    return when (buttonType) {
        ButtonStyle.PRIMARY -> {
            if (enabled) SolidColor(AppTheme.colors.primary) else SolidColor(AppTheme.colors.disabledBackground)
        }
        ButtonStyle.PRIMARY_DESTRUCTIVE -> {
            if (enabled) SolidColor(AppTheme.colors.destructive) else SolidColor(AppTheme.colors.disabledBackground)
        }
        // Tertiary styles get Color.Transparent in both states, so enabled does not change their fill;
        // only text and icon color show the disabled state.
        ButtonStyle.TERTIARY_NO_PADDING, ButtonStyle.TERTIARY, ButtonStyle.TERTIARY_DESTRUCTIVE -> {
            SolidColor(Color.Transparent)
        }

        ButtonStyle.SECONDARY -> {
            if (enabled) SolidColor(AppTheme.colors.secondary) else SolidColor(AppTheme.colors.disabledBackground)
        }

        ButtonStyle.GRADIENT -> {
            // A disabled gradient button uses the theme's disabled gradient, not
            // disabledBackground like the solid styles.
            if (enabled) AppTheme.gradients.primary else AppTheme.gradients.disabled
        }
    }
}

@Composable
fun getBorderColor(buttonType: ButtonStyle): Color {
    return when (buttonType) {
        ButtonStyle.TERTIARY_NO_PADDING, ButtonStyle.PRIMARY, ButtonStyle.PRIMARY_DESTRUCTIVE, ButtonStyle.TERTIARY, ButtonStyle.TERTIARY_DESTRUCTIVE, ButtonStyle.SECONDARY, ButtonStyle.GRADIENT -> {
            Color.Transparent
        }
    }
}

/**
 * This is the Button's content padding around the whole row of slots. Most styles use 14dp
 * vertically and a style-specific horizontal spacing. TERTIARY_NO_PADDING uses 0dp vertically and
 * compact horizontally, for a low-height text-like button.
 */
@Composable
fun getButtonSpacing(buttonType: ButtonStyle): PaddingValues {
    return when (buttonType) {
        ButtonStyle.PRIMARY, ButtonStyle.PRIMARY_DESTRUCTIVE -> PaddingValues(
            horizontal = AppTheme.spacings.primaryButton, vertical = 14.dp
        )

        ButtonStyle.TERTIARY -> PaddingValues(
            horizontal = AppTheme.spacings.tertiaryButton, vertical = 14.dp
        )

        ButtonStyle.TERTIARY_DESTRUCTIVE -> PaddingValues(
            horizontal = AppTheme.spacings.tertiaryButton, vertical = 14.dp
        )

        ButtonStyle.SECONDARY -> PaddingValues(
            horizontal = AppTheme.spacings.secondaryButton, vertical = 14.dp
        )

        ButtonStyle.TERTIARY_NO_PADDING -> PaddingValues(
            horizontal = AppTheme.spacings.compact, vertical = 0.dp
        )

        ButtonStyle.GRADIENT -> PaddingValues(
            horizontal = AppTheme.spacings.primaryButton, vertical = 14.dp
        )
    }
}

/**
 * This padding wraps only the label and adds to getButtonSpacing. For example, TERTIARY_NO_PADDING
 * ends up with compact plus compact on each side horizontally, and 0dp plus compact vertically.
 */
@Composable
fun getInnerButtonSpacing(buttonType: ButtonStyle): PaddingValues {
    return when (buttonType) {
        ButtonStyle.PRIMARY, ButtonStyle.PRIMARY_DESTRUCTIVE, ButtonStyle.TERTIARY, ButtonStyle.TERTIARY_DESTRUCTIVE, ButtonStyle.SECONDARY, ButtonStyle.GRADIENT -> {
            PaddingValues(
                horizontal = AppTheme.spacings.tertiaryButton, vertical = AppTheme.spacings.compact
            )
        }
        ButtonStyle.TERTIARY_NO_PADDING -> {
            PaddingValues(
                horizontal = AppTheme.spacings.compact, vertical = AppTheme.spacings.compact
            )
        }
    }
}

/**
 * Disabled always yields disabledText regardless of style. Enabled yields onPrimary for the filled
 * styles, primary for SECONDARY and the non-destructive tertiary styles, and destructive for
 * TERTIARY_DESTRUCTIVE. Icon tint and spinner always use this value, even when a caller overrides
 * textColor.
 */
@Composable
fun getTextColor(buttonType: ButtonStyle, enabled: Boolean): Color {
    return when (buttonType) {
        ButtonStyle.PRIMARY, ButtonStyle.GRADIENT -> if (enabled) {
            AppTheme.colors.onPrimary
        } else {
            AppTheme.colors.disabledText
        }

        ButtonStyle.PRIMARY_DESTRUCTIVE -> if (enabled) AppTheme.colors.onPrimary else AppTheme.colors
            .disabledText

        ButtonStyle.SECONDARY, ButtonStyle.TERTIARY, ButtonStyle.TERTIARY_NO_PADDING -> if (enabled) {
            AppTheme.colors.primary
        } else {
            AppTheme.colors.disabledText
        }

        ButtonStyle.TERTIARY_DESTRUCTIVE -> if (enabled) AppTheme.colors.destructive else {
            AppTheme.colors.disabledText
        }
    }
}
