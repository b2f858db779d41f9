/*
 * Builds remembered State<FdsButtonConfig> values for primary, secondary and tertiary buttons from
 * the current AppTheme colors, spacing and effects. Each getter reads theme values during
 * composition. Then, inside a remember keyed on its boolean flags, it picks container, content and
 * pressed colors and wraps them with paddings and a shadow color in a mutableStateOf.
 * observedAsStatelike chooses active versus inactive colors, showNewFeatureColor swaps the theme
 * shadow for newFeatureShadow, and isSpecialCTA, where accepted, switches to the special CTA
 * palette.
 */
package de.zalriza.android.adc.fds.molecules.controls.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import effects.newFeatureShadow
import theme.AppTheme

internal object FdsButtonDefaults {

    @Composable
    private fun defaultButtonPaddings(): PaddingValues {
        return PaddingValues(
            horizontal = AppTheme.spacing.S1,
            vertical = AppTheme.spacing.buttonVertical
        )
    }

    @Composable
    fun getPrimaryConfig(
        observedAsStatelike: Boolean,
        showNewFeatureColor: Boolean,
        isSpecialCTA: Boolean = false
    ): State<FdsButtonConfig> {
        val theme = AppTheme.colors
        val contentPaddings = defaultButtonPaddings()
        var shadowColor = AppTheme.fdsEffects.shadowModelVariant

        // Only the three flags are keys, so the config is rebuilt only when one of them changes;
        // theme colors, paddings and shadow captured by the block are not keys, and a change to
        // them alone keeps the earlier config.
        val state = remember(observedAsStatelike, showNewFeatureColor, isSpecialCTA) {
            if (showNewFeatureColor) {
                // This reassignment runs inside the remember block before FdsButtonConfig is
                // built, so the new-feature shadow takes effect only when the block runs.
                shadowColor = newFeatureShadow
            }

            // isSpecialCTA is checked first, so it overrides observedAsStatelike for the
            // container. For example, special CTA with observedAsStatelike false gives a
            // specialCta container but inactiveContent content.
            val containerColor = when {
                isSpecialCTA -> theme.specialCta
                observedAsStatelike -> theme.primary
                else -> theme.inactiveBackground
            }
            val pressedBorderColor = when {
                // The pressed border is the overlay color composited on top of the button's base
                // color, specialCta or primary, so it stays opaque over that base.
                isSpecialCTA -> theme.overlay.compositeOver(theme.specialCta)
                else -> theme.overlay.compositeOver(theme.primary)
            }

            val pressedTopGradientColor = when {
                isSpecialCTA -> theme.ctaHighlight
                else -> theme.highlight
            }
            val pressedContentBackgroundColor = when {
                isSpecialCTA -> theme.ctaHighlight
                else -> theme.highlight
            }
            val contentColor = when {
                observedAsStatelike -> theme.onPrimary
                else -> theme.inactiveContent
            }

            // Arguments are positional, so their order must match FdsButtonColors' parameter
            // order.
            val colors = FdsButtonColors(
                containerColor,
                contentColor,
                pressedBorderColor,
                pressedTopGradientColor,
                pressedContentBackgroundColor
            )
            // Returned as read-only State; nothing here writes to it after creation.
            mutableStateOf(
                FdsButtonConfig(
                    contentPaddings,
                    colors,
                    shadowColor
                )
            )
        }
        return state
    }

    @Composable
    fun getSecondaryConfig(
        observedAsStatelike: Boolean,
        showNewFeatureColor: Boolean
    ): State<FdsButtonConfig> {
        val theme = AppTheme.colors
        val contentPaddings = defaultButtonPaddings()
        var shadowColor = AppTheme.fdsEffects.shadowModelVariant

        // Secondary buttons take no isSpecialCTA, so only two flags key the remembered config.
        val state = remember(observedAsStatelike, showNewFeatureColor) {
            if (showNewFeatureColor) {
                shadowColor = newFeatureShadow
            }

            val containerColor = when {
                observedAsStatelike -> theme.secondary
                else -> theme.inactiveBackground
            }
            // The pressed colors are fixed theme values and do not depend on either flag.
            val pressedBorderColor = theme.secondaryOutline
            val pressedTopGradientColor = theme.secondaryGradient
            val pressedContentBackgroundColor = theme.highlight
            val contentColor = when {
                // Active secondary content reuses theme.primary, the same color primary buttons
                // use for their container.
                observedAsStatelike -> theme.primary
                else -> theme.inactiveContent
            }

            val colors = FdsButtonColors(
                containerColor,
                contentColor,
                pressedBorderColor,
                pressedTopGradientColor,
                pressedContentBackgroundColor,
            )
            mutableStateOf(
                FdsButtonConfig(
                    contentPaddings,
                    colors,
                    shadowColor
                )
            )
        }
        return state
    }

    @Composable
    fun getTertiaryConfig(
        observedAsStatelike: Boolean,
        showNewFeatureColor: Boolean,
        isSpecialCTA: Boolean = false
    ): State<FdsButtonConfig> {
        val theme = AppTheme.colors
        // Tertiary buttons have no horizontal padding
        val contentPaddings = PaddingValues(
            vertical = AppTheme.spacing.buttonVertical
        )
        var shadowColor = AppTheme.fdsEffects.shadowModelVariant

        val state = remember(observedAsStatelike, showNewFeatureColor, isSpecialCTA) {
            if (showNewFeatureColor) shadowColor = newFeatureShadow

            // Tertiary buttons draw no background, so only content color and pressed effects
            // distinguish their states.
            val containerColor = Color.Transparent
            val pressedTopGradientColor = when {
                isSpecialCTA -> theme.ctaHighlight
                else -> theme.highlight
            }
            val pressedContentBackgroundColor = theme.highlight
            // isSpecialCTA again wins over observedAsStatelike, so a special CTA tertiary button
            // always shows specialCta content.
            val contentColor = when {
                isSpecialCTA -> theme.specialCta
                observedAsStatelike -> theme.primary
                else -> theme.inactiveContent
            }

            // No pressed border color is passed, so that parameter relies on FdsButtonColors'
            // default. The highlight chosen above is passed as focusShadowColor.
            val colors = FdsButtonColors(
                defaultColor = containerColor,
                contentColor = contentColor,
                pressedTopGradientColor = pressedTopGradientColor,
                focusShadowColor = pressedContentBackgroundColor
            )
            mutableStateOf(
                FdsButtonConfig(
                    contentPaddings,
                    colors,
                    shadowColor
                )
            )
        }
        return state
    }
}
