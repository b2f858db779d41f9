/*
 * Shows installation hints and marks the step completed once, when it first enters composition.
 */
package de.zalriza.android.smarthome.deviceinstallation.wizard.energymeter.steps

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.energymeter.installation.InstallationHintsPage
import app.wizard.WizardNavigation
import smarthome.deviceinstallation.wizard.InstallationHintsRoutes
import wizard.WizardStep

class InstallationHintsStep : WizardStep(
    route = InstallationHintsRoutes.HINTS.route,
    screenName = ""
) {
    @Composable
    override fun render(stepHandler: WizardNavigation) {
        // Keyed on Unit, so it runs once per entry rather than on each recomposition.
        LaunchedEffect(Unit) {
            stepHandler.setCompleted(true)
        }
        InstallationHintsPage()
    }
}
