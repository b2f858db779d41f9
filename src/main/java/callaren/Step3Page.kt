/*
 * Frames step three's content from Step3Composables in the shared InstructionPage.
 */
package callaren

import androidx.compose.runtime.Composable
import app.install.instruction.InstructionPage

@Composable
fun InstallationStep3Page() {
    InstructionPage(bodyContent = Step3Composables.pageContent)
}
