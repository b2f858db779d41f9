/*
 * Shows an instruction page whose body is InstallationNoAdaptComposables.instructionPageLambda,
 * passing no info slot.
 */
package installation2

import androidx.compose.runtime.Composable
import app.install.instruction.InstructionPage

object NoAdaptPage {

    @Composable
    fun showNoAdaptPage() {
        InstructionPage(
            bodyContent = InstallationNoAdaptComposables.instructionPageLambda
        )
    }
}
