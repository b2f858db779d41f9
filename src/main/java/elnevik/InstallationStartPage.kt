/*
 * Shows the installation start page. The body is the shared content from StartPageComposables, and
 * below it sits a full-width primary button that calls onStartWizard when clicked.
 */
package elnevik

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.install.instruction.InstructionPage
import app.installation.R
import de.zalriza.android.adc.fds.molecules.controls.button.ButtonStyle2
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import theme.AppTheme

@Composable
public fun InstallationStartPage(onStartWizard: () -> Unit) {
    // The start button goes into info, so it renders after the shared
    // instructionPageContent.
    InstructionPage(
        info = {
            StartPageContent(onStartWizard)
        },
        bodyContent = StartPageComposables.instructionPageContent
    )
}

@Composable
private fun StartPageContent(onStartWizard: () -> Unit) {
    // fillMaxWidth is applied before padding, so the button takes the full width and is then inset
    // by contentPadding on every side.
    val buttonModifier = Modifier
        .fillMaxWidth()
        .padding(AppTheme.dimensions.contentPadding)

    // onStartWizard is passed as it is, so each click calls it directly.
    FdsButton(
        text = stringResource(R.string.Mounting_Button_Start),
        modifier = buttonModifier,
        style = ButtonStyle2.PRIMARY,
        onClick = onStartWizard
    )
}
