/*
 * Shows an instruction page whose body is the shared pageContent from
 * InstallationAdaptationPageSingletons.
 */
package elnevik

import androidx.compose.runtime.Composable
import app.install.instruction.InstructionPage

@Composable
public fun InstallationAdaptationPage() {
    InstructionPage(
        bodyContent = InstallationAdaptationPageSingletons.pageContent
    )
}
