/*
 * Shows the installation check step as an InstructionPage whose body is the shared content from
 * InstallationCheckSingletons.
 */
package app.energymeter.installation

import androidx.compose.runtime.Composable
import app.install.instruction.InstructionPage

@Composable
fun InstallationCheckPage() {
    InstructionPage(bodyContent = InstallationCheckSingletons.instructionPageContent)
}
