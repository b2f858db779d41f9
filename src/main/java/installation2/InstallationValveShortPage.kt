/*
 * Builds the valve-short instruction page. The body comes from
 * ValveShortPageSingletons.valveShortPageContent, and the info slot holds a vertically stacked
 * group of a primary retry button and a tertiary abort button. Callers supply both click handlers.
 * Each button's onClick forwards to its handler through a private helper, so a handler runs only
 * when its button is tapped.
 */
package installation2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.install.instruction.InstructionPage
import app.installation.StepTitleResIds
import de.zalriza.android.adc.fds.molecules.controls.button.ButtonStyle2
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import sg.FdsButtonGroup
import sg.FdsButtonGroupType

object InstallationValveShortPage {

    @Composable
    fun showValveShortPage(
        onRetryClick: () -> Unit,
        onAbortClick: () -> Unit
    ) {
        InstructionPage(
            bodyContent = ValveShortPageSingletons.valveShortPageContent,
            info = { buttonRow(onRetryClick, onAbortClick) }
        )
    }

    @Composable
    private fun buttonRow(
        onRetryClick: () -> Unit,
        onAbortClick: () -> Unit
    ) {
        FdsButtonGroup(FdsButtonGroupType.Vertical.Stacked) {
            buttons(onRetryClick, onAbortClick)
        }
    }

    @Composable
    private fun buttons(
        onRetryClick: () -> Unit,
        onAbortClick: () -> Unit
    ) {
        // Declaration order sets the buttons' order within the group: retry first, then abort.
        FdsButton(
            text = stringResource(StepTitleResIds.retry),
            style = ButtonStyle2.PRIMARY,
            onClick = { invokeRetry(onRetryClick) }
        )

        FdsButton(
            text = stringResource(StepTitleResIds.abort),
            style = ButtonStyle2.TERTIARY,
            onClick = { invokeAbort(onAbortClick) }
        )
    }

    private fun invokeRetry(onRetryClick: () -> Unit) {
        onRetryClick()
    }

    private fun invokeAbort(onAbortClick: () -> Unit) {
        onAbortClick()
    }
}
