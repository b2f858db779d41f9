/*
 * Shows the energy meter installation error page with the wizard's own back and next buttons
 * hidden. Retry goes back one step and the page's other action ends the wizard; the loading flag
 * from the view model controls both the page and whether backward navigation is allowed.
 */
package de.zalriza.android.smarthome.deviceinstallation.wizard.energymeter.steps

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.energymeter.installation.InstallationErrorPage
import app.wizard.WizardNavigation
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.EnergyMeterInstallationViewModel
import smarthome.deviceinstallation.wizard.InstallationErrorRoutes
import wizard.WizardStep

/**
 * Error step of the energy meter installation; the user can go back or finish the wizard.
 */
class InstallationErrorStep(
    private val viewModel: EnergyMeterInstallationViewModel
) :
    WizardStep(
        route = InstallationErrorRoutes.ERROR.route,
        screenName = "",
        isPrevButtonVisible = false,
        isNextButtonVisible = false
    ) {

    @Composable
    override fun render(stepHandler: WizardNavigation) {
        val isLoading: Boolean by viewModel.isLoading.collectAsStateWithLifecycle()
        // Called on every recomposition, so the allowed direction follows isLoading: going back is
        // enabled only while it is true.
        stepHandler.setCanGoBackward(isLoading)

        // Retry goes to the previous step; the trailing lambda is the page's finish action and
        // ends the whole wizard.
        InstallationErrorPage(isLoading, onClickRetry = { stepHandler.triggerPreviousStep() }) {
            stepHandler.finish()
        }
    }
}
