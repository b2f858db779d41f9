/*
 * Supplies the fallback values used by the text composables in this package: a fixed spacing,
 * defaults for list items, and styling defaults. The color getters read AppTheme at call time, so
 * they and the other @Composable getters must be called from a composition. spacing and
 * defaultCount are plain functions and can be called anywhere.
 */
package fds.textviews

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import resourceids.ResourceIds
import vf.AppTheme

internal object FdsTextViewUtils {
    fun spacing() = 7.dp

    object ListDefaults {
        @Composable
        fun defaultTextStyle(): ListItemTextStyle {
            return ListItemTextStyle.Body1Regular
        }

        fun defaultCount(): Int {
            return ResourceIds.secondId
        }
    }

    object Defaults {
        @Composable
        fun defaultMaxLines() = Int.MAX_VALUE

        @Composable
        fun defaultLetterSpacing(): TextUnit = TextUnit.Unspecified

        @Composable
        fun linkTextColor() = AppTheme.colors.linkText

        @Composable
        fun errorTextColor() = AppTheme.colors.errorText

        @Composable
        fun subTextColor() = AppTheme.colors.secondaryText

        @Composable
        fun disabledTextColor() = AppTheme.colors.disabledText

        @Composable
        fun defaultTextColor() = AppTheme.colors.primaryText

        @Composable
        fun defaultHeaderDividerHeight(): Dp = 32.dp

        @Composable
        fun defaultTextAlign(): TextAlign = TextAlign.Start

        @Composable
        fun defaultOverflow(): TextOverflow = TextOverflow.Clip
    }

    /**
     * Four list-item text styles. ListDefaults picks Body1Regular when the caller gives none.
     */
    enum class ListItemTextStyle {
        Body1Regular,
        Body1Semibold,
        Body2Regular,
        Body2Semibold
    }
}
