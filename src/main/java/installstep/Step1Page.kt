/*
 * Renders step one by handing `Step1Lambdas.contentLambda` to `InstructionPage`.
 */
package installstep

import androidx.compose.runtime.Composable
import app.install.instruction.InstructionPage

@Composable
fun InstallationStep1Page() {
    InstructionPage(bodyContent = Step1Lambdas.contentLambda)
}
