/*
 * Frames step two's content from Step2Composables in the shared InstructionPage.
 */
package callaren

import androidx.compose.runtime.Composable
import app.install.instruction.InstructionPage

@Composable
fun InstallationStep2Page() {
    InstructionPage(bodyContent = Step2Composables.pageContent)
}
