/*
 * Shows a static hints page that reads no view model state. The step reports itself complete as
 * soon as it is composed.
 */
package openclose.steps

import androidx.compose.runtime.Composable
import app.wizard.WizardNavigation
import de.zalriza.android.smarthome.deviceinstallation.composables.openclosesensor.InstallationHintsPage
import installation.steps.HintsRoutes
import wizard.WizardStep

class InstallationHintsStep : WizardStep(route = HintsRoutes.HINTS.route, screenName = "") {

    @Composable
    override fun render(stepHandler: WizardNavigation) {
        stepHandler.setCompleted(true)
        InstallationHintsPage()
    }
}
