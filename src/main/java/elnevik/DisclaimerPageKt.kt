/*
 * Shows the disclaimer step by passing a shared body lambda to InstructionPage.
 */
package elnevik

import androidx.compose.runtime.Composable
import app.install.instruction.InstructionPage

@Composable
fun InstallationDisclaimerPage() {
    InstructionPage(bodyContent = InstallationDisclaimerPageSingletons.instructionPageLambda)
}
