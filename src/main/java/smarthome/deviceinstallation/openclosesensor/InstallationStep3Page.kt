/*
 * Shows the third installation step by passing its shared body content to InstructionPage.
 */
package smarthome.deviceinstallation.openclosesensor

import androidx.compose.runtime.Composable
import app.install.instruction.InstructionPage

@Composable
fun InstallationStep3Page() {
  InstructionPage(bodyContent = InstallationStep3PageSingletons.step3ContentLambda)
}
