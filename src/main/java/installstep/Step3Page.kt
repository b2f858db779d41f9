/*
 * Renders step three by handing `Step3Lambdas.contentLambda` to `InstructionPage`.
 */
package installstep

import androidx.compose.runtime.Composable
import app.install.instruction.InstructionPage

@Composable
fun InstallationStep3Page() {
    InstructionPage(bodyContent = Step3Lambdas.contentLambda)
}
