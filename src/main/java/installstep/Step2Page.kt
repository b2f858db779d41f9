/*
 * Renders step two by handing `Step2Lambdas.contentLambda` to `InstructionPage`.
 */
package installstep

import androidx.compose.runtime.Composable
import app.install.instruction.InstructionPage

@Composable
fun InstallationStep2Page() {
    InstructionPage(bodyContent = Step2Lambdas.contentLambda)
}
