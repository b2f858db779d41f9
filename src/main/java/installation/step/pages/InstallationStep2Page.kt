/*
 * Shows installation step two by handing InstallationStep2Singletons.content to InstructionPage.
 */
package installation.step.pages

import androidx.compose.runtime.Composable
import app.install.instruction.InstructionPage

@Composable
fun InstallationStep2Page() {
    InstructionPage(bodyContent = InstallationStep2Singletons.content)
}
