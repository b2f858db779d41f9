/*
 * Wraps IconPreference for a link row, where the summary and click handler are required. Every
 * other argument passes through unchanged.
 */
package ui.preferences

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable

@Composable
fun LinkPreference(
    title: String,
    summary: String,
    @DrawableRes iconRes: Int,
    iconTint: Int? = null,
    showDivider: Boolean,
    testTag: String = "",
    onLinkClick: () -> Unit
) {
    // onClick is never null here, unlike IconPreference's default.
    IconPreference(
        title = title,
        summary = summary,
        iconRes = iconRes,
        iconTint = iconTint,
        showDivider = showDivider,
        testTag = testTag,
        onClick = { onLinkClick() }
    )
}
