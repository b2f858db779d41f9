/*
 * Builds a mounting instruction screen by handing a body lambda to InstructionPage. The body holds
 * a centered illustration, a spacer, a title and a paragraph from string resources, a full-width
 * divider and a full-width tertiary button. The button's click is forwarded unchanged to the
 * caller's onOpenAdapterMountingPage, so any navigation it triggers stays with the caller.
 */
package elnevik

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.install.instruction.InstructionPage
import app.installation.InstallationIcons
import app.installation.StepTitleResIds
import de.zalriza.android.adc.fds.molecules.controls.button.ButtonStyle2
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import de.zalriza.android.smarthome.commonviews.compose.SectionDivider
import fds.textviews.FdsBody2Regular
import fds.textviews.TextBody
import theme.AppTheme

/**
 * The function holds no remembered state, so each recomposition rebuilds the same layout and only
 * the callback differs between calls.
 */
@Composable
fun InstallationMountPage(
    onOpenAdapterMountingPage: () -> Unit,
) {
    // The image's align(Alignment.CenterHorizontally) depends on the receiver scope that
    // InstructionPage gives bodyContent. The button's vertical padding is a fixed 12 dp, not a
    // theme dimension like the image's padding.
    InstructionPage(
        bodyContent = {
            Image(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = AppTheme.dimens.spacing),
                imageVector = ImageVector.vectorResource(id = InstallationIcons.mountIllustration),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.height(AppTheme.dimens.sectionSpacing))
            TextBody(text = stringResource(StepTitleResIds.mountPageTitle))
            FdsBody2Regular(text = stringResource(StepTitleResIds.mountPageText))
            SectionDivider(modifier = Modifier.fillMaxWidth())
            FdsButton(
                text = stringResource(StepTitleResIds.openAdapterMountingPage),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                style = ButtonStyle2.TERTIARY,
            ) {
                // Called on each click of the button.
                onOpenAdapterMountingPage()
            }
        },
    )
}
