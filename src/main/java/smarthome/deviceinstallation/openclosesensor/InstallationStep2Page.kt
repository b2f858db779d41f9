/*
 * Shows the second installation step by passing its shared body content to InstructionPage.
 */
package smarthome.deviceinstallation.openclosesensor

import androidx.compose.runtime.Composable
import app.install.instruction.InstructionPage

@Composable
fun InstallationStep2Page() {
  InstructionPage(bodyContent = InstallationStep2PageSingletons.step2ContentLambda)
}
