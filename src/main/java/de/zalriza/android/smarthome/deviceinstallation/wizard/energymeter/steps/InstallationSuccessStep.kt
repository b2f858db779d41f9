package de.zalriza.android.smarthome.deviceinstallation.wizard.energymeter.steps

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.EnergyMeterInstallationViewModel
import app.wizard.WizardNavigation
import app.energymeter.installation.InstallationSuccessPage
import smarthome.deviceinstallation.wizard.InstallationSuccessRoutes
import wizard.WizardStep

/**
 * The success step of the energy meter installation wizard.
 * This step is shown when the user completes the wizard.
 *
 * @property viewModel The view model for the energy meter installation.
 */
class InstallationSuccessStep(private val viewModel: EnergyMeterInstallationViewModel) :
    WizardStep(
        route = InstallationSuccessRoutes.SUCCESS.route,
        screenName = "",
        isCompleted = true,
        canGoBackward = false,
    ) {

    /**
     * This is a terminal step: it is marked completed and cannot go backward.
     */
    @Composable
    override fun render(stepHandler: WizardNavigation) {
        // The readings are collected with lifecycle awareness, so updates stop while the UI is not
        // at least started. The page recomposes whenever the view model emits new reading data.
        val readingDataState = viewModel.readingData.collectAsStateWithLifecycle()
        val readingData = readingDataState.value
        InstallationSuccessPage(
            friendlyNameToKwhReading = readingData.friendlyNameToKwhReading,
        )
    }
}
