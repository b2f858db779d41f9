/*
 * Renders the hints page by passing the shared hints body to InstructionPage.
 */
package app.energymeter.installation

import androidx.compose.runtime.Composable
import app.install.instruction.InstructionPage

@Composable
internal fun InstallationHintsPage() {
    InstructionPage(bodyContent = HintsPageSingletons.instructionPageLambda)
}
