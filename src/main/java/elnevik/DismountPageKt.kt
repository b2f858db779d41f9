/*
 * Shows the dismount step by rendering DismountPageComposables' body inside InstructionPage.
 */
package elnevik

import androidx.compose.runtime.Composable
import app.install.instruction.InstructionPage

@Composable
fun InstallationDismountPage() {
    InstructionPage(bodyContent = DismountPageComposables.instructionPageContent)
}
