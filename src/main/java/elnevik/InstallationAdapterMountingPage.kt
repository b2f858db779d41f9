/*
 * Lays out one adapter-mounting instruction step inside a full-screen Box. An InstructionPage
 * holds a title, an intro, two numbered points each followed by an illustration, a collapsible
 * tip, an outro and a link button, and a close icon is drawn over the page's top-end corner. The
 * page keeps no state of its own: onDismiss and onOpenShopLink are only forwarded to the clickable
 * controls. The extra content of the second point, the tip body and the close icon are shared
 * lambdas taken from InstallationAdapterMountingLambdas.
 */
package elnevik

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.install.instruction.InstructionPage
import de.zalriza.android.adc.fds.molecules.controls.button.ButtonStyle2
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import de.zalriza.android.smarthome.commonviews.compose.GrayDivider
import deviceinstallation.R
import fds.textviews.TextBody
import fds.textviews.FdsBody2Regular
import fds.textviews.h3SemiBold
import fds.textviews.renderNumberedListItem
import theme.AppTheme
import ui.controls.FdsCollapsable

@Composable
fun InstallationAdapterMountingPage(onDismiss: () -> Unit, onOpenShopLink: () -> Unit) {
    // Box children are drawn in declaration order, so the IconButton declared after
    // InstructionPage sits on top of it; swapping them would hide the button under the page.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The content lambda runs in a column scope, which is what lets the images below call
        // Modifier.align(Alignment.CenterHorizontally).
        InstructionPage {
            h3SemiBold(stringResource(id = R.string.displayless_thermostat_install_adapt_mount_5_title), Modifier, false)

            TextBody(text = stringResource(id = R.string.displayless_thermostat_install_adapt_mount_5_intro))

            // Item numbers are literal, so inserting a point means renumbering every later item by
            // hand.
            renderNumberedListItem(
                number = 1,
                text = stringResource(id = R.string.displayless_thermostat_install_adapt_mount_5_point_1),
            )

            // A null contentDescription marks the illustration as decorative for accessibility,
            // leaving the numbered text to carry the instruction.
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.displayless_thermostat_heater_top),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )

            GrayDivider(
                Modifier.fillMaxWidth().padding(vertical = AppTheme.spacing.contentSpacing),
            )

            // Unlike point 1, this item also passes a content lambda, which is rendered together
            // with the numbered text.
            renderNumberedListItem(
                number = 2,
                text = stringResource(id = R.string.displayless_thermostat_install_adapt_mount_5_point_2),
                content = InstallationAdapterMountingLambdas.numberedListItemLambda,
            )

            // With fillMaxWidth after align, this illustration stretches to the full width, while
            // the first image keeps its intrinsic size.
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.displayless_thermostat_adapter_mount),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth(),
            )

            GrayDivider(
                Modifier.fillMaxWidth().padding(vertical = AppTheme.spacing.contentSpacing),
            )

            // The tip text stays hidden behind its title until the user expands it; its body is
            // the shared mountingPageContentLambda.
            FdsCollapsable(
                title = stringResource(id = R.string.displayless_thermostat_install_adapt_mount_5_tip_title),
                content = InstallationAdapterMountingLambdas.mountingPageContentLambda,
            )

            FdsBody2Regular(text = stringResource(id = R.string.displayless_thermostat_install_adapt_mount_5_outro))

            // The caption is a literal rather than a string resource, so it is not localised. The
            // click goes straight to the caller's onOpenShopLink.
            FdsButton(
                caption = "shop.example",
                style = ButtonStyle2.TERTIARY,
                alignment = Alignment.Start,
                icon = R.drawable.ic_open_external,
                onClick = onOpenShopLink,
            )
        }
        // The fixed 40dp top and 16dp end insets are not taken from AppTheme spacing, so theme
        // changes do not move the close button.
        IconButton(
            onClick = { onDismiss() },
            modifier = Modifier.align(Alignment.TopEnd).padding(top = 40.dp, end = 16.dp),
            content = InstallationAdapterMountingLambdas.iconLambda,
        )
    }
}
