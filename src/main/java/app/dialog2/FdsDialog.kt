/*
 * Renders a modal status dialog in Jetpack Compose, taking its colors and icon from a
 * DialogConfiguration looked up by DialogStatus in the styles map. FdsDialog does the lookup and
 * passes every argument to ConfigurableBaseDialog. ConfigurableBaseDialog stacks a colored top
 * strip, the label, title and icon row from LabelTitleIcon, the subtitle, optional middle content
 * and two caller-supplied buttons inside a scrollable surface. The only state held here is the
 * scroll position; closing the dialog is left to the caller through onDismiss.
 */
package app.dialog2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import colors.ColorResources
import resourceids.ResourceIds
import fds.textviews2.FdsBody1
import fds.textviews2.FdsH2SemiBold
import theme.AppTheme

// Colors and icon used for each dialog type
private val styles: Map<DialogStatus, DialogConfiguration> = mapOf(
    DialogStatus.DEFAULT to DialogConfiguration(
        ColorResources.neutral,
        ColorResources.neutral,
        ColorResources.neutral,
        0
    ),
    DialogStatus.SUCCESS to DialogConfiguration(
        ColorResources.success,
        ColorResources.success,
        ColorResources.successSecondary,
        ResourceIds.successIcon
    ),
    DialogStatus.WARNING to DialogConfiguration(
        ColorResources.warning,
        ColorResources.warning,
        ColorResources.warningSecondary,
        ResourceIds.warningIcon
    ),
    DialogStatus.ERROR to DialogConfiguration(
        ColorResources.error,
        ColorResources.error,
        ColorResources.errorSecondary,
        ResourceIds.errorIcon,
        iconRotation = 180f
    )
)

/**
 * Shared layout behind FdsDialog; every color and the icon come from config, so the layout is the
 * same for each status.
 */
@Composable
private fun ConfigurableBaseDialog(
    modifier: Modifier,
    label: String?,
    title: String,
    subtitle: String,
    middleContent: (@Composable () -> Unit)?,
    topButton: @Composable () -> Unit,
    bottomButton: @Composable () -> Unit,
    edge: EdgeSide,
    onDismiss: (() -> Unit)?,
    config: DialogConfiguration,
) {
    // With a null onDismiss, back presses and outside taps do nothing, so the dialog stays until
    // the caller stops composing it.
    Dialog(onDismissRequest = { onDismiss?.invoke() }) {
        Surface(
            shape = MaterialTheme.shapes.medium,
            elevation = 8.dp
        ) {
            // The caller's modifier goes on this outer column, and vertical scrolling lets tall
            // content stay reachable on small screens.
            Column(
                modifier = modifier
                    .verticalScroll(rememberScrollState())
                    .background(AppTheme.colors.surface)
            ) {
                // A 3dp strip in the status color marks the dialog type at the very top.
                Divider(
                    color = colorResource(config.dialogColor),
                    thickness = 3.dp
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppTheme.spacing.medium)
                ) {
                    LabelTitleIcon(label, title, config)
                    FdsBody1(
                        text = subtitle,
                        modifier = Modifier.padding(top = AppTheme.spacing.small)
                    )
                    // Padding on an empty Spacer acts as a fixed large gap before the middle
                    // content and buttons.
                    Spacer(Modifier.padding(top = AppTheme.spacing.large))
                    middleContent?.invoke()
                    // Only EdgeSide.END aligns both buttons to the end; any other edge value
                    // aligns them to the start.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = if (edge == EdgeSide.END)
                            Alignment.End else Alignment.Start
                    ) {
                        topButton()
                        Spacer(Modifier.padding(top = AppTheme.spacing.medium))
                        bottomButton()
                    }
                }
            }
        }
    }
}

@Composable
fun FdsDialog(
    modifier: Modifier = Modifier,
    dialogType: DialogStatus,
    label: String? = null,
    title: String,
    subtitle: String,
    middleContent: (@Composable () -> Unit)? = null,
    topButton: @Composable () -> Unit,
    bottomButton: @Composable () -> Unit,
    edge: EdgeSide = EdgeSide.START,
    onDismiss: (() -> Unit)? = null,
) {
    // The non-null assertion throws if styles has no entry for dialogType, so each status passed
    // in needs a configuration in the map.
    val config = styles[dialogType]!!
    ConfigurableBaseDialog(modifier, label, title, subtitle, middleContent, topButton, bottomButton, edge, onDismiss, config)
}

@Composable
private fun LabelTitleIcon(
    label: String? = null,
    title: String,
    config: DialogConfiguration,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f lets the text column take all width the icon leaves, keeping the icon at the
        // row's end even with a long title.
        Column(modifier = Modifier.weight(1f)) {
            if (label != null) {
                FdsBody1(
                    text = label,
                    modifier = Modifier.padding(bottom = AppTheme.spacing.small)
                )
            }
            FdsH2SemiBold(
                text = title
            )
        }
        // An iconId of 0 means no icon, so the row shows only the text column.
        if (config.iconId != 0) {
            // The modifiers apply in order: rotate turns the whole 48dp circle, including its
            // background, by config.iconRotation degrees. Small padding then insets the tinted
            // painter inside the circle.
            Icon(
                painter = painterResource(id = config.iconId),
                contentDescription = config.contentDescription,
                modifier = Modifier
                    .size(48.dp)
                    .rotate(config.iconRotation)
                    .background(colorResource(config.iconBackgroundColor), CircleShape)
                    .clip(CircleShape)
                    .padding(AppTheme.spacing.small),
                tint = colorResource(config.iconColor)
            )
        }
    }
}
