/*
 * Builds the installation preparation page. It shows an illustration, a title and info text, then
 * a collapsible section with two bullets and a manual-installation button. The onSkipInstallation
 * callback is passed from the public entry point through each private composable down to that
 * button. In this code the callback is called only from the button's click handler.
 */
package elnevik

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.install.instruction.InstructionPage
import app.installation.R
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import app.ui.fds.FdsList
import fds.textviews.TextBody
import fds.textviews.FdsH2SemiBold
import fds.textviews.renderBulletListItem
import theme.AppTheme
import ui.controls.FdsCollapsable

@Composable
public fun InstallationPreparationPage(onSkipInstallation: () -> Unit) {
    InstructionPage {
        InstructionPageContent(onSkipInstallation = onSkipInstallation)
    }
}

@Composable
private fun ColumnScope.InstructionPageContent(onSkipInstallation: () -> Unit) {
    // Modifier.align is a ColumnScope member, which is why InstructionPageContent is declared as a
    // ColumnScope extension.
    val centerHorizontallyModifier = Modifier.align(Alignment.CenterHorizontally)
    // Builds on the centring modifier and adds contentPadding above and below the image.
    val ringsModifier = centerHorizontallyModifier
        .padding(vertical = AppTheme.dimensions.contentPadding)

    Image(
        imageVector = ImageVector.vectorResource(R.drawable.ic_preparation),
        contentDescription = null,
        modifier = ringsModifier,
    )

    // Puts itemSpacing between the image and the title.
    Spacer(modifier = Modifier.height(AppTheme.dimensions.itemSpacing))

    FdsH2SemiBold(text = stringResource(R.string.Preparation_Title))

    TextBody(text = stringResource(R.string.Preparation_Info))

    // ContentSection is the collapsible's content lambda, so FdsCollapsable decides when the
    // bullets and the button are shown.
    FdsCollapsable(stringResource(R.string.Preparation_Expandable_Listitem_Title)) {
        ContentSection(onSkipInstallation)
    }
}

@Composable
private fun ContentSection(
    onSkipInstallation: () -> Unit,
) {
    FdsList {
        ListItems(onSkipInstallation = onSkipInstallation)
    }
}

/**
 * Must be a ColumnScope extension, since it is called inside FdsList's content lambda. It adds two
 * bullets and then the button, in that order.
 */
@Composable
private fun ColumnScope.ListItems(
    onSkipInstallation: () -> Unit,
) {
    renderBulletListItem(stringResource(R.string.Preparation_Bullet_List_Item_1))
    renderBulletListItem(stringResource(R.string.Preparation_Bullet_List_Item_2))
    // Each click calls onSkipInstallation, the callback that came in through
    // InstallationPreparationPage.
    FdsButton(
        text = stringResource(R.string.Preparation_Button_Manual_Installation),
        onClick = { onSkipInstallation() }
    )
}
