/*
 * Shows the first installation step by passing its shared body content to InstructionPage.
 */
package smarthome.deviceinstallation.openclosesensor

import androidx.compose.runtime.Composable
import app.install.instruction.InstructionPage

@Composable
fun InstallationStep1Page() {
  InstructionPage(bodyContent = InstallationStep1PageSingletons.step1ContentLambda)
}
