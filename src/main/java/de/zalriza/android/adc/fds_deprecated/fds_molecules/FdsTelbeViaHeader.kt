/*
 * Draws a full-width header by stacking images in a Box, where each later image is drawn over the
 * earlier ones. The bottom layer is a cropped 94dp background. On top of it comes an optional
 * status icon, then a large icon resolved from the model string, then an optional secondary icon.
 * All images pass a null contentDescription.
 */
package de.zalriza.android.adc.fds_deprecated.fds_molecules

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import fritz.icons.IconResolver
import resources.HeaderIcons
import theme.AppTheme
import theme.ComposeContainer

@Composable
fun TelbeViaHeader(
    showStatusIcon: Boolean,
    telbeViaModel: String,
    showSecondaryIcon: Boolean,
    isDark: Boolean = false
) {
    ComposeContainer {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Image(
                imageVector = ImageVector.vectorResource(id = HeaderIcons.header), contentDescription = null, modifier = Modifier
                    .fillMaxWidth()
                    .height(94.dp),
                contentScale = ContentScale.Crop
            )

            // The status icon uses the small top padding, so it sits above the main icon, which is
            // inset by the medium padding.
            when (showStatusIcon) {
                true -> {
                    Image(
                        imageVector = ImageVector.vectorResource(id = HeaderIcons.status),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = AppTheme.dimens.small)
                    )
                }
                false -> {
                    // nothing to do here
                }
            }

            // A null result means the model string has no large colored icon. In that case the
            // main icon is skipped, and so is the secondary icon.
            val icon: Int? = IconResolver.resolveIcon(
                telbeViaModel,
                IconResolver.IconStyle.COLORED_LARGE,
                isDark
            )

            icon?.let { iconResId ->
                Image(
                    painter = painterResource(id = iconResId),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = AppTheme.dimens.medium)
                        .width(160.dp)
                )

                // The secondary icon is only reachable inside the let block, so showSecondaryIcon
                // has no effect without a resolved icon. It shares the main icon's top padding, so
                // both start at the same top edge, and being drawn later it is layered over it.
                when (showSecondaryIcon) {
                    true -> {
                        Image(
                            painter = painterResource(id = HeaderIcons.secondary),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .padding(top = AppTheme.dimens.medium)
                                .width(32.dp)
                        )
                    }
                    false -> { // nothing to do here
                    }
                }
            }
        }
    }
}
