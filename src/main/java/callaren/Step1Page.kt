/*
 * Frames step one's content from Step1Composables in the shared InstructionPage.
 */
package callaren

import androidx.compose.runtime.Composable
import app.install.instruction.InstructionPage

@Composable
fun InstallationStep1Page() {
    InstructionPage(bodyContent = Step1Composables.pageContent)
}
