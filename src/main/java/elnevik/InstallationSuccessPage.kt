/*
 * Shows the final success step: an InstructionPage whose body is
 * InstallationSuccessPageSingletons.pageContent and whose other slot holds a full-width primary
 * Done button that calls onDoneClick.
 */
package elnevik

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.install.instruction.InstructionPage
import de.zalriza.android.adc.fds.molecules.controls.button.ButtonStyle2
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import deviceinstallation.R
import theme.AppTheme

@Composable
fun InstallationSuccessPage(
    onDoneClick: () -> Unit,
) {
    // The arguments are positional, so their order must match InstructionPage's parameters: the
    // button lambda first, the shared page content second.
    InstructionPage(
        {
            // fillMaxWidth comes before padding, so the buttonSpacing inset is taken inside the
            // full width and the button is narrower than the page.
            FdsButton(
                text = stringResource(id = R.string.displayless_thermostat_install_done),
                modifier = Modifier.fillMaxWidth().padding(AppTheme.spacing.buttonSpacing),
                style = ButtonStyle2.PRIMARY,
                onClick = { onDoneClick() },
            )
        },
        InstallationSuccessPageSingletons.pageContent,
    )
}
