/*
 * Shows the valve motion installation step through InstructionPage, passing only the shared body
 * content.
 */
package installation2

import androidx.compose.runtime.Composable
import app.install.instruction.InstructionPage

@Composable
fun InstallationValveMotionPage() {
    InstructionPage(
        bodyContent = ValveMotionPageSingletons.valveMotionPageContent
    )
}
