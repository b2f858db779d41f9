/*
 * Shows the installation screen for an unknown failure by filling the shared InstructionPage
 * layout with a fixed body and a single retry button.
 */
package installation2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import sg.FdsButtonGroup
import sg.FdsButtonGroupType
import de.zalriza.android.adc.fds.molecules.controls.button.ButtonStyle2
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import app.installation.StepTitleResIds
import app.install.instruction.InstructionPage

/**
 * Holds no state; each press of the retry button calls onRetryClick, so retry logic and navigation
 * stay with the caller.
 */
@Composable
fun InstallationUnknownErrorPage(
    onRetryClick: () -> Unit
) {
    // The info slot is a vertically stacked group with one primary button, and the body comes from
    // a shared singleton.
    InstructionPage(
        info = {
            FdsButtonGroup(
                buttonGroupType = FdsButtonGroupType.Vertical.Stacked,
                content = {
                    FdsButton(
                        text = stringResource(StepTitleResIds.retry),
                        style = ButtonStyle2.PRIMARY,
                        onClick = { onRetryClick() }
                    )
                }
            )
        },
        bodyContent = UnknownErrorPageSingletons.instructionPageContent
    )
}
